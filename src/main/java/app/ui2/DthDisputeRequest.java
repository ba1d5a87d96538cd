package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The form body is the AppUtils credentials plus the four values given at construction. The
 * host argument is not kept.
 */
public class DthDisputeRequest extends StringRequest {

    public final String raiseType;
    public final String serialNumber;
    public final String aadharImage;
    public final String description;

    public DthDisputeRequest(DatePickerHost host, int type, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String raiseType, String serialNumber, String aadharImage, String description) {
        super(type, url, responseListener, errorListener);
        this.raiseType = raiseType;
        this.serialNumber = serialNumber;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    /**
     * A new map is built on each call, so the AppUtils values are read when this runs. Keys must
     * match the endpoint's names, including "rasietype".
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", raiseType);
        params.put("srno", serialNumber);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);
        return params;
    }
}
