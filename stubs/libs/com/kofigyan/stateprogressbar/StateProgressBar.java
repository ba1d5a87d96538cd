/* Stand-in for kofigyan's StateProgressBar (not served by the registry): shows the current step
 * of a multi-step form as "Step N". Only the members the app calls. */
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class StateProgressBar extends TextView {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setCurrentStateNumber(StateNumber.ONE);
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        setText("Step " + stateNumber.getValue());
    }
}
