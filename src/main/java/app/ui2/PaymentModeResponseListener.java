/*
 * Parses a Volley JSON response into the add-money screen's payment-mode names and binds them to
 * its spinner, with a prompt entry placed first.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class PaymentModeResponseListener implements Response.Listener {

    public final AddMoneyFragment addMoneyFragment;

    public PaymentModeResponseListener(AddMoneyFragment addMoneyFragment) {
        this.addMoneyFragment = addMoneyFragment;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        try {
            JSONArray resultData = response.getJSONArray("DeshboardDetail");

            // An empty array leaves the old modes and the spinner adapter untouched.
            if (resultData.length() != 0) {
                // One extra slot holds the prompt at index 0, so three modes from the server give
                // an array of four, each at i + 1.
                addMoneyFragment.paymentModes = new String[resultData.length() + 1];
                addMoneyFragment.paymentModes[0] = "Select Payment Mode";
                for (int i = 0; i < resultData.length(); i++) {
                    JSONObject json_data = resultData.getJSONObject(i);

                    addMoneyFragment.paymentModes[i + 1] = json_data.getString("Name");

                }

                ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(addMoneyFragment.context,
                        android.R.layout.simple_spinner_dropdown_item,
                        addMoneyFragment.paymentModes);
                addMoneyFragment.paymentModeSpinner.setAdapter(paymentModeAdapter);
                addMoneyFragment.paymentModeSpinner.setTitle("Select Service");
            }

        } catch (JSONException e) {
            // A missing array or Name key stops parsing here; paymentModes may already hold a
            // partly filled array while the spinner keeps its old adapter.
            e.printStackTrace();
        }

    }
}
