/*
 * Picasso completion hook for the captcha image that AadharVerifyCallback loads. Either outcome
 * hides the captcha spinner, and a failed load shows the logo drawable in the image's place.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class AadharImageLoadCallback implements Callback {
    public final AadharVerifyCallback owner;

    public AadharImageLoadCallback(final AadharVerifyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception exception) {
        owner.activity.captchaProgress.setVisibility(View.GONE);
        owner.activity.captchaImage.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
        owner.activity.captchaProgress.setVisibility(View.GONE);
    }
}
