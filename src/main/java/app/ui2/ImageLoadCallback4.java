package app.ui2;

import com.renrilio.renrilio.R;

public class ImageLoadCallback4 implements d.y.a.e_2 {
    public final BannerImageResponse fragment;

    public ImageLoadCallback4(BannerImageResponse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception e) {
        fragment.owner.updateProfileImage.setImageResource(R.drawable.user);
    }
}
