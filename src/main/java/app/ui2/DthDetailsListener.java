/*
 * Handles the consumer details reply for GasProfileDetailsFragment and fills its text views. The
 * JSON field "rs" picks the path: "S" reads the consumer, address and first product blocks under
 * "pd" and shows the content view, "F" shows the error layout, and any other value only shows an
 * error toast. A missing key or malformed body throws JSONException, which also swaps in the error
 * layout.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DthDetailsListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final GasProfileDetailsFragment activity;

    public DthDetailsListener(GasProfileDetailsFragment activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response)  {


        // Volley's raw Response.Listener delivers Object, so the body is cast to the String that a
        // StringRequest returns.
        String server_response = (String) response;
        try {
            // The progress dialog is dismissed before any parsing, so it is already closed when a
            // malformed body throws.
            progressDialog.dismiss();
            JSONObject reply = new JSONObject(server_response);
            String status = reply.getString("rs");
            if (status.equalsIgnoreCase("S")) {
                JSONObject pd = reply.getJSONObject("pd");

                JSONObject consumerDet = pd.getJSONObject("ConsumerDet");
                JSONObject consumerAdd = consumerDet.getJSONObject("ConsumerAddress");
                JSONObject assetDet = pd.getJSONObject("AssetDet");
                JSONArray productDet = assetDet.getJSONArray("ProductDet");

                // Only the first entry of ProductDet is shown; an empty array throws JSONException
                // and ends in the error layout.
                JSONObject productJsonObject = productDet.getJSONObject(0);
                JSONObject priceObj = productJsonObject.getJSONObject("ProductPriceDet");

                String cName = consumerDet.getString("ConsumerName");
                String cId = consumerDet.getString("ConsumerId");
                String conStatus = consumerDet.getString("ConsumerStatus");
                String conRT = consumerDet.getString("ConsumerRelType");
                String catr = consumerDet.getString("ConsumerCategory");
                String conNo = consumerDet.getString("ConsumerNo");

                String addI = consumerAdd.getString("AddressLine3");
                String add = consumerAdd.getString("AddressLine2");
                String addL = consumerAdd.getString("AddressLine1");
                String state = consumerAdd.getString("State");
                String city = consumerAdd.getString("City");
                String dist = consumerAdd.getString("District");
                String pin = consumerAdd.getString("Pincode");

                String pName = productJsonObject.getString("ProductName");
                String rsp = priceObj.getString("RSP");

                // Name, status and address title are set bold on every successful reply.
                activity.consumerNameText.setTypeface(null, Typeface.BOLD);
                activity.statusText.setTypeface(null, Typeface.BOLD);
                activity.addressTitleText.setTypeface(null, Typeface.BOLD);

                activity.consumerNameText.setText(cName);
                activity.consumerIdText.setText(cId);
                activity.consumerNumberText.setText(conNo);
                activity.relationshipTypeText.setText(conRT);
                activity.categoryText.setText(catr);
                activity.productNameText.setText(pName);
                activity.currentRspText.setText(rsp);
                activity.statusText.setText(conStatus);
                activity.addressText.setText(addL + ", " + add + ", " + addI);
                activity.cityDistrictText.setText(city + ", " + dist);
                activity.stateText.setText(state);
                activity.pincodeText.setText(pin);


                activity.contentView.setVisibility(View.VISIBLE);
                activity.errorLayout.setVisibility(View.GONE);

            } else if (status.equalsIgnoreCase("F")) {
                activity.contentView.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
            } else {
                // Any other status leaves both views as they were and only shows the generic error
                // text.
                Toast.makeText(activity.context.getApplicationContext(), activity.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();

            // Some text views may already be filled when a later key is missing; hiding the
            // content view keeps that partial data out of sight.
            activity.contentView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
