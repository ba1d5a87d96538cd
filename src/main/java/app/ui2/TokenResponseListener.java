/*
 * Handles the token reply for the credit-score screen: reads access_token from the JSON string and
 * stores it in AppUtils. A non-empty token continues to the owner's checkCreditScore; otherwise
 * the owner's dialog is closed and an error toast is shown.
 */
package app.ui2;

import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class TokenResponseListener implements Response.Listener {
    public final CreditScoreFragment owner;

    public TokenResponseListener(final CreditScoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        String s = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(s);
            String token = jsonObject.getString("access_token");

            // Stored before the empty check, so an empty token still replaces any earlier one.
            AppUtils.creditAuthToken = token;

            if (!token.equalsIgnoreCase("")) {
                owner.checkCreditScore();
            } else {
                owner.progressDialog.dismiss();
                Toast.makeText(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing access_token only closes the dialog, with no toast.
            owner.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
