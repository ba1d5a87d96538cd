package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.aeps.handlers.AepsNsdlClickListener;
import app.aeps.handlers.AepsNsdlMantraClickListener;
import app.aeps.handlers.NsdlAepsClickListener;
import app.aeps.handlers.NsdlBankCloseListener;
import app.aeps.handlers.NsdlBankResponseHandler;
import app.aeps.handlers.NsdlDismissListener;
import app.aeps.handlers.NsdlMorphoClickListener;
import app.aeps.handlers.NsdlPrecisionClickListener;
import app.aeps.handlers.StartekClickListener;

/**
 * NSDL Bank AEPS screen ("AEPS (NSDL Bank)" tile): cash withdrawal, balance enquiry, mini statement,
 * Aadhaar pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to nsdlaepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPS_NSDLBank_Activity extends AepsTransactionActivity {

    public AEPS_NSDLBank_Activity() {
        super("AEPS (NSDL Bank)", "AEPS (NSDL Bank)", "NSDL", "nsdlaepstransaction.aspx");
    }

    @Override
    public View.OnClickListener backListener() {
        return new NsdlBankCloseListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new AepsNsdlMantraClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new NsdlMorphoClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new StartekClickListener(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new AepsNsdlClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new NsdlPrecisionClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new NsdlAepsClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new NsdlDismissListener(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new NsdlBankResponseHandler(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... v) {
        if (receiptType.equalsIgnoreCase("BE")) {
            return new NsdlPrintButtonListener(this, bankText, v[0], v[1], v[2], v[3]);
        } else if (receiptType.equalsIgnoreCase("AP")) {
            return new PrintSummaryButtonListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5]);
        } else if (receiptType.equalsIgnoreCase("CD")) {
            return new PrintExtendedButtonListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        return new PrintDetailsButtonListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    /**
     * The printer picking (selectPrinter) under the name this bank's print listeners call.
     */
    public void onPrintDisabled() {
        selectPrinter();
    }
}
