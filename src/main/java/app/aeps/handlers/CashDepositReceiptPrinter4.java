/*
 * When started as a thread, run() builds a cash-deposit customer receipt as plain text and writes
 * it in one call to the output stream of the activity's printerSocket. Among the receipt threads
 * shown it prints the most rows, adding a Request ID row after the merchant transaction ID.
 * Amount, balance, bank, Aadhar number, RRN, both IDs and time come from the constructor. Agent ID
 * and name come from static AppUtils fields, and customer mobile and location are read from the
 * activity when run() executes. A null socket or a failed write ends in the catch block.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

import java.io.OutputStream;

public class CashDepositReceiptPrinter4 extends Thread {
    /**
     * Holds the activity rather than copies of its values, so customerMobile and
     * transactionLocation are taken as they stand when the thread runs.
     */
    public final AEPS_NSDLBank_Activity activity;
    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String merchantTxnId;
    public final String requestId;
    public final String dateTime;

    /**
     * Values are kept unchecked; a null one prints as "null" because it is joined by string
     * concatenation.
     */
    public CashDepositReceiptPrinter4(AEPS_NSDLBank_Activity activity, String amount, String balance, String bankName, String aadharNumber, String rrn, String merchantTxnId, String requestId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {
            OutputStream outputStream = activity.printerSocket.getOutputStream();
            // Nothing is written until the full string is built, so a failure while reading a
            // resource or field sends no bytes to the printer.
            String message = "";
            message = message + "*******************************\n";
            message = message + "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            message = message + "    (Cash Deposit Receipt)\n";
            message = message + "*******************************\n";
            message = message + "         Customer Copy       \n";
            message = message + "-------------------------------\n";
            message = message + "Transaction Amount : " + this.amount + "\n";
            message = message + "-------------------------------\n";
            message = message + "Account Balance : " + this.balance + "\n";
            message = message + "-------------------------------\n";
            message = message + "Agent ID : " + AppUtils.memberId + "\n";
            message = message + "-------------------------------\n";
            message = message + "Agent Name : " + AppUtils.customerName + "\n";
            message = message + "-------------------------------\n";
            message = message + "Bank Name : " + this.bankName + "\n";
            message = message + "-------------------------------\n";
            message = message + "Aadhar Number : " + this.aadharNumber + "\n";
            message = message + "-------------------------------\n";
            message = message + "Customer Mob. No. : " + activity.customerMobile + "\n";
            message = message + "-------------------------------\n";
            message = message + "RRN No. : " + this.rrn + "\n";
            message = message + "-------------------------------\n";
            message = message + "Merchant Txnid : " + this.merchantTxnId + "\n";
            message = message + "-------------------------------\n";
            message = message + "Request ID : " + this.requestId + "\n";
            message = message + "-------------------------------\n";
            message = message + "Date&Time : " + this.dateTime + "\n";
            message = message + "-------------------------------\n";
            message = message + "Transaction Location : " + activity.transactionLocation + "\n";
            message = message + "-------------------------------\n";
            message = message + "This is system generated receipt\n";
            message = message + "-------------------------------\n\n\n";
            // The single write uses getBytes() with the platform default charset; the trailing
            // newlines leave blank lines after the final separator.
            outputStream.write(message.getBytes());
        } catch (Exception e) {
            // Silently ignore errors
        }
    }
}
