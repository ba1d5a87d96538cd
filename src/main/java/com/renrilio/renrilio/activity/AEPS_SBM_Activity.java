package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.aeps.handlers.AepsDismissCallback;
import app.aeps.handlers.MantraClickListener;
import app.aeps.handlers.SbmAepsClickListener;
import app.aeps.handlers.SbmAepsEvoluteClickListener;
import app.aeps.handlers.SbmAepsPrecisionClickListener;
import app.aeps.handlers.SbmCloseClickListener;
import app.aeps.handlers.SbmMorphoClickListener;
import app.aeps.handlers.SbmResponseHandler;
import app.aeps.handlers.SbmStartekClickListener;

/**
 * SBM Bank AEPS screen ("SBM AEPS" tile): cash withdrawal, balance enquiry, mini statement,
 * Aadhaar pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to sbmaepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPS_SBM_Activity extends AepsTransactionActivity {

    public AEPS_SBM_Activity() {
        super("SBM AEPS", "SBM AEPS", "SBM", "sbmaepstransaction.aspx");
    }

    @Override
    public View.OnClickListener backListener() {
        return new SbmCloseClickListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new MantraClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new SbmMorphoClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new SbmStartekClickListener(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new SbmAepsClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new SbmAepsPrecisionClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new SbmAepsEvoluteClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new AepsDismissCallback(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new SbmResponseHandler(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... v) {
        if (receiptType.equalsIgnoreCase("BE")) {
            return new PrintClickListener(this, bankText, v[0], v[1], v[2], v[3]);
        } else if (receiptType.equalsIgnoreCase("AP")) {
            return new PrintWithMemberDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5]);
        } else if (receiptType.equalsIgnoreCase("CD")) {
            return new PrintWithFullDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        return new PrintWithDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    /**
     * The printer picking (selectPrinter) under the name this bank's print listeners call.
     */
    public void continueWithoutPrint() {
        selectPrinter();
    }
}
