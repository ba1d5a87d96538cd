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

/**
 * Runs after a video upload succeeds. It shows a success alert, requests the file's Uri, and
 * resets the activity's video fields.
 */
public class VideoUploadSuccessListener implements OnSuccessListener {
    public final ProgressDialog dialog;
    public final UploadVideo_Activity activity;

    public VideoUploadSuccessListener(final UploadVideo_Activity activity
            , final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {

        StorageTask.SnapshotBase taskSnapshot = (UploadTask.TaskSnapshot) o;
        // The progress dialog closes before the alert is built.
        dialog.dismiss();
        final FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder (activity);
        builder.a_4 = "Success";
        builder.b = "Successfully Upload";
        builder.h = Animation.SIDE;
        builder.n = false;
        builder.f = R.drawable.ic_right;
        builder.g = Icon.Visible;
        builder.m = Color.parseColor("#1b5e20");
        builder.c = "OK";
        builder.k = Color.parseColor("#1b5e20");
        // Both button listeners receive this listener, so they can reach the activity and dialog.
        builder.i = new FinishHostListenerAlt(VideoUploadSuccessListener.this);
        builder.d_4 = "Cancel";
        builder.l = Color.parseColor("#FFA9A7A8");
        builder.j = new FinishHostListener(VideoUploadSuccessListener.this);
        builder.a();

        // Requests the Uri of the uploaded file and prints it once it is ready.
        StorageReference reference = taskSnapshot.this$0.t();
        TaskCompletionSource source = new TaskCompletionSource<>();
        StorageTaskScheduler instance = StorageTaskScheduler.a_4;
        StorageTaskScheduler sameInstance = StorageTaskScheduler.a_4;
        GetDownloadUrlTask command = new GetDownloadUrlTask(reference, source);
        // The Uri request is handed to the executor. The resets below do not wait for its result.
        StorageTaskScheduler.c.execute(command);
        source.a_4.c(new UploadUrlListener(VideoUploadSuccessListener.this));
        // videoUri is cleared while the success alert is still showing.
        activity.videoUri = null;
        activity.videoView.clearAnimation();
    }
}
