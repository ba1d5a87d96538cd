/*
 * Volley string request that sends a raise form: member credentials from AppUtils plus the raise
 * type, serial number, Aadhaar image data and description given to the constructor. The server's
 * text reply or the failure goes to the listeners passed in.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class RaiseTypeRequest extends StringRequest {

    public final String raiseType;
    public final String serialNo;

    public RaiseTypeRequest(ConfirmDialogFragment sheet, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String raiseType, String serialNo, String aadharImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    public final String aadharImage;
    public final String description;

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Memberid", AppUtils.memberId);
        params.put("tpass", AppUtils.transactionPassword);
        params.put("cpass", AppUtils.cPassword);
        params.put("rasietype", raiseType);
        params.put("srno", serialNo);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);
        return params;
    }
}
