package app.ui2;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * A screen that loads a picture with a progress bar over it; CaptchaImageCallback hides the bar
 * when the picture has loaded or failed.
 */
public class CaptchaFragment extends Fragment {
    public ProgressBar progressBar;
    public ImageView profileImage;

    public class ProfileImageViews {
        public final CaptchaFragment outer = CaptchaFragment.this;
    }
}
