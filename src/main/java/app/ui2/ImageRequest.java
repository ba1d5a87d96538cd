package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import d.a.b.q_2;
import d.a.b.x.p_2;

public class ImageRequest extends p_2 {

    public final String raiseType, srNo, aadharImage, description;


    public ImageRequest(ActionDialogFragment actionDialogFragment, int method, String url, q_2.b_2 listener, q_2.a errorListener, String raiseType, String srNo, String aadharImage, String description) {

        super(method, url, listener, errorListener);

        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> l() {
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
