package app.ui2;

import com.renrilio.renrilio.R;

import d.y.a.e_2;

public class ProfileImageCallback implements e_2 {
    public final ProfileScreen.PhotoLoader holder;

    public ProfileImageCallback(ProfileScreen.PhotoLoader h) {
        holder = h;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(Exception e) {
        holder.owner.profileImage.setImageResource(R.drawable.user);
    }
}
