/*
 * Volley string request that sends a raise-issue submission as form parameters. It combines the
 * member's credentials from AppUtils with the four values given to the constructor.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class RaiseIssueParamsRequest extends StringRequest {
    public final String raiseType;

    public final String srNo;

    public final String aadharImage;

    public final String description;

    public RaiseIssueParamsRequest(HistoryFragment historyFragment, int method, String url, Response.Listener jsonArrayResponseListener, Response.ErrorListener progressDismissListener
    , String raiseType   ,String srNo   ,String aadharImage,                                                  String description) {
        super(method, url, jsonArrayResponseListener, progressDismissListener);
        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> parameter = new HashMap();
        parameter.put("Memberid", AppUtils.memberId);
        parameter.put("tpass", AppUtils.transactionPassword);
        parameter.put("cpass", AppUtils.cPassword);
        parameter.put("rasietype", raiseType);
        parameter.put("srno", srNo);
        parameter.put("Aadhar_Image", aadharImage);
        parameter.put("Description", description);
        return parameter;
    }
}
