package app.ui2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

public class LicDisputeRequest extends StringRequest {

    //Fields
    public final String requestType;
    public final String serialNumber;
    public final String aadhaarImage;
    public final String description;

    //Public Constructor
    public LicDisputeRequest(DisputeFragment fragment,
                           int method,
                           String url,
                           Response.Listener responseListener,
                           Response.ErrorListener errorListener,
                           String requestType,
                           String serialNumber,
                           String aadhaarImage,
                           String description) {
        super(method, url, responseListener, errorListener);
        this.requestType = requestType;
        this.serialNumber = serialNumber;
        this.aadhaarImage = aadhaarImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", requestType);
        params.put("srno",serialNumber);
        params.put("Aadhar_Image",aadhaarImage);
        params.put("Description",description);
        return params;
    }
}
