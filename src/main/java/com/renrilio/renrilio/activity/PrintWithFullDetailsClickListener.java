/*
 * Handles a print tap in AEPS_SBM_Activity. It holds the activity, a text view and seven strings.
 * On a tap it tests Bluetooth and printer state in a fixed order, and reaches a confirmation
 * dialog only when every test passes. The dialog's Yes button wraps this object in a
 * PrintWithFullDetailsConfirmListener, which pulls its data from these fields.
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

public class PrintWithFullDetailsClickListener implements View.OnClickListener {
    public final AEPS_SBM_Activity activity;
    public final TextView textView;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;

    public PrintWithFullDetailsClickListener(AEPS_SBM_Activity activity, TextView textView, String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        this.activity = activity;
        this.textView = textView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public void onClick(View v) {
        // This test must precede any use of the adapter; without it, the isEnabled call below
        // would throw on a null adapter.
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else if (!activity.bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable prompt's answer comes back to the activity under request code 8, and this
            // tap ends here.
            activity.startActivityForResult(enableIntent, 8);
        } else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
            // Both a paired status of "0" and a printer state of "No", each compared ignoring
            // case, bypass the dialog and let the activity go on through continueWithoutPrint.
            activity.continueWithoutPrint();
        } else if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
            activity.continueWithoutPrint();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
            builder.setPositiveButton("Yes", new PrintWithFullDetailsConfirmListener(this));
            // The dialog closes itself on any button press, so declining only needs an empty
            // handler.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
