/*
 * Builds a plain-text customer receipt from the transaction values given to the constructor and
 * writes it to the activity's printer socket on a separate thread. The caller constructs the
 * printer and then starts it. run() combines the stored values with the agent fields in AppUtils
 * and the activity's customerMobile and transactionLocation, all read when the thread runs. The
 * whole receipt is sent in a single write.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

import java.io.OutputStream;

/**
 * Each instance prints once, because calling start() a second time on the same Thread throws
 * IllegalThreadStateException; a reprint needs a new instance.
 */
public class AepsReceiptPrinter extends Thread {

    /**
     * Supplies the printer socket, the string resources and the customerMobile and
     * transactionLocation fields, all read inside run() rather than at construction.
     */
    public final AEPSActivity activity;
    public final String amount;
    public final String accountBalance;
    public final String bankName;
    public final String aadhaarNumber;
    public final String rrn;
    public final String merchantTxnId;
    public final String dateTime;

    public AepsReceiptPrinter(AEPSActivity activity, String amount, String accountBalance,
                              String bankName, String aadhaarNumber, String rrn, String merchantTxnId, String dateTime) {

        this.activity = activity;
        this.amount = amount;
        this.accountBalance = accountBalance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {
            // activity.printerSocket must already be connected; a null socket or a failing
            // getOutputStream throws, and the empty catch below ends the thread with nothing
            // printed.
            OutputStream os = activity.printerSocket.getOutputStream();
            String BILL = "";
            BILL = "*******************************" + "\n";
            // The title is the app_name_3 string resource, padded with spaces on both sides to sit
            // near the middle of the rule lines.
            BILL = BILL + "         " + activity.getResources().getString(R.string.app_name_3) + "       " + "\n";
            BILL = BILL + "     (Aadhar Pay Receipt)" + "\n";
            BILL = BILL + "*******************************" + "\n";
            BILL = BILL + "         Customer Copy       " + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Transaction Amount : " + amount + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Account Balance : " + accountBalance + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            // memberId and customerName are static AppUtils fields, so the receipt shows whatever
            // values they hold when this line runs, not when the printer was built.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Agent Name : " + AppUtils.customerName + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Bank Name : " + bankName + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Aadhar Number : " + aadhaarNumber + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            // Any null value, here or in the constructor fields, is concatenated as the text null
            // rather than throwing.
            BILL = BILL + "Customer Mob. No. : " + activity.customerMobile + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "RRN No. : " + rrn + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Merchant Txnid : " + merchantTxnId + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Date&Time : " + dateTime + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Transaction Location : " + activity.transactionLocation + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "This is system generated receipt" + "\n";
            // The closing rule ends with three newlines, leaving blank lines below the printed
            // text.
            BILL = BILL + "-------------------------------" + "\n\n\n";

            // getBytes() uses the platform default charset, and the stream is neither flushed nor
            // closed here, so the socket stays open after the write.
            os.write((BILL).getBytes());

        } catch (Exception e) {

        }
    }
}
