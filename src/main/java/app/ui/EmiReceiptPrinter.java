/*
 * Builds a plain-text EMI bill receipt from the selection fields of a HistoryAdapter4 and writes
 * it to the output stream of the socket reached through the owner's disputeScreen field. As a
 * Thread started with start(), the socket write happens off the caller's thread. Every field is
 * read when run executes, so the owner must hold the values to print by then. Any exception, from
 * a null field to a failed write, is caught and nothing further happens.
 */
package app.ui;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class EmiReceiptPrinter extends Thread {

    public final HistoryAdapter4 owner;

    public EmiReceiptPrinter(HistoryAdapter4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            OutputStream os = owner.disputeScreen.socket.getOutputStream();
            String BILL = "";

            BILL = "*******************************\n";
            // The heading takes the app_name_3 string resource and pads it with spaces on both
            // sides.
            BILL = BILL + "         " + owner.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "    (EMI Bill Pay Receipt) \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + owner.selectedAmount + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Customer Name : " + owner.selectedCustomerName + "\n";
            BILL = BILL + "-------------------------------\n";

            // Each of the four optional rows prints only when its name is non-empty, e.g. name
            // "Loan No" with value "42" gives "Loan No : 42" and a dashed rule, while an empty
            // name drops both lines. A null name throws inside the try, and since the write comes
            // last, nothing is sent.
            if (!owner.selectedField1Name.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedField1Name + " : " + owner.selectedField1Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedField2Name.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedField2Name + " : " + owner.selectedField2Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedField3Name.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedField3Name + " : " + owner.selectedField3Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedField4Name.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedField4Name + " : " + owner.selectedField4Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            // The agent ID and name come from static fields of app.util.AppUtils, not from the
            // owner, so they hold whatever those fields contain when run executes.
            BILL = BILL + "Agent ID : " + app.util.AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + app.util.AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Txn ID : " + owner.selectedTxnId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Biller Name : " + owner.selectedBillerName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date & Time : " + owner.selectedDateTime + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + owner.selectedStatus + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            // Two blank lines follow the final rule.
            BILL = BILL + "-------------------------------\n\n\n";

            // The whole receipt goes out in one write, encoded with the platform default charset
            // by getBytes.
            os.write(BILL.getBytes());

        } catch (Exception e) {

        }
    }
}
