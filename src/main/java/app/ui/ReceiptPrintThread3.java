package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

/**
 * Writes the Hathway bill-pay receipt to the host's socket on a background thread, so the blocking
 * write stays off the UI thread.
 */
public class ReceiptPrintThread3 extends Thread {
    public final HathwayHistoryAdapter adapter;

    public ReceiptPrintThread3(HathwayHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // The adapter's selected fields are read when the thread runs, so any change made
            // before this point is what gets printed.
            OutputStream outputStream = adapter.disputeHost.bluetoothSocket.getOutputStream();
            String msg1 = "";
            msg1 += "*******************************\n";
            msg1 += "         " + adapter.context.getResources().getString(R.string.app_name_3) + "       \n";
            msg1 += "  (Hathway Bill Pay Receipt) \n";
            msg1 += "*******************************\n";
            msg1 += "         Customer Copy       \n";
            msg1 += "-------------------------------\n";
            msg1 += "Amount : " + adapter.selectedAmount+ "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Customer Name : " + adapter.selectedCustomer+ "\n";
            msg1 += "-------------------------------\n";
            msg1 += "K Number : " + adapter.selectedKNumber+ "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Board Name : " + adapter.selectedBoard + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Agent ID : " + AppUtils.memberId + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Agent Name : " + AppUtils.memberName + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Txn ID : " + adapter.selectedTxnId + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Bill Due Date : " + adapter.selectedReference + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Bill Pay Date : " +adapter.selectedDate + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "Status : " + adapter.selectedStatus + "\n";
            msg1 += "-------------------------------\n";
            msg1 += "This is system generated receipt\n";
            msg1 += "-------------------------------\n\n\n";
            // getBytes() uses the platform default charset. Any failure, including a missing
            // socket, is swallowed, so a failed print shows no message.
            outputStream.write(msg1.getBytes());
        } catch (Exception ignored) {
        }

    }

}
