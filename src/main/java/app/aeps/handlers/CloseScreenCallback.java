package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Finishes the activity held by the given screen when OnClick() is called.
 */
public class CloseScreenCallback implements FancyAlertDialogListener {

    public final SecondActionScreen screen;

    public CloseScreenCallback(SecondActionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void OnClick() {
        screen.activity.finish();
    }
}
