package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

public class RaiseIssueParamsRequest extends d.a.b.x.p_2 {
    public final String raiseType;

    public final String srNo;

    public final String aadharImage;

    public final String description;

    public RaiseIssueParamsRequest(HistoryFragment historyFragment, int method, String url, d.a.b.q_2.b_2 jsonArrayResponseListener, d.a.b.q_2.a progressDismissListener
    , String raiseType   ,String srNo   ,String aadharImage,                                                  String description) {
        super(method, url, jsonArrayResponseListener, progressDismissListener);
        this.raiseType = raiseType;
        this.srNo = srNo;
        this.aadharImage = aadharImage;
        this.description = description;
    }

    @Override
    public Map<String, String> l() {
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
