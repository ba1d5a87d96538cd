/*
 * Builds a plain-text Aadhar Pay customer receipt from the selected-transaction values of an
 * AadharPayHistoryAdapter and writes it to the Bluetooth socket on that adapter's disputeSheet, on
 * its own thread. Agent ID and name come from static AppUtils fields rather than from the adapter.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

/**
 * All work is in run(), so a caller uses start() to print off the calling thread, and the socket
 * must already be connected when run() executes.
 */
public class ReceiptPrinter extends Thread {
    /**
     * Holds the adapter passed in; run() reads its context, its selected values and its
     * disputeSheet's socket.
     */
    public final AadharPayHistoryAdapter activity;

    public ReceiptPrinter(AadharPayHistoryAdapter adapter) {
        this.activity = adapter;
    }

    @Override
    public void run() {
        try {
            // A missing or closed socket throws here; the empty catch below then ends the thread
            // with nothing written and no message.
            OutputStream os = this.activity.disputeSheet.bluetoothSocket.getOutputStream();
            StringBuilder sb = new StringBuilder();
            sb.append("*******************************\n");
            sb.append("         " + this.activity.context.getResources().getString(R.string.app_name_3) + "       \n");
            sb.append("     (Aadhar Pay Receipt)    \n");
            sb.append("*******************************\n");
            sb.append("         Customer Copy       \n");
            sb.append("-------------------------------\n");
            sb.append("Amount : " + this.activity.selectedAmount + "\n");
            sb.append("-------------------------------\n");
            sb.append("Account Balance : " + this.activity.selectedBalance + "\n");
            sb.append("-------------------------------\n");
            sb.append("Agent ID : " + AppUtils.memberId + "\n");
            sb.append("-------------------------------\n");
            sb.append("Agent Name : " + AppUtils.memberName + "\n");
            sb.append("-------------------------------\n");
            sb.append("Bank Name : " + this.activity.selectedBankName + "\n");
            sb.append("-------------------------------\n");
            sb.append("Aadhar Number : " + this.activity.selectedAadhar + "\n");
            sb.append("-------------------------------\n");
            sb.append("RRn No. : " + this.activity.selectedRrn + "\n");
            sb.append("-------------------------------\n");
            sb.append("Txn ID : " + this.activity.selectedTxnId + "\n");
            sb.append("-------------------------------\n");
            // The Date&Time line joins selectedType and selectedTime2 with a slash.
            sb.append("Date&Time : " + this.activity.selectedType + "/" + this.activity.selectedTime2 + "\n");
            sb.append("-------------------------------\n");
            sb.append("Transaction Via : " + this.activity.selectedVia + "\n");
            sb.append("-------------------------------\n");
            sb.append("This is system generated receipt\n");
            sb.append("-------------------------------\n\n\n");
            // The receipt goes out in a single write, encoded with the platform default charset;
            // the three trailing newlines follow the last rule line.
            os.write(sb.toString().getBytes());
        } catch (Exception e) {
        }
    }
}
