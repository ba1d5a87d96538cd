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
 * Same flow as PrintClickListener, but it carries seven values. All of them pass unchanged to
 * YesBankPrintWithDetailsConfirmListener through this instance.
 */
public class YesBankPrintWithDetailsClickListener implements View.OnClickListener {
    public final AEPS_YesBank_Activity activity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;
    public final TextView textView;

    public YesBankPrintWithDetailsClickListener(AEPS_YesBank_Activity activity, TextView textView, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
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
        // Without an adapter the click ends with a toast only.
        if (activity.bluetoothAdapter == null) {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.bluetoothAdapter.isEnabled()) {
                // Prompts the user to enable Bluetooth. The answer arrives in the activity's
                // onActivityResult as request code 8, and nothing prints on this click.
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableAdapter, 8);
            } else {
                // Status "0" skips the confirmation, so printReceipt runs with no printer-name or
                // network check.
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    activity.printReceipt();
                } else {
                    // Check-required "No" also prints directly. Any other value asks the user
                    // first.
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                        activity.printReceipt();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setMessage("Confirmation!!! \n Do you want to print this receipt");
                        alert.setPositiveButton("Yes", new YesBankPrintWithDetailsConfirmListener(this));
                        // No needs no action, since the dialog closes on its own.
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
