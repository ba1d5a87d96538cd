/*
 * Handles the reply to a token submission from AddTokenFragment, after first dismissing the
 * progress dialog. On a Status of True it shows the success message, clears the selected member,
 * token count and input field, reloads the member list and refreshes wallet and token figures
 * through AppUtils. On False it shows the server's Message as an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AccountSubmitListener implements Response.Listener {

    public final ProgressDialog dialog;

    public final AddTokenFragment owner;

    public AccountSubmitListener(AddTokenFragment fragment, ProgressDialog progressDialog) {

        owner = fragment;

        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONArray replyArray = (JSONArray) response;

        try {

            dialog.dismiss();

            if (replyArray.length() > 0) {

                JSONObject reply = replyArray.getJSONObject(0);

                String status = reply.getString("Status");

                String message = reply.getString("Message");

                // A Status that is neither True nor False, or an empty array, leaves the screen
                // unchanged apart from the closed dialog.
                if (status.equalsIgnoreCase("True")) {

                    AppUtils.showSuccessAlert((Activity) owner.context, message);

                    owner.selectedMemberId = "";

                    owner.tokenCount = "";

                    owner.tokenInput.setText("");

                    owner.loadMembers();

                    AppUtils.fetchWalletAndTokens((Activity) owner.context);

                } else if (status.equalsIgnoreCase("False")) {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e1) {

            e1.printStackTrace();

            dialog.dismiss();

        }
    }
}
