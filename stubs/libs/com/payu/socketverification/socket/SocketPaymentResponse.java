/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * The gateway's answer to a UPI collect request: the payment reference and the push service's
 * URL and timings (seconds, as strings).
 */
package com.payu.socketverification.socket;

public class SocketPaymentResponse {

    private String referenceId;
    private String pushServiceUrl;
    private String sdkUpiPushExpiry;
    private String sdkUpiVerificationInterval;
    private String upiServicePollInterval;

    public String getReferenceId() { return referenceId; }
    public String getPushServiceUrl() { return pushServiceUrl; }
    public String getSdkUpiPushExpiry() { return sdkUpiPushExpiry; }
    public String getSdkUpiVerificationInterval() { return sdkUpiVerificationInterval; }
    public String getUpiServicePollInterval() { return upiServicePollInterval; }
}
