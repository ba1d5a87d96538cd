/*
 * Prints a micro-ATM cash-withdrawal customer receipt on its own thread by writing plain text to
 * the Bluetooth socket held by a MicroAtmFragment. The constructor captures the per-transaction
 * values. run combines them with the agent's member id and name from AppUtils into labelled lines
 * separated by rules, then writes the whole receipt in one call. Nothing is printed unless the
 * fragment's bluetoothSocket can supply an output stream when run executes.
 */
package app.ui2;

import app.util.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class PrintReceiptThread extends Thread {
    public final String amount;

    public final MicroAtmFragment activity;

    public final String balance, transactionId, rrnNumber, cardType, cardNumber, mobileNumber, bankName;

    /**
     * Parameter order differs from the field declaration: bank name and mobile number come before
     * card number, card type, RRN and transaction id, so callers must pass them in this order.
     */
    public PrintReceiptThread(MicroAtmFragment activity, String amount, String balance, String bankName, String mobileNumber, String cardNumber, String cardType, String rrnNumber, String transactionId) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.mobileNumber = mobileNumber;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.rrnNumber = rrnNumber;
        this.transactionId = transactionId;
    }


    @Override
    public void run() {
        String message;
        try {
            // Because this runs in run, the Bluetooth write happens on this thread once start is
            // called, not on the caller's thread.
            OutputStream strem = activity.bluetoothSocket.getOutputStream();

            message = "*******************************\n";

            // The receipt title comes from the app_name_3 string resource, read through the
            // fragment's resources.
            message += "         " + activity.getResources().getString(R.string.app_name_3) + "       \n";

            message += "(Cash Withdrawal M-ATM Receipt)\n";

            message += "*******************************\n";

            message += "         Customer Copy       \n";

            message += "-------------------------------\n";

            message += "Transaction Amount : " + amount + "\n";

            message += "-------------------------------\n";

            message += "Account Balance : " + balance + "\n";

            message += "-------------------------------\n";

            // Agent ID and Agent Name come from static AppUtils values rather than from the
            // constructor arguments.
            message += "Agent ID : " + AppUtils.memberId + "\n";

            message += "-------------------------------\n";

            message += "Agent Name : " + AppUtils.customerName + "\n";

            message += "-------------------------------\n";

            message += "Bank Name : " + bankName + "\n";

            message += "-------------------------------\n";

            message += "Customer Mob. No. : " + mobileNumber + "\n";

            message += "-------------------------------\n";

            message += "Card Number : " + cardNumber + "\n";

            message += "-------------------------------\n";

            message += "Card Type : " + cardType + "\n";

            message += "-------------------------------\n";

            message += "RRN No. : " + rrnNumber + "\n";

            message += "-------------------------------\n";

            message += "Transaction ID : " + transactionId + "\n";

            message += "-------------------------------\n";

            message += "Transaction Mode : ATM\n";

            message += "-------------------------------\n";

            message += "This is system generated receipt\n";

            // The last separator is followed by two extra blank lines.
            message += "-------------------------------\n\n\n";

            // The receipt is converted with the platform default charset and sent as a single
            // block.
            strem.write(message.getBytes());
        } catch (Exception ex) {

        }


    }
}
