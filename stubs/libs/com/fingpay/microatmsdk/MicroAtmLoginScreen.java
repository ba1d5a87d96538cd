/*
 * Stand-in for the FingPay micro-ATM SDK's transaction screen (com.fingpay.microatmsdk.MicroAtmLoginScreen,
 * a vendor AAR no registry serves). No card reader is attached: the screen answers the intent at
 * once with the result extras the app reads, computed from the request extras against a card
 * balance kept here. TYPE 2 = cash withdrawal, 4 = balance enquiry, 7 = mini statement.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MicroAtmLoginScreen extends Activity {

    /** Balance of the card the stand-in reads. */
    public static double cardBalance = 10000.0;
    public static String bankName = "State Bank of India";
    public static String cardNumber = "XXXXXXXXXXXX1234";
    public static String cardType = "DEBIT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, answer(getIntent()));
        finish();
    }

    public static Intent answer(Intent request) {
        String merchantId = request.getStringExtra("MERCHANT_USERID");
        String password = request.getStringExtra("MERCHANT_PASSWORD");
        String txnId = request.getStringExtra("TXN_ID");
        String imei = request.getStringExtra("IMEI");
        int type = request.getIntExtra("TYPE", 0);
        double amount = 0;
        try {
            amount = Double.parseDouble(request.getStringExtra("AMOUNT"));
        } catch (Exception ignored) {
        }
        boolean status;
        String message;
        double transAmount = 0;
        if (merchantId == null || merchantId.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            status = false;
            message = "Invalid merchant credentials";
        } else if (type == 2) {
            if (amount <= 0) {
                status = false;
                message = "Invalid amount";
            } else if (amount > cardBalance) {
                status = false;
                message = "Insufficient funds";
            } else {
                cardBalance -= amount;
                transAmount = amount;
                status = true;
                message = "Transaction Successful";
            }
        } else if (type == 4 || type == 7) {
            status = true;
            message = type == 4 ? "Balance Enquiry Successful" : "Mini Statement Successful";
        } else {
            status = false;
            message = "Invalid transaction type";
        }
        String digits = txnId == null ? "" : txnId.replaceAll("\\D", "");
        String rrn = status ? (digits + "000000000000").substring(0, 12) : "";
        Intent data = new Intent();
        data.putExtra("TRANS_STATUS", status);
        data.putExtra("MESSAGE", message);
        data.putExtra("TRANS_AMOUNT", transAmount);
        data.putExtra("BALANCE_AMOUNT", status ? cardBalance : 0.0);
        data.putExtra("RRN", rrn);
        data.putExtra("TYPE", type);
        data.putExtra("BANK_NAME", status ? bankName : "");
        data.putExtra("CARD_TYPE", status ? cardType : "");
        data.putExtra("CARD_NAME", status ? cardNumber : "");
        data.putExtra("FP_TRANS_ID", status ? "FP" + digits : "");
        data.putExtra("TERMINAL_ID", imei == null ? "" : "T" + Math.abs(imei.hashCode() % 100000000));
        data.putExtra("TXN_ID", txnId == null ? "" : txnId);
        return data;
    }
}
