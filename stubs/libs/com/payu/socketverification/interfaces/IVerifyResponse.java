/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * Receives the final verification result of a UPI payment.
 */
package com.payu.socketverification.interfaces;

public interface IVerifyResponse {
    void getVerifyResponse(boolean isSuccess, String result);
}
