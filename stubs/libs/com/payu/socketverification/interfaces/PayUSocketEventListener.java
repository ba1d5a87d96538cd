/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * The merchant's listener for the outcome of a socket-verified UPI payment.
 */
package com.payu.socketverification.interfaces;

public interface PayUSocketEventListener {
    void getSocketResult(String paymentId, String result, String status, boolean isTimeout);

    void errorReceived(int errorCode, String errorMessage);

    void transactionCancelled();
}
