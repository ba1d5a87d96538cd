/*
 * Runs when the user confirms printing. With a printer address on record and the device online, it
 * shows a loader and sends a GET with the member id and printer address to checkprinterapi.aspx.
 * The reply goes to PaymentResponseListener3 with the fragment, the loader and the receipt values
 * copied from the PrintButtonListener. Errors go to LoaderErrorDismissListener with the loader. An
 * empty printerAddress, as left by onDestroy or a failed connection, only produces a toast.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class PrinterConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Source of the fragment and the receipt values. Nothing is copied from it until onClick runs.
     */
    public final PrintButtonListener printButtonListener;

    public PrinterConfirmListener(PrintButtonListener printButtonListener) {
        this.printButtonListener = printButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!AppUtils.printerAddress.equalsIgnoreCase("")) {
            // Read from the receipt's TextView at confirm time.
            String bnk = printButtonListener.bankNameView.getText().toString();
            MicroAtmFragment microAtmFragment = printButtonListener.fragment;
            String amount = printButtonListener.amount;
            String balance = printButtonListener.balance;
            String rrn = printButtonListener.rrn;
            String mobile = printButtonListener.mobile;
            String card = printButtonListener.cardNumber;
            String cardType = printButtonListener.cardType;
            String txnid = printButtonListener.txnId;

            if (AppUtils.isNetworkAvailable(((Activity) microAtmFragment.context))) {
                final ProgressDialog loadingDialog = ProgressDialog.show(microAtmFragment.context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView gifImageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(microAtmFragment.context).load(R.drawable.asclate_mini).into(gifImageView);
                // Formulate the request and handle the response.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ApiConfig.BASE_URL).append("checkprinterapi.aspx?").append("memberid=");
                // The printer address is appended without URL encoding: memberid=M1&printer=
                // followed by the stored address.
                String postURL = stringBuilder.append(AppUtils.memberId)
                        .append("&printer=")
                        .append(AppUtils.printerAddress)
                        .toString();
                JsonArrayRequest submitRequest = new JsonArrayRequest(Request.Method.GET, postURL, null, new PaymentResponseListener3(microAtmFragment, loadingDialog, amount, balance, rrn, mobile, bnk, card, cardType, txnid), new LoaderErrorDismissListener(microAtmFragment, loadingDialog));
                // A new queue is created from the fragment's context for each confirmation,
                // separate from the fragment's shared queue.
                RequestQueue requestQueue = Volley.newRequestQueue(microAtmFragment.context);
                // Sets a 60-second timeout with one retry and a backoff multiplier of 1.0, so the
                // retry waits 120000 ms.
                submitRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                requestQueue.add(submitRequest);
            } else {
                final Context context = microAtmFragment.context.getApplicationContext();
                Toast.makeText(context, microAtmFragment.context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Printer not connected
            Toast.makeText(printButtonListener.fragment.context, "Printer not connected", Toast.LENGTH_SHORT).show();
        }
    }
}
