/* Stand-in for angads25 Toggle's LabeledSwitch (library not served by the registry): an on/off
 * switch labelled ON / OFF. */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("ON");
        setTextOff("OFF");
    }
}
