/*
 * Handles a tap on a print control for a receipt. It checks the activity's Bluetooth adapter and
 * two shared flags in AppUtils, then does one of three things: asks the system to turn Bluetooth
 * on, prints straight away through the activity, or shows a Yes/No confirmation whose Yes path is
 * PrintReceiptConfirmListener.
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

public class PrintReceiptClickListener implements View.OnClickListener
{
    /**
     * The fields are public and final so the confirm listener can read the activity, the input
     * view and the receipt values captured when this listener was built.
     */
    public final AEPS_Paytm_Activity activity;
    public final TextView inputView;
    public final String refNo;
    public final String mob;
    public final String statusDesc;
    public final String aadhaar;

    public PrintReceiptClickListener(AEPS_Paytm_Activity activity, TextView inputView, String refNo, String mob, String statusDesc, String aadhaar)
    {
        this.activity = activity;
        this.inputView = inputView;
        this.refNo = refNo;
        this.mob = mob;
        this.statusDesc = statusDesc;
        this.aadhaar = aadhaar;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.bluetoothAdapter == null)
        {
            Toast.makeText(activity.getApplicationContext(), "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // With Bluetooth off, the system enable prompt is started and nothing prints on this
            // tap. The activity gets the outcome in its result callback under request code 8.
            if (!activity.bluetoothAdapter.isEnabled())
            {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBTIntent, 8);
            }
            // print directly when confirmation is turned off
            else if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0"))
            {
                activity.printReceipt();
            }
            else if (AppUtils.printerConnected.equalsIgnoreCase("No"))
            {
                activity.printReceipt();
            }
            else
            {
                // Reached only when Bluetooth is on, pairedDeviceStatus is not "0" and
                // printerConnected is not "No".
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                mBuilder.setPositiveButton("Yes", new PrintReceiptConfirmListener(this));
                mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    // Empty on purpose: an AlertDialog button dismisses the dialog by itself, so
                    // No just closes it.
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        }
    }
}
