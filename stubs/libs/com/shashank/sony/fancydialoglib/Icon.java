// Stand-in for the FancyAlertDialog-Android library (com.shashank.sony.fancydialoglib, not served by the registry).
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible, Gone
}
