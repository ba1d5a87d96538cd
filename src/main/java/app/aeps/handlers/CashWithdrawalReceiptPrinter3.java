/*
 * A background thread that writes a cash withdrawal receipt to the activity's printer socket as
 * one text block. It differs from the deposit receipt only in its title line and in labelling the
 * request ID "AEPS Request ID". Transaction values are fixed at construction. The agent ID and
 * name (static AppUtils fields) and the customer mobile and location (activity fields) are read
 * only when run() executes.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class CashWithdrawalReceiptPrinter3 extends Thread {
/**
 * Must hold an open printerSocket by the time start() is called; its customerMobile and
 * transactionLocation fields are read later, on the printing thread.
 */
public final AEPS_SBM_Activity activity;
    /**
     * String concatenation turns any null argument into the text "null" on the receipt, e.g. a
     * null balance prints "Account Balance : null".
     */
    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrnNumber;
    public final String merchantTxnId;
    public final String requestId;
    public final String dateTime;

    public CashWithdrawalReceiptPrinter3(AEPS_SBM_Activity activity, String amount, String balance, String bankName, String aadharNumber, String rrnNumber, String merchantTxnId, String requestId, String dateTime) {
        this.activity=activity;
        this.amount=amount;
        this.balance=balance;
        this.bankName=bankName;
        this.aadharNumber=aadharNumber;
        this.rrnNumber=rrnNumber;
        this.merchantTxnId=merchantTxnId;
        this.requestId=requestId;
        this.dateTime=dateTime;
    }

    @Override
    public void run() {
        try {
            // A null socket or a failing getOutputStream throws, and the catch below ends the
            // thread with no output.
            OutputStream outputStream=activity.printerSocket.getOutputStream();
            String info="*******************************\n";
            // The printed title comes from the app_name_3 resource, surrounded by spaces.
            info+="         "+activity.getResources().getString(R.string.app_name_3)+"       \n";
            info+="   (Cash Withdrawal Receipt)\n";
            info+="*******************************\n";
            info+="         Customer Copy       \n";
            info+="-------------------------------\n";
            info+="Transaction Amount : "+amount+"\n";
            info+="-------------------------------\n";
            info+="Account Balance : "+balance+"\n";
            info+="-------------------------------\n";
            info+="Agent ID : "+ AppUtils.memberId +"\n";
            info+="-------------------------------\n";
            info+="Agent Name : "+ AppUtils.customerName +"\n";
            info+="-------------------------------\n";
            info+="Bank Name : "+bankName+"\n";
            info+="-------------------------------\n";
            info+="Aadhar Number : "+aadharNumber+"\n";
            info+="-------------------------------\n";
            info+="Customer Mob. No. : "+activity.customerMobile+"\n";
            info+="-------------------------------\n";
            info+="RRN No. : "+rrnNumber+"\n";
            info+="-------------------------------\n";
            info+="Merchant Txnid : "+merchantTxnId+"\n";
            info+="-------------------------------\n";
            info+="AEPS Request ID : "+requestId+"\n";
            info+="-------------------------------\n";
            info+="Date&Time : "+dateTime+"\n";
            info+="-------------------------------\n";
            info+="Transaction Location : "+activity.transactionLocation+"\n";
            info+="-------------------------------\n";
            info+="This is system generated receipt\n";
            info+="-------------------------------\n\n\n";
            // Encoded with the platform default charset and sent in one write, followed by three
            // line breaks after the last rule; the socket is left open and unflushed for its owner
            // to manage.
            outputStream.write(info.getBytes());
        } catch (Exception e){}
    }
}
