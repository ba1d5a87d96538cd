/*
 * Builds a plain-text balance enquiry receipt and writes it to the printer socket held by
 * AEPS_SBM_Activity, on its own thread once start() is called. Values given at construction fill
 * most lines. The agent id and name come from static fields in AppUtils. The customer mobile and
 * transaction location are read from the activity when run() executes, not when the object is
 * built. The dash and star rules set the layout width; long values are neither wrapped nor cut.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class BalanceReceiptPrinter3 extends Thread {

    public final String bankName, aadharNumber, rrnNumber, accountBalance, dateTime;
    public final AEPS_SBM_Activity activity;

    /**
     * The arguments arrive in the order balance, bank, aadhar, rrn, date, which differs from the
     * field declaration order, so callers must follow this signature.
     */
    public BalanceReceiptPrinter3(AEPS_SBM_Activity activity, String accountBalance, String bankName, String aadharNumber, String rrnNumber, String dateTime) {
        super();
        this.activity = activity;
        this.accountBalance = accountBalance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
        this.dateTime = dateTime;
    }

    public void run() {
        try {
            OutputStream outputStream;
            // printerSocket must already be connected; a null or closed socket throws, and the
            // empty catch below drops it, so nothing prints and no message appears.
            outputStream = activity.printerSocket.getOutputStream();
            String BILL = "";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "   (Balance Enquiry Receipt)\n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Account Balance : " + accountBalance + "\n";
            BILL = BILL + "-------------------------------\n";
            // A static field that was never set prints as the text "null", because string
            // concatenation turns null into that word.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.customerName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Bank Name : " + bankName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Aadhar Number : " + aadharNumber + "\n";
            BILL = BILL + "-------------------------------\n";
            // Read at print time, so a change to the activity field after construction still shows
            // up on the receipt.
            BILL = BILL + "Customer Mob. No. : " + activity.customerMobile + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRN No. : " + rrnNumber + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date&Time : " + dateTime + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Transaction Location : " + activity.transactionLocation + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";

            // The whole receipt is sent in one write after it is built; getBytes uses the platform
            // default charset, which on Android is UTF-8.
            outputStream.write(BILL.getBytes());

        } catch (Exception e) {
        }
    }
}
