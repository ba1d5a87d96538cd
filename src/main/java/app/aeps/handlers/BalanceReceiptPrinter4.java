/*
 * On its own thread, run() builds a balance-enquiry customer receipt as plain text and writes it
 * in one call to the output stream of the activity's printerSocket. It has no amount or merchant
 * transaction ID rows; balance, bank, Aadhar number, RRN and time come from the constructor. Agent
 * ID and name come from static AppUtils fields, and customer mobile and location are read from the
 * activity when run() executes. A null socket or a failed write is logged with its exception under
 * the BalanceReceiptPrinter4 tag.
 */
package app.aeps.handlers;

import android.util.Log;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

import java.io.OutputStream;

public class BalanceReceiptPrinter4 extends Thread {
    /**
     * Used only inside run(), so changes to the activity's customerMobile or transactionLocation
     * made after construction still reach the receipt.
     */
    public final AEPS_Airtel_Activity activity;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String dateTime;

    public BalanceReceiptPrinter4(AEPS_Airtel_Activity activity, String balance, String bankName, String aadharNumber, String rrn, String dateTime) {
        this.activity = activity;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {
            OutputStream outputStream = activity.printerSocket.getOutputStream();
            // The whole receipt is assembled before the stream is written, so an exception while
            // building it sends no bytes.
            String message = "";
            message = message + "*******************************\n";
            message = message + "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            message = message + "   (Balance Enquiry Receipt)\n";
            message = message + "*******************************\n";
            message = message + "         Customer Copy       \n";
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
            message = message + "Date&Time : " + this.dateTime + "\n";
            message = message + "-------------------------------\n";
            message = message + "Transaction Location : " + activity.transactionLocation + "\n";
            message = message + "-------------------------------\n";
            message = message + "This is system generated receipt\n";
            message = message + "-------------------------------\n\n\n";
            // getBytes() encodes with the platform default charset; a null field value appears on
            // paper as the text "null".
            outputStream.write(message.getBytes());
        } catch (Exception e) {
            // Report errors to the log
            Log.e("BalanceReceiptPrinter4", "Failed to print balance receipt", e);
        }
    }
}
