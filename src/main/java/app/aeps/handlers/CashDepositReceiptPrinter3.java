/*
 * Builds a plain-text cash deposit receipt and writes it to the activity's printer socket on its
 * own thread. Callers pass the transaction values to the constructor and then call start(). When
 * run() executes, it also reads printerSocket, customerMobile and transactionLocation from the
 * activity, and the static AppUtils.memberId and memberName. Exceptions raised while getting the
 * stream or writing are caught inside run().
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

/**
 * Extends Thread so the socket write runs off the caller's thread. Every field is final and fixed
 * at construction.
 */
public class CashDepositReceiptPrinter3 extends Thread {
    public final AEPS_Paytm_Activity activity;
    public final String amount;
    public final String availableBalance;
    public final String bankName;
    public final String aadharNo;
    public final String lastRrn;
    public final String txnId;
    public final String requestId;
    public final String txnLastdate;

    public CashDepositReceiptPrinter3(AEPS_Paytm_Activity activity, String amount, String availableBalance, String bankName, String aadharNo, String lastRrn, String txnId, String requestId, String txnLastdate) {
        this.activity = activity;
        this.amount = amount;
        this.availableBalance = availableBalance;
        this.bankName = bankName;
        this.aadharNo = aadharNo;
        this.lastRrn = lastRrn;
        this.txnId = txnId;
        this.requestId = requestId;
        this.txnLastdate = txnLastdate;
    }

    public void run() {
        try {
            // The activity must have connected printerSocket before start(). The stream is not
            // closed here, so the socket stays open after this receipt.
            OutputStream outputStream = this.activity.printerSocket.getOutputStream();
            // Each section is appended to the string built so far, and every receiptDataN extends
            // the one before it. The order of these statements is the order the lines print.
            String receiptData = "*******************************\n" +
                    "         " + this.activity.getResources().getString(R.string.app_name_3) + "       \n";
            String receiptData2 = (receiptData + "    (Cash Deposit Receipt)\n") +
                    "*******************************\n";
            String receiptData3 = (receiptData2 + "         Customer Copy       \n") +
                    "-------------------------------\n";
            String receiptData4 = receiptData3 + "Transaction Amount : " + this.amount + "\n" +
                    "-------------------------------\n" + "Account Balance : " + this.availableBalance + "\n" +
                    "-------------------------------\n";
            // The agent fields are static AppUtils state read when the thread runs, not when it
            // was constructed.
            String receiptData5 = receiptData4 + "Agent ID : " + AppUtils.memberId + "\n" +
                    "-------------------------------\n" + "Agent Name : " + AppUtils.memberName + "\n" +
                    "-------------------------------\n" + "Bank Name : " + this.bankName + "\n" +
                    "-------------------------------\n" + "Aadhar Number : " + this.aadharNo + "\n" +
                    "-------------------------------\n";
            // The mobile number and location come from the activity at print time, unlike the
            // values captured in the constructor.
            String receiptData6 = receiptData5 + "Customer Mob. No. : " + this.activity.customerMobile + "\n" +
                    "-------------------------------\n" + "RRN No. : " + this.lastRrn + "\n" +
                    "-------------------------------\n";
            String receiptData7 = receiptData6 + "Merchant Txnid : " + this.txnId + "\n" +
                    "-------------------------------\n" + "Request ID : " + this.requestId + "\n" +
                    "-------------------------------\n" + "Date&Time : " + this.txnLastdate + "\n" +
                    "-------------------------------\n" + "Transaction Location : " + this.activity.transactionLocation + "\n" +
                    "-------------------------------\n" +
                    "This is system generated receipt\n";
            // getBytes() uses the platform default charset. The three trailing newlines add blank
            // paper after the final rule.
            outputStream.write(((receiptData7 + "-------------------------------\n") + "\n\n\n").getBytes());
        } catch (Exception e) {
        }
    }
}
