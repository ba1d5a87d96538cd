/*
 * Shows a fallback banner drawable in the row's poster image when Picasso fails to load it; a
 * successful load needs no further step.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class BannerLoadCallback implements Callback {

    public final MovieListAdapter.MovieViewHolder holder;

    public BannerLoadCallback(MovieListAdapter adapter, MovieListAdapter.MovieViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        this.holder.posterImage.setImageResource(R.drawable.movie_banner_replace);
    }

    @Override
    public void onSuccess() {
        // No-op
    }
}
