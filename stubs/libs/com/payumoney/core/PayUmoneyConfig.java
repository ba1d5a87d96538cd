/*
 * Stand-in for the PayUmoney plug-n-play SDK (com.payumoney.sdkui:plug-n-play; a payment gateway no registry serves).
 * Look of the payment screens: title, done-button text, exit confirmation.
 */
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    private String doneButtonText;
    private String payUmoneyActivityTitle;
    private boolean exitConfirmationDisabled;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    public void setDoneButtonText(String doneButtonText) { this.doneButtonText = doneButtonText; }
    public void setPayUmoneyActivityTitle(String title) { this.payUmoneyActivityTitle = title; }
    public void disableExitConfirmation(boolean disable) { this.exitConfirmationDisabled = disable; }
}
