package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Callback that finishes the owner's activity together with the activities below it in the task
 * that share its affinity.
 */
public class FinishAffinityCallback2 implements FancyAlertDialogListener {

    public final UpdateCheckHandler owner;

    public FinishAffinityCallback2(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finishAffinity();
    }
}
