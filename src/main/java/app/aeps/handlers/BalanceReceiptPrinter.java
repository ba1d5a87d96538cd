/*
 * Builds a plain-text balance enquiry receipt and writes it to the Yes Bank activity's printer
 * socket on its own thread. Callers construct it with the receipt values and call start. run then
 * reads the activity's printerSocket, customerMobile and transactionLocation fields and the agent
 * details in AppUtils at print time, so the receipt shows whatever those hold when run executes.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import java.io.OutputStream;

import app.util.AppUtils;

public class BalanceReceiptPrinter extends Thread {
    private final AEPS_YesBank_Activity activity;
    public final String balance;
    private final String bankName ;
    private final String aadhaarNumber;
    private final String rrn ;
    private final String dateTime;


    /**
     * The five strings are printed as given; a null one appears as the text null through string
     * concatenation.
     */
    public BalanceReceiptPrinter(AEPS_YesBank_Activity activity, String balance, String bankName, String aadhaarNumber, String rrn, String dateTime) {
        this.activity = activity;
        this.balance = balance;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        // Any exception from getting the stream or writing is caught below and ends the thread
        // without output or notice.
        try {
            OutputStream os = activity.printerSocket.getOutputStream();
            String BILL = "";
            // The app name comes from a string resource and is padded with spaces to sit near the
            // middle of the separator lines.
            BILL = BILL
                    + "*******************************\n"
                    + "         " + activity.getResources().getString(R.string.app_name_3)+ "       \n"
                    + "   (Balance Enquiry Receipt)\n"
                    + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Account Balance : " + balance + "\n";
            BILL = BILL + "-------------------------------\n";
            // Agent ID and name are read from static AppUtils fields rather than passed in.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.customerName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Bank Name : " + bankName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Aadhar Number : " + aadhaarNumber + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Customer Mob. No. : " + activity.customerMobile + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRN No. : " + rrn + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date&Time : " + dateTime + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Transaction Location : " + activity.transactionLocation + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";

            // The whole receipt goes out in one write, encoded with the platform default charset;
            // the three trailing newlines leave blank space after the last line.
            os.write(BILL.getBytes());

        } catch (Exception exx) {

        }
    }
}
