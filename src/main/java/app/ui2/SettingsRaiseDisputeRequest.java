package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SettingsRaiseDisputeRequest extends StringRequest {

    public final String raiseType;
    public final String srNo;
    public final String aadharImage;
    public final String description;

    public SettingsRaiseDisputeRequest(SettingsFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String raiseType, String srNo, String aadharImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Memberid", AppUtils.memberId);
        param.put("tpass", AppUtils.transactionPassword);
        param.put("cpass", AppUtils.cPassword);
        param.put("rasietype", raiseType);
        param.put("srno", srNo);
        param.put("Aadhar_Image", aadharImage);
        param.put("Description", description);

        return param;
    }
}
