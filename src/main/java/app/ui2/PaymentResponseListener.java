/*
 * Copies payment fields from a JSON response into LostPanCardFragment, and also copies the si
 * value into AppUtils.panSi. A key is applied only when it is present and non-empty, so earlier
 * values survive a response that omits or blanks them.
 */
package app.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class PaymentResponseListener implements Response.Listener {
    public final LostPanCardFragment fragment;

    public PaymentResponseListener(LostPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        try {
            if (response.length() > 0) {
                if (response.has("order_id")) {
                    if (!response.getString("order_id").equalsIgnoreCase("")) {
                        fragment.orderId = response.getString("order_id");
                        // Removes every newline from the order id, e.g. "AB12\n" becomes "AB12".
                        fragment.orderId = fragment.orderId.replaceAll("\n", "");
                    }
                }

                if (response.has("checksumhash")) {
                    if (!response.getString("checksumhash").equalsIgnoreCase(""))
                        fragment.checksumHash = response.getString("checksumhash");
                }

                if (response.has("urn")) {
                    if (!response.getString("urn").equalsIgnoreCase(""))
                        fragment.urn = response.getString("urn");
                }

                if (response.has("random4")) {
                    if (!response.getString("random4").equalsIgnoreCase("")) {
                        // The same value is kept in both random4 and random.
                        fragment.random4 = response.getString("random4");
                        fragment.random = response.getString("random4");
                    }
                }

                if (response.has("si")) {
                    if (!response.getString("si").equalsIgnoreCase("")) {
                        AppUtils.panSi = response.getString("si");
                        fragment.siCode = response.getString("si");
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException stops processing, and any fields already set above it keep their new
            // values.
            e.printStackTrace();
        }
    }
}
