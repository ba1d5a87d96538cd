package app.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A POST with a JSON answer whose names and values go in a form body, as in FormStringRequest. */
public class FormJsonObjectRequest extends JsonObjectRequest {
    private final String[] form;

    /** form holds names and values in turn: "tpass", AppUtils.transactionPassword, ... */
    public FormJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String... form) {
        super(Request.Method.POST, url, null, listener, errorListener);
        this.form = form;
    }

    @Override
    public String getBodyContentType() {
        return FormStringRequest.CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return FormStringRequest.encode(form);
    }
}
