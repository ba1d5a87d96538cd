/*
 * Volley string request whose form parameters combine three session values read from AppUtils
 * static fields with the four values given to the constructor and held in final fields. The
 * response reaches the supplied listener as a string.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

public class SelfBankRequest extends StringRequest {

    public final String raiseType;
    public final String serialNo;
    public final String aadharImage;
    public final String description;

    public SelfBankRequest(SelectionDialog selectionDialog, int method, String url, Response.Listener listener,
                           Response.ErrorListener errorListener, String raiseType, String serialNo,
                           String aadharImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls this while building the request body, which it sends only for POST, PUT or
        // PATCH; the AppUtils values are read at that moment, not when the request is constructed.
        HashMap<String, String> params = new HashMap<>();
        params.put("Memberid", app.util.AppUtils.memberId);
        params.put("tpass", app.util.AppUtils.transactionPassword);
        params.put("cpass", app.util.AppUtils.cPassword);
        params.put("rasietype", raiseType);
        params.put("srno", serialNo);
        params.put("Aadhar_Image", aadharImage);
        params.put("Description", description);
        return params;
    }
}
