/*
 * Dialog button callback that finishes the FirstActivity reached through the given FinishHandler's
 * firstActivity field when the button is clicked.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishActivityCallback implements FancyAlertDialogListener {
    private final FirstActivity.FinishHandler activity;

    public FinishActivityCallback(FirstActivity.FinishHandler anonymousClass) {
        this.activity = anonymousClass;
    }

    @Override
    public void OnClick() {
        activity.firstActivity.finish();
    }
}
