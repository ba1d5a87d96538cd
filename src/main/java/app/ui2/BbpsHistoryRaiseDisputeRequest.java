package app.ui2;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST whose body carries the stored member credentials plus the four values given at
 * construction; the fragment argument is not kept.
 */
public class BbpsHistoryRaiseDisputeRequest extends StringRequest {
    public final String raiseType;
    public final String serialNo;
    public final String aadharImage;
    public final String description;

    public BbpsHistoryRaiseDisputeRequest(BbpsHistoryFragment raiseDisputeFragment, int method, String url, Response.Listener listener, Response.ErrorListener responseError, String raiseType, String sr_no, String aadharImage, String description) {
        super(method, url, listener, responseError);
        this.raiseType = raiseType;
        this.serialNo = sr_no;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams()
    {
        // Key names are sent exactly as written here, so they have to match what the server reads.
        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", raiseType);
        params.put("srno",serialNo);
        params.put("Aadhar_Image",aadharImage);
        params.put("Description", description);
        return params;
    }
}
