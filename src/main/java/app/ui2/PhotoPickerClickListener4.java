/*
 * On click, shows a "Select Action" chooser with gallery and camera items and hands the chosen
 * index to an AttachmentChoiceListener bound to the same EducationFeesReportFragment.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoPickerClickListener4 implements View.OnClickListener {
    public final EducationFeesReportFragment owner;

    public PhotoPickerClickListener4(EducationFeesReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses owner.context, so the fragment needs a usable context when clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        // AttachmentChoiceListener receives the index in array order: 0 for gallery, 1 for
        // camera.
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new AttachmentChoiceListener(owner));
        builder.show();
    }
}
