/*
 * Prints a challan receipt on a background thread. It builds a fixed-width text receipt from the
 * ChallanAdapter's selected* fields and the static agent details, and writes it to the socket held
 * by the adapter's callback. Sections are separated by dashed lines. The challan, vehicle, engine
 * and DL lines are added only when their values are non-empty. The adapter's selected fields and
 * socket must be set before the thread is started.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ChallanReceiptPrinter extends Thread {
    /**
     * Source of every receipt value and of the context and socket. It is read, not copied, when
     * run executes.
     */
    public final ChallanAdapter challan;

    public ChallanReceiptPrinter(ChallanAdapter challan) {
        this.challan = challan;
    }

    @Override
    public void run() {
        // This runs on its own thread and reads the adapter's selected* fields at that moment. Any
        // failure, including a missing socket or a null field, is logged and shown to the user,
        // and nothing is printed.
        try {
            // The socket must already be open. A null callback or socket throws here and ends in
            // the catch below.
            OutputStream outputStream = challan.callback.socket.getOutputStream();
            String starLine = "*******************************" + "\n";
            // The app name is read from string resources and padded with spaces to sit roughly
            // centred on the 31-character star line.
            String header = (starLine + "         " + challan.context.getResources().getString(R.string.app_name_3) + "       " + "\n") + "       (Challan Receipt) " + "\n";
            String withAmount = (((header + "*******************************" + "\n") + "         Customer Copy       " + "\n") + "-------------------------------" + "\n") + "Amount : " + challan.selectedAmount + "\n";
            String withCustomer = ((withAmount + "-------------------------------" + "\n") + "Customer Name : " + challan.selectedCustomerName + "\n") + "-------------------------------" + "\n";

            // An empty value drops both the label line and its separator.
            if (!challan.selectedChallanNo.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + "Challan No : " + challan.selectedChallanNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedVehicleNo.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + "Vehicle No : " + challan.selectedVehicleNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedEngineNo.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + "Engine Number : " + challan.selectedEngineNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedDlNo.equalsIgnoreCase("")) {
                withCustomer = (withCustomer + "DL No : " + challan.selectedDlNo + "\n") + "-------------------------------" + "\n";
            }

            String withAgent = (((withCustomer + "Agent ID : " + AppUtils.memberId + "\n") + "-------------------------------" + "\n") + "Agent Name : " + AppUtils.memberName + "\n") + "-------------------------------" + "\n";
            String withReference = (((withAgent + "Reference ID : " + challan.selectedRefId + "\n") + "-------------------------------" + "\n") + "Date & Time : " + challan.selectedDateTime + "\n") + "-------------------------------" + "\n";
            String receipt = ((withReference + "This is system generated receipt" + "\n") + "-------------------------------" + "\n") + "\n\n";

            // getBytes uses the platform default charset, which on Android is UTF-8.
            outputStream.write(receipt.getBytes());
        } catch (Exception e) {
            Log.e("ChallanReceiptPrinter", "Receipt printing failed", e);
            // A Toast must be shown on the main thread, so it is posted to the main looper from
            // this worker thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(challan.context, "Receipt printing failed", Toast.LENGTH_LONG).show());
        }
    }
}
