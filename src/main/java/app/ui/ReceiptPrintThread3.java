/*
 * Builds a plain-text bill-pay receipt from the fields of a HathwayHistoryAdapter and writes it to
 * the Bluetooth socket held by the adapter's dispute host. As a Thread, it does the blocking
 * socket write away from the caller once start() is called. The adapter's values are read when
 * run() executes, so they must be set before the thread starts.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class ReceiptPrintThread3 extends Thread {
    /**
     * Fields are read through this reference at run time, not copied at construction.
     */
    public final HathwayHistoryAdapter adapter;

    public ReceiptPrintThread3(HathwayHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            OutputStream outputStream = adapter.disputeHost.bluetoothSocket.getOutputStream();
            String receipt = "";
            // Separator rows of stars and dashes put each field on its own framed line. The three
            // newlines at the end add blank lines after the receipt.
            receipt += "*******************************\n";
            receipt += "         " + adapter.context.getResources().getString(R.string.app_name_3) + "       \n";
            receipt += "  (Hathway Bill Pay Receipt) \n";
            receipt += "*******************************\n";
            receipt += "         Customer Copy       \n";
            receipt += "-------------------------------\n";
            receipt += "Amount : " + adapter.selectedAmount+ "\n";
            receipt += "-------------------------------\n";
            receipt += "Customer Name : " + adapter.selectedCustomer+ "\n";
            receipt += "-------------------------------\n";
            receipt += "K Number : " + adapter.selectedKNumber+ "\n";
            receipt += "-------------------------------\n";
            receipt += "Board Name : " + adapter.selectedBoard + "\n";
            receipt += "-------------------------------\n";
            receipt += "Agent ID : " + AppUtils.memberId + "\n";
            receipt += "-------------------------------\n";
            receipt += "Agent Name : " + AppUtils.memberName + "\n";
            receipt += "-------------------------------\n";
            receipt += "Txn ID : " + adapter.selectedTxnId + "\n";
            receipt += "-------------------------------\n";
            receipt += "Bill Due Date : " + adapter.selectedReference + "\n";
            receipt += "-------------------------------\n";
            receipt += "Bill Pay Date : " +adapter.selectedDate + "\n";
            receipt += "-------------------------------\n";
            receipt += "Status : " + adapter.selectedStatus + "\n";
            receipt += "-------------------------------\n";
            receipt += "This is system generated receipt\n";
            receipt += "-------------------------------\n\n\n";
            // getBytes() encodes with the platform default charset. Any exception here or above,
            // such as a missing socket, ends the thread silently with nothing written.
            outputStream.write(receipt.getBytes());
        } catch (Exception ignored) {
        }

    }

}
