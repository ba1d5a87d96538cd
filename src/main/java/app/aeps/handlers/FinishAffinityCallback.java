/*
 * Dialog click callback that calls finishAffinity on its UpdateCheckHandler's activity, closing
 * that activity and those beneath it in the same task.
 */
package app.aeps.handlers;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishAffinityCallback implements FancyAlertDialogListener {
    public final UpdateCheckHandler owner;

    public FinishAffinityCallback(UpdateCheckHandler updateCheckHandler) {
        this.owner = updateCheckHandler;
    }

    @Override
    public void OnClick() {
        this.owner.activity.finishAffinity();
    }
}
