/*
 * A Volley StringRequest that posts a raise-ticket form. The constructor passes the method, URL
 * and callbacks to StringRequest and keeps the fragment. Volley calls getParams when it builds the
 * body for POST or PUT requests.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends the ticket form fields. Values are read from owner each time getParams() runs, not captured at
 * construction.
 */
public class RaiseTicketRequest extends StringRequest {
    public final RaiseIssueUpdateFragment owner;

    public RaiseTicketRequest(RaiseIssueUpdateFragment owner, int method, String url,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call, so a retried request sends the fragment's values as
        // they are at that moment.
        Map<String, String> params = new HashMap<>();
        // Member_ID comes from the global AppUtils.memberId, not from the fragment.
        params.put("Member_ID", AppUtils.memberId);
        params.put("Service_Type", owner.serviceType);
        params.put("Amount", owner.amount);
        params.put("Date", owner.date);
        params.put("RRN_Number", owner.rrnNumber);
        params.put("Old_Map", owner.oldMapping);
        params.put("New_Map", owner.newMapping);
        params.put("Description", owner.description);
        // The document image is sent as a Base64 text field inside the form body, not as a
        // multipart upload.
        params.put("Aadhar_Image", owner.docImageBase64);
        params.put("No_Of_Token", owner.tokenCount);
        params.put("Bank_Name", owner.bankName);
        // The server receives these exact key strings, including the lowercase "type", so renaming
        // a key changes the form the server gets.
        params.put("type", owner.actionLabel);
        params.put("Ticket_Number", owner.ticketNumber);
        return params;
    }
}
