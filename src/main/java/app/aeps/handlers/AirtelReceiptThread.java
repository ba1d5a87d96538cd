/*
 * Prints a cash withdrawal customer receipt for AEPS_Airtel_Activity on its own thread. The
 * constructor captures the transaction values. run builds a text slip from them, adds agent
 * details from AppUtils and the customer mobile and location read from the activity, then writes
 * the slip in one call to the activity's printer socket. It needs printerSocket to be connected;
 * otherwise the exception is caught and nothing prints.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

import java.io.OutputStream;

public class AirtelReceiptThread extends Thread {

    public final AEPS_Airtel_Activity activity;

    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String merchantTxnId;
    public final String aepsRequestId;
    public final String dateTime;

    /**
     * Values are stored as given; a null one appears as the text "null" on the slip, because
     * string concatenation prints null that way.
     */
    public AirtelReceiptThread(AEPS_Airtel_Activity activity, String amount, String balance, String bankName, String aadharNumber, String rrn, String merchantTxnId, String aepsRequestId, String dateTime) {
        super();

        this.activity = activity;

        this.amount = amount;
        this.balance = balance;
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

            // printerSocket is read when run starts, so the thread uses whatever socket the
            // activity holds at that moment, not when the thread was built.
            OutputStream os = activity.printerSocket.getOutputStream();
            String BILL = "*******************************\n" +
                    "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            BILL += "   (Cash Withdrawal Receipt)\n";
            BILL += "*******************************\n";
            BILL += "         Customer Copy       \n";
            BILL += "-------------------------------\n";
            BILL += "Transaction Amount : " + amount + "\n";
            BILL += "-------------------------------\n";
            BILL += "Account Balance : " + balance + "\n";
            BILL += "-------------------------------\n";
            // Agent ID and agent name come from static AppUtils fields read at print time, not
            // from the constructor.
            BILL += "Agent ID : " + AppUtils.memberId + "\n";
            BILL += "-------------------------------\n";
            BILL += "Agent Name : " + AppUtils.customerName + "\n";
            BILL += "-------------------------------\n";
            BILL += "Bank Name : " + bankName + "\n";
            BILL += "-------------------------------\n";
            BILL += "Aadhar Number : " + aadharNumber + "\n";
            BILL += "-------------------------------\n";
            BILL += "Customer Mob. No. : " + activity.customerMobile + "\n";
            BILL += "-------------------------------\n";
            BILL += "RRN No. : " + rrn + "\n";
            BILL += "-------------------------------\n";
            BILL += "Merchant Txnid : " + merchantTxnId + "\n";
            BILL += "-------------------------------\n";
            BILL += "AEPS Request ID : " + aepsRequestId + "\n";
            BILL += "-------------------------------\n";
            BILL += "Date&Time : " + dateTime + "\n";
            BILL += "-------------------------------\n";
            BILL += "Transaction Location : " + activity.transactionLocation + "\n";
            BILL += "-------------------------------\n";
            BILL += "This is system generated receipt\n";
            BILL += "-------------------------------\n\n\n";
            // getBytes uses the platform default charset, and the whole slip is sent in a single
            // write that ends with three blank lines.
            os.write(BILL.getBytes());

        } catch (Exception e) {

        }
    }
}
