package app.ui2;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class CaptchaImageCallback implements Callback {
    public final CaptchaFragment.ProfileImageViews owner;

    public CaptchaImageCallback(CaptchaFragment.ProfileImageViews owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.outer.progressBar.setVisibility(8);
    }

    @Override
    public void onError(Exception e) {
            owner.outer.progressBar.setVisibility(8);
            owner.outer.profileImage.setImageResource(R.drawable.logo);
    }

}
