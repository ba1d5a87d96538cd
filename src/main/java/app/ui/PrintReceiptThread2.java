/*
 * Builds a plain-text cash withdrawal receipt and writes it to a Bluetooth socket on its own
 * thread. It reads the amount, balance, bank, Aadhaar number, RRN, transaction ID, date fields and
 * channel from the CashWithdrawalAdapter passed in. The agent ID and name come from static fields
 * in app.util.AppUtils. The whole text goes out in one write to the socket held by the adapter's
 * fragment.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class PrintReceiptThread2 extends Thread {

    public final CashWithdrawalAdapter cashWithdrawalAdapter;

    public PrintReceiptThread2(CashWithdrawalAdapter adapter) {

        this.cashWithdrawalAdapter = adapter;
    }

    /**
     * Runs on this thread once start() is called, which keeps the socket write off the caller's
     * thread. The adapter's fields must be set before start(), since they are read here.
     */
    public void run() {

        try {

            // The socket must already be open; otherwise getOutputStream or write throws, and the
            // empty catch below ends the thread with nothing printed.
            OutputStream os = cashWithdrawalAdapter.cashWithdrawalFragment.bluetoothSocket.getOutputStream();

            String BILL = "*******************************\n";
            BILL = BILL + "         " + cashWithdrawalAdapter.context.getResources().getString(R.string.app_name_3) + "       \n";
            BILL = BILL + "   (Cash Withdrawal Receipt) \n";
            BILL = BILL + "*******************************\n";
            BILL = BILL + "         Customer Copy       \n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Amount : " + cashWithdrawalAdapter.selectAmount + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Account Balance : " + cashWithdrawalAdapter.accountBalances + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent ID : " + AppUtils.memberId + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Agent Name : " + AppUtils.memberName + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Bank Name : " + cashWithdrawalAdapter.bankname + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Aadhar Number : " + cashWithdrawalAdapter.printAadharnumber + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "RRN Number : " + cashWithdrawalAdapter.RRN + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Txn ID : " + cashWithdrawalAdapter.transcationid + "\n";
            BILL = BILL + "-------------------------------\n";
            // The Date&Time line joins the adapter's transcationType and time fields with a slash.
            BILL = BILL + "Date&Time : " + cashWithdrawalAdapter.transcationType + "/" + cashWithdrawalAdapter.time + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "Transaction Via : " + cashWithdrawalAdapter.transcationvia + "\n";
            BILL = BILL + "-------------------------------\n";
            BILL = BILL + "This is system generated receipt\n";
            BILL = BILL + "-------------------------------\n\n\n";


            // getBytes encodes the text with the platform default charset, and those exact bytes
            // are what the printer receives.
            os.write(BILL.getBytes());

        }catch (Exception e){

        }
    }
}
