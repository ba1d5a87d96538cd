/*
 * Formats a hospital receipt as plain text lines and writes it to the Bluetooth socket held by the
 * adapter's disputeHost. It runs as its own thread, so the blocking write stays off the caller's
 * thread. Every value comes from public fields of the HospitalHistoryAdapter given to the
 * constructor, plus the member id and name in AppUtils. They are read when run() executes, so they
 * must be set before start().
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class HospitalReceiptPrintThread extends Thread {
    /**
     * Its fields are read during run(), not when the thread is constructed.
     */
    public final HospitalHistoryAdapter data;

    public HospitalReceiptPrintThread(HospitalHistoryAdapter adapter) {
        this.data = adapter;
    }

    @Override
    public void run() {
        try {
            // The stream is fetched first, so a missing socket throws before any text is built,
            // and the catch below drops the whole job without any message.
            OutputStream outputStream = this.data.disputeHost.mbluetoothSocket.getOutputStream();
            // Header: app name from resources between star rules, then the fixed receipt and copy
            // labels.
            String title = ("*******************************\n         " + this.data.context.getResources().getString(R.string.app_name_3) + "       \n") + "      (Hospital Receipt) \n";
            String withCopyLabel = (title + "*******************************\n") + "         Customer Copy       \n";
            String withAmount = (withCopyLabel + "-------------------------------\n") + "Amount : " + this.data.amount + "\n";
            String withCustomer = (withAmount + "-------------------------------\n") + "Customer Name : " + this.data.customerName + "\n";
            String receipt = withCustomer + "-------------------------------\n";
            // The two branches differ only in the field1 line. Each extra field prints when its
            // name is non-empty, whatever its value, followed by a dashed rule. With only
            // field2Name "Patient ID" set, the customer block is followed by "Patient ID :
            // <value>" and then the Agent ID line.
            if (!this.data.field1Name.equalsIgnoreCase("")) {
                String withFields = (receipt + this.data.field1Name + " : " + this.data.field1Value + "\n") + "-------------------------------\n";
                if (!this.data.field2Name.equalsIgnoreCase("")) {
                    withFields = (withFields + this.data.field2Name + " : " + this.data.field2Value + "\n") + "-------------------------------\n";
                }
                if (!this.data.field3Name.equalsIgnoreCase("")) {
                    withFields = (withFields + this.data.field3Name + " : " + this.data.field3Value + "\n") + "-------------------------------\n";
                }
                if (!this.data.field4Name.equalsIgnoreCase("")) {
                    withFields = (withFields + this.data.field4Name + " : " + this.data.field4Value + "\n") + "-------------------------------\n";
                }
                receipt = (withFields + "Agent ID : " + AppUtils.memberId + "\n") + "-------------------------------\n";
            } else {
                if (!this.data.field2Name.equalsIgnoreCase("")) {
                    receipt = (receipt + this.data.field2Name + " : " + this.data.field2Value + "\n") + "-------------------------------\n";
                }
                if (!this.data.field3Name.equalsIgnoreCase("")) {
                    receipt = (receipt + this.data.field3Name + " : " + this.data.field3Value + "\n") + "-------------------------------\n";
                }
                if (!this.data.field4Name.equalsIgnoreCase("")) {
                    receipt = (receipt + this.data.field4Name + " : " + this.data.field4Value + "\n") + "-------------------------------\n";
                }
                receipt = (receipt + "Agent ID : " + AppUtils.memberId + "\n") + "-------------------------------\n";
            }
            String withAgentName = (receipt + "Agent Name : " + AppUtils.memberName + "\n") + "-------------------------------\n";
            String withTxnId = (withAgentName + "Txn ID : " + this.data.transactionId + "\n") + "-------------------------------\n";
            String withBiller = (withTxnId + "Biller Name : " + this.data.billerName + "\n") + "-------------------------------\n";
            String withDate = (withBiller + "Date & Time : " + this.data.dateTime + "\n") + "-------------------------------\n";
            String withStatus = (withDate + "Status : " + this.data.status + "\n") + "-------------------------------\n";
            // The whole receipt goes out in one write using the platform default charset, with
            // three blank lines after the footer.
            outputStream.write(((withStatus + "This is system generated receipt\n") + "-------------------------------\n\n\n").getBytes());
        } catch (Exception e) {
            // printing failures are ignored
        }
    }
}
