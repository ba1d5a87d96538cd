/*
 * Handles the reply to a bank-account lookup for a VirtualAccountFragment. It closes the progress
 * dialog and reads the first object of the JSON array reply. It then either reveals the account
 * card filled with account number, bank name and IFSC, or hides the card and shows the server's
 * Message as an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AccountLookupListener implements Response.Listener {

    public final VirtualAccountFragment owner;

    public final ProgressDialog dialog;

    public AccountLookupListener(VirtualAccountFragment fragment,ProgressDialog progressDialog){

        owner = fragment;

        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONArray replyArray = (JSONArray) response;

        // The dialog is dismissed before any parsing, so it closes even when the array is empty or
        // a missing key sends control to the JSONException handler.
        dialog.dismiss();

        try {

            if (replyArray.length() > 0) {

                JSONObject reply = replyArray.getJSONObject(0);

                String status = reply.getString("Status");

                String message = reply.getString("Message");

                // Status is compared ignoring case, so True, true and TRUE all count as success,
                // and any other value takes the error branch.
                if (status.equalsIgnoreCase("True")) {

                    owner.accountCardLayout.setVisibility(View.VISIBLE);

                    owner.accountNumberText.setText(reply.getString("Bank_Accountno"));

                    owner.bankNameText.setText(reply.getString("Bank_Name"));

                    owner.ifscCodeText.setText(reply.getString("Bank_Ifsc"));

                } else{
                    owner.accountCardLayout.setVisibility(View.GONE);

                    AppUtils.showErrorAlert((Activity)owner.context,message);

                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
