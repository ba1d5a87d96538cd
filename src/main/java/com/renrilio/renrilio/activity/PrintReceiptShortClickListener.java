/*
 * Handles a print tap for a receipt that has a timestamp and a transaction type but no separate
 * amount field. Bluetooth must exist and be on. The AppUtils flags pairedDeviceStatus and
 * printerConnected can send it straight to the activity's printReceipt. Otherwise a confirmation
 * dialog hands Yes to PrintReceiptShortConfirmListener.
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

public class PrintReceiptShortClickListener implements View.OnClickListener
{
    /**
     * Public so the short confirm listener can read them after the user confirms. There is no
     * amount field; the amount comes only from inputView.
     */
    public final AEPS_Paytm_Activity activity;
    public final TextView inputView;
    public final String refNo;
    public final String mob;
    public final String statusDesc;
    public final String aadhaar;
    public final String txnTS;
    public final String txnType;

    public PrintReceiptShortClickListener(AEPS_Paytm_Activity activity, TextView inputView, String refNo, String mob, String statusDesc, String aadhaar, String txnTS, String txnType)
    {
        this.activity = activity;
        this.inputView = inputView;
        this.refNo = refNo;
        this.mob = mob;
        this.statusDesc = statusDesc;
        this.aadhaar = aadhaar;
        this.txnTS = txnTS;
        this.txnType = txnType;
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
            // If Bluetooth is disabled, the enable prompt is launched with request code 8 and
            // nothing prints now.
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
                // This branch runs only with Bluetooth enabled and neither flag choosing direct
                // printing.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                mBuilder.setPositiveButton("Yes", new PrintReceiptShortConfirmListener(this));
                mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    // The dialog closes itself on No, so this handler has nothing to do.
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
