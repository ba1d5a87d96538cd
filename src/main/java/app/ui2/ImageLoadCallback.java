/*
 * Picasso load callback that links a progress bar with the image being loaded. A successful load
 * hides the progress bar. A failed load puts the app's bundled logo drawable into the image view
 * instead.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback
{
    /**
     * Both views are fixed at construction and are the only state the callbacks touch.
     */
    private final ProgressBar progressBar;
    private final ImageView imageView;

    public ImageLoadCallback(AddWalletFragment addWalletFragment,
                             ProgressBar progressBar, ImageView imageView)
    {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    // Image loaded: hide the progress bar
    @Override
    public void onSuccess()
    {
        progressBar.setVisibility(View.GONE);
    }

    // Image failed to load: show the default logo
    @Override
    public void onError(Exception e)
    {
        imageView.setImageResource(R.drawable.logo);
    }
}
