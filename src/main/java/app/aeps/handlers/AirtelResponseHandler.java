/*
 * Handles the JSON array reply to an AEPS_Airtel_Activity request. It closes the progress dialog
 * and reads Status and Message from the first element. Success, in any letter case, starts a
 * receipt print thread with the seven values captured at construction; any other status shows
 * Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AirtelResponseHandler implements Response.Listener {
    private final AEPS_Airtel_Activity activity;
    private final ProgressDialog dialog;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;
    private final String fifthValue;
    private final String sixthValue;
    private final String seventhValue;

    /**
     * The seven strings are stored untouched and used only when a successful reply arrives.
     */
    public AirtelResponseHandler(AEPS_Airtel_Activity activity, ProgressDialog dlg, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
        this.activity = activity;
        this.dialog = dlg;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray response = (JSONArray) obj;
        // Closing the dialog first means it disappears even when the array is empty or a key is
        // missing.
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject jsonObj = response.getJSONObject(0);
                String status = jsonObj.getString("Status");
                String msg = jsonObj.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // Arguments go out in the order first, third, second, seventh, fourth, fifth,
                    // sixth, not the order they were captured.
                    new AirtelReceiptPrinter(activity, firstValue, thirdValue, secondValue, seventhValue, fourthValue, fifthValue, sixthValue).start();
                }else{
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException ex) {
            // A reply lacking Status or Message ends here with only a printed trace.
            ex.printStackTrace();
        }
    }
}
