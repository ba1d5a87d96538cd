/*
 * Builds a plain-text cash withdrawal receipt and writes it over AEPSActivity's printer socket, on
 * a separate thread once start() is called. The amount, balance, bank, aadhar and rrn numbers,
 * merchant transaction id, request id and date come from the constructor. The agent id and name
 * come from AppUtils statics. The customer mobile and location are read from the activity during
 * run(). Any failure is dropped by the empty catch, so a missing or broken connection prints
 * nothing and tells no one.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import java.io.OutputStream;

import app.util.AppUtils;

public class CashWithdrawalReceiptPrinter2 extends Thread {

    public final String transactionAmount, bankName, accountBalance, aadharNumber, rrnNumber, merchantTxnId, aepsRequestId, dateTime;
    public final AEPSActivity activity;

    /**
     * Arguments come in the order amount, balance, bank, aadhar, rrn, merchant txn id, request id,
     * date; the field list puts balance after bank, so callers must match this signature rather
     * than the fields.
     */
    public CashWithdrawalReceiptPrinter2(AEPSActivity activity, String transactionAmount, String accountBalance, String bankName, String aadharNumber, String rrnNumber, String merchantTxnId, String aepsRequestId, String dateTime) {
        super();
        this.activity = activity;
        this.transactionAmount = transactionAmount;
        this.accountBalance = accountBalance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
        this.merchantTxnId = merchantTxnId;
        this.aepsRequestId = aepsRequestId;
        this.dateTime = dateTime;
    }

    public void run() {
        try {
            OutputStream outputStream;
            // The socket is expected to be open already; this thread never connects or closes it.
            outputStream = activity.printerSocket.getOutputStream();
            // The text is built fully before anything is written, so nothing reaches the printer
            // until every line is assembled.
            String BILL = "";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         "+activity.getResources().getString(R.string.app_name_3)+"       \n";
            BILL = BILL + "   (Cash Withdrawal Receipt)\n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Transaction Amount : "+transactionAmount +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Account Balance : "+accountBalance +"\n";
            BILL = BILL + "-------------------------------\n";
            // memberId and customerName are static and read when run() executes; if either is
            // null, the receipt shows the word "null".
            BILL = BILL + "Agent ID : "+AppUtils.memberId +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : "+AppUtils.customerName +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Bank Name : "+bankName +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Aadhar Number : "+aadharNumber +"\n";
            BILL = BILL + "-------------------------------\n";
            // customerMobile and transactionLocation are taken from the activity at print time,
            // not from the constructor.
            BILL = BILL + "Customer Mob. No. : "+activity.customerMobile +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRN No. : "+rrnNumber +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Merchant Txnid : "+merchantTxnId +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "AEPS Request ID : "+aepsRequestId +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date&Time : "+dateTime +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Transaction Location : "+activity.transactionLocation +"\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";

            // A single write sends the receipt; the bytes use the platform default charset, which
            // is UTF-8 on Android.
            outputStream.write(BILL.getBytes());

        } catch (Exception e) {
        }
    }
}
