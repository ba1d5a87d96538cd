/*
 * Volley string request whose form body carries the member id and the passwords from AppUtils,
 * together with the dispute type, request number, image and description given to the constructor.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

public class RaiseDisputeRequest extends StringRequest {

    public final String raiseType;
    public final String srNo;
    public final String aadharImage;
    public final String description;

    public RaiseDisputeRequest(Fragment aadhaarUploadFragment, int Method, String url, Response.Listener<String> responseListener,
                               Response.ErrorListener errorListener, String rai, String serio, String aadharImgValue, String desc) {
        super(Method, url, responseListener, errorListener);
        raiseType = rai;
        srNo = serio;
        aadharImage = aadharImgValue;
        description = desc;
    }

    /**
     * Volley reads this map only for requests that have a body, such as POST. A new map is built
     * on every call, so the AppUtils values are read when the request is sent, not when it is
     * constructed.
     */
    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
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
