/*
 * Handles a print tap for a receipt that also carries a timestamp, a transaction type and an
 * amount. It checks the Bluetooth adapter and the AppUtils flags pairedDeviceStatus and
 * printerConnected. Depending on them, it requests Bluetooth, prints at once through the activity,
 * or asks for confirmation. A Yes answer is handled by PrintReceiptExtendedConfirmListener, which
 * reads this object's fields.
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

public class PrintReceiptExtendedClickListener implements View.OnClickListener
{
    /**
     * These are public so the confirm listener can read them when Yes is tapped. amount is fixed
     * at construction, unlike the amount text in inputView.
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

    public PrintReceiptExtendedClickListener(AEPS_Paytm_Activity activity, TextView inputView, String refNo, String mob, String statusDesc, String aadhaar, String txnTS, String txnType, String amount)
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
            // The enable request returns to the activity under request code 8; this tap ends
            // without printing.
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
                // Only reached when Bluetooth is enabled and neither shared flag selects direct
                // printing.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                mBuilder.setPositiveButton("Yes", new PrintReceiptExtendedConfirmListener(this));
                mBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    // No extra work is needed, since the dialog closes itself when a button is
                    // pressed.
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
