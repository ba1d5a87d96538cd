/* Stand-in for angads25 Toggle's ToggleableView (library not served by the registry): a switch
 * that reports each change to its OnToggledListener. */
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends Switch {

    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context) {
        this(context, null);
    }

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onToggledListener != null) {
                    onToggledListener.onSwitched(ToggleableView.this, isChecked);
                }
            }
        });
    }

    public boolean isOn() {
        return isChecked();
    }

    public void setOn(boolean on) {
        setChecked(on);
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
