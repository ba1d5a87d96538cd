/*
 * Picasso load callback that hides the image's progress bar when loading ends and, if loading
 * fails, falls back to the logo drawable.
 */
package app.ui2;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;
import android.view.View;

public class CaptchaImageCallback implements Callback {
    public final CaptchaFragment.ProfileImageViews owner;

    public CaptchaImageCallback(CaptchaFragment.ProfileImageViews owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.outer.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
            // Both outcomes hide the spinner.
            owner.outer.progressBar.setVisibility(View.GONE);
            // A failed load leaves the logo in place.
            owner.outer.profileImage.setImageResource(R.drawable.logo);
    }

}
