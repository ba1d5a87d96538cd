/*
 * Writes one municipal-tax receipt as plain text to the Bluetooth socket held by the adapter's
 * fragment. Every value is read from the MunicipalTaxHistoryAdapter passed in, or from the static
 * agent fields, at the moment run executes. The caller must use start() so the blocking socket
 * write happens off its own thread.
 */
package app.ui;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class PrintReceiptThread extends Thread {
    public final MunicipalTaxHistoryAdapter receipt;

    public PrintReceiptThread(MunicipalTaxHistoryAdapter adapter) {
        this.receipt = adapter;
    }

    @Override
    public void run() {
        try {
            // The socket must already be connected when run executes, and the stream is left open
            // after writing.
            OutputStream mmOutputStream = this.receipt.fragment.socket.getOutputStream();
            // Title lines are padded with spaces to sit roughly centred between the star rules.
            String header = "*******************************\n" + "         " + this.receipt.context.getResources().getString(R.string.app_name_3) + "       \n";
            header = header + "  (Municipal Taxes Receipt) \n";
            header = header + "*******************************\n";
            header = header + "         Customer Copy       \n";
            header = header + "-------------------------------\n";
            header = header + "Amount : " + this.receipt.amount + "\n";
            header = header + "-------------------------------\n";
            header = header + "Customer Name : " + this.receipt.customerName + "\n";
            header = header + "-------------------------------\n";
            // Each of the four optional name/value pairs is printed only when its name is
            // non-empty. For example, if only fieldName1 is set to "Ward", one Ward line and its
            // rule appear and the other three pairs are skipped.
            if (!this.receipt.fieldName1.equalsIgnoreCase("")) {
                header = header + this.receipt.fieldName1 + " : " + this.receipt.fieldValue1 + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.fieldName2.equalsIgnoreCase("")) {
                header = header + this.receipt.fieldName2 + " : " + this.receipt.fieldValue2 + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.fieldName3.equalsIgnoreCase("")) {
                header = header + this.receipt.fieldName3 + " : " + this.receipt.fieldValue3 + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.fieldName4.equalsIgnoreCase("")) {
                header = header + this.receipt.fieldName4 + " : " + this.receipt.fieldValue4 + "\n";
                header = header + "-------------------------------\n";
            }
            // Agent ID and name come from static session fields at print time, not from the
            // receipt row.
            header = header + "Agent ID : " + app.util.AppUtils.memberId + "\n";
            header = header + "-------------------------------\n";
            header = header + "Agent Name : " + app.util.AppUtils.memberName + "\n";
            header = header + "-------------------------------\n";
            header = header + "Txn ID : " + this.receipt.transactionId + "\n";
            header = header + "-------------------------------\n";
            header = header + "Biller Name : " + this.receipt.billerName + "\n";
            header = header + "-------------------------------\n";
            header = header + "Date & Time : " + this.receipt.dateTime + "\n";
            header = header + "-------------------------------\n";
            header = header + "Status : " + this.receipt.status + "\n";
            header = header + "-------------------------------\n";
            header = header + "This is system generated receipt\n";
            // The whole receipt goes out in a single write, ending with a rule and two blank
            // lines. getBytes encodes it with the platform default charset.
            mmOutputStream.write((header + "-------------------------------\n\n\n").getBytes());
        } catch (Exception e) {
        }
    }
}
