package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class CaptchaImageLoadCallback implements Callback {

    public final ImageCaptchaListener owner;

    public CaptchaImageLoadCallback(ImageCaptchaListener owner) {
        this.owner = owner;
    }

    @Override public void onSuccess() {
        owner.owner.progressView.setVisibility(View.GONE);
    }

    @Override public void onError(Exception e) {

        owner.owner.progressView.setVisibility(View.GONE);
        owner.owner.captchaImage.setImageResource(R.drawable.logo);
    }
}
