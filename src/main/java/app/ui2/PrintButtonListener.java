/*
 * Handles the print button on a withdrawal receipt, holding the receipt values captured when that
 * receipt was shown. It offers printing only when Bluetooth exists and is on,
 * AppUtils.pairedDeviceStatus is not "0", and printerConnected is not "No". Otherwise it sends the
 * user through the fragment's enable or device-list flow. When everything holds, a confirmation
 * dialog hands off to PrinterConfirmListener.
 */
package app.ui2;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

public class PrintButtonListener implements View.OnClickListener {
    public final MicroAtmFragment fragment;
    /**
     * Kept as a view so the bank name is read when printing is confirmed, not when this listener
     * is created.
     */
    public final TextView bankNameView;
    public final String amount;
    public final String balance;
    public final String rrn;
    public final String mobile;
    public final String cardNumber;
    public final String cardType;
    public final String txnId;

    public PrintButtonListener(MicroAtmFragment fragment, TextView bankNameView, String amount, String balance, String rrn, String mobile, String cardNumber, String cardType, String txnId) {
        this.fragment = fragment;
        this.bankNameView = bankNameView;
        this.amount = amount;
        this.balance = balance;
        this.rrn = rrn;
        this.mobile = mobile;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.txnId = txnId;
    }

    @Override
    public void onClick(View v) {
        BluetoothAdapter bluetoothAdapter = fragment.bluetoothAdapter;
        if (bluetoothAdapter == null) {
            Toast.makeText(fragment.context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Started through the fragment so the result arrives in its onActivityResult under
                // code 8, which opens the device list on OK.
                fragment.startActivityForResult(enableBTIntent, 8);
            } else {
                // A pairedDeviceStatus of "0" and a printerConnected of "No" both lead to
                // enableBluetooth, which ends in the device picker.
                if (AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    fragment.enableBluetooth();
                } else {
                    if (AppUtils.printerConnected.equalsIgnoreCase("No")) {
                        fragment.enableBluetooth();
                    } else {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.context);
                        alertBuilder.setMessage("Confirmation!!! \n Do you want to print this receipt"); // Set the message to display
                        alertBuilder.setPositiveButton("Yes", new PrinterConfirmListener(PrintButtonListener.this));
                        // Set up the dialog's negative (No) button
                        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing for "No"
                            }
                        });
                        // Create and show the dialog
                        AlertDialog alertDialog = alertBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        }
    }
}
