/*
 * Verifies a UPI payment over a socket connection, with HTTP fallbacks. verificationRunnable
 * repeatedly emits a verification request. finishRunnable, when it fires, posts a finish request
 * whose reply reaches onPayuNetworkAsyncTaskResponse. When errorCount is exactly 4,
 * startLongPolling hands the work to a PollingController, whose final answer comes back through
 * getVerifyResponse. Every path ends in processResult, which logs analytics, reads the transaction
 * status and reports success, failure or cancel to the SdkSession listener.
 */
package app.upi.socket;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.IVerifyResponse;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.util.PayUNetworkConstant;

import app.upi.polling.PollingController;
import app.upi.session.SdkSession;
import app.upi.util.AnalyticsHelper;
import app.upi.util.PayULogger;

import io.socket.client.Socket;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import io.socket.thread.EventThread;

public class UpiSocketClient extends DialogController implements IVerifyResponse, PayuNetworkAsyncTaskInterface {
    public SocketPaymentResponse paymentResponse;
    public PayUAnalytics analytics;
    public String eventSource;
    public String eventDetail;
    public IVerifyResponse verifyCallback;
    public Handler finishHandler;
    public Handler verificationHandler;
    /**
     * Static, so every instance and the static helpers see the same activity.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Checked by startLongPolling and zeroed by resetErrorCount, which disconnectSocket and the
     * cancel path both reach.
     */
    public static int errorCount;
    public Socket socket;
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    public static volatile UpiSocketClient instance;
    public PollingController pollingController;

    public static UpiSocketClient getInstance() {
        if (instance == null) {
            synchronized (UpiSocketClient.class) {
                if (instance == null) {
                    instance = new UpiSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Hops to the UI thread to emit "upi-verification" with the reference id, then reposts itself
     * every retryDelaySeconds (5 gives 5000 ms). The chain stops when the activity is gone or
     * finishing, or when cancelHandlers nulls verificationHandler.
     */
    public Runnable verificationRunnable = new Runnable() {
        @Override
        public void run() {

            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (socket != null) {
                            socket.emit("upi-verification", paymentResponse.getReferenceId());
                        }
                        if (verificationHandler != null && verificationRunnable != null) {
                            verificationHandler.postDelayed(verificationRunnable, Timeouts.retryDelaySeconds * 1000);
                        }
                    }
                });
            }
        }
    };
    /**
     * When it fires, it first cancels both timers so no emit or second finish follows. It then
     * POSTs {"payuId": reference id} to /upi/finish, with this client as the callback under the
     * name "FINISH".
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            cancelHandlers();
            PayUNetworkAsyncTaskData taskData = new PayUNetworkAsyncTaskData();
            taskData.setHttpMethod("POST");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("payuId", paymentResponse.getReferenceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "upi_socket", "finish_using_http", eventSource, eventDetail));
            }
            taskData.setPostData(String.valueOf(jsonObject));
            taskData.setContentType("application/json");
            taskData.setUrl(paymentResponse.getPushServiceUrl() + "/upi/finish");
            PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(UpiSocketClient.this, "FINISH");
            payUNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskData);
        }
    };

    /**
     * Also dismisses the shared progress dialog, so every path that resets the count closes the
     * dialog.
     */
    public static void resetErrorCount() {
        UpiSocketClient.errorCount = 0;
        dismissDialog(activityRef);
    }

