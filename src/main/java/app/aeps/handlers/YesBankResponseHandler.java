/*
 * Handles the JSON array reply to an AEPS_YesBank_Activity cash withdrawal request. It closes the
 * progress dialog and reads Status and Message from the first element. On Success it starts a cash
 * withdrawal receipt print thread with the eight values captured at construction; any other status
 * shows Message in an error alert, and an empty array does nothing further.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class YesBankResponseHandler implements Response.Listener {
    private final AEPS_YesBank_Activity activity;
    private final ProgressDialog dialog;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;
    private final String fifthValue;
    private final String sixthValue;
    private final String seventhValue;
    private final String eighthValue;

    /**
     * The eight strings are held only until a successful reply hands them to the print thread.
     */
    public YesBankResponseHandler(AEPS_YesBank_Activity activity, ProgressDialog dlg, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue) {
        this.activity = activity;
        this.dialog = dlg;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray response = (JSONArray) obj;
        // Dismissing before parsing means the dialog goes away even when the array is empty or
        // parsing fails.
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject jsonObj = response.getJSONObject(0);
                String status = jsonObj.getString("Status");
                String msg = jsonObj.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // The order passed is first, third, second, eighth, fourth, fifth, sixth,
                    // seventh, not the order captured.
                    new CashWithdrawalReceiptPrinter(activity,firstValue,thirdValue,secondValue, eighthValue, fourthValue, fifthValue, sixthValue, seventhValue).start();
                }else{
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException ex) {
            // A reply without Status or Message ends here; the trace is printed and no alert
            // appears.
            ex.printStackTrace();
        }
    }

}
