/*
 * Shows a server-hosted insurance enrollment page for the current member inside a WebView. A
 * nested WebViewClient opens a progress dialog when a page starts, closes it when the page
 * finishes, and keeps link navigation inside the same WebView. onDestroyView stops any load and
 * closes a dialog that is still open, so it does not outlive the view.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import androidx.fragment.app.Fragment;
import app.api.ApiConfig;
import app.util.AppUtils;

public class InsuranceEnrollmentFragment extends Fragment {


    public Context context;
    public WebView webView;
    /**
     * Kept as a field so that onDestroyView can reach the client's open dialog.
     */
    private LoadingWebViewClient loadingClient;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_insurance_enrollment, container, false);

        //bind views
        webView = (WebView) rootView.findViewById(R.id.webView_insurance_enrollment);

        loadingClient = new LoadingWebViewClient(context);
        webView.setWebViewClient(loadingClient);
        // Enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();

        // LOAD_NO_CACHE makes every load fetch the page fresh instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // The member id is appended to the query without encoding.
        webView.loadUrl(ApiConfig.BASE_URL + "InsuranceEnrollmentapi.aspx?" + "&memberid=" + AppUtils.memberId);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the role "Retailer", matched without regard to case.
        // The context must be MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Insurance Enrollment");
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
        }
        if (loadingClient != null && loadingClient.loadingDialog != null) {
            loadingClient.loadingDialog.dismiss();
            loadingClient.loadingDialog = null;
        }
        super.onDestroyView();
    }

    public static class LoadingWebViewClient extends WebViewClient {

        public final Context context;
        /**
         * A null value means no loader is currently showing.
         */
        public ProgressDialog loadingDialog;

        public LoadingWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageStarted can fire several times, for example on redirects, before a page
            // finishes. The null check keeps it to one dialog.
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog.show(context, "", "Loading...", true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps every link inside this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
