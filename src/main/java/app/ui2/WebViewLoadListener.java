/*
 * Volley success listener that closes the loader it was given and then shows the returned HTML
 * inside the fragment's WebView.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.webkit.WebSettings;

import com.android.volley.Response;

public class WebViewLoadListener implements Response.Listener {
    public final WestBengalBhulekhRecordFragment fragment;
    public final ProgressDialog progressDialog;

    public WebViewLoadListener(WestBengalBhulekhRecordFragment westBengalBhulekhFragment2, ProgressDialog progressDialog) {
        this.fragment = westBengalBhulekhFragment2;
        this.progressDialog = progressDialog;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object data) {
        // The cast runs outside the try, so the request must deliver a String. The dialog is
        // dismissed before the WebView setup so it closes even if that setup throws, and any such
        // exception is ignored.
        String html = (String) data;
        this.progressDialog.dismiss();
        try {
            this.fragment.webView.setWebViewClient(new WestBengalBhulekhRecordFragment.PageLoadClient(this.fragment.context));
            this.fragment.webView.getSettings().setJavaScriptEnabled(true);
            this.fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.fragment.webView.getSettings().setDomStorageEnabled(true);
            this.fragment.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (Exception unused) {
        }
    }
}
