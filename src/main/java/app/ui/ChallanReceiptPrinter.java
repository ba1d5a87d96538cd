package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ChallanReceiptPrinter extends Thread {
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
            OutputStream outputStream = challan.callback.socket.getOutputStream();
            String printsdk = "*******************************" + "\n";
            String str = (printsdk + "         " + challan.context.getResources().getString(R.string.app_name_3) + "       " + "\n") + "       (Challan Receipt) " + "\n";
            String str2 = (((str + "*******************************" + "\n") + "         Customer Copy       " + "\n") + "-------------------------------" + "\n") + "Amount : " + challan.selectedAmount + "\n";
            String str3 = ((str2 + "-------------------------------" + "\n") + "Customer Name : " + challan.selectedCustomerName + "\n") + "-------------------------------" + "\n";

            // Each optional line is printed only when its value is non-empty. A null value throws,
            // and the whole receipt is dropped.
            if (!challan.selectedChallanNo.equalsIgnoreCase("")) {
                str3 = (str3 + "Challan No : " + challan.selectedChallanNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedVehicleNo.equalsIgnoreCase("")) {
                str3 = (str3 + "Vehicle No : " + challan.selectedVehicleNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedEngineNo.equalsIgnoreCase("")) {
                str3 = (str3 + "Engine Number : " + challan.selectedEngineNo + "\n") + "-------------------------------" + "\n";
            }
            if (!challan.selectedDlNo.equalsIgnoreCase("")) {
                str3 = (str3 + "DL No : " + challan.selectedDlNo + "\n") + "-------------------------------" + "\n";
            }

            String str4 = (((str3 + "Agent ID : " + AppUtils.memberId + "\n") + "-------------------------------" + "\n") + "Agent Name : " + AppUtils.memberName + "\n") + "-------------------------------" + "\n";
            String str5 = (((str4 + "Reference ID : " + challan.selectedRefId + "\n") + "-------------------------------" + "\n") + "Date & Time : " + challan.selectedDateTime + "\n") + "-------------------------------" + "\n";
            String str6 = ((str5 + "This is system generated receipt" + "\n") + "-------------------------------" + "\n") + "\n\n";

            // The whole receipt is sent in a single write, encoded with the platform default
            // charset.
            outputStream.write(str6.getBytes());
        } catch (Exception e) {
            Log.e("ChallanReceiptPrinter", "Receipt printing failed", e);
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(challan.context, "Receipt printing failed", Toast.LENGTH_LONG).show());
        }
    }
}
