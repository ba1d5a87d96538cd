/*
 * Runs when a Firebase Storage video upload succeeds. It closes the progress dialog and builds a
 * success dialog that cannot be cancelled, with its OK and Cancel buttons wired to
 * FinishHostListenerAlt and FinishHostListener. It then schedules a download-URL lookup for the
 * uploaded file on StorageTaskScheduler, and UploadUrlListener handles the result. Last, it clears
 * the activity's videoUri.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.UploadVideo_Activity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.GetDownloadUrlTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskScheduler;
import com.google.firebase.storage.UploadTask;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class VideoUploadSuccessListener implements OnSuccessListener {
    public final ProgressDialog dialog;
    public final UploadVideo_Activity activity;

    public VideoUploadSuccessListener(final UploadVideo_Activity activity
            , final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {

        // The cast requires the listener to be attached to an UploadTask. Any other result type
        // throws ClassCastException.
        StorageTask.SnapshotBase taskSnapshot = (UploadTask.TaskSnapshot) result;
        dialog.dismiss();
        final FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder (activity);
        builder.setTitle("Success");
        builder.setMessage("Successfully Upload");
        builder.setAnimation(Animation.SIDE);
        // With isCancellable(false), the back key and outside taps do not close the dialog, so one
        // of its two buttons must be pressed.
        builder.isCancellable(false);
        builder.setIcon(R.drawable.ic_right, Icon.Visible);
        builder.setBackgroundColor(Color.parseColor("#1b5e20"));
        builder.setPositiveBtnText("OK");
        builder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
        builder.OnPositiveClicked(new FinishHostListenerAlt(VideoUploadSuccessListener.this));
        builder.setNegativeBtnText("Cancel");
        builder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        builder.OnNegativeClicked(new FinishHostListener(VideoUploadSuccessListener.this));
        builder.build();

        // Requests the Uri of the uploaded file and prints it once it is ready.
        StorageReference reference = taskSnapshot.getStorage();
        // GetDownloadUrlTask completes this source's task with the file's Uri or an error, and the
        // listener added below observes that task.
        TaskCompletionSource source = new TaskCompletionSource<>();
        StorageTaskScheduler instance = StorageTaskScheduler.getInstance();
        StorageTaskScheduler sameInstance = StorageTaskScheduler.getInstance();
        GetDownloadUrlTask command = new GetDownloadUrlTask(reference, source);
        // The command runs asynchronously, so the listener is attached after scheduling. A Task
        // still notifies listeners added after it has finished.
        StorageTaskScheduler.getInstance().scheduleCommand(command);
        source.getTask().addOnCompleteListener(new UploadUrlListener(VideoUploadSuccessListener.this));
        // videoUri is cleared at once, without waiting for the URL lookup to finish.
        activity.videoUri = null;
        activity.videoView.clearAnimation();
    }
}
