/*
 * Builds a plain-text LIC receipt from the selection fields of a HistoryAdapter3 and writes it to
 * the output stream of the socket reached through the owner's disputeHandler field. Started with
 * start(), the blocking write runs off the caller's thread. The owner's fields are read only when
 * run executes, so they must already hold the receipt data. Any exception is caught and ends the
 * run with nothing further.
 */
package app.ui;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class LicReceiptPrinter extends Thread {

    public final HistoryAdapter3 owner;

    public LicReceiptPrinter(HistoryAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            OutputStream os = owner.disputeHandler.socket.getOutputStream();
            String BILL = "";

            BILL = "*******************************\n";
            // The app_name_3 string resource supplies the heading, padded with spaces.
            BILL = BILL + "         " + owner.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "         (LIC Receipt) \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + owner.selectedAmount + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Customer Name : " + owner.selectedCustomerName + "\n";
            BILL = BILL + "-------------------------------\n";

            // Each of the four optional name and value rows, and its dashed rule, appears only
            // when the name is non-empty, e.g. name "Policy No" with value "77" prints "Policy No
            // : 77". A null name throws before the write, so nothing is sent.
            if (!owner.selectedFieldName1.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedFieldName1 + " : " + owner.selectedFieldValue1 + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedFieldName2.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedFieldName2 + " : " + owner.selectedFieldValue2 + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedFieldName3.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedFieldName3 + " : " + owner.selectedFieldValue3 + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            if (!owner.selectedFieldName4.equalsIgnoreCase("")) {
                BILL = BILL + owner.selectedFieldName4 + " : " + owner.selectedFieldValue4 + "\n";
                BILL = BILL + "-------------------------------\n";
            }

            // The agent ID and name come from app.util.AppUtils static fields, not from the owner.
            BILL = BILL + "Agent ID : " + app.util.AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + app.util.AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Txn ID : " + owner.selectedTransactionId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Biller Name : " + owner.selectedBillerName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date & Time : " + owner.selectedDate + "\n";
            BILL = BILL + "-------------------------------\n";
            // This receipt prints a due date after the transaction date and time.
            BILL = BILL + "Due Date : " + owner.selectedDueDate + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + owner.selectedStatus + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";

            // The text is sent in a single write, using the platform default charset.
            os.write(BILL.getBytes());

        } catch (Exception e) {

        }
    }
}
