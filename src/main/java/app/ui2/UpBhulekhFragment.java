/*
 * Fetches an HTML page with a Volley GET to the URL passed as "UP_BHULEKH_RECORT_URL", with the
 * member id appended, and renders the response in the WebView. A custom GIF loader dialog shows
 * while the request runs. Offline, a toast is shown instead and nothing is requested. The request
 * queue is created on first use per fragment and stopped in onDestroy. ProgressWebViewClient shows
 * a loading dialog between page start and finish and keeps link navigation inside the WebView.
 */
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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class UpBhulekhFragment extends Fragment {

    public WebView webView;
    public Context context;
    public String url = "";

    /**
     * Per fragment instance: created on the first view creation, reused if the view is recreated,
     * and stopped in onDestroy.
     */
    private RequestQueue sharedQueue;



    public UpBhulekhFragment() {
        // Required empty public constructor
    }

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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_up_bhulekh_webview, container, false);

        webView = view.findViewById(R.id.webView_up_bhulekh);

        if (getArguments() != null) {
            // The URL needs an existing query string, because "&memberid=" is appended directly.
            // For example "x?a=1" with member id 7 is requested as "x?a=1&memberid=7".
            url = getArguments().getString("UP_BHULEKH_RECORT_URL");

            if (AppUtils.isNetworkAvailable((Activity) context)) {
                // Indeterminate and shown at once. Its content is then swapped for the
                // custom_loader layout, whose image Glide loads.
                final ProgressDialog pd = ProgressDialog.show(this.context, null, null, true);
                pd.setContentView(R.layout.custom_loader);
                ImageView imagePd = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, pd.getWindow(), pd, R.id.gif_img_custom_loader);
                Glide.with(this.context).load(R.drawable.asclate_mini).into(imagePd);

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url + "&memberid=" + AppUtils.memberId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String html) {
                        // Closes the loader on success. The error path hands the same dialog to
                        // ProgressDismissListener.
                        pd.dismiss();

                        // Renders the response text directly. A null base URL means relative links
                        // and resources in the page resolve against about:blank.
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                }, new ProgressDismissListener(this, pd));

                if (sharedQueue == null) {
                    sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                final RequestQueue queue = sharedQueue;

                // Timeout 60000 ms with one retry, so at most two attempts. With the default
                // multiplier of 1, the second attempt's timeout grows to 120000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(stringRequest);
            } else {
                // No request is made, so the WebView stays blank.
                app.ui.helpers.AppUtils.showContextToast(this.context, R.string.offline_text, this.context.getApplicationContext(), 0);
            }


        }


        return view;

    }

    /**
     * Keeps at most one dialog per page load. onPageStarted opens one only when none is showing,
     * and onPageFinished dismisses it and clears the field for the next load.
     */
    public static class ProgressWebViewClient extends WebViewClient {

        public final Context context;
        public ProgressDialog dialog;

        public ProgressWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (dialog == null) {
                dialog = ProgressDialog.show(context, "", "Loading...", true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in the same WebView. Returning true stops the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role gets this toolbar title. userRole must be non-null here.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")){

            ((MainActivity)context).toolbarTitle.setText("UP Bhulekh");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads and drops the reference.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
    }
}
