/*
 * Prints a life insurance receipt on a background thread by reading the selected transaction
 * fields from the history adapter and sending plain text to the Bluetooth socket held by its
 * disputeController. The caller must set those selected values and connect the socket before
 * calling start(), because they are read only when run executes. Any exception thrown while
 * building or writing is caught, and the thread then ends.
 */
package app.ui;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

import app.util.AppUtils;

public class LifeInsuranceReceiptThread extends Thread {

    public final LifeInsuranceHistoryAdapter screen;

    public LifeInsuranceReceiptThread(LifeInsuranceHistoryAdapter screen) {
        this.screen = screen;
    }

    // Builds the receipt text and writes it to the connected printer socket.
    @Override
    public void run() {
        try {
            // The stream is obtained before any text is built, so a null controller or socket
            // throws at once and nothing is printed.
            OutputStream os = screen.disputeController.bluetoothSocket.getOutputStream();
            String BILL = "";
            // The star and dash rules are 31 characters wide, and the leading spaces indent
            // headings within that width.
            BILL = BILL + "*******************************\n         " + screen.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "   (Life Insurance Receipt) \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + screen.selectedAmount + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Customer Name : " + screen.selectedCustomerName + "\n";
            BILL = BILL + "-------------------------------\n";
            // Each of the four optional fields prints only when its name is non-empty. For
            // example, the name "Policy No" with the value "123" adds "Policy No : 123" followed
            // by a rule. A null name throws and is caught, so nothing prints.
            if (!screen.selectedField1Name.equalsIgnoreCase("")) {
                BILL = BILL + screen.selectedField1Name + " : " + screen.selectedField1Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }
            if (!screen.selectedField2Name.equalsIgnoreCase("")) {
                BILL = BILL + screen.selectedField2Name + " : " + screen.selectedField2Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }
            if (!screen.selectedField3Name.equalsIgnoreCase("")) {
                BILL = BILL + screen.selectedField3Name + " : " + screen.selectedField3Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }
            if (!screen.selectedField4Name.equalsIgnoreCase("")) {
                BILL = BILL + screen.selectedField4Name + " : " + screen.selectedField4Value + "\n";
                BILL = BILL + "-------------------------------\n";
            }
            // Agent details come from shared static values in AppUtils, not from the adapter.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Txn ID : " + screen.selectedTransactionId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Biller Name : " + screen.selectedBillerName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date & Time : " + screen.selectedDate + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + screen.selectedStatus + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";
            // The text is encoded with the platform default charset and sent in a single write;
            // the socket stays open after the thread ends.
            byte[] bill = BILL.getBytes();
            os.write(bill);
        } catch (Exception e) {
        }
    }
}
