/*
 * Background thread that formats an insurance transaction receipt as plain text and writes it to a
 * Bluetooth printer socket. It reads the selected transaction's fields from the adapter it was
 * built with, and the agent details from static AppUtils fields, at the moment run executes rather
 * than at construction. It must be started with start so the blocking socket write happens off the
 * calling thread; any exception is logged.
 */
package app.ui;

import app.util.AppUtils;
import com.renrilio.renrilio.R;

import android.util.Log;

import java.io.OutputStream;

public class ReceiptPrinter2 extends Thread {

    public final InsuranceHistoryAdapter screen;

    public ReceiptPrinter2(InsuranceHistoryAdapter adapter) {
        this.screen = adapter;
    }

    @Override
    public void run() {

        try {

            // The socket comes from the adapter's disputeHost; if it is unset or closed, the
            // exception ends the run before any text is built.
            OutputStream ops = screen.disputeHost.bluetoothSocket.getOutputStream();

            String title = "*******************************\n";
            title += "         "+screen.context.getResources().getString(R.string.app_name_3)+"       \n";
            title += "      (Insurance Receipt) \n";
            title += "*******************************\n";
            title += "         Customer Copy       \n";
            title += "-------------------------------\n";
            title += "Amount : "+screen.selectedAmount+"\n";
            title += "-------------------------------\n";

            title += "Customer Name : "+screen.selectedCustomerName+"\n";
            title += "-------------------------------\n";

            // Each of the four optional fields prints only when its name is non-empty, as name :
            // value followed by its own separator line; a null name throws and is logged.
            if(!screen.selectedField1Name.equalsIgnoreCase("")) {
                title += screen.selectedField1Name+" : "+screen.selectedField1Value+"\n";
                title += "-------------------------------\n";
            }

            if(!screen.selectedField2Name.equalsIgnoreCase("")) {
                title += screen.selectedField2Name+" : "+screen.selectedField2Value+"\n";
                title += "-------------------------------\n";
            }

            if(!screen.selectedField3Name.equalsIgnoreCase("")) {
                title += screen.selectedField3Name+" : "+screen.selectedField3Value+"\n";
                title += "-------------------------------\n";
            }

            if(!screen.selectedField4Name.equalsIgnoreCase("")) {
                title += screen.selectedField4Name+" : "+screen.selectedField4Value+"\n";
                title += "-------------------------------\n";
            }

            // Agent ID and name come from shared static state, not from the adapter, so they
            // reflect whoever is set there when the thread runs.
            title += "Agent ID : "+ AppUtils.memberId+"\n";
            title += "-------------------------------\n";

            title += "Agent Name : "+ AppUtils.memberName+"\n";
            title += "-------------------------------\n";

            title += "Txn ID : "+screen.selectedTransactionId+"\n";
            title += "-------------------------------\n";

            title += "Biller Name : "+screen.selectedBillerName+"\n";
            title += "-------------------------------\n";

            title += "Date & Time : "+screen.selectedDateTime+"\n";
            title += "-------------------------------\n";

            title += "Status : "+screen.selectedStatus+"\n";
            title += "-------------------------------\n";

            title += "This is system generated receipt\n";
            title += "-------------------------------\n\n\n";

            // The receipt is sent in a single write after it is fully built. An exception anywhere
            // above means nothing reaches the printer, and the catch below logs it. getBytes uses
            // the platform default charset.
            ops.write(title.getBytes());

        } catch (Exception e) {
            // printing errors are logged
            Log.e("ReceiptPrinter2", "Receipt printing failed", e);
        }

    }
}
