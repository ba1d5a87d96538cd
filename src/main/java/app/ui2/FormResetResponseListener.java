/*
 * Handles the server reply to a DocumentFormFragment submission. It closes the loader and reads
 * the first object of the returned JSON array. On a Status of True, in any case, it shows Message
 * as a success alert and resets the form; otherwise it shows Message as an error alert. Resetting
 * clears the form's stored string fields and its visible inputs, selects the spinner's first entry
 * and puts back the ic_document image.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormResetResponseListener implements com.android.volley.Response.Listener {
    public final DocumentFormFragment form;
    public final ProgressDialog progressDialog;

    public FormResetResponseListener(DocumentFormFragment form, ProgressDialog dialog) {
        this.form = form;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the response is taken to be a String; any other type fails this
        // cast.
        String responseText = (String) response;
        // Dismissed before parsing, so the loader closes even when the body is not valid JSON.
        progressDialog.dismiss();
        try {
            // An empty array, or a missing Status or Message key, throws JSONException here or
            // below; it is caught, the stack trace is printed and no alert is shown.
            JSONArray jsonArray = new JSONArray(responseText);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                String message = jsonObject.getString("Message");
                app.util.AppUtils.showSuccessAlert((Activity) this.form.context, message);
                this.form.serviceTypeSpinner.setSelection(0);
                DocumentFormFragment formFragment = this.form;
                formFragment.amountText = "";
                formFragment.dateText = "";
                formFragment.rrnText = "";
                formFragment.bankNameText = "";
                formFragment.tokenCountText = "";
                formFragment.oldMappingText = "";
                formFragment.newMappingText = "";
                formFragment.descriptionText = "";
                formFragment.actionType = "";
                formFragment.imageData = "";
                formFragment.serviceType = "";
                this.form.amountInput.setText("");
                this.form.dateInput.setText("");
                this.form.rrnInput.setText("");
                this.form.bankNameInput.setText("");
                this.form.tokenCountInput.setText("");
                this.form.oldMappingInput.setText("");
                this.form.newMappingInput.setText("");
                this.form.descriptionInput.setText("");
                this.form.docImageView.setImageResource(R.drawable.ic_document);
            } else {
                String message = jsonObject.getString("Message");
                app.util.AppUtils.showErrorAlert((Activity) this.form.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
