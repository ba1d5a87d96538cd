package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class CashTransferDisputeRequest extends StringRequest {
    public final String requestType;
    public final String serialNumber;
    public final String description;
    public final String aadharImage;

    public CashTransferDisputeRequest(CashTransferHistoryFragment raiseDisputeFragment, int method, String url, Response.Listener response, Response.ErrorListener errorListener, String requestType, String serialNumber, String imageData, String description) {

        super(method, url, response, errorListener);

        this.requestType = requestType;
        this.serialNumber = serialNumber;
        this.aadharImage = imageData;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", requestType);
        params.put("srno", serialNumber);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);

        return params;
    }
}
