/*
 * Builds a Volley string request whose form parameters combine the member id and passwords stored
 * in AppUtils with four values passed to the constructor.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.util.AppUtils;

public class DthRechargeRequest extends StringRequest {
    public final String rechargeType, serialNo, aadharImage, description;

    public DthRechargeRequest(CashWithdrawalFragment fragment, int DEPRECATED_GET_OR_POST, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String rechargeType, String serialNo, String aadharImage, String description) {
        super(DEPRECATED_GET_OR_POST, url, responseListener, errorListener);
        this.rechargeType = rechargeType;
        this.serialNo = serialNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads getParams to encode a POST body, so a GET request sends none of these;
        // keys, including "rasietype", go out exactly as spelled here.
        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", rechargeType);
        params.put("srno", serialNo);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);
        return params;
    }
}
