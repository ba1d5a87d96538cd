/*
 * Builds a Volley string request that submits a complaint as form parameters. The constructor
 * stores the raise type, serial number, image string and description, and getParams merges them
 * with member credentials taken from AppUtils.
 */
package app.ui2;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ComplaintRequest extends StringRequest
{
    public final String raiseType;
    public final String serialNo;
    public final String aadharImage;
    public final String description;

    public ComplaintRequest(UtiHistoryFragment mainAct, int method, String url, Response.Listener listener,
                            Response.ErrorListener errorListener, String raiseType, String serialNo, String aadharImage, String description)
    {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    /**
     * Volley calls this when it builds the request body, so the AppUtils values are read at send
     * time, not when the request is created.
     */
    @Override
    public Map<String, String> getParams()
    {

        HashMap<String, String> params = new HashMap<>();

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
