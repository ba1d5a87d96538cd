/*
 * Builds a plain-text customer-copy receipt for an education-fees payment and sends it over a
 * Bluetooth socket in one write. Amount, customer name, up to four optional name/value fields,
 * transaction ID, biller, date/time and status come from the EducationFeesAdapter passed in. Agent
 * ID and name come from static AppUtils fields. The caller must set these values and connect
 * host.printScreen.bluetoothSocket before calling start(). Any exception ends the thread silently,
 * with no receipt sent.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

/**
 * Writes an education-fees text receipt to host.printScreen.bluetoothSocket on its own thread, keeping the
 * socket write off the caller's thread.
 */
public class ReceiptPrintThread4 extends Thread {
    /**
     * The host's fields are read when run executes, not when the thread is constructed, so values
     * changed after construction but before run are the ones printed.
     */
    public final EducationFeesAdapter host;

    public ReceiptPrintThread4(EducationFeesAdapter adapter) {
        this.host=adapter;}

    @Override
    public void run() {

        try {
            // host.printScreen.bluetoothSocket must already be connected. A null socket or a closed stream
            // falls into the empty catch.
            OutputStream os=host.printScreen.bluetoothSocket.getOutputStream();
            // The whole receipt is built before anything is written. A failure while building it,
            // such as a null receiptField1Name throwing in equalsIgnoreCase, means no bytes reach
            // the printer rather than a partial receipt.
            String BILL = "";
            BILL = BILL+"*******************************\n";

            BILL = BILL +"         "+ host.context.getResources().getString(R.string.app_name_3)+"       \n";
            BILL = BILL+"   (Education Fees Receipt) \n";
            BILL = BILL+"*******************************\n";
            BILL = BILL+"         Customer Copy       \n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Amount : "+host.receiptAmount+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Customer Name : "+host.receiptCustomerName+"\n";
            BILL = BILL+"-------------------------------\n";
            // A name/value pair and its separator are printed only when the name is non-empty. If
            // only receiptField1Name is set, the receipt gets exactly one extra line and one
            // separator between Customer Name and Agent ID.
            if(!host.receiptField1Name.equalsIgnoreCase("")){
                BILL = BILL+host.receiptField1Name+" : "+host.receiptField1Value+"\n";
                BILL = BILL+"-------------------------------\n";}
            if(!host.receiptField2Name.equalsIgnoreCase("")){
                BILL = BILL+host.receiptField2Name+" : "+host.receiptField2Value+"\n";
                BILL = BILL+"-------------------------------\n";}
            if(!host.receiptField3Name.equalsIgnoreCase("")){
                BILL = BILL+host.receiptField3Name+" : "+host.receiptField3Value+"\n";
                BILL = BILL+"-------------------------------\n";}
            if(!host.receiptField4Name.equalsIgnoreCase("")){
                BILL = BILL+host.receiptField4Name+" : "+host.receiptField4Value+"\n";
                BILL = BILL+"-------------------------------\n";}
            BILL = BILL+"Agent ID : "+ AppUtils.memberId+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Agent Name : "+ AppUtils.memberName+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Txn ID : "+host.receiptTxnId+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Biller Name : "+host.receiptBillerName+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Date & Time : "+host.receiptDateTime+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+"Status : "+host.receiptStatus+"\n";
            BILL = BILL+"-------------------------------\n";
            BILL = BILL+   "This is system generated receipt\n";
            BILL = BILL+"-------------------------------\n\n\n";

            // getBytes() encodes using the platform default charset. The stream is neither flushed
            // nor closed here, so the socket stays open for the host to reuse or close.
            os.write(BILL.getBytes());
        } catch (Exception x) {

        }
    }
}
