package app.aeps.handlers;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadErrorListener implements Callback {
    public final MovieDetailResponseHandler holder;

    public ImageLoadErrorListener(MovieDetailResponseHandler movieDetailResponseHandler) {
        this.holder = movieDetailResponseHandler;
    }

    /**
     * Left empty: only onError(Exception) changes the banner.
     */
    @Override
    public void onSuccess() {
    }

    // show the placeholder banner when the image fails to load
    @Override
    public void onError(Exception error) {
        // Reached through holder.activity, so it needs the holder's activity to still hold
        // posterImage.
        this.holder.activity.posterImage.setImageResource(R.drawable.movie_banner_replace);
    }
}
