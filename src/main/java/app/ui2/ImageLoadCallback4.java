package app.ui2;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback that ignores a successful load and, on failure, puts the default user drawable
 * into the owner's profile image view.
 */
public class ImageLoadCallback4 implements Callback {
    public final BannerImageResponse fragment;

    public ImageLoadCallback4(BannerImageResponse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        fragment.owner.profileImage.setImageResource(R.drawable.user);
    }
}
