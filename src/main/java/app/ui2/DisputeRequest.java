package app.ui2;

import androidx.fragment.app.Fragment;
import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends the member credentials together with the raise type, serial number,
 * Aadhaar image and description as form parameters.
 */
public class DisputeRequest extends StringRequest {
    public final String raiseType;
    public final String serialNumber;
    public final String aadharImage;
    public final String description;

    /**
     * @param context The owning fragment
     * @param method HTTP method
     * @param url The request URL
     * @param listener Success callback
     * @param errorListener Error callback
     * @param raiseType Value sent as "rasietype"
     * @param serialNumber Value sent as "srno"
     * @param aadharImage Value sent as "Aadhar_Image"
     * @param description Value sent as "Description"
     */
    public DisputeRequest(Fragment context, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String raiseType, String serialNumber, String aadharImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNumber = serialNumber;
        this.aadharImage = aadharImage;
        this.description = description;
    }


    /**
     * Builds the form parameters; the credentials come from the session state in {@link AppUtils}.
     *
     * @return Map of parameter key-value pairs
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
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
