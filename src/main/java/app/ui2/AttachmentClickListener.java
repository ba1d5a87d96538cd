/*
 * Shows a titled dialog offering the gallery or the camera as the photo source for the owning
 * fragment. The chosen row goes to PickImageListener, which receives the same owner.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class AttachmentClickListener implements View.OnClickListener {
    public final CreditCardFilterFragment owner;

    public AttachmentClickListener(CreditCardFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        String[] dialogOptions = {"Select photo from gallery",
                "Capture photo from camera"};
        builder.setItems(dialogOptions, new PickImageListener(owner));
        builder.show();
    }
}
