package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

/**
 * Captcha image of the lost NSDL PAN form: the progress bar goes away when the image has loaded or failed; a failed
 * image shows the logo.
 */
public class CaptchaLoadCallback implements Callback {
    public final LostPanCardFragment fragment;

    public CaptchaLoadCallback(LostPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.captchaProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        fragment.captchaProgress.setVisibility(View.GONE);
        fragment.captchaImage.setImageResource(R.drawable.logo);
    }
}
