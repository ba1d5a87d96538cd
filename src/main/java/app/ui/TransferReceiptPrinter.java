/*
 * Prints a money transfer receipt by writing formatted text to the output stream of the socket
 * held in the owner's disputeScreen field. Each transaction value is passed to the constructor and
 * kept in final fields. Only the app name and the agent name are looked up when run executes.
 * Started with start(), the write happens off the caller's thread, and any failure is caught and
 * nothing is printed.
 */
package app.ui;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class TransferReceiptPrinter extends Thread {

    public final MoneyTransferAdapter owner;

    /**
     * These are fixed at construction, so later changes in the caller do not alter the printed
     * receipt.
     */
    public final String beneficiaryName, beneficiaryAccount, rrnNumber, amount, date, time, status;

    public TransferReceiptPrinter(MoneyTransferAdapter owner, String beneficiaryName, String beneficiaryAccount, String rrnNumber, String amount, String date, String time, String status) {
        this.owner = owner;
        this.beneficiaryName = beneficiaryName;
        this.beneficiaryAccount = beneficiaryAccount;
        this.rrnNumber = rrnNumber;
        this.amount = amount;
        this.date = date;
        this.time = time;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            OutputStream os = owner.disputeScreen.bluetoothSocket.getOutputStream();
            String BILL = "";

            BILL = "*******************************\n";
            BILL = BILL + "         " + owner.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "    (Money Transfer Receipt)    \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Beneficiary Name : " + beneficiaryName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Beneficiary A/C : " + beneficiaryAccount + "\n";
            BILL = BILL + "-------------------------------\n";
            // Only the agent name is printed, read from app.util.AppUtils when the thread runs.
            BILL = BILL + "Agent Name : " + app.util.AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRn No. : " + rrnNumber + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + amount + "\n";
            BILL = BILL + "-------------------------------\n";
            // Date and time are joined with a slash, e.g. date D and time T print as "Date&Time :
            // D/T".
            BILL = BILL + "Date&Time : " + date + "/" + time + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + status + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";

            // The receipt goes out in one write, encoded with the platform default charset.
            os.write(BILL.getBytes());

        } catch (Exception e) {

        }
    }
}
