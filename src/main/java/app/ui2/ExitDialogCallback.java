package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;

public class ExitDialogCallback implements d.v.a.a.c_2 {
    public final StatusResponseListener9 fragment;

    public ExitDialogCallback(StatusResponseListener9 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.owner.exitDialog.dismiss();
        FirstActivity activity = (FirstActivity) fragment.owner.context;
        activity.onBackPressed();
    }

}
