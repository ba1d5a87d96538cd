// Stand-in for the BoomMenu library (com.nightonke:boommenu, not served by the registry): the plain round boom button.
package com.nightonke.boommenu.BoomButtons;

public class SimpleCircleButton {
    public static class Builder extends BoomButtonBuilder<Builder> {
    }
}
