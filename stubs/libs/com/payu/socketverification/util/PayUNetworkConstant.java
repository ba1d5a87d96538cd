/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * Payment statuses (lower case) that mean the result is not final yet.
 */
package com.payu.socketverification.util;

import java.util.Arrays;
import java.util.List;

public class PayUNetworkConstant {
    public static final List<String> PENDING_STATUS_LIST = Arrays.asList("pending", "in progress", "initiated");
}
