package app.aeps.handlers;

import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.UploadVideo_Activity;

/**
 * Runs after a video upload succeeds. It shows a success alert, requests the file's Uri, and
 * resets the activity's video fields.
 */
public class VideoUploadSuccessListener implements d.k.a.b.m.g_2 {
    public final ProgressDialog dialog;
    public final UploadVideo_Activity activity;

    public VideoUploadSuccessListener(final UploadVideo_Activity activity
            , final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void c(Object o) {

        d.k.c.e0.z.b_2 taskSnapshot = (d.k.c.e0.d0.b_2) o;
        // The progress dialog closes before the alert is built.
        dialog.dismiss();
        final d.v.a.a.b_2.b_3 builder = new d.v.a.a.b_2.b_3 (activity);
        builder.a_4 = "Success";
        builder.b = "Successfully Upload";
        builder.h = d.v.a.a.a.SIDE;
        builder.n = false;
        builder.f = R.drawable.ic_right;
        builder.g = d.v.a.a.d_2.Visible;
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
        d.k.c.e0.y reference = taskSnapshot.this$0.t();
        d.k.a.b.m.k_2 source = new d.k.a.b.m.k_2<>();
        d.k.c.e0.b0 instance = d.k.c.e0.b0.a_4;
        d.k.c.e0.b0 sameInstance = d.k.c.e0.b0.a_4;
        d.k.c.e0.t command = new d.k.c.e0.t(reference, source);
        // The Uri request is handed to the executor. The resets below do not wait for its result.
        d.k.c.e0.b0.c.execute(command);
        source.a_4.c(new UploadUrlListener(VideoUploadSuccessListener.this));
        // videoUri is cleared while the success alert is still showing.
        activity.videoUri = null;
        activity.videoView.clearAnimation();
    }
}
