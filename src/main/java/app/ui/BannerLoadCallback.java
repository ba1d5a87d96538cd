package app.ui;

import com.renrilio.renrilio.R;

public class BannerLoadCallback implements d.y.a.e_2 {

    public final MovieListAdapter.MovieViewHolder holder;

    public BannerLoadCallback(MovieListAdapter adapter, MovieListAdapter.MovieViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        this.holder.posterView.setImageResource(R.drawable.movie_banner_replace);
    }

    @Override
    public void b() {
        // No-op
    }
}
