/*
 * Builds a plain-text health insurance receipt from the selection fields of a
 * HealthInsuranceHistoryAdapter and writes it, in one call and on its own thread, to the Bluetooth
 * socket held by that adapter's disputeHost. Up to four optional name and value lines appear
 * between the customer name and the agent lines. Any exception is caught and ignored, so the
 * thread ends without writing or reporting anything further.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class InsuranceReceiptThread extends Thread {

    /**
     * Holds the selected receipt values, the context and the socket owner; it is set once in the
     * constructor.
     */
    public final HealthInsuranceHistoryAdapter adapter;

    public InsuranceReceiptThread(HealthInsuranceHistoryAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {


            // Sends the health insurance receipt to the connected printer
            OutputStream os = adapter.disputeHost.bluetoothSocket.getOutputStream();
             // The header is the app_name_3 string resource, centred by hand with leading spaces.
             final String HEADER = adapter.context.getResources().getString(R.string.app_name_3);
            String BILL = "";
            BILL = BILL
                    + "*******************************\n"
                    + "         " + HEADER + "       \n";
            BILL = BILL + "  (Health Insurance Receipt) \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         "+"Customer Copy"+"       \n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + adapter.selectedAmount + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Customer Name : " + adapter.selectedCustomerName + "\n";
            BILL = BILL + "-------------------------------\n";
            // An optional field line is printed only when its name is non-empty. Its value is not
            // checked, so an empty value prints as the name followed by a colon and nothing else.
            if (!adapter. selectedField1Name.equalsIgnoreCase("")) {

                BILL = BILL + adapter.selectedField1Name + " : " + adapter.selectedField1Value + "\n";
                BILL = BILL + "-------------------------------\n";


            }
            if (!adapter. selectedField2Name.equalsIgnoreCase("")) {

                BILL = BILL + adapter.selectedField2Name + " : " + adapter. selectedField2Value + "\n";
                BILL = BILL + "-------------------------------\n";


            }
            if (!adapter. selectedField3Name.equalsIgnoreCase("")) {

                BILL = BILL + adapter. selectedField3Name + " : " + adapter. selectedField3Value + "\n";
                BILL = BILL + "-------------------------------\n";


            }
            if (!adapter.selectedField4Name.equalsIgnoreCase("")) {

                BILL = BILL + adapter.selectedField4Name + " : " + adapter. selectedField4Value + "\n";
                BILL = BILL + "-------------------------------\n";


            }
            // No divider precedes this line, because the customer block and each printed field
            // block already end with one.
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.memberName + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Txn ID : " + adapter.selectedTransactionId + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Biller Name : " + adapter.selectedBillerName + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Date & Time : " + adapter.selectedDate + "\n";

            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Status : " + adapter.selectedStatus  + "\n";

            BILL = BILL + "-------------------------------\n";
             BILL = BILL + "This is system generated receipt\n";

            BILL = BILL + "-------------------------------\n";

            BILL = BILL + "\n\n\n";

            // getBytes() uses the platform default charset, and the whole receipt goes out in a
            // single write.
            os.write(BILL.getBytes());
        } catch (Exception e) {

        }


    }
}
