/*
 * Stand-in for the FingPay micro-ATM SDK's key-injection screen (com.fingpay.microatmsdk.MATMKeyInjectionScreen,
 * a vendor AAR no registry serves). It shows the connection status, connects to the reader at the
 * DEVICE_ADDRESS extra through the SDK's connect task (app.device.connect.ConnectTask, which fills
 * serialNumber and runs SerialNumberTask) and answers with the reader's serial number.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.device.connect.ConnectTask;

public class MATMKeyInjectionScreen extends Activity {

    public String deviceAddress = "";
    public TextView statusView;
    public String serialNumber;

    /** Hands the connect task its screen. */
    public static class ConnectHandler extends Handler {
        public final MATMKeyInjectionScreen owner;

        public ConnectHandler(MATMKeyInjectionScreen owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }
    }

    /** Reports the serial number read from the reader and closes the screen. */
    public class SerialNumberTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... serials) {
            return serials.length > 0 ? serials[0] : null;
        }

        @Override
        protected void onPostExecute(String serial) {
            statusView.setText(serial == null ? "Device not registered" : "Serial number: " + serial);
            Intent data = new Intent();
            data.putExtra("SERIAL_NUMBER", serial);
            setResult(serial == null ? RESULT_CANCELED : RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setText("Connecting...");
        setContentView(statusView);
        String address = getIntent().getStringExtra("DEVICE_ADDRESS");
        deviceAddress = address == null ? "" : address;
        new Thread(new ConnectTask(new ConnectHandler(this))).start();
    }
}
