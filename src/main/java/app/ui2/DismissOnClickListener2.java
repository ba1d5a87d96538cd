package app.ui2;

import android.view.View;

public class DismissOnClickListener2 implements View.OnClickListener {
    public final ProfileFragment fragment;

    public DismissOnClickListener2(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateDialog.dismiss();
    }
}
