/*
 * Checks Bluetooth and printer readiness when the print receipt button is tapped, for the receipt
 * form with seven strings. The activity must have a Bluetooth adapter, it must be enabled, and
 * AppUtils must report a paired and connected printer. Otherwise the user gets a toast, the system
 * enable-Bluetooth prompt, or the printer picker. Once all hold, a confirmation dialog opens whose
 * Yes handler PrintConfirmWideListener takes the TextView and value1 to value7 from this object's
 * public fields.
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

/**
 * Listener for the print receipt button.
 * Checks Bluetooth and Printer Status before sending
 * Print Request
 */
public class PrintButtonWideListener implements View.OnClickListener {

    public final AEPS_Airtel_Activity activity;
    public final TextView inputView;
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    public final String value5;
    public final String value6;
    public final String value7;

    /**
     * Each string is stored one field later than its parameter name, from msg into value1 through
     * parameter value6 into value7.
     */
    public PrintButtonWideListener(AEPS_Airtel_Activity activity, TextView msg1, String msg, String value1,
                            String value2, String value3, String value4, String value5,
                            String value6) {
        this.activity = activity;
        this.inputView = msg1;
        this.value1 = msg;
        this.value2 = value1;
        this.value3 = value2;
        this.value4 = value3;
        this.value5 = value4;
        this.value6 = value5;
        this.value7 = value6;
    }

    @Override
    public void onClick(View v) {
        // A missing adapter stops the click here with only a toast.
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();

        } else {
            if (!activity.bluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result returns to the activity's onActivityResult tagged with request code
                // 8, and this click ends there.
                activity.startActivityForResult(enableIntent, 8);//REQUEST_ENABLE_BT
            } else {
                // Either check, made ignoring case, diverts the user to selectPrinter instead of
                // printing.
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {//Select Printer
                    activity.selectPrinter();
                } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                    activity.selectPrinter();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage("Confirmation!!! \n Do you want to print this receipt");
                    alertDialog.setPositiveButton("Yes", new PrintConfirmWideListener(this));
                    // Left empty because the dialog closes itself on any button, so No only
                    // cancels.
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog2 = alertDialog.create();
                    alertDialog2.show();
                }
            }
        }
    }
}
