package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.aeps.handlers.SecugenEvoluteClickListener;
import app.aeps.handlers.YesBankAepsClickListener;
import app.aeps.handlers.YesBankClickListener;
import app.aeps.handlers.YesBankRequestErrorListener;
import app.aeps.handlers.YesBankEvoluteClickListener;
import app.aeps.handlers.YesBankFinishClickListener;
import app.aeps.handlers.YesBankMantraClickListener;
import app.aeps.handlers.YesBankMorphoClickListener;
import app.aeps.handlers.YesBankTransactionResponse;

/**
 * YES Bank AEPS screen ("AEPS (YES Bank)" tile): cash withdrawal, balance enquiry, mini statement,
 * Aadhaar pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to yesbankaepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPS_YesBank_Activity extends AepsTransactionActivity {

    public AEPS_YesBank_Activity() {
        super("AEPS (YES Bank)", "YesBank_AEPS", "YES", "yesbankaepstransaction.aspx");
    }

    @Override
    public View.OnClickListener backListener() {
        return new YesBankFinishClickListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new YesBankMantraClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new YesBankMorphoClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new YesBankClickListener(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new SecugenEvoluteClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new YesBankAepsClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new YesBankEvoluteClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new YesBankRequestErrorListener(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new YesBankTransactionResponse(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... v) {
        if (receiptType.equalsIgnoreCase("BE")) {
            return new YesBankPrintClickListener(this, bankText, v[0], v[1], v[2], v[3]);
        } else if (receiptType.equalsIgnoreCase("AP")) {
            return new PrintWithSixDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5]);
        } else if (receiptType.equalsIgnoreCase("CD")) {
            return new PrintWithAllDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        return new YesBankPrintWithDetailsClickListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    /**
     * The printer picking (selectPrinter) under the name this bank's print listeners call.
     */
    public void printReceipt() {
        selectPrinter();
    }
}
