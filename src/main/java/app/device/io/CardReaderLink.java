package app.device.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

/**
 * Message link to the card reader: the current mode, the connection and the send / receive of
 * one command. Over Bluetooth a frame is command (2 bytes), length (2 bytes), body; the reply has
 * the same layout.
 */
public final class CardReaderLink {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static CommMode commMode = CommMode.BLUETOOTH;
    public static boolean cancelRequested = false;
    public static MessageComm comm = new MessageComm();

    public static CommMode getCommMode() {
        return commMode;
    }

    public static ResponseMessage sendAndReceive(CommandMessage cmd) {
        return sendAndReceiveWithin(cmd, 10000);
    }

    public static ResponseMessage sendAndReceiveWithin(CommandMessage cmd, int timeoutMillis) {
        return comm.exchange(cmd, timeoutMillis);
    }

    /** The connection; an address is "mac=AA:BB:.. type=N " or a plain MAC address. */
    public static final class MessageComm {

        public BluetoothSocket socket;

        public boolean isConnected() {
            return socket != null && socket.isConnected();
        }

        public boolean connect(String address) {
            Map<String, String> params = DeviceParams.parseParams(address);
            String mac = params.containsKey("mac") ? params.get("mac") : address.trim();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                return false;
            }
            try {
                socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                return true;
            } catch (IOException e) {
                Log.e("MessageComm", "connect " + mac, e);
                disconnect();
                return false;
            }
        }

        public void disconnect() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
            }
        }

        public ResponseMessage exchange(CommandMessage cmd, int timeoutMillis) {
            if (!isConnected()) {
                return new ResponseMessage(CommResult.DISCONNECTED, 0, null);
            }
            try {
                socket.getOutputStream().write(cmd.toBytes());
                socket.getOutputStream().flush();
                InputStream in = socket.getInputStream();
                long end = System.currentTimeMillis() + timeoutMillis;
                byte[] head = new byte[4];
                int got = 0;
                while (got < 4) {
                    if (cancelRequested) {
                        return new ResponseMessage(CommResult.CANCEL, 0, null);
                    }
                    if (System.currentTimeMillis() > end) {
                        return new ResponseMessage(CommResult.TIMEOUT, 0, null);
                    }
                    if (in.available() > 0) {
                        got += in.read(head, got, 4 - got);
                    } else {
                        ThreadUtil.sleep(10L);
                    }
                }
                int command = ((head[0] & 0xFF) << 8) | (head[1] & 0xFF);
                byte[] body = new byte[((head[2] & 0xFF) << 8) | (head[3] & 0xFF)];
                got = 0;
                while (got < body.length) {
                    int n = in.read(body, got, body.length - got);
                    if (n < 0) {
                        return new ResponseMessage(CommResult.DISCONNECTED, command, null);
                    }
                    got += n;
                }
                return new ResponseMessage(CommResult.NOERROR, command, body);
            } catch (IOException e) {
                Log.e("MessageComm", "exchange", e);
                return new ResponseMessage(CommResult.DISCONNECTED, 0, null);
            }
        }
    }
}
