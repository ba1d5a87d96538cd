package app.ui2;

import java.util.HashMap;
import java.util.Map;

import d.a.b.x.p_2;

public class SelfBankRequest extends p_2 {

    public final String raiseType;
    public final String serialNo;
    public final String aadharImage;
    public final String description;

    public SelfBankRequest(SelectionDialog selectionDialog, int method, String url, d.a.b.q_2.b_2 listener,
                           d.a.b.q_2.a errorListener, String raiseType, String serialNo,
                           String aadharImage, String description) {
        super(method, url, listener, errorListener);
        this.raiseType = raiseType;
        this.serialNo = serialNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> l() {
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
