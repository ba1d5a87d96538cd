/*
 * Prints a customer-copy bill receipt for the HistoryAdapter's selected transaction. run() builds
 * a plain-text receipt from the adapter's selected fields and the agent id and name held in
 * AppUtils, then writes its bytes to the adapter's host socket. Because the class extends Thread,
 * the socket write happens off the caller's thread once start() is called.
 */
package app.ui;

import android.util.Log;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

import app.util.AppUtils;

public class ReceiptPrinterThread extends Thread {

    public final HistoryAdapter owner;

    public ReceiptPrinterThread(HistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Any failure here or below, such as a null socket or a write error, is caught and
            // logged under this class's tag, and the receipt is not printed.
            OutputStream opstream = owner.host.socket.getOutputStream();

            String BILL = "*******************************\n         "
                    + owner.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "      (Bill Pay Receipt) \n";
            BILL = BILL + "*******************************" + "\n";
            BILL = BILL + "         Customer Copy       " + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Bill Amount : " + owner.selectedAmount + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Customer Name : " + owner.selectedCustomerName + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Agent Name : " + AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Txn ID : " + owner.selectedTxnId + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Type : " + owner.selectedOperatorType + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Board : " + owner.selectedBoard + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Bill Due Date : " + owner.selectedDueDate + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            // The pay date is day and month joined by a slash; for example, day "12" and month
            // "06" print as "Bill Pay Date : 12/06".
            BILL = BILL + "Bill Pay Date : " + owner.selectedPayDay + "/" + owner.selectedPayMonth + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Status : " + owner.selectedStatus + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "This is system generated receipt" + "\n";
            // The trailing newlines add two blank lines after the last separator.
            BILL = BILL + "-------------------------------" + "\n\n\n";

            // getBytes() with no argument encodes with the platform default charset.
            byte[] bs = BILL.getBytes();
            opstream.write(bs);
        } catch (Exception e) {
            Log.e("ReceiptPrinterThread", "Failed to print receipt", e);
        }
    }
}
