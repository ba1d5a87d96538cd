/*
 * Prints a housing society bill receipt on a background thread. It builds a fixed-width text
 * receipt from the HousingSocietyHistoryAdapter's selected* fields and the static agent details,
 * and writes it to the socket on the adapter's disputeSheet. Up to four extra fields are printed,
 * each labelled by its own name. Sections are separated by dashed lines. The selected fields and
 * socket must be set before the thread is started.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class HousingSocietyReceiptPrinter extends Thread {
    /**
     * Source of every receipt value, the context and the socket. Its fields are read when run
     * executes, not when this printer is built.
     */
    public final HousingSocietyHistoryAdapter housingSociety;

    public HousingSocietyReceiptPrinter(HousingSocietyHistoryAdapter housingSociety) {
        this.housingSociety = housingSociety;
    }

    @Override
    public void run() {
        try {
            // The socket must already be connected. A null sheet or socket throws here and falls
            // into the catch.
            OutputStream outputStream = housingSociety.disputeSheet.socket.getOutputStream();
            String starLine = "*******************************" + "\n";
            String header = (starLine + "         " + housingSociety.context.getResources().getString(R.string.app_name_3) + "       " + "\n") + "   (Housing Society Receipt) " + "\n";
            String withAmount = (((header + "*******************************" + "\n") + "         Customer Copy       " + "\n") + "-------------------------------" + "\n") + "Amount : " + housingSociety.selectedAmount + "\n";
            String withCustomer = ((withAmount + "-------------------------------" + "\n") + "Customer Name : " + housingSociety.selectedCustomerName + "\n") + "-------------------------------" + "\n";
            
            // Each optional field prints only when its name is non-empty, and the name is used as
            // the label. Its value is printed as is, so a name "Flat No" with an empty value gives
            // "Flat No : ".
            if (!housingSociety.selectedField1Name.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + housingSociety.selectedField1Name + " : " + housingSociety.selectedField1Value + "\n") + "-------------------------------" + "\n";
            }
            if (!housingSociety.selectedField2Name.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + housingSociety.selectedField2Name + " : " + housingSociety.selectedField2Value + "\n") + "-------------------------------" + "\n";
            }
            if (!housingSociety.selectedField3Name.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + housingSociety.selectedField3Name + " : " + housingSociety.selectedField3Value + "\n") + "-------------------------------" + "\n";
            }
            if (!housingSociety.selectedField4Name.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + housingSociety.selectedField4Name + " : " + housingSociety.selectedField4Value + "\n") + "-------------------------------" + "\n";
            }
            
            String withAgent = (((withCustomer + "Agent ID : " + AppUtils.memberId + "\n") + "-------------------------------" + "\n") + "Agent Name : " + AppUtils.memberName + "\n") + "-------------------------------" + "\n";
            String withTxnId = (withAgent + "Txn ID : " + housingSociety.selectedTransactionId + "\n") + "-------------------------------" + "\n";
            String withBiller = (((withTxnId + "Biller Name : " + housingSociety.selectedBillerName + "\n") + "-------------------------------" + "\n") + "Date & Time : " + housingSociety.selectedDateTime + "\n") + "-------------------------------" + "\n";
            String withStatus = (((withBiller + "Status : " + housingSociety.selectedStatus + "\n") + "-------------------------------" + "\n") + "This is system generated receipt" + "\n") + "-------------------------------" + "\n";
            // Two trailing newlines are added after the final separator.
            String receipt = withStatus + "\n\n";
            
            // getBytes uses the platform default charset, which on Android is UTF-8.
            outputStream.write(receipt.getBytes());
        } catch (Exception unused) {
        }
    }
}
