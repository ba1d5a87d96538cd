package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.AppUtils;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class WestBengalBhulekhRecordFragment extends Fragment {
    public WebView webView;
    public Context context;
    public String url = "";
    private RequestQueue queue;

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
        View view = inflater.inflate(R.layout.fragment_west_bengal_bhulekh_webview, container, false);
        webView = view.findViewById(R.id.webView_westbengal_bhulekh);
        if (getArguments() != null) {
            url = getArguments().getString("WESTBENGAL_BHULEKH_RECORD_URL");
            if (AppUtils.isNetworkAvailable((Activity) context)) {
                final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView loadImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(loadImage);
                Request updateBalanceRequest = new StringRequest(Request.Method.GET, url, new WebViewLoadListener(this, progressDialog), new DismissPayErrorListener(this, progressDialog));
                queue = Volley.newRequestQueue(context);
                updateBalanceRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(updateBalanceRequest);
            } else {
                Context appContext = context.getApplicationContext();
                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, appContext, Toast.LENGTH_SHORT);
            }
        }
        return view;
    }

    public static class PageLoadClient extends WebViewClient {
        public final Context context;
        public ProgressDialog loadingDialog;

        public PageLoadClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog.show(context, "", "Loading...", true);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("West Bengal Bhulekh");
        }
    }

}
