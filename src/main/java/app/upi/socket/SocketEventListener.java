package app.upi.socket;

import org.json.JSONObject;

import app.upi.util.PayULogger;
import io.socket.emitter.Emitter;

/**
 * Handles one socket event of the UPI status client. event: 1 connect, 2 connect error or
 * timeout, 3 disconnect, 4 upi-update, 5 upi-verification-response.
 */
public final class SocketEventListener implements Emitter.Listener {

    public final UpiSocketClient client;
    public final int event;

    public SocketEventListener(UpiSocketClient client, int event) {
        this.client = client;
        this.event = event;
    }

    @Override
    public void call(Object... args) {
        switch (event) {
            case 1:
                PayULogger.log("PayU", "socket connected");
                UpiSocketClient.resetErrorCount();
                break;
            case 2:
                UpiSocketClient.errorCount++;
                PayULogger.log("PayU", "socket connect error " + UpiSocketClient.errorCount);
                UpiSocketClient.startLongPolling(client);
                break;
            case 3:
                PayULogger.log("PayU", "socket disconnected");
                break;
            default:
                JSONObject response = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
                UpiSocketClient.handleSocketResult(client, response, event);
                break;
        }
    }
}
