/*
 * Prints an Aadhaar Pay customer receipt on a background thread by building one text block and
 * writing it to the activity's printer socket. The constructor captures the transaction values.
 * The agent ID and name come from AppUtils statics, and the customer mobile and location come from
 * activity fields, all read when run executes rather than when the thread is created. The socket
 * must already be open before start() is called.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class AadharPayReceiptThread extends Thread {
    private final AEPS_YesBank_Activity activity;
    private final String amount;
    private final String balance;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String dateTime;

    public AadharPayReceiptThread(AEPS_YesBank_Activity activity, String amount, String balance, String bankName, String aadhaarNumber, String rrn, String merchantTxnId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {

            // A null printerSocket or a closed connection throws here and ends the run before
            // anything is printed, with no message to the user.
            OutputStream outputStream = activity.printerSocket.getOutputStream();

            //Printing Heading . . . . .
            String header = "*******************************\n";
            // The app name is looked up in string resources, so it follows whichever resource set
            // matches the device configuration.
            header += "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            header += "     (Aadhar Pay Receipt)\n";
            header += "*******************************\n";
            header += "         Customer Copy       \n";
            header += "-------------------------------\n";
            header += "Transaction Amount : " + amount + "\n";
            header += "-------------------------------\n";
            header += "Account Balance : " + balance + "\n";
            header += "-------------------------------\n";
            header += "Agent ID : " + AppUtils.memberId + "\n";
            header += "-------------------------------\n";
            header += "Agent Name : " + AppUtils.customerName + "\n";
            header += "-------------------------------\n";
            header += "Bank Name : " + bankName + "\n";
            header += "-------------------------------\n";
            header += "Aadhar Number : " + aadhaarNumber + "\n";
            header += "-------------------------------\n";
            header += "Customer Mob. No. : " + activity.customerMobile + "\n";
            header += "-------------------------------\n";
            header += "RRN No. : " + rrn + "\n";
            header += "-------------------------------\n";
            header += "Merchant Txnid : " + merchantTxnId + "\n";
            header += "-------------------------------\n";
            header += "Date&Time : " + dateTime + "\n";
            header += "-------------------------------\n";
            header += "Transaction Location : " + activity.transactionLocation + "\n";
            header += "-------------------------------\n";
            header += "This is system generated receipt\n";
            header += "-------------------------------\n\n\n";

            // The whole receipt goes out in one write using the platform default charset. Nothing
            // here flushes or closes the stream, so the socket remains open for later receipts.
            outputStream.write(header.getBytes());

        } catch (Exception e) {
            // DO NOTHING . . . . .
        }
    }
}
