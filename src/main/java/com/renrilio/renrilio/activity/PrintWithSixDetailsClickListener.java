/*
 * Handles a tap on the six-value print control. It shows a toast when the activity has no
 * Bluetooth adapter and asks the system to enable a disabled adapter. When pairedDeviceStatus is
 * "0" or printerConnected is "No", it prints at once through the activity's printReceipt.
 * Otherwise it asks for confirmation, and Yes goes to PrintWithSixDetailsConfirmListener, which
 * reads this object's TextView and six values.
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

public class PrintWithSixDetailsClickListener implements View.OnClickListener {
    /**
     * Supplies bluetoothAdapter and printReceipt, and is the context for the confirmation dialog.
     */
    public final AEPS_YesBank_Activity activity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    /**
     * Stored as a reference, so the confirm listener reads whatever text it shows when Yes is
     * pressed.
     */
    public final TextView textView;

    public PrintWithSixDetailsClickListener(AEPS_YesBank_Activity activity, TextView textView, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue) {
        this.activity = activity;
        this.textView = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
    }

    @Override
    public void onClick(View view) {
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.bluetoothAdapter.isEnabled()) {
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 8 carries the user's answer back to the activity. Nothing prints on
                // this tap, even if Bluetooth is then enabled.
                activity.startActivityForResult(enableAdapter, 8);
            } else {
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    activity.printReceipt();
                } else {
                    // Checked only after pairedDeviceStatus is found to differ from "0". Either
                    // flag alone is enough to skip the confirmation.
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                        activity.printReceipt();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setMessage("Confirmation!!! \n Do you want to print this receipt");
                        alert.setPositiveButton("Yes", new PrintWithSixDetailsConfirmListener(this));
                        // No closes the dialog without further action.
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
