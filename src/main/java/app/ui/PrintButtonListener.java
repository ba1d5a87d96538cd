package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Handles the print tap. If Bluetooth is missing or off it stops there. Otherwise it prints at
 * once, or asks for confirmation and runs a printer check first.
 */
public class PrintButtonListener implements View.OnClickListener {
    public final ApiStatusListener apiStatusListener;

    public PrintButtonListener(ApiStatusListener apiStatusListener) {
        this.apiStatusListener = apiStatusListener;
    }

    @Override
    public void onClick(View view) {
        ApiStatusListener apiStatusListener = this.apiStatusListener;
        BluetoothAdapter bluetoothAdapter = apiStatusListener.printerActivity.bluetoothAdapter2;
        if (bluetoothAdapter == null) {
            AppUtils.showAppToast(apiStatusListener.context3, "BluetoothAdapter Null", 0);
        } else if (!bluetoothAdapter.isEnabled()) {
            // Request code 2 sends the user's answer to printerActivity's onActivityResult.
            // Nothing prints on this tap even if Bluetooth is then turned on.
            this.apiStatusListener.printerActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
        } else if (app.util.AppUtils.printerSetting.equalsIgnoreCase("0")) {
            this.apiStatusListener.printerActivity.printReceipt();
        } else if (app.util.AppUtils.printConfirmation.equalsIgnoreCase("No")) {
            this.apiStatusListener.printerActivity.printReceipt();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.apiStatusListener.context3);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ApiStatusListener apiStatusListener = PrintButtonListener.this.apiStatusListener;
                    // The cast requires context3 to be an Activity. When offline, only a toast is
                    // shown and no request is sent.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) apiStatusListener.context3)) {
                        // This is an indeterminate loader with no title or message. It is handed
                        // to both Volley listeners, and nothing in this method dismisses it.
                        ProgressDialog show = ProgressDialog.show(apiStatusListener.activity3, (CharSequence) null, (CharSequence) null, true);
                        ImageView loaderImage = (ImageView) AppUtils.findViewWithBackground(0, AppUtils.setContentAndGetWindow(show, R.layout.custom_loader), show, R.id.gif_img_custom_loader);
                        Glide.with(apiStatusListener.activity3).load(R.drawable.asclate_mini).into(loaderImage);
                        StringBuilder builder = new StringBuilder();
                        // The URL is BASE_URL + "checkprinterapi.aspx?memberid=" + memberId +
                        // "&printer=" + printerName, with both values appended as they are.
                        AppUtils.appendThree(builder, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                        String url = builder.append(app.util.AppUtils.memberId).append("&printer=").append(app.util.AppUtils.printerName).toString();
                        PrinterCheckResponseListener responseListener = new PrinterCheckResponseListener(apiStatusListener, show);
                        PrinterCheckErrorListener errorListener = new PrinterCheckErrorListener(apiStatusListener, show);
                        Request request = new JsonArrayRequest(0, url, null, responseListener, errorListener);
                        RequestQueue requestQueue = Volley.newRequestQueue(apiStatusListener.context3);
                        // The first attempt times out at 60 s, with one retry. Volley adds timeout
                        // × multiplier on retry, so the retry waits 120 s, and a dead server holds
                        // the loader for about 180 s.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                        requestQueue.add(request);
                        return;
                    }
                    Context applicationContext = apiStatusListener.context3.getApplicationContext();
                    AppUtils.showContextToast(apiStatusListener.context3, R.string.offline_text, applicationContext, 0);
                }
            });
            // "No" does nothing beyond the dismissal AlertDialog already does for its buttons.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        }
    }
}
