/*
 * Volley response handler that parses a distributor-details JSON string and fills the distributor
 * fragment's text views. The loader is dismissed before parsing. rs "S" shows the details view,
 * with any blank field shown as "N.A". "F" shows the error view. Any other code only toasts a
 * generic error and leaves both views as they were. Malformed JSON is handled like "F".
 */
package app.ui2;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class DistributorDetailsListener implements Response.Listener {
    public final DistributorDetailsFragment distributorFragment;
    public final ProgressDialog loader;

    public DistributorDetailsListener(DistributorDetailsFragment distributorFragment, ProgressDialog loader) {
        this.distributorFragment = distributorFragment;
        this.loader = loader;
    }

    /**
     * Joins the parts with ", ", skipping any that are empty or the literal text "null" (any
     * case). ("12 Main St", "null", "Block B") gives "12 Main St, Block B", and input where every
     * part is skipped gives "N.A".
     */
    private static String joinParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.equalsIgnoreCase("") || part.equalsIgnoreCase("null")) continue;
            // The separator goes only before the second and later kept parts, so the result has no
            // leading or trailing comma.
            if (sb.length() > 0) sb.append(", ");
            sb.append(part);
        }
        return sb.length() == 0 ? "N.A" : sb.toString();
    }

    @Override
    public void onResponse(Object response) {
        String resultData = (String) response;
        try {
            loader.dismiss();
            JSONObject jsonObject = new JSONObject(resultData);
            String rs = jsonObject.getString("rs");
            if (rs.equalsIgnoreCase("S")) {
                // Every nested object and key is read before any view changes. A single missing
                // key throws into the catch, which shows the error view instead of partial
                // details.
                JSONObject pdObject = jsonObject.getJSONObject("pd");
                JSONObject distributorDetail = pdObject.getJSONObject("DistributorDet");
                JSONObject address = distributorDetail.getJSONObject("DistributorAddress");
                String code = distributorDetail.getString("DistributorCode");
                String name = distributorDetail.getString("DistributorName");
                String contact = distributorDetail.getString("DistributorContact");
                String addressLine3 = address.getString("AddressLine3");
                String addressLine2 = address.getString("AddressLine2");
                String addressLine1 = address.getString("AddressLine1");
                String state = address.getString("State");
                String city = address.getString("City");
                String district = address.getString("District");
                String pincode = address.getString("Pincode");
                // The name is bolded whether it shows a real name or "N.A".
                distributorFragment.nameText.setTypeface(null, Typeface.BOLD);

                // Each single field follows the same rule as joinParts: empty or literal "null"
                // (any case) displays "N.A".
                if(name.equalsIgnoreCase("") || name.equalsIgnoreCase("null")){
                    distributorFragment.nameText.setText("N.A");
                } else {
                    distributorFragment.nameText.setText(name);
                }
                if(code.equalsIgnoreCase("") || code.equalsIgnoreCase("null")){
                    distributorFragment.codeText.setText("N.A");
                } else {
                    distributorFragment.codeText.setText(code);
                }
                if(contact.equalsIgnoreCase("") || contact.equalsIgnoreCase("null")){
                    distributorFragment.mobileText.setText("N.A");
                } else {
                    distributorFragment.mobileText.setText(contact);
                }
                if(state.equalsIgnoreCase("") || state.equalsIgnoreCase("null")){
                    distributorFragment.stateText.setText("N.A");
                } else {
                    distributorFragment.stateText.setText(state);
                }
                if(pincode.equalsIgnoreCase("") || pincode.equalsIgnoreCase("null")){
                    distributorFragment.pincodeText.setText("N.A");
                } else {
                    distributorFragment.pincodeText.setText(pincode);
                }


                distributorFragment.addressText.setText(joinParts(addressLine1, addressLine2, addressLine3));
                // City and district share one line. City "A" with district "null" shows just "A".
                distributorFragment.cityText.setText(joinParts(city, district));
                // Both visibilities are set, so an error view left by an earlier "F" or parse
                // failure is hidden again.
                distributorFragment.detailsView.setVisibility(View.VISIBLE);
                distributorFragment.errorView.setVisibility(View.GONE);
            } else if (rs.equalsIgnoreCase("F")) {
                distributorFragment.detailsView.setVisibility(View.GONE);
                distributorFragment.errorView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(distributorFragment.context.getApplicationContext(), distributorFragment.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // On a parse failure the loader is dismissed again and the error view replaces the
            // details.
            e.printStackTrace();
            loader.dismiss();
            distributorFragment.detailsView.setVisibility(View.GONE);
            distributorFragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
