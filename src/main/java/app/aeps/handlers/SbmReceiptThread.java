/*
 * Builds a plain-text receipt for a completed payment and writes it on a background thread to the
 * activity's printerSocket stream. The constructor fixes the transaction values: amount, balance,
 * bank, identity number, RRN, merchant transaction id and time. run() adds agent details from
 * static AppUtils fields, and the customer mobile and transaction location from the activity, as
 * they stand when the thread runs. Sections are divided by dashed rules, and three line feeds end
 * the text. Every exception inside run() is caught, so a failed print leaves no trace.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

import java.io.OutputStream;

public class SbmReceiptThread extends Thread {

    /**
     * The activity must hold a connected printerSocket by the time run() starts; customerMobile
     * and transactionLocation are also read from it then, not at construction.
     */
    public final AEPS_SBM_Activity activity;
    /**
     * Values are appended as given, with no formatting. For example, an amount of "500" prints as
     * "Transaction Amount : 500", and a null prints as the word "null".
     */
    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String txnId;
    public final String dateTime;

    public SbmReceiptThread(AEPS_SBM_Activity activity, String amount, String balance, String bankName, String aadharNumber, String rrn, String txnId, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.txnId = txnId;
        this.dateTime = dateTime;
    }

    // Writes the Aadhar Pay receipt to the connected printer
    @Override
    public void run() {
        try {
            // Obtaining the stream is the first step, so a socket that cannot supply one stops the
            // thread before the receipt is assembled.
            OutputStream outputStream = this.activity.printerSocket.getOutputStream();
            // The app name comes from the app_name_3 string resource and sits between fixed runs
            // of spaces, so its visual centring depends on its length.
            String header = "*******************************\n         " + this.activity.getResources().getString(R.string.app_name_3) + "       \n";
            // Every section is appended to a fresh StringBuilder seeded with the previous text.
            // The printed line order follows these appends exactly.
            StringBuilder sb = new StringBuilder();
            sb.append(header);
            sb.append("     (Aadhar Pay Receipt)\n");
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sb2);
            sb3.append("*******************************\n");
            String sb4 = sb3.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(sb4);
            sb5.append("         Customer Copy       \n");
            String sb6 = sb5.toString();
            StringBuilder sb7 = new StringBuilder();
            sb7.append(sb6);
            sb7.append("-------------------------------\n");
            String sb8 = sb7.toString();
            StringBuilder sb9 = new StringBuilder();
            sb9.append(sb8);
            sb9.append("Transaction Amount : ");
            sb9.append(this.amount);
            sb9.append("\n");
            String sb10 = sb9.toString();
            StringBuilder sb11 = new StringBuilder();
            sb11.append(sb10);
            sb11.append("-------------------------------\n");
            String sb12 = sb11.toString();
            StringBuilder sb13 = new StringBuilder();
            sb13.append(sb12);
            // This line is built by concatenation inside the append, which yields the same text as
            // the separate appends used for the other labels.
            sb13.append("Account Balance : " + this.balance + "\n");
            String sb14 = sb13.toString();
            StringBuilder sb15 = new StringBuilder();
            sb15.append(sb14);
            sb15.append("-------------------------------\n");
            String sb16 = sb15.toString();
            StringBuilder sb17 = new StringBuilder();
            sb17.append(sb16);
            sb17.append("Agent ID : ");
            // Agent ID and Agent Name are taken from static AppUtils fields at run time, so a
            // change to them before the thread runs shows up on the receipt.
            sb17.append(AppUtils.memberId);
            sb17.append("\n");
            String sb18 = sb17.toString();
            StringBuilder sb19 = new StringBuilder();
            sb19.append(sb18);
            sb19.append("-------------------------------\n");
            String sb20 = sb19.toString();
            StringBuilder sb21 = new StringBuilder();
            sb21.append(sb20);
            sb21.append("Agent Name : ");
            sb21.append(AppUtils.customerName);
            sb21.append("\n");
            String sb22 = sb21.toString();
            StringBuilder sb23 = new StringBuilder();
            sb23.append(sb22);
            sb23.append("-------------------------------\n");
            String sb24 = sb23.toString();
            StringBuilder sb25 = new StringBuilder();
            sb25.append(sb24);
            sb25.append("Bank Name : ");
            sb25.append(this.bankName);
            sb25.append("\n");
            String sb26 = sb25.toString();
            StringBuilder sb27 = new StringBuilder();
            sb27.append(sb26);
            sb27.append("-------------------------------\n");
            String sb28 = sb27.toString();
            StringBuilder sb29 = new StringBuilder();
            sb29.append(sb28);
            sb29.append("Aadhar Number : ");
            sb29.append(this.aadharNumber);
            sb29.append("\n");
            String sb30 = sb29.toString();
            StringBuilder sb31 = new StringBuilder();
            sb31.append(sb30);
            sb31.append("-------------------------------\n");
            String sb32 = sb31.toString();
            StringBuilder sb33 = new StringBuilder();
            sb33.append(sb32);
            sb33.append("Customer Mob. No. : ");
            sb33.append(this.activity.customerMobile);
            sb33.append("\n");
            String sb34 = sb33.toString();
            StringBuilder sb35 = new StringBuilder();
            sb35.append(sb34);
            sb35.append("-------------------------------\n");
            String sb36 = sb35.toString();
            StringBuilder sb37 = new StringBuilder();
            sb37.append(sb36);
            sb37.append("RRN No. : ");
            sb37.append(this.rrn);
            sb37.append("\n");
            String sb38 = sb37.toString();
            StringBuilder sb39 = new StringBuilder();
            sb39.append(sb38);
            sb39.append("-------------------------------\n");
            String sb40 = sb39.toString();
            StringBuilder sb41 = new StringBuilder();
            sb41.append(sb40);
            sb41.append("Merchant Txnid : ");
            // The merchant transaction id appears only on this receipt type; the balance enquiry
            // receipt has no such line.
            sb41.append(this.txnId);
            sb41.append("\n");
            String sb42 = sb41.toString();
            StringBuilder sb43 = new StringBuilder();
            sb43.append(sb42);
            sb43.append("-------------------------------\n");
            String sb44 = sb43.toString();
            StringBuilder sb45 = new StringBuilder();
            sb45.append(sb44);
            sb45.append("Date&Time : ");
            sb45.append(this.dateTime);
            sb45.append("\n");
            String sb46 = sb45.toString();
            StringBuilder sb47 = new StringBuilder();
            sb47.append(sb46);
            sb47.append("-------------------------------\n");
            String sb48 = sb47.toString();
            StringBuilder sb49 = new StringBuilder();
            sb49.append(sb48);
            sb49.append("Transaction Location : ");
            sb49.append(this.activity.transactionLocation);
            sb49.append("\n");
            String sb50 = sb49.toString();
            StringBuilder sb51 = new StringBuilder();
            sb51.append(sb50);
            sb51.append("-------------------------------\n");
            String sb52 = sb51.toString();
            StringBuilder sb53 = new StringBuilder();
            sb53.append(sb52);
            sb53.append("This is system generated receipt\n");
            String sb54 = sb53.toString();
            StringBuilder sb55 = new StringBuilder();
            sb55.append(sb54);
            sb55.append("-------------------------------\n\n\n");
            // The full text is written in one call, with bytes from getBytes() in the platform
            // default charset. The stream stays open afterwards.
            outputStream.write((sb55.toString()).getBytes());
        } catch (Exception e) {
        }
    }
}
