package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * When OnClick() fires, it finishes the activity held by the given owner.
 */
public class FinishHostListener implements FancyAlertDialogListener {
    public final VideoUploadSuccessListener owner;

    public FinishHostListener(VideoUploadSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
