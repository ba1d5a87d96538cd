/*
 * Prints a balance enquiry customer receipt on a background thread by writing one text block to
 * the Paytm AEPS activity's printer socket. The constructor fixes the balance, bank, Aadhaar
 * number, RRN and time. Agent ID and name come from AppUtils statics, and customer mobile and
 * location come from the activity at the moment run executes. Unlike the Aadhar Pay and cash
 * deposit receipts in this package, it prints no amount line.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class BalanceReceiptThread extends Thread {
    private final AEPS_Paytm_Activity activity;
    private final String balance;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String dateTime;

    public BalanceReceiptThread(AEPS_Paytm_Activity activity, String balance, String bankName, String aadhaarNumber, String rrn, String dateTime) {
        this.activity = activity;
        this.balance = balance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {

            // Any exception here or in the write, such as a missing socket, is caught below and
            // dropped silently, so a failed print gives the user no feedback.
            OutputStream outputStream = activity.printerSocket.getOutputStream();

            //Printing Heading . . . . .
            String header = "*******************************\n";
            header += "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            header += "   (Balance Enquiry Receipt)\n";
            header += "*******************************\n";
            header += "         Customer Copy       \n";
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
            header += "Date&Time : " + dateTime + "\n";
            header += "-------------------------------\n";
            header += "Transaction Location : " + activity.transactionLocation + "\n";
            header += "-------------------------------\n";
            header += "This is system generated receipt\n";
            header += "-------------------------------\n\n\n";

            // Sent as a single write in the platform default charset, and the stream is left open
            // for the next receipt.
            outputStream.write(header.getBytes());

        } catch (Exception e) {
            // DO NOTHING . . . . .
        }
    }
}
