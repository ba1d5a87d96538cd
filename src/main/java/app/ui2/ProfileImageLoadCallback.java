/*
 * Picasso callback that, after an image load into ProfileFragment's updateProfileImage, encodes
 * whatever bitmap the view shows as Base64 into imageBase64. On failure it first swaps in the
 * default user drawable, so imageBase64 is set in both cases.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renrilio.renrilio.R;

import app.util.AppUtils;
import com.squareup.picasso.Callback;

public class ProfileImageLoadCallback implements Callback {
    public final ProfileFragment profileFragment;

    public ProfileImageLoadCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSuccess() {
        // Get the image from updateProfileImage and convert it to bitmap.
        Bitmap bitmap = ((BitmapDrawable) profileFragment.updateProfileImage.getDrawable()).getBitmap();
        profileFragment.imageBase64 = AppUtils.bitmapToBase64(bitmap);
    }

    @Override
    public void onError(Exception e) {
        profileFragment.updateProfileImage.setImageResource(R.drawable.user);
        Bitmap bitmap = ((BitmapDrawable) profileFragment.updateProfileImage.getDrawable()).getBitmap();
        profileFragment.imageBase64 = AppUtils.bitmapToBase64(bitmap);
    }
}
