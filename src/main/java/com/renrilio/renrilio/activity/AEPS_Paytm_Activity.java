package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.aeps.handlers.PaytmAepsClickListener;
import app.aeps.handlers.PaytmMantraClickListener;
import app.aeps.handlers.PaytmCloseClickListener;
import app.aeps.handlers.PaytmErrorListener;
import app.aeps.handlers.PaytmEvoluteClickListener;
import app.aeps.handlers.PaytmPrecisionClickListener;
import app.aeps.handlers.PaytmSecugenClickListener;
import app.aeps.handlers.PaytmStartekClickListener;
import app.aeps.handlers.PaytmTransactionCallback;

/**
 * Paytm Payments Bank AEPS screen ("Paytm AEPS" tile): cash withdrawal, balance enquiry, mini
 * statement, Aadhaar pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to paytmaepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPS_Paytm_Activity extends AepsTransactionActivity {

    public AEPS_Paytm_Activity() {
        super("Paytm AEPS", "Paytm AEPS", "PAYTM", "paytmaepstransaction.aspx");
    }

    @Override
    public View.OnClickListener backListener() {
        return new PaytmCloseClickListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new PaytmMantraClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new PaytmAepsClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new PaytmStartekClickListener(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new PaytmSecugenClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new PaytmPrecisionClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new PaytmEvoluteClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new PaytmErrorListener(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new PaytmTransactionCallback(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... v) {
        if (receiptType.equalsIgnoreCase("BE")) {
            return new PrintReceiptClickListener(this, bankText, v[0], v[1], v[2], v[3]);
        } else if (receiptType.equalsIgnoreCase("AP")) {
            return new PrintReceiptShortClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5]);
        } else if (receiptType.equalsIgnoreCase("CD")) {
            return new PrintReceiptFullClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        return new PrintReceiptExtendedClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    /**
     * The printer picking (selectPrinter) under the name this bank's print listeners call.
     */
    public void printReceipt() {
        selectPrinter();
    }
}
