package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ImageRequest extends StringRequest {

    public final String raiseType, srNo, aadharImage, description;


    public ImageRequest(AadharPayHistoryFragment aadharPayHistoryFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String raiseType, String srNo, String aadharImage, String description) {

        super(method, url, listener, errorListener);

        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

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
