/*
 * Prints a cash withdrawal customer receipt on a background thread, writing one text block to the
 * activity's printer socket. The constructor stores the transaction values. run() adds the agent
 * id and name from AppUtils and the customer mobile and transaction location from the activity, as
 * they stand when the thread runs. The layout carries an AEPS Request ID line between the merchant
 * transaction id and the date.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import app.util.AppUtils;

import android.util.Log;

import java.io.OutputStream;

/**
 * Start each instance once; a second start() on the same Thread throws
 * IllegalThreadStateException, so printing the receipt again needs a new instance.
 */
public class CashWithdrawalReceiptPrinter4 extends Thread {

    /**
     * Source of printerSocket, the app name resource, customerMobile and transactionLocation, all
     * read inside run() rather than at construction time.
     */
    public final AEPS_Paytm_Activity activity;
    public final String amount;
    public final String accountBalance;
    public final String bankName;
    public final String aadhaarNumber;
    public final String rrn;
    public final String merchantTxnId;
    /**
     * Printed on its own line after Merchant Txnid; like every value here, a null is concatenated
     * as the text null rather than throwing.
     */
    public final String aepsRequestId;
    public final String dateTime;

    public CashWithdrawalReceiptPrinter4(AEPS_Paytm_Activity activity,
                                        String amount,
                                        String accountBalance,
                                        String bankName,
                                        String aadhaarNumber,
                                        String rrn,
                                        String merchantTxnId,
                                        String aepsRequestId,
                                        String dateTime){
        this.activity = activity;
        this.amount = amount;
        this.accountBalance = accountBalance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.aepsRequestId = aepsRequestId;
        this.dateTime = dateTime;
    }

    @Override
    public void run(){
        // Any exception, including a null printerSocket or a failed write, is logged and the
        // receipt is skipped.
        try{
            // The socket must already be connected when run() starts; nothing here opens it or
            // waits for it.
            OutputStream os = activity.printerSocket.getOutputStream();
            String BILL = "";
            BILL = "*******************************" + "\n";
            // The app_name_3 resource is padded with spaces on both sides to place the title near
            // the middle of the rule lines.
            BILL = BILL + "         " + activity.getResources().getString(R.string.app_name_3) +"       "+"\n";
            BILL = BILL + "   (Cash Withdrawal Receipt)" + "\n";
            BILL = BILL + "*******************************" + "\n";
            BILL = BILL + "         Customer Copy       " + "\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Transaction Amount : "+amount+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Account Balance : "+accountBalance+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            // memberId and customerName are static fields shared through AppUtils, so the receipt
            // shows their values at the moment this line runs.
            BILL = BILL +"Agent ID : "+ AppUtils.memberId+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Agent Name : "+ AppUtils.customerName+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Bank Name : "+bankName+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Aadhar Number : "+ aadhaarNumber +"\n";
            BILL = BILL +"-------------------------------" + "\n";
            // customerMobile and transactionLocation are read from the activity, not stored in
            // this thread, so changes to them before run() reaches these lines show on the
            // receipt.
            BILL = BILL +"Customer Mob. No. : "+ activity.customerMobile +"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"RRN No. : "+rrn+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Merchant Txnid : "+ merchantTxnId +"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"AEPS Request ID : " + aepsRequestId + "\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Date&Time : "+ dateTime +"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"Transaction Location : "+activity.transactionLocation+"\n";
            BILL = BILL +"-------------------------------" + "\n";
            BILL = BILL +"This is system generated receipt" + "\n";
            // The closing rule ends with three newlines, leaving blank lines below the receipt
            // text.
            BILL = BILL +"-------------------------------" + "\n\n\n";

            // The whole receipt is sent in one write using the platform default charset; the
            // stream is neither flushed nor closed here.
            os.write((BILL).getBytes());


        }catch(Exception e){
            Log.e("CashWithdrawalReceipt", "Failed to print cash withdrawal receipt", e);
        }
    }
}
