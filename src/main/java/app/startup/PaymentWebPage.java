package app.startup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The payment gateway's web page (PayU custom browser): a WebView on baseUrl whose page scripts
 * come from the initialize.js config that PageInitializer downloads and applies.
 */
public class PaymentWebPage extends Fragment {

    /** Seconds to wait for the snooze image, from the config. */
    public static int snoozeImageDownloadTimeout;

    /** Files and preferences of the custom browser. */
    public static final class StorageUtil {

        public void writeStreamToFile(InputStream in, Context context, String fileName, int mode) throws IOException {
            FileOutputStream out = null;
            try {
                out = context.openFileOutput(fileName, mode);
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        }

        public void storeInPreferences(Context context, String key, String value) {
            context.getSharedPreferences("com.payu.custombrowser.payucustombrowser", Context.MODE_PRIVATE)
                    .edit().putString(key, value).apply();
        }
    }

    public Activity activity;
    public WebView webView;
    public String baseUrl = "";
    public JSONObject initializeConfig;
    public StorageUtil storageUtil = new StorageUtil();
    public boolean statusChecked;
    public boolean pageStartedPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        new Thread(new PageInitializer(this)).start();
        return webView;
    }

    public void onInitializeConfigLoaded() {
        statusChecked = initializeConfig != null && initializeConfig.optBoolean("status_checked", false);
    }

    public void onInitializeConfigFailed() {
        initializeConfig = new JSONObject();
    }

    /** Asks the page's script for the payment status; type 1 = bank page, 2 = OTP page. */
    public void checkStatusFromJS(String data, int type) {
        final String script = "javascript:checkStatus('" + data + "'," + type + ")";
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
        statusChecked = true;
    }

    public void onPageStarted() {
        pageStartedPending = false;
    }
}
