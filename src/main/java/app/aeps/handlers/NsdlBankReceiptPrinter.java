/*
 * Builds a plain-text Aadhar Pay receipt and writes it to the activity's printer socket on a
 * separate thread. The transaction values come from the constructor. The agent ID and name are
 * read from static AppUtils fields, and the customer mobile and transaction location from the
 * activity, when run() executes. Callers must start() the thread only after printerSocket is set
 * up.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class NsdlBankReceiptPrinter extends Thread {
    public final AEPS_NSDLBank_Activity activity;
    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrnNumber;
    public final String merchantTxnId;
    public final String dateTime;

    /**
     * Values are stored as given and printed verbatim; a null argument appears as the text "null"
     * through string concatenation.
     */
    public NsdlBankReceiptPrinter(AEPS_NSDLBank_Activity activity, String amount, String balance, String bankName, String aadharNumber, String rrnNumber, String merchantTxnId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
        this.merchantTxnId = merchantTxnId;
        this.dateTime = dateTime;
    }

    // Sends the customer copy of the receipt to the connected printer
    @Override
    public void run() {
        try {
            // A null printerSocket, or one whose stream cannot be opened, throws here. The catch
            // below swallows it, so nothing prints and the caller is not told.
            OutputStream outputStream = activity.printerSocket.getOutputStream();
            // Separator lines are 31 characters wide. The header takes the app name from
            // resources, and three trailing newlines end the slip.
            String receipt = "*******************************\n"
                    + "         " + activity.getResources().getString(R.string.app_name_3) + "       \n"
                    + "     (Aadhar Pay Receipt)\n"
                    + "*******************************\n"
                    + "         Customer Copy       \n"
                    + "-------------------------------\n"
                    + "Transaction Amount : " + amount + "\n"
                    + "-------------------------------\n"
                    + "Account Balance : " + balance + "\n"
                    + "-------------------------------\n"
                    + "Agent ID : " + AppUtils.memberId + "\n"
                    + "-------------------------------\n"
                    + "Agent Name : " + AppUtils.customerName + "\n"
                    + "-------------------------------\n"
                    + "Bank Name : " + bankName + "\n"
                    + "-------------------------------\n"
                    + "Aadhar Number : " + aadharNumber + "\n"
                    + "-------------------------------\n"
                    + "Customer Mob. No. : " + activity.customerMobile + "\n"
                    + "-------------------------------\n"
                    + "RRN No. : " + rrnNumber + "\n"
                    + "-------------------------------\n"
                    + "Merchant Txnid : " + merchantTxnId + "\n"
                    + "-------------------------------\n"
                    + "Date&Time : " + dateTime + "\n"
                    + "-------------------------------\n"
                    + "Transaction Location : " + activity.transactionLocation + "\n"
                    + "-------------------------------\n"
                    + "This is system generated receipt\n"
                    + "-------------------------------\n\n\n";
            // getBytes() uses the platform default charset, which is UTF-8 on Android. The stream
            // is neither flushed nor closed here, so the socket stays open for later prints.
            outputStream.write(receipt.getBytes());
        } catch (Exception e) {
            // a failed print is ignored
        }
    }
}
