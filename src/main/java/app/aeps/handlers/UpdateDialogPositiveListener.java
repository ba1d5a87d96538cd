package app.aeps.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * "Update" in the Play Store update dialog: opens the app's store page (the store app, else the web page).
 */
public class UpdateDialogPositiveListener implements FancyAlertDialogListener {
    public final UpdateCheckHandler owner;

    public UpdateDialogPositiveListener(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        String packageName = owner.activity.getPackageName();
        try {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
