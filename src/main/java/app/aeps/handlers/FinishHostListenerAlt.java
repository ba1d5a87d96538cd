package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * When OnClick() fires, it finishes the activity held by the given owner.
 */
public class FinishHostListenerAlt implements FancyAlertDialogListener {
    public final VideoUploadSuccessListener owner;

    public FinishHostListenerAlt(VideoUploadSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
