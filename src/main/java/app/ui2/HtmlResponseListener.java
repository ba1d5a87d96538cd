/*
 * Volley string listener that shows fetched HTML in UpBhulekhFragment's WebView. It closes the
 * loader, installs a progress client, turns on JavaScript and DOM storage with caching off, and
 * then loads the HTML.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.webkit.WebSettings;

import com.android.volley.Response;

public class HtmlResponseListener implements Response.Listener<String> {
    public final ProgressDialog progressDialog;
    public final UpBhulekhFragment fragment;

    public HtmlResponseListener(UpBhulekhFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String html) {
        // Dismissed before any WebView work, so the loader closes even if the setup below throws.
        this.progressDialog.dismiss();

        try {
            this.fragment.webView.setWebViewClient(new UpBhulekhFragment.ProgressWebViewClient(this.fragment.context));
            this.fragment.webView.getSettings().setJavaScriptEnabled(true);
            WebSettings settings = this.fragment.webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            // Loaded with no base URL, so relative links in the HTML have no server address to
            // resolve against.
            this.fragment.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (Exception e) {
            // WebView setup failures are ignored
        }

    }
}
