/*
 * Background thread that prints a Balance Enquiry customer receipt to the AEPS activity's printer
 * socket. Unlike the withdrawal and Aadhar Pay receipts, it has no amount line and no merchant
 * transaction id. run() assembles the text from the constructor values, the AppUtils agent fields
 * and the activity's customer mobile and location, then writes it in one call. It must start only
 * after printerSocket is connected; any exception silently drops the receipt.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

import java.io.OutputStream;

public class BalanceReceiptPrinter2 extends Thread {
    public final String aadharNumber;
    /**
     * Supplies the printer socket, the app name resource, and the customerMobile and
     * transactionLocation values, all read when run() executes.
     */
    public final AEPSActivity activity;
    public final String balance;
    public final String bankName;
    public final String dateTime;
    public final String rrn;

    /**
     * The positional order is balance, bank, Aadhar number, RRN, date-time; swapping two strings
     * prints each under the other's label.
     */
    public BalanceReceiptPrinter2(AEPSActivity activity, String balance, String bankName, String aadharNumber, String rrn, String dateTime) {
        this.activity = activity;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.dateTime = dateTime;
    }

    @Override
    public void run() {
        try {
            // Obtained before any text is built, so a null socket or a failure to get the stream
            // lands in the catch and nothing is printed.
            OutputStream outputStream = this.activity.printerSocket.getOutputStream();
            // The header puts star rules around the app name and the receipt title, then a
            // Customer Copy line. Every later field is a label line followed by a dashed rule.
            StringBuilder sb = new StringBuilder();
            sb.append("*******************************\n         ");
            sb.append(this.activity.getResources().getString(R.string.app_name_3));
            sb.append("       \n");
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append("   (Balance Enquiry Receipt)\n");
            String sb4 = sb3.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(sb4);
            sb5.append("*******************************\n");
            String sb6 = sb5.toString();
            StringBuilder sb7 = new StringBuilder();
            sb7.append(sb6);
            sb7.append("         Customer Copy       \n");
            String sb8 = sb7.toString();
            StringBuilder sb9 = new StringBuilder();
            sb9.append(sb8);
            sb9.append("-------------------------------\n");
            String sb10 = sb9.toString();
            StringBuilder sb11 = new StringBuilder();
            sb11.append(sb10);
            sb11.append("Account Balance : ");
            // The balance string is printed exactly as given; a null becomes the text null.
            sb11.append(this.balance);
            sb11.append("\n");
            String sb12 = sb11.toString();
            StringBuilder sb13 = new StringBuilder();
            sb13.append(sb12);
            sb13.append("-------------------------------\n");
            String sb14 = sb13.toString();
            StringBuilder sb15 = new StringBuilder();
            sb15.append(sb14);
            sb15.append("Agent ID : ");
            // AppUtils.memberId and customerName are shared static values, read at print time
            // rather than captured in the constructor.
            sb15.append(AppUtils.memberId);
            sb15.append("\n");
            String sb16 = sb15.toString();
            StringBuilder sb17 = new StringBuilder();
            sb17.append(sb16);
            sb17.append("-------------------------------\n");
            String sb18 = sb17.toString();
            StringBuilder sb19 = new StringBuilder();
            sb19.append(sb18);
            sb19.append("Agent Name : ");
            sb19.append(AppUtils.customerName);
            sb19.append("\n");
            String sb20 = sb19.toString();
            StringBuilder sb21 = new StringBuilder();
            sb21.append(sb20);
            sb21.append("-------------------------------\n");
            String sb22 = sb21.toString();
            StringBuilder sb23 = new StringBuilder();
            sb23.append(sb22);
            sb23.append("Bank Name : ");
            sb23.append(this.bankName);
            sb23.append("\n");
            String sb24 = sb23.toString();
            StringBuilder sb25 = new StringBuilder();
            sb25.append(sb24);
            sb25.append("-------------------------------\n");
            String sb26 = sb25.toString();
            StringBuilder sb27 = new StringBuilder();
            sb27.append(sb26);
            sb27.append("Aadhar Number : ");
            sb27.append(this.aadharNumber);
            sb27.append("\n");
            String sb28 = sb27.toString();
            StringBuilder sb29 = new StringBuilder();
            sb29.append(sb28);
            sb29.append("-------------------------------\n");
            String sb30 = sb29.toString();
            StringBuilder sb31 = new StringBuilder();
            sb31.append(sb30);
            sb31.append("Customer Mob. No. : ");
            // Read from the activity when the thread runs, so it shows the activity's current
            // value, not the value at construction.
            sb31.append(this.activity.customerMobile);
            sb31.append("\n");
            String sb32 = sb31.toString();
            StringBuilder sb33 = new StringBuilder();
            sb33.append(sb32);
            sb33.append("-------------------------------\n");
            String sb34 = sb33.toString();
            StringBuilder sb35 = new StringBuilder();
            sb35.append(sb34);
            sb35.append("RRN No. : ");
            sb35.append(this.rrn);
            sb35.append("\n");
            String sb36 = sb35.toString();
            StringBuilder sb37 = new StringBuilder();
            sb37.append(sb36);
            sb37.append("-------------------------------\n");
            String sb38 = sb37.toString();
            StringBuilder sb39 = new StringBuilder();
            sb39.append(sb38);
            sb39.append("Date&Time : ");
            sb39.append(this.dateTime);
            sb39.append("\n");
            String sb40 = sb39.toString();
            StringBuilder sb41 = new StringBuilder();
            sb41.append(sb40);
            sb41.append("-------------------------------\n");
            String sb42 = sb41.toString();
            StringBuilder sb43 = new StringBuilder();
            sb43.append(sb42);
            sb43.append("Transaction Location : ");
            sb43.append(this.activity.transactionLocation);
            sb43.append("\n");
            String sb44 = sb43.toString();
            StringBuilder sb45 = new StringBuilder();
            sb45.append(sb44);
            sb45.append("-------------------------------\n");
            String sb46 = sb45.toString();
            StringBuilder sb47 = new StringBuilder();
            sb47.append(sb46);
            sb47.append("This is system generated receipt\n");
            String sb48 = sb47.toString();
            StringBuilder sb49 = new StringBuilder();
            sb49.append(sb48);
            // The closing rule is followed by extra newlines that leave blank space below the
            // receipt.
            sb49.append("-------------------------------\n\n\n");
            // The whole receipt goes out in one write, encoded with the platform default charset.
            // The stream is not flushed or closed, so the socket remains open.
            outputStream.write(sb49.toString().getBytes());
        } catch (Exception unused) {
        }
    }
}
