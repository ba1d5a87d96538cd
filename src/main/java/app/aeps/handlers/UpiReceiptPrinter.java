/*
 * Builds a plain-text UPI money-transfer receipt and writes it to AfterQrScanActivity's
 * bluetoothSocket on its own thread; callers construct it with the receipt values and call start.
 * Apart from those values, run reads only the socket and the app name resource from the activity.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AfterQrScanActivity;

import java.io.OutputStream;

public class UpiReceiptPrinter extends Thread {
    private final AfterQrScanActivity activity;
    public final String amount;
    public final String upiId;
    private final String payee ;
    public final String status;
    private final String rrn;
    private final String dateTime;

    /**
     * Arguments are positional: amount, payee, UPI ID, RRN, date/time, status, the order they are
     * printed in.
     */
    public UpiReceiptPrinter(AfterQrScanActivity activity, String amount, String payee, String upiId, String rrn, String dateTime, String status) {
        // Values are stored as given; a null one prints as the text null.
        this.activity = activity;
        this.amount = amount;
        this.payee = payee;
        this.upiId = upiId;
        this.rrn = rrn;
        this.dateTime = dateTime;
        this.status = status;
    }



    @Override
    public void run() {
        // Any exception from the socket or the write is caught below and ends the thread quietly.
        try {
            // The socket is read from the activity when run executes, not when the printer is
            // built.
            OutputStream os = activity.bluetoothSocket.getOutputStream();
            String BILL = "";
            // The header centres the app name and a fixed title with spaces between star rules.
            BILL = BILL
                    + "*******************************\n"
                    + "         " + activity.getResources().getString(R.string.app_name_3)+ "       \n"
                    + "      Money Transfer (UPI)    \n"
                    + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + amount + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Paid to : " + payee + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "UPI ID : "+ upiId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRn No. : " + rrn + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date&Time : " + dateTime + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + status + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";
            // The receipt is sent in a single write using the platform default charset; the final
            // three newlines leave blank space below it.
            os.write(BILL.getBytes());
        } catch (Exception exx) {

        }
    }
}
