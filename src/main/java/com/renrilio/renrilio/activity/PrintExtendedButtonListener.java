/*
 * Handles a tap on the extended receipt print button. It checks for a Bluetooth adapter, asks for
 * Bluetooth to be switched on if it is off, and checks the AppUtils pairing and connection flags.
 * Only when all of these pass does it show a confirmation dialog. The Yes button gets a
 * PrintExtendedConfirmListener that keeps a reference to this listener and reads its receipt
 * fields, which are set once in the constructor.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

public class PrintExtendedButtonListener implements View.OnClickListener{
    /**
     * The activity hosts the dialog, owns the Bluetooth adapter checked below and handles the
     * disabled-print case.
     */
    public final AEPS_NSDLBank_Activity aeps_service;
    public final String a_mobno;
    public final String a_aadhaar;
    public final String a_servicetype;
    public final String a_msg;

    /**
     * The view itself is stored, so the confirm step reads whatever service label is shown at that
     * moment.
     */
    public final TextView Service;
    public final String a_amount;
    public final String a_bankiin;
    public final String a_bankname;


    public PrintExtendedButtonListener(AEPS_NSDLBank_Activity aeps_service, TextView Service, String mobno, String aadhaar, String servicetype, String msg, String amount,String bankiin ,String bankname) {
        this.aeps_service=aeps_service;
        this.Service = Service;
        this.a_mobno = mobno;
        this.a_aadhaar = aadhaar;
        this.a_servicetype = servicetype;
        this.a_msg = msg;
        this.a_bankiin=bankiin;
        this.a_bankname=bankname;
        this.a_amount=amount;
    }

    @Override
    public void onClick(View view) {
        // A missing adapter leaves no way to reach a printer, so only a toast is shown.
        if (aeps_service.bluetoothAdapter == null) {
            Toast.makeText(aeps_service.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();

        } else {
            if (!aeps_service.bluetoothAdapter.isEnabled()) {
                // Ask the user to turn Bluetooth on
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 8 tells the activity's onActivityResult which request answered.
                // This tap does nothing further, so the user taps print again after enabling
                // Bluetooth.
                aeps_service.startActivityForResult(enableIntent, 8);
            } else {
                    // Printing is blocked when pairedDeviceStatus is "0" or printerConnected is
                    // "No", both compared ignoring case. Either case goes to onPrintDisabled and
                    // the dialog is skipped.
                    if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")){
                        aeps_service.onPrintDisabled();
                    }else if(AppUtils.printerConnected.equalsIgnoreCase("No")){
                        aeps_service.onPrintDisabled();
                    }
                    else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(aeps_service);
                    alertDialog.setMessage("Confirmation!!! \n Do you want to print this receipt");
                    alertDialog.setPositiveButton("Yes", new PrintExtendedConfirmListener(PrintExtendedButtonListener.this));
                    // This listener is empty because an AlertDialog closes itself when one of its
                    // buttons is pressed.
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