    /**
     * Acts only when errorCount is exactly 4. It copies the client's payment data, callback,
     * analytics and event labels into a new PollingController, which then serves as its own
     * network callback.
     */
    public static void startLongPolling(UpiSocketClient socketClient) {

        PayULogger.log("PayU", "error counter " + UpiSocketClient.errorCount);
        if (UpiSocketClient.errorCount == 4) {
            PollingController controller = new PollingController();
            socketClient.pollingController = controller;
            Activity activity = UpiSocketClient.activityRef.get();
            SocketPaymentResponse response = socketClient.paymentResponse;
            IVerifyResponse callback = socketClient.verifyCallback;
            PayUAnalytics payUAnalytics = socketClient.analytics;
            String source = socketClient.eventSource;
            String detail = socketClient.eventDetail;
            PayULogger.log("PayU", "Start Long polling....");
            controller.analytics = payUAnalytics;
            controller.verifyCallback = callback;
            controller.activityRef = new WeakReference<>(activity);
            PollingController.paymentResponse = response;
            controller.eventSource = source;
            controller.eventDetail = detail;
            // Both handlers bind to the calling thread's looper. The forceCountNeeded value below
            // is the integer quotient of the two intervals: "30" and "5" give 6, while "7" and "5"
            // give 1.
            controller.finishHandler = new Handler();
            // number of polls after which verification is forced
            controller.forceCountNeeded = Integer.parseInt(response.getSdkUpiVerificationInterval())
                    / Integer.parseInt(response.getUpiServicePollInterval());
            controller.verifyHandler = new Handler();
            controller.networkCallback = controller;
            // The finish request fires after the push expiry in seconds ("300" gives 300000 ms),
            // even while verify polls are still running.
            controller.finishHandler.postDelayed(controller.finishRunnable, Long.parseLong(response.getSdkUpiPushExpiry()) * 1000L);
            WeakReference<Activity> controllerActivity = controller.activityRef;
            if (controllerActivity != null && controllerActivity.get() != null && !controller.activityRef.get().isFinishing()) {
                controller.analytics.log(AnalyticsHelper.buildEvent(controller.activityRef.get().getApplicationContext(), "upi_socket", "socket_disconnected", source, detail));
            }
            // The first verify request goes out at once; later ones are scheduled from the
            // replies.
            controller.sendStatusRequest("VERIFY");
        }
    }


    /**
     * Mutable delays in seconds; retryDelaySeconds spaces the verification emits.
     */
    public static final class Timeouts {
        public static long timeoutSeconds = 20;
        public static long retryDelaySeconds = 5;
    }

    /**
     * Receives the polling controller's final answer. isSuccess is ignored, and the raw reply goes
     * to processResult with code 6, without the Base64 decoding the other paths apply.
     */
    @Override
    public void getVerifyResponse(boolean isSuccess, String result) {
        PayULogger.log("PayU", "getVerifyResponse   " + result);
        processResult(result, 6);

    }

    /**
     * A null response means cancellation. A missing result key is only logged and a pending result
     * is ignored; a settled result is Base64-decoded before processing.
     */
    public static void handleSocketResult(UpiSocketClient socketClient, JSONObject response, int analyticsEvent) {
        if (response != null) {
            if (response.has("result")) {
                try {
                    if (!PayUNetworkConstant.PENDING_STATUS_LIST.contains(response.getString("result").toLowerCase())) {
                        String result = response.get("result").toString();
                        socketClient.processResult(new String(Base64.decode(result, Base64.DEFAULT)), analyticsEvent);
                    }
                } catch (JSONException e) {
                    SdkSession.SINGLETON.socketListener.errorReceived(1003,"Parsing "+e.getMessage());
                    e.printStackTrace();
                }
            } else {
                PayULogger.log("PayU", "Result key not found in socket response...");
            }
        } else {
            //cancel case
            socketClient.processResult(null, 0);
        }
    }

