package app.util;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * A POST whose name / value pairs (passwords, PINs) go in a form body instead of the address, where server and
 * proxy logs would keep them. FormJsonObjectRequest and FormJsonArrayRequest do the same for JSON answers.
 */
public class FormStringRequest extends StringRequest {
    static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    private final String[] form;

    /** form holds names and values in turn: "tpass", AppUtils.transactionPassword, ... */
    public FormStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String... form) {
        super(Request.Method.POST, url, listener, errorListener);
        this.form = form;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return encode(form);
    }

    /** The body "name=value&amp;..." of the names and values in turn, each encoded. */
    static byte[] encode(String[] form) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(Uri.encode(form[i])).append('=').append(Uri.encode(form[i + 1]));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
