package app.aeps.handlers;

import com.renrilio.renrilio.R;

public class ImageLoadErrorListener implements d.y.a.e_2 {
    public final MovieDetailResponseHandler holder;

    public ImageLoadErrorListener(MovieDetailResponseHandler movieDetailResponseHandler) {
        this.holder = movieDetailResponseHandler;
    }

    /**
     * Left empty: only a(Exception) changes the banner.
     */
    @Override
    public void b() {
    }

    // show the placeholder banner when the image fails to load
    @Override
    public void a(Exception exc) {
        // Reached through holder.activity, so it needs the holder's activity to still hold
        // bannerImage.
        this.holder.activity.bannerImage.setImageResource(R.drawable.movie_banner_replace);
    }
}
