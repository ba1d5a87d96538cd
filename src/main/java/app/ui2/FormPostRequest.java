/*
 * Volley string request whose form body sends the member id and both stored passwords from
 * AppUtils, along with the raise type, serial number, image string and description given when the
 * request was built.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FormPostRequest extends StringRequest {
    public final String raiseType;
    public final String serialNo;
    public final String aadhaarImage;
    public final String description;

    public FormPostRequest(DateRangeFragment dateRangeFragment, int method, String url,
                           Response.Listener listener, Response.ErrorListener errorListener,
                           String raiseType, String serialNo, String aadhaarImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadhaarImage = aadhaarImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams to build the body for POST and PUT requests. Keys go out exactly
        // as spelled here, including rasietype and srno.
        HashMap<String, String> map = new HashMap<>();
        map.put("Memberid", AppUtils.memberId);
        map.put("tpass", AppUtils.transactionPassword);
        map.put("cpass", AppUtils.cPassword);
        map.put("rasietype", raiseType);
        map.put("srno", serialNo);
        map.put("Aadhar_Image", aadhaarImage);
        map.put("Description", description);
        return map;
    }
}
