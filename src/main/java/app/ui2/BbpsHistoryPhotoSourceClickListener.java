package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class BbpsHistoryPhotoSourceClickListener implements View.OnClickListener {
    public final BbpsHistoryFragment loginFragment;

    public BbpsHistoryPhotoSourceClickListener(BbpsHistoryFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginFragment.context);
        builder.setTitle("Select Action");
        String[] items = {"Select photo from gallery", "Capture photo from camera"};
        builder.setItems(items, new ImageSourceChoiceListener(loginFragment));
        builder.show();
    }
}
