// Stand-in for the Razorpay Checkout SDK (com.razorpay:checkout), a payment gateway this build cannot reach.
// It never takes a payment: open() answers the host's PaymentResultListener that the payment did not happen.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed");
        }
    }
}
