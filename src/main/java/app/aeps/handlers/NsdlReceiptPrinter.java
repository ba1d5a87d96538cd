/*
 * Background thread that builds an NSDL cash-withdrawal receipt (customer copy) as plain text and
 * writes it to the output stream of activity.printerSocket. Most values are captured at
 * construction. The agent ID and agent name come from static app.util.AppUtils fields. The
 * customer mobile and the transaction location are read from the activity when run() executes. Any
 * exception, including a null socket, ends the thread with nothing reported.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import java.io.OutputStream;

/**
 * Prints the NSDL cash withdrawal receipt (customer copy).
 */
public class NsdlReceiptPrinter extends Thread {

    public final AEPS_NSDLBank_Activity activity;
    public final String amount;
    /**
     * Printed as given; no formatting or currency is added to this value or to amount.
     */
    public final String accountBalance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String merchantTxnId;
    public final String aepsRequestId;
    public final String dateTime;

    public NsdlReceiptPrinter(AEPS_NSDLBank_Activity activity, String amount, String accountBalance,
                               String bankName, String aadharNumber, String rrn,
                               String merchantTxnId, String aepsRequestId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.accountBalance = accountBalance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.aepsRequestId = aepsRequestId;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {
            // The stream is obtained and written on this worker thread, so a slow printer write
            // blocks this thread and not the caller's.
            OutputStream os = activity.printerSocket.getOutputStream();
            // Separator lines share one length and headings are padded with spaces, so the layout
            // assumes a fixed character width per line.
            String ticket = "*******************************\n         " +
                    activity.getResources().getString(R.string.app_name_3) + "       \n";
            ticket += "   (Cash Withdrawal Receipt)\n";
            ticket += "*******************************\n";
            ticket += "         Customer Copy       \n";
            ticket += "-------------------------------\n";
            ticket += "Transaction Amount : " + amount + "\n";
            ticket += "-------------------------------\n";
            ticket += "Account Balance : " + accountBalance + "\n";
            ticket += "-------------------------------\n";
            ticket += "Agent ID : " + app.util.AppUtils.memberId + "\n";
            ticket += "-------------------------------\n";
            ticket += "Agent Name : " + app.util.AppUtils.customerName + "\n";
            ticket += "-------------------------------\n";
            ticket += "Bank Name : " + bankName + "\n";
            ticket += "-------------------------------\n";
            ticket += "Aadhar Number : " + aadharNumber + "\n";
            ticket += "-------------------------------\n";
            // Read from the activity at print time, unlike the constructor fields, so it shows
            // whatever the activity holds when run() starts.
            ticket += "Customer Mob. No. : " + activity.customerMobile + "\n";
            ticket += "-------------------------------\n";
            ticket += "RRN No. : " + rrn + "\n";
            ticket += "-------------------------------\n";
            ticket += "Merchant Txnid : " + merchantTxnId + "\n";
            ticket += "-------------------------------\n";
            ticket += "AEPS Request ID : " + aepsRequestId + "\n";
            ticket += "-------------------------------\n";
            ticket += "Date&Time : " + dateTime + "\n";
            ticket += "-------------------------------\n";
            // Also read from the activity at run time; if it is null, the line prints "null".
            ticket += "Transaction Location : " + activity.transactionLocation + "\n";
            ticket += "-------------------------------\n";
            ticket += "This is system generated receipt\n";
            // Three trailing newlines add blank lines after the final separator.
            ticket += "-------------------------------\n\n\n";
            // The whole ticket is sent in one write. getBytes() uses the platform default charset,
            // which is UTF-8 on Android, so non-ASCII characters in names become multi-byte
            // sequences.
            os.write(ticket.getBytes());
        } catch (Exception e) {
        }
    }
}
