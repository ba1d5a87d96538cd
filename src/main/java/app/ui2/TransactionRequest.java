/*
 * Volley string request that sends a support form. Its fields are read from the owning
 * DocumentFormFragment when Volley builds the body, not when the request is created. The server's
 * text reply or the failure goes to the listeners passed in.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class TransactionRequest extends StringRequest {

    public final DocumentFormFragment owner;

    public TransactionRequest(DocumentFormFragment owner, int method, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", AppUtils.memberId);
        params.put("Service_Type", owner.serviceType);
        params.put("Amount", owner.amountText);
        params.put("Date", owner.dateText);
        params.put("RRN_Number", owner.rrnText);
        params.put("Old_Map", owner.oldMappingText);
        params.put("New_Map", owner.newMappingText);
        params.put("Description", owner.descriptionText);
        params.put("Aadhar_Image", owner.imageData);
        params.put("No_Of_Token", owner.tokenCountText);
        params.put("Bank_Name", owner.bankNameText);
        params.put("type", owner.actionType);
        params.put("Ticket_Number", "");
        return params;
    }
}
