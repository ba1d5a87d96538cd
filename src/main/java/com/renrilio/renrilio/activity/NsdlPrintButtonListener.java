package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

/**
 * Handles the print button on AEPS_NSDLBank_Activity. It keeps the transaction fields so that
 * NsdlPrintConfirmListener can read them after the user confirms.
 */
public class NsdlPrintButtonListener implements View.OnClickListener {
    public final AEPS_NSDLBank_Activity aeps_service;
    public final TextView Service;
    public final String a_mobno;
    public final String a_aadhaar;
    public final String a_servicetype;
    public final String a_msg;


    public NsdlPrintButtonListener(AEPS_NSDLBank_Activity aeps_service, TextView Service, String mobno, String aadhaar, String servicetype, String msg) {
        this.aeps_service=aeps_service;
        this.Service = Service;
        this.a_mobno = mobno;
        this.a_aadhaar = aadhaar;
        this.a_servicetype = servicetype;
        this.a_msg = msg;
    }

    /**
     * The checks run in order: adapter present, then Bluetooth on, then printing allowed. The
     * confirmation dialog appears only when all of them pass.
     */
    @Override
    public void onClick(View view) {
        if (aeps_service.bluetoothAdapter == null) {
            Toast.makeText(aeps_service.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();

        } else {
            if (!aeps_service.bluetoothAdapter.isEnabled()) {
                // Ask the user to turn Bluetooth on
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result returns to the activity with request code 8, and this click shows no
                // dialog.
                aeps_service.startActivityForResult(enableIntent, 8);
            } else
            {   if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")){
                aeps_service.onPrintDisabled();
            }else if(AppUtils.printerConnected.equalsIgnoreCase("No")){
          aeps_service.onPrintDisabled();
            }

                else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(aeps_service);
                alertDialog.setMessage("Confirmation!!! \n Do you want to print this receipt");
                alertDialog.setPositiveButton("Yes", new NsdlPrintConfirmListener(NsdlPrintButtonListener.this));
                // No only closes the dialog, and nothing is sent.
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }

            }
        }
    }
}
