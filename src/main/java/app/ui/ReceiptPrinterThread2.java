/*
 * Background thread that builds a plain-text booking receipt from the selection fields on a
 * LoadingController and writes it to the output stream of that controller's fragment socket. Fixed
 * header lines and optional field rows come first, then the agent identity from static
 * app.util.AppUtils values and transaction details, all separated by dashed rules. The socket must
 * already be connected before start() is called. Any exception raised while building or writing
 * ends the thread without output.
 */
package app.ui;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

import app.ui.helpers.AppUtils;

public class ReceiptPrinterThread2 extends Thread {

    public final LoadingController host;

    public ReceiptPrinterThread2(LoadingController controller) {
        this.host = controller;
    }

    @Override
    public void run() {
        try {
            // The stream is taken from host.actionFragment.socket, so both the fragment and its
            // socket must be set before the thread runs.
            OutputStream outputStream = this.host.actionFragment.socket.getOutputStream();

            String receipt = "*******************************\n" + "         "
                    + this.host.context.getResources().getString(R.string.app_name_3) + "       \n"
                    + "     (LPG Booking Receipt) \n"
                    + "*******************************\n"
                    + "         Customer Copy       \n" + "-------------------------------\n"
                    + "Amount : " + this.host.selectedAmount + "\n" + "-------------------------------\n"
                    + "Customer Name : " + this.host.selectedCustomerName + "\n" + "-------------------------------\n";

            // Each of the four optional field rows is added only when its name is the empty
            // string's opposite; for example, a field1 name of "Consumer No" with value "123" adds
            // the line "Consumer No : 123" and a rule, while an empty name adds nothing.
            if (!this.host.selectedField1Name.equalsIgnoreCase("")) {
                receipt += this.host.selectedField1Name + " : " + this.host.selectedField1Value + "\n";
                receipt += "-------------------------------\n";
            }

            if (!this.host.selectedField2Name.equalsIgnoreCase("")) {
                receipt += this.host.selectedField2Name + " : " + this.host.selectedField2Value + "\n";
                receipt += "-------------------------------\n";
            }

            if (!this.host.selectedField3Name.equalsIgnoreCase("")) {
                receipt += this.host.selectedField3Name + " : " + this.host.selectedField3Value + "\n";
                receipt += "-------------------------------\n";
            }

            if (!this.host.selectedField4Name.equalsIgnoreCase("")) {
                receipt += this.host.selectedField4Name + " : " + this.host.selectedField4Value + "\n";
                receipt += "-------------------------------\n";
            }

            // Agent ID and Agent Name come from static members of app.util.AppUtils, not from the
            // host, so they reflect whatever that class holds when the thread runs.
            receipt = receipt + "Agent ID : " + app.util.AppUtils.memberId + "\n" + "-------------------------------\n"
                    + "Agent Name : " + app.util.AppUtils.memberName + "\n" + "-------------------------------\n"
                    + "Txn ID : " + this.host.selectedTransactionId + "\n" + "-------------------------------\n"
                    + "Biller Name : " + this.host.selectedBillerName + "\n" + "-------------------------------\n"
                    + "Date & Time : " + this.host.selectedDate + "\n" + "-------------------------------\n"
                    + "Status : " + this.host.selectedStatus + "\n" + "-------------------------------\n"
                    + "This is system generated receipt\n" + "-------------------------------\n\n\n";

            // getBytes() with no argument encodes using the platform default charset, and the
            // whole receipt goes out in a single write.
            outputStream.write(receipt.getBytes());

        } catch (Exception e) {
        }
    }
}
