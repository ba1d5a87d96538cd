/*
 * Decides what a tap on the print control does, using the activity's Bluetooth adapter and the
 * shared printer flags in AppUtils. With no adapter it shows a toast, and with a disabled adapter
 * it asks the system to turn Bluetooth on. When pairedDeviceStatus is "0" or printerConnected is
 * "No", it calls the activity's printReceipt directly. In every other case it shows a Yes/No
 * confirmation and passes itself to PrintWithAllDetailsConfirmListener, which reads the stored
 * TextView and seven values.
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

public class PrintWithAllDetailsClickListener implements View.OnClickListener {
    /**
     * Owns bluetoothAdapter and printReceipt. The confirm listener also uses it as the context for
     * its toast, dialog and request queue.
     */
    public final AEPS_YesBank_Activity activity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;
    /**
     * Only the reference is kept. The text is read when Yes is pressed, so any change made after
     * construction is printed.
     */
    public final TextView textView;

    public PrintWithAllDetailsClickListener(AEPS_YesBank_Activity activity, TextView textView, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
        this.activity = activity;
        this.textView = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
    }

    @Override
    public void onClick(View view) {
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.bluetoothAdapter.isEnabled()) {
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The answer comes back to the activity's onActivityResult under request code 8.
                // This tap prints nothing, so the user has to tap again once Bluetooth is on.
                activity.startActivityForResult(enableAdapter, 8);
            } else {
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    activity.printReceipt();
                } else {
                    // Reached only when pairedDeviceStatus is not "0". Both flags are compared
                    // ignoring case, so "NO" also prints straight away.
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                        activity.printReceipt();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setMessage("Confirmation!!! \n Do you want to print this receipt");
                        alert.setPositiveButton("Yes", new PrintWithAllDetailsConfirmListener(this));
                        // No has no work to do, because builder buttons close the dialog
                        // themselves and nothing is sent.
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertM = alert.create();
                        alertM.show();
                    }
                }
            }
        }
    }
}
