/*
 * Prints a cash deposit customer receipt for the SBM AEPS activity on a background thread, writing
 * one text block to the activity's printer socket. The constructor captures amount, balance, bank,
 * Aadhaar number, RRN, merchant transaction ID, request ID and time. Agent ID and name are read
 * from AppUtils statics, and customer mobile and location from the activity, only when run
 * executes. Failures are reported back on the UI thread.
 */
package app.aeps.handlers;

import android.util.Log;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class CashDepositReceiptThread extends Thread {
    private final AEPS_SBM_Activity activity;
    private final String amount;
    private final String balance;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String requestId;
    private final String dateTime;

    public CashDepositReceiptThread(AEPS_SBM_Activity activity, String amount, String balance, String bankName, String aadhaarNumber, String rrn, String merchantTxnId, String requestId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {

        // Any exception, such as a null socket or a failed write, is logged and shown to the user
        // as a short message saying the receipt was not printed.
        try {

            // The socket must be open before start(). Calling getOutputStream on a closed or null
            // socket throws and jumps straight to the catch block.
            OutputStream outputStream = activity.printerSocket.getOutputStream();

            //Printing Heading . . . . .
            String header = "*******************************\n";
            header += "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";
            header += "    (Cash Deposit Receipt)\n";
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
            // Request ID is the one field this receipt adds over the Aadhar Pay layout, placed
            // between the merchant transaction ID and the date.
            header += "Request ID : " + requestId + "\n";
            header += "-------------------------------\n";
            header += "Date&Time : " + dateTime + "\n";
            header += "-------------------------------\n";
            header += "Transaction Location : " + activity.transactionLocation + "\n";
            header += "-------------------------------\n";
            header += "This is system generated receipt\n";
            header += "-------------------------------\n\n\n";

            // One write of the whole text in the platform default charset. The stream is not
            // closed, so the printer connection can be reused.
            outputStream.write(header.getBytes());

        } catch (Exception e) {
            // The stack trace goes to logcat under the CashDepositReceipt tag for diagnosis.
            Log.e("CashDepositReceipt", "Receipt printing failed", e);
            // Toasts need a Looper thread, so the message is posted through runOnUiThread rather
            // than shown from this worker thread.
            activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "Receipt could not be printed", Toast.LENGTH_SHORT).show());
        }
    }
}
