/*
 * Click handler that opens a titled list dialog offering gallery or camera as the photo source.
 * MediaPickDialogListener gets the tapped index: 0 for gallery and 1 for camera, following the
 * array order.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoActionClickListener implements View.OnClickListener {
    public final CashWithdrawalFragment owner;

    public PhotoActionClickListener(CashWithdrawalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CashWithdrawalFragment owner = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new MediaPickDialogListener(owner));
        builder.show();
    }
}
