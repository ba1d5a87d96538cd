package app.ui2;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class ProfileImageCallback implements Callback {
    public final ProfileScreen.PhotoLoader holder;

    public ProfileImageCallback(ProfileScreen.PhotoLoader h) {
        holder = h;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        holder.owner.profileImage.setImageResource(R.drawable.user);
    }
}
