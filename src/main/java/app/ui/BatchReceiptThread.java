/*
 * Builds a plain-text batch settlement receipt from the values held by a BatchReportAdapter and
 * writes it to that adapter's printer Bluetooth socket, running on its own thread. The receipt is
 * a fixed sequence of labelled lines separated by ruled dividers, ending in blank lines, and it is
 * sent in a single write. A failure is logged and reported to the user through a toast posted to
 * the adapter's activity.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import android.util.Log;
import android.widget.Toast;

import java.io.OutputStream;

public class BatchReceiptThread  extends Thread {

    /**
     * Supplies every receipt value, the printer socket, the context for resources and the activity
     * for UI posts; it is set once in the constructor.
     */
    public final BatchReportAdapter adapter;

    public BatchReceiptThread(BatchReportAdapter batchReportAdapter) {
        this.adapter = batchReportAdapter;
    }

    @Override
    public void run() {
        try {



            // Sends the batch settlement receipt to the connected printer
            OutputStream os = adapter.printer.mBluetoothSocket.getOutputStream();

             // Fields are appended in a fixed order. Because string concatenation turns a null
             // field into the text null, a missing value prints as null rather than failing.
             String BILL = "";
            // The header is the app_name_3 string resource, centred by hand with leading spaces.
            String HEADER = adapter.context.getResources().getString(R.string.app_name_3);

            BILL = BILL
                    + "*******************************\n"
                    + "         " + HEADER + "       \n";

            BILL = BILL + " (Swipe Machine Batch Settled) \n";


            BILL = BILL + "*******************************\n";
            BILL = BILL + "         "+"Customer Copy"+"       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + adapter.amount + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Batch No. : " + adapter.batchNo + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Total Transaction : " + adapter.totalTransaction + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Charge Amount : " + adapter.chargeAmount + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "GST Amount : " + adapter.gstAmount + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Actual Settle Amount : " + adapter.settleAmount  + "\n";


            BILL = BILL + "-------------------------------\n";
            // Agent ID and name come from static AppUtils fields, not from the adapter.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.memberName  + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Batch Date : " + adapter.batchDate + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Settled Date : " + adapter.settledDate  + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + adapter.status  + "\n";
             BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";

             BILL = BILL + "-------------------------------\n";

            // Three trailing newlines add blank lines after the last divider.
            BILL = BILL + "\n\n\n";

            // getBytes() encodes with the platform default charset. Any exception, such as a
            // closed or null socket, is caught, logged and told to the user, and the thread then
            // ends.
            os.write(BILL.getBytes());

        } catch (Exception e) {
            Log.e("BatchReceiptThread", "Failed to print batch receipt", e);
            // A Toast has to be shown on the UI thread, so it is posted through the adapter's
            // activity instead of being made on this worker thread.
            adapter.activity.runOnUiThread(() -> Toast.makeText(adapter.context, "Receipt could not be printed", Toast.LENGTH_SHORT).show());
        }


    }
}
