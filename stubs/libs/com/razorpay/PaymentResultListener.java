// Stand-in for the Razorpay Checkout SDK's result callback (com.razorpay:checkout).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
