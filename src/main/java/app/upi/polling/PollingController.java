/*
 * Polls a push service over HTTP for the final status of a UPI payment. The owner fills the
 * fields, posts finishRunnable on finishHandler and calls sendStatusRequest("VERIFY"). Each reply
 * reaches onPayuNetworkAsyncTaskResponse, which either reposts verifyRunnable after the poll
 * interval or hands a settled reply to verifyCallback and stops both timers. A FINISH request ends
 * the flow the same way and also closes the activity. The payment data is a static field shared by
 * every instance, so it must be set before the first request.
 */
package app.upi.polling;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.IVerifyResponse;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.util.PayUNetworkConstant;

import app.upi.session.SdkSession;
import app.upi.socket.DialogController;
import app.upi.util.AnalyticsHelper;
import app.upi.util.PayULogger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class PollingController extends DialogController implements PayuNetworkAsyncTaskInterface {
    public Handler finishHandler;
    public Handler verifyHandler;
    /**
     * Static, so every instance reads the most recently assigned payment data.
     */
    public static SocketPaymentResponse paymentResponse;
    public WeakReference<Activity> activityRef;
    public IVerifyResponse verifyCallback;
    public PayUAnalytics analytics;
    public String eventSource;
    public String eventDetail;
    public PayuNetworkAsyncTaskInterface networkCallback;
    /**
     * Starts at -1, which is never reached because forceCountCurrent starts at 1 and counts up, so
     * no poll is forced until the owner sets this.
     */
    public int forceCountNeeded = -1;
    public int forceCountCurrent = 1;

    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            sendStatusRequest("FINISH");
        }
    };
    public Runnable verifyRunnable = new Runnable() {
        @Override
        public void run() {
            PayULogger.log("PayU","Post Delayed... ");
            sendStatusRequest("VERIFY");
        }
    };

    /**
     * Nulls the runnables as well as the handlers. Every reschedule path checks both for null, so
     * a cancelled controller never posts another poll, and a second call does nothing.
     */
    public void cancelHandlers() {
        if (finishHandler != null && finishRunnable != null) {
            finishHandler.removeCallbacks(finishRunnable);
            finishHandler = null;
            finishRunnable = null;
        }
        if (verifyHandler != null && verifyRunnable != null) {
            verifyHandler.removeCallbacks(verifyRunnable);
            verifyHandler = null;
            verifyRunnable = null;
        }
    }

    /**
     * Sends a JSON POST of {"payuId": reference id} on the thread pool executor. The action string
     * given to the task is the name that onPayuNetworkAsyncTaskResponse switches on.
     */
    public void sendStatusRequest(String action) {
        PayUNetworkAsyncTaskData taskData = new PayUNetworkAsyncTaskData();
        taskData.setHttpMethod("POST");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("payuId", paymentResponse.getReferenceId());
        } catch (JSONException e) {
            SdkSession.SINGLETON.socketListener.errorReceived(1003,"Parsing "+e.getMessage());
            if (verifyCallback != null) {
                verifyCallback.getVerifyResponse(false, null);
            }
            e.printStackTrace();
        }
        if (action.equals("VERIFY")) {
            taskData.setUrl(paymentResponse.getPushServiceUrl() + "/upi/verify");
            PayULogger.log("PayU", "Force Count Needed " + forceCountNeeded);
            PayULogger.log("PayU", "Force Count current " + forceCountCurrent);
            // With forceCountNeeded 6, polls 1 to 5 send force false and count up to 6, then poll
            // 6 sends force true and resets to 1. With 1, every poll is forced; with 0 or -1, none
            // is.
            if (forceCountCurrent == forceCountNeeded) {
                forceCountCurrent = 1;
                try {
                    jsonObject.put("force", true);
                } catch (JSONException e) {
                    SdkSession.SINGLETON.socketListener.errorReceived(1003,"Verify Polling "+e.getMessage());
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonObject.put("force", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                forceCountCurrent++;
            }
        } else {
            // Analytics is logged only while the activity is alive; the finish request is sent
            // either way.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                analytics.log(AnalyticsHelper.buildEvent(activityRef.get().getApplicationContext(), "upi_socket", "finish_using_http", eventSource, eventDetail));
            }
            // Every action other than "VERIFY" lands here.
            taskData.setUrl(paymentResponse.getPushServiceUrl() + "/upi/finish");
        }
        taskData.setPostData(String.valueOf(jsonObject));
        taskData.setContentType("application/json");
        PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(networkCallback, action);
        payUNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskData);
    }

    /**
     * Acts only while verifyCallback is set; with no callback, replies are dropped and nothing is
     * rescheduled.
     */
    @Override
    public void onPayuNetworkAsyncTaskResponse(String response, String methodName) {
        if (verifyCallback != null) {
            switch (methodName) {
                case "VERIFY":
                    // A null VERIFY reply reschedules nothing, so only the finish timer remains to
                    // end the flow.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("result")) {
                                // A lowercased result found in the pending list means poll again:
                                // an interval of "5" gives a 5000 ms delay.
                                if (PayUNetworkConstant.PENDING_STATUS_LIST.contains(jsonObject.getString("result").toLowerCase())) {
                                    if (verifyRunnable != null && verifyHandler != null)
                                        verifyHandler.postDelayed(verifyRunnable, Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000);
                                } else {
                                    // Any non-pending status is final: the whole raw reply goes to
                                    // the callback, then the dialog and both timers are torn down.
                                    if (verifyCallback != null) {
                                        verifyCallback.getVerifyResponse(true, response);
                                        dismissDialog(activityRef);
                                        cancelHandlers();
                                    }
                                }
                            } else {
                                // A reply with no result key is treated as still pending.
                                if (verifyRunnable != null && verifyHandler != null)
                                    verifyHandler.postDelayed(verifyRunnable, Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SdkSession.SINGLETON.socketListener.errorReceived(1003,e.getMessage());
                            PayULogger.log("PayU", "Jsonexception " + e.getMessage());
                            // Unparseable JSON is reported with code 1003 and then treated as
                            // pending, so one bad reply does not stop polling.
                            if (verifyRunnable != null && verifyHandler != null) {
                                verifyHandler.postDelayed(verifyRunnable, Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000);
                            } else {
                                PayULogger.log("PayU", "LongPollingRunnable " + verifyRunnable + "      handlerlongpoling " + verifyHandler);
                            }
                        }

                    }
                    break;
                case "FINISH":
                    forceCountCurrent = 1;
                    // The finish reply is passed on with isSuccess true even if it is null; the
                    // activity is closed only if it is still alive.
                    if (verifyCallback != null) {
                        verifyCallback.getVerifyResponse(true, response);

                    }
                    dismissDialog(activityRef);
                    cancelHandlers();
                    if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                        activityRef.get().finish();
                    }
                    break;
            }
        }
    }

    /**
     * Reached from the dialog's confirm button; stops both timers before telling the session
     * listener.
     */
    @Override
    public void cancel() {
        cancelHandlers();
        SdkSession.SINGLETON.socketListener.transactionCancelled();
    }
}
