/*
 * Completion handler for the download-URL lookup that VideoUploadSuccessListener schedules. A
 * failed task is ignored. A successful task has its Uri converted to text and printed to standard
 * output.
 */
package app.aeps.handlers;

import android.net.Uri;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UploadUrlListener implements OnCompleteListener<Uri> {

    public UploadUrlListener(final VideoUploadSuccessListener videoUploadSuccessListener) {
    }

    @Override
    public void onComplete(Task<Uri> task) {

        if (!task.isSuccessful()) {
            return;
        }
        Uri downloadUri = task.getResult();
        String uri = String.valueOf(downloadUri);
        System.out.println("kjsdfhjkhsjkdfhjkhsdf-"+uri);

    }
}
