package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

public class FormPostRequest extends d.a.b.x.p_2 {
    public final String raiseType;
    public final String serialNo;
    public final String aadhaarImage;
    public final String description;

    public FormPostRequest(DateRangeFragment dateRangeFragment, int method, String url,
                           d.a.b.q_2.b_2 listener, d.a.b.q_2.a errorListener,
                           String raiseType, String serialNo, String aadhaarImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadhaarImage = aadhaarImage;
        this.description = description;
    }

    @Override
    public Map<String, String> l() {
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
