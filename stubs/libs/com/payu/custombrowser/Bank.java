/*
 * Stand-in for the PayU CustomBrowser SDK's Bank class (com.payu.custombrowser.Bank; no registry
 * serves the SDK). Only the analytics key its page scripts are called with.
 */
package com.payu.custombrowser;

public class Bank {
    public static String keyAnalytics = "";
}
