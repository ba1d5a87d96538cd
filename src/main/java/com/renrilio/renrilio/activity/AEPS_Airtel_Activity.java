package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.aeps.handlers.AirtelAepsClickListener;
import app.aeps.handlers.AirtelMorphoClickListener;
import app.aeps.handlers.AirtelStartekClickListener;
import app.aeps.handlers.AirtelSecugenClickListener;
import app.aeps.handlers.AirtelCloseClickListener;
import app.aeps.handlers.AirtelDismissCallback;
import app.aeps.handlers.AirtelEvoluteClickListener;
import app.aeps.handlers.AirtelPrecisionClickListener;
import app.aeps.handlers.AirtelStatusResponseHandler;

/**
 * Airtel Payments Bank AEPS screen ("Airtel AEPS" tile): cash withdrawal, balance enquiry, mini
 * statement, Aadhaar pay and cash deposit.
 * The customer's fingerprint is taken by the RD service app of the chosen device through the
 * in.gov.uidai.rdservice.fp.CAPTURE intent (request code 2); its PID_DATA answer comes back in
 * onActivityResult and is sent with the form to airtelaepstransaction.aspx. Receipts print on the Bluetooth
 * printer picked in BluetoothList_Activity (request code 1) after the printer check.
 */
public class AEPS_Airtel_Activity extends AepsTransactionActivity {

    public AEPS_Airtel_Activity() {
        super("Airtel AEPS", "Airtel AEPS", "AIRTEL", "airtelaepstransaction.aspx");
    }

    @Override
    public View.OnClickListener backListener() {
        return new AirtelCloseClickListener(this);
    }

    @Override
    public void setDeviceListeners(View view) {
        view.findViewById(R.id.lay_mantra_device).setOnClickListener(new AirtelAepsClickListener(this));
        view.findViewById(R.id.lay_morpho_device).setOnClickListener(new AirtelMorphoClickListener(this));
        view.findViewById(R.id.lay_startek_device).setOnClickListener(new AirtelStartekClickListener(this));
        view.findViewById(R.id.lay_secugen_device).setOnClickListener(new AirtelSecugenClickListener(this));
        view.findViewById(R.id.lay_precision_device).setOnClickListener(new AirtelPrecisionClickListener(this));
        view.findViewById(R.id.lay_evolute_device).setOnClickListener(new AirtelEvoluteClickListener(this));
    }

    @Override
    public Response.ErrorListener errorListener(ProgressDialog progressDialog) {
        return new AirtelDismissCallback(this, progressDialog);
    }

    @Override
    public Response.Listener statusListener(ProgressDialog progressDialog) {
        return new AirtelStatusResponseHandler(this, progressDialog);
    }

    @Override
    public View.OnClickListener printListener(String receiptType, TextView bankText, String... v) {
        if (receiptType.equalsIgnoreCase("BE")) {
            return new PrintButtonListener(this, bankText, v[0], v[1], v[2], v[3]);
        } else if (receiptType.equalsIgnoreCase("AP")) {
            return new PrintButtonCompactListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5]);
        } else if (receiptType.equalsIgnoreCase("CD")) {
            return new PrintButtonExtendedListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        return new PrintButtonWideListener(this, bankText, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }
}
