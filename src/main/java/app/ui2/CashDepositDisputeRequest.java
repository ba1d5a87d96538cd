package app.ui2;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CashDepositDisputeRequest extends StringRequest {
    public final String raiseType;
    public final String srNo;
    public final String aadharImage;
    public final String description;

    public CashDepositDisputeRequest(CashDepositHistoryFragment fragment, int method, String url,
                    Response.Listener successListener, Response.ErrorListener errorListener,
                    String raiseType, String srNo, String aadharImage, String description) {
        super(method, url, successListener, errorListener);
        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", raiseType);
        params.put("srno", srNo);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);
        return params;
    }
}
