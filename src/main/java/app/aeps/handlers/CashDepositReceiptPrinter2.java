/*
 * Prints a customer-copy cash deposit receipt to the activity's printer socket from a separate
 * thread. The constructor captures the transaction values. run builds the whole receipt as one
 * text block, combining those values with agent details from static AppUtils fields and with the
 * customer mobile and location read from the activity when the thread runs, and then writes it in
 * a single call. Callers start it with start(), so the socket write stays off the calling thread.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import java.io.OutputStream;

import app.util.AppUtils;

public class CashDepositReceiptPrinter2 extends Thread {

    private final AEPSActivity activity;
    private final String amount;
    private final String balance;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String requestId;
    private final String dateTime;

    public CashDepositReceiptPrinter2(AEPSActivity activity, String amount, String balance,
                                     String bankName, String aadhaarNumber,
                                     String rrn, String merchantTxnId, String requestId,
                                     String dateTime) {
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
        try {
            // If the activity has no usable socket or getOutputStream fails, the exception drops
            // to the catch below and nothing is printed.
            OutputStream os = activity.printerSocket.getOutputStream();
            String BILL = "";
            BILL = BILL + "*******************************" + '\n';
            BILL = BILL + "         "+activity.getResources().getString(R.string.app_name_3) + "       " + '\n';
            BILL = BILL + "    (Cash Deposit Receipt)" + '\n';
            BILL = BILL + "*******************************" + '\n';
            BILL = BILL + "         Customer Copy       " + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Transaction Amount : "+ amount + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Account Balance : "+ balance + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            // memberId and customerName are static and read when run executes, so the receipt
            // shows whatever AppUtils holds at that moment, not at construction.
            BILL = BILL + "Agent ID : "+ AppUtils.memberId + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Agent Name : "+ AppUtils.customerName + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Bank Name : "+ bankName + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Aadhar Number : "+ aadhaarNumber + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            // customerMobile and transactionLocation come from the activity rather than the
            // constructor, so any change made after construction is what gets printed.
            BILL = BILL + "Customer Mob. No. : "+ activity.customerMobile + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "RRN No. : "+ rrn + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Merchant Txnid : "+ merchantTxnId + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Request ID : "+ requestId + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Date&Time : "+ dateTime + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "Transaction Location : "+ activity.transactionLocation + '\n';
            BILL = BILL + "-------------------------------" + '\n';
            BILL = BILL + "This is system generated receipt" + '\n';
            BILL = BILL + "-------------------------------" + '\n';

            BILL = BILL + "\n\n";
            // getBytes encodes with the platform default charset. The stream is left open, so the
            // socket stays usable for later receipts.
            os.write(BILL.getBytes());
        } catch (Exception e) {
            // printing failures are ignored
        }
    }
}
