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
 * Handles a print tap for a receipt made from four values plus the text of textView. Each confirm
 * dialog gets this instance, so the values travel together to YesBankPrintConfirmListener.
 */
public class YesBankPrintClickListener implements View.OnClickListener {
    public final AEPS_YesBank_Activity activity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final TextView textView;

    public YesBankPrintClickListener(AEPS_YesBank_Activity activity, TextView textView, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.activity = activity;
        this.textView = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public void onClick(View view) {
        // A null adapter ends the click with a toast. Nothing prints and no dialog opens.
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.bluetoothAdapter.isEnabled()) {
                // Asks the user to turn Bluetooth on. The answer goes to the activity's
                // onActivityResult as request code 8, and this click prints nothing.
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableAdapter, 8);
            } else {
                // Status "0" or check-required "No" prints at once. Only other values lead to the
                // confirmation and the online printer check.
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    activity.printReceipt();
                } else {
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                        activity.printReceipt();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setMessage("Confirmation!!! \n Do you want to print this receipt");
                        alert.setPositiveButton("Yes", new YesBankPrintConfirmListener(this));
                        // No has nothing to do, because AlertDialog closes itself on any button.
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
