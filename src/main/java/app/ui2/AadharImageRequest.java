/*
 * Builds a Volley string request whose form body carries the member's credentials, read from
 * static AppUtils fields, plus four values supplied per request: rasieType, srNo, aadharImage and
 * description.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AadharImageRequest extends StringRequest {
    public final String rasieType;
    public final String srNo;
    public final String aadharImage;
    public final String description;

    public AadharImageRequest(RoomBookingFragment fragment,
                               int method,
                               String url,
                               Response.Listener responseListener,
                               Response.ErrorListener errorListener, String rasieType, String srNo, String aadharImage, String description) {
        super(method, url, responseListener, errorListener);

        this.rasieType = rasieType;
        this.srNo = srNo;

        this.aadharImage = aadharImage;
        this.description = description;

    }

    // Form parameters sent with the request
    @Override
    public Map<String, String> getParams() {

        // Volley calls getParams only when it builds the body, so the AppUtils credentials are
        // read at send time, not when the constructor ran, and later changes to them are picked
        // up.
        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype",rasieType);
        params.put("srno",srNo);

        params.put("Aadhar_Image",aadharImage);
        params.put("Description",description);


        return params;

    }
}
