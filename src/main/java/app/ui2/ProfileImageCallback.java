/*
 * Picasso callback that puts the default user drawable into the fragment's profile image when
 * loading fails; a successful load needs no extra step.
 */
package app.ui2;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class ProfileImageCallback implements Callback {
    public final ProfileFragment holder;

    public ProfileImageCallback(ProfileFragment h) {
        holder = h;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        holder.profileImage.setImageResource(R.drawable.user);
    }
}
