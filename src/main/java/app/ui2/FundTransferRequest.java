/*
 * Volley string request whose form body is built from the fund request fragment's public fields
 * when Volley encodes it, so those fields must be filled before the request is queued.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends the fund request form fields as request parameters.
 */
public class FundTransferRequest extends StringRequest {

    public final DistributorFundRequestFragment owner;

    public FundTransferRequest(DistributorFundRequestFragment owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }


    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("frombank", owner.fromBank);
        postParam.put("tobank", owner.toBank);
        postParam.put("paymentmode", owner.paymentMode);
        postParam.put("ddnumber", owner.transactionNumber);
        postParam.put("date", owner.fundDate);
        postParam.put("amt", owner.amount);
        postParam.put("remark", owner.remark);
        postParam.put("member", AppUtils.memberId);
        // The attachment is sent as a Base64 string under "Photo"; every key must match what the
        // endpoint reads, so renaming any breaks the request.
        postParam.put("Photo", owner.attachmentBase64);
        return postParam;
    }
}
