/*
 * Handles a print tap for a receipt that holds the full set of values: reference, mobile, status,
 * Aadhaar, timestamp, type and amount. If Bluetooth is missing or off, it reports this or asks for
 * it to be turned on. If either shared AppUtils flag allows it, it prints at once. Otherwise it
 * shows a confirmation whose Yes path is PrintReceiptFullConfirmListener.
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

public class PrintReceiptFullClickListener implements View.OnClickListener
{
    /**
     * Read by PrintReceiptFullConfirmListener after the user confirms, so all of these must be set
     * at construction.
     */
    public final AEPS_Paytm_Activity activity;
    public final TextView inputView;
    public final String refNo;
    public final String mob;
    public final String statusDesc;
    public final String aadhaar;
    public final String txnTS;
    public final String txnType;
    public final String amount;

    public PrintReceiptFullClickListener(AEPS_Paytm_Activity activity, TextView inputView, String refNo, String mob, String statusDesc, String aadhaar, String txnTS, String txnType, String amount)
    {
        this.activity = activity;
        this.inputView = inputView;
        this.refNo = refNo;
        this.mob = mob;
        this.statusDesc = statusDesc;
        this.aadhaar = aadhaar;
        this.txnTS = txnTS;
        this.txnType = txnType;
        this.amount = amount;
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
            // The system enable prompt's result reaches the activity as request code 8; the
            // receipt is not printed on this tap.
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
                // The dialog appears only if Bluetooth is on, pairedDeviceStatus is not "0" and
                // printerConnected is not "No".
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                mBuilder.setPositiveButton("Yes", new PrintReceiptFullConfirmListener(this));
                mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    // Left empty because the dialog dismisses itself on No and nothing else needs
                    // doing.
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
