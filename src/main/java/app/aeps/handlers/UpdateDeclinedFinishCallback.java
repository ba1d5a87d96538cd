/*
 * When the attached dialog button is clicked, it calls finishAffinity on the activity held by the
 * owning UpdateCheckHandler, which finishes that activity and those below it in the same task.
 */
package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class UpdateDeclinedFinishCallback implements FancyAlertDialogListener {

    public final UpdateCheckHandler owner;

    public UpdateDeclinedFinishCallback(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finishAffinity();
    }
}
