/*
 * Downloads the payment page's initialize.js config from page.baseUrl, caches it in the private
 * file "initialize", then reads that cached file back in the finally block. The file is read
 * whether or not the download worked, so an earlier copy can still be used. The parsed JSON goes
 * into page.initializeConfig, and the page is told it is ready. Scripts built from config keys are
 * then posted to the WebView on the UI thread, and two settings are saved. A page start that was
 * held back is replayed last.
 */
package app.startup;

import com.payu.custombrowser.Bank;
import com.renrilio.renrilio.R;

import app.startup.net.HttpHelper;

import app.storage.AppGlobals;

import java.io.FileNotFoundException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInitializer implements Runnable {

    public final PaymentWebPage page;

    public PageInitializer(PaymentWebPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // HttpHelper may return null, and the body is only saved on HTTP 200, so a failed request
        // leaves any older cached file in place.
        HttpsURLConnection con = HttpHelper.openConnection(page.baseUrl + "initialize.js");
        String pageLoadJS = "";
        try {
            if (con != null && con.getResponseCode() == 200) {
                page.storageUtil.writeStreamToFile(con.getInputStream(), page.activity, "initialize", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            // Apply the stored config whether or not the download succeeded
            try {
                // If the activity is gone or finishing, nothing is loaded and neither callback is
                // called.
                if (page.activity != null && !page.activity.isFinishing()) {
                    // A missing file throws FileNotFoundException, and bad JSON throws
                    // JSONException; both end in onInitializeConfigFailed.
                    page.initializeConfig = new JSONObject(HttpHelper.readStream(page.activity.openFileInput("initialize")));
                    page.onInitializeConfigLoaded();
                    // Status is checked with modes 1 and 2 only when the page has not checked it
                    // yet.
                    if (!page.statusChecked) {
                        page.checkStatusFromJS("", 1);
                        page.checkStatusFromJS("", 2);
                    }
                    String scriptsrc = "";
                    if (page.initializeConfig.has("snooze_config")) {
                        // For a snooze_config value "f", the script becomes f('K'), where K is
                        // Bank.keyAnalytics.
                        scriptsrc = page.initializeConfig.get("snooze_config") + "('" + Bank.keyAnalytics + "')";
                    }
                    // A missing key gives 0. A non-numeric value throws, which reaches the generic
                    // catch after the config was already set and announced.
                    PaymentWebPage.snoozeImageDownloadTimeout =
                            Integer.parseInt(page.initializeConfig.has("snooze_image_download_time") ? page.initializeConfig.get("snooze_image_download_time").toString() : "0");
                    AppGlobals.putInt(page.activity.getApplicationContext(), "com.payu.custombrowser.payucustombrowser", "sp_image_download_time_out", PaymentWebPage.snoozeImageDownloadTimeout);
                    if (page.initializeConfig.has(page.getString(R.string.sp_internet_restored_ttl))) {
                        pageLoadJS = page.initializeConfig.get(page.getString(R.string.sp_internet_restored_ttl)) + "('" + Bank.keyAnalytics + "')";
                    }
                    final String snoozeScript = scriptsrc;
                    page.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no snooze_config, this loads the bare "javascript:" URL with an
                            // empty script.
                            page.webView.loadUrl(new StringBuilder().append("javascript:").append(snoozeScript).toString());
                        }
                    });

                    final String finalPageLoadJS = pageLoadJS;
                    page.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            page.webView.loadUrl(new StringBuilder().append("javascript:").append(finalPageLoadJS).toString());
                        }
                    });

                    if (page.initializeConfig.has("surepay_s2s")) {
                        page.storageUtil.storeInPreferences(page.activity, "surepay_s2s", page.initializeConfig.getString("surepay_s2s"));
                    }

                    // Runs the page-start handling that was put off until the config was ready, on
                    // the UI thread.
                    if (page.pageStartedPending) {
                        if (page.activity != null) {
                            page.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    page.onPageStarted();
                                }
                            });
                        }
                    }

                }
            } catch (FileNotFoundException | JSONException e) {
                page.onInitializeConfigFailed();
                e.printStackTrace();
            } catch (Exception e) {
                page.onInitializeConfigFailed();
                e.printStackTrace();
            }
        }
    }
}
