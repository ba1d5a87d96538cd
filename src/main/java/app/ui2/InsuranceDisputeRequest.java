package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class InsuranceDisputeRequest extends StringRequest {
    public final String aadharImage;
    public final String description;
    public final String raiseType;
    public final String srNo;

    public InsuranceDisputeRequest(ReceiptSubmitFragment fragment, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String raiseType, String srNo, String aadharImage, String description) {
        super(method, url, responseListener, errorListener);
        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Memberid", AppUtils.memberId);
        hashMap.put("tpass", AppUtils.transactionPassword);
        hashMap.put("cpass", AppUtils.cPassword);
        hashMap.put("rasietype", this.raiseType);
        hashMap.put("srno", this.srNo);
        hashMap.put("Aadhar_Image", this.aadharImage);
        hashMap.put("Description", this.description);
        return hashMap;
    }
}