    /**
     * Codes 2, 4, 5 and 6 map to analytics labels; any other code, such as 0 or 7, logs with a
     * null status.
     */
    public void processResult(String result, int analyticsEvent) {
        String status = null;
        switch (analyticsEvent) {
            case 2:
                status = "socket_connection_error";
                break;
            case 4:
                status = "completed_via_update_event";
                break;
            case 5:
                status = "completed_via_verification_response";
                break;
            case 6:
                status = "completed_via_long_polling";
                break;
        }
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "upi_socket", status, eventSource, eventDetail));
        }
        // Reads result.status from the result, defaulting to "failure" when the key is absent or
        // parsing fails. Any status other than failure, compared without case, counts as success.
        // For example, {"result":{"status":"success"}} reports success and
        // {"result":{"status":"FAILURE"}} reports failure.
        if (!TextUtils.isEmpty(result)) {
            String trxnStatus = "failure", trxnResult = "result";
            try {
                JSONObject resultObject = new JSONObject(result);
                if (resultObject.has(trxnResult)) {
                    JSONObject resultValue = resultObject.getJSONObject(trxnResult);
                    if (resultValue.has("Status".toLowerCase())) {
                        trxnStatus = resultValue.getString("Status".toLowerCase());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (trxnStatus.equalsIgnoreCase("failure")) {
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "trxn_status", "failure_transaction", eventSource, eventDetail));
                }
                SdkSession.SINGLETON.socketListener.getSocketResult(null,result,"failure",false);
            } else {
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "trxn_status", "success_transaction", eventSource, eventDetail));
                }
                SdkSession.SINGLETON.socketListener.getSocketResult(null,result,"success",false);
            }
        } else {
            // A null or empty result is the cancel path: it is reported as cancel, resetErrorCount
            // dismisses the dialog, and the activity is finished.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "trxn_status", "failure_transaction", eventSource, eventDetail));
            }
            SdkSession.SINGLETON.socketListener.getSocketResult(null,result,"cancel",false);
            resetErrorCount();
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * Unlike the polling controller's version, this keeps the runnables and only nulls the
     * handlers. verificationRunnable's null check on its handler is what ends its chain.
     */
    public void cancelHandlers() {
        if (verificationHandler != null && verificationRunnable != null) {
            verificationHandler.removeCallbacks(verificationRunnable);
        }
        if (finishHandler != null && finishRunnable != null) {
            finishHandler.removeCallbacks(finishRunnable);
        }
        finishHandler = null;
        verificationHandler = null;
    }

    /**
     * Detaches the per-event listeners, whose codes 2, 4 and 5 match the labels in processResult,
     * and disconnects. It then clears the error count, the dialog, this client's timers and any
     * polling controller's timers.
     */
    public void disconnectSocket() {
        if (socket != null) {
            socket.off("connect", new SocketEventListener(this, 1));
            socket.off("disconnect", new SocketEventListener(this, 3));
            socket.off("connect_error", new SocketEventListener(this, 2));
            socket.off("connect_timeout",  new SocketEventListener(this, 2));
            socket.off("upi-update", new SocketEventListener(this, 4));
            socket.off("upi-verification-response", new SocketEventListener(this, 5));
            socket.disconnect();
        } else {
            PayULogger.log("PayU","Disconnect socket. Some fields are null");
        }
        resetErrorCount();
        cancelHandlers();
        if (pollingController != null) {
            pollingController.cancelHandlers();
        }
    }

    /**
     * Handles the /upi/finish reply. Everything is torn down first; then a settled result is
     * Base64-decoded and processed with code 7, which has no analytics label.
     */
    @Override
    public void onPayuNetworkAsyncTaskResponse(String response, String methodName) {
        try {
            pollingController = null;
            disconnectSocket();
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.has("result")
                    && !PayUNetworkConstant.PENDING_STATUS_LIST.contains(responseObject.getString("result").toLowerCase())) {
                String result = responseObject.getString("result");
                processResult(new String(Base64.decode(result, Base64.DEFAULT)), 7);
            }
        } catch (JSONException e) {
            SdkSession.SINGLETON.socketListener.errorReceived(1003,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reached from the dialog's confirm button; tears everything down before notifying the
     * listener.
     */
    @Override
    public void cancel() {
        disconnectSocket();
        SdkSession.SINGLETON.socketListener.transactionCancelled();
    }
}
