/*
 * Dialog button callback that, when clicked, finishes the FirstActivity held in the given
 * FinishHandler's firstActivity field.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishActivityDelegate implements FancyAlertDialogListener {
    private final FirstActivity.FinishHandler activity;

    public FinishActivityDelegate(FirstActivity.FinishHandler activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick() {
        activity.firstActivity.finish();
    }
}
