/*
 * Binds a list of TransactionRecord items to movie rows in a RecyclerView and opens
 * MovieDetailActivity when a row is tapped. Each bind fills one row's banner, title, screen format
 * and language line from its record. Each bind also rebuilds three adapter-wide arrays of titles,
 * codes and banner paths from the whole list. The row click handler is attached once per holder.
 * It reads those arrays at the holder's current position and sends the matching entry, with the
 * city id from the constructor, as intent extras. The arrays are the state that binding and
 * clicking share, so a click depends on a bind having filled them.
 */
package app.ui;

import app.api.ApiConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MovieDetailActivity;

import app.model.TransactionRecord;
import app.util.AppUtils;


import java.util.List;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MovieListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TransactionRecord> items;

    /**
     * Values of the last tapped row, copied from the arrays just before the detail screen starts;
     * they keep that row's values until the next tap.
     */
    public String movieName = "";
    public String movieCode = "";
    public String moviePoster = "";
    /**
     * Sent unchanged with every detail intent as the CityId extra.
     */
    public String cityId;
    public String language = "";
    public String languageDetail = "";
    /**
     * Parallel arrays where index i holds item i's title, code and banner path as strings; each
     * bind replaces them.
     */
    public String[] movieNames;
    public String[] movieCodes;
    public String[] moviePosters;

    public MovieListAdapter(Context context, List<TransactionRecord> feedItemList, String cityId) {
        this.context = context;
        this.items = feedItemList;
        this.cityId = cityId;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder viewHolder = (MovieViewHolder) holder;
        try {
            // Fetch the item for this position
            TransactionRecord movie = this.items.get(position);

            // These are rebuilt from the full list on every bind, not only for this position, so
            // after any bind they match the list's current size and order. String.valueOf turns a
            // null field into the text "null".
            movieNames = new String[this.items.size()];
            movieCodes = new String[this.items.size()];
            moviePosters = new String[this.items.size()];

            for (int i = 0; i < this.items.size(); i++) {
                TransactionRecord item = this.items.get(i);
                movieNames[i] = String.valueOf(item.title);
                movieCodes[i] = String.valueOf(item.code);
                moviePosters[i] = String.valueOf(item.edgeBanner);
            }

            // The slide-in replays on every bind, including when a recycled holder is rebound
            // while scrolling.
            Animation animation1 = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
            viewHolder.movieLayout.startAnimation(animation1);

            // A null edgeBanner throws here; the catch below then shows a toast, and the rest of
            // the row keeps whatever a previous bind set.
            if (!movie.edgeBanner.equalsIgnoreCase("")) {
                // The full address is the prefix returned by ApiConfig.host followed by the
                // record's banner path; the placeholder shows until the image arrives.
                RequestCreator request = Picasso.get().load(ApiConfig.host("https://www.movies.example/System/API/Movies") + movie.edgeBanner);
                request.placeholder(R.drawable.movie_banner_replace);
                request.into(viewHolder.posterImage, new BannerLoadCallback(this, viewHolder));
            } else {
                // Cancelling first stops a pending load, started when this recycled holder showed
                // another row, from later replacing the placeholder.
                Picasso.get().cancelRequest(viewHolder.posterImage);
                viewHolder.posterImage.setImageResource(R.drawable.movie_banner_replace);
            }

            if (!movie.title.equalsIgnoreCase("")) {
                viewHolder.titleView.setText(String.valueOf(movie.title));
            } else {
                viewHolder.titleView.setText("");
            }

            if (!movie.screenFormat.equalsIgnoreCase("")) {
                viewHolder.screenFormatView.setText(String.valueOf(movie.screenFormat));
            } else {
                viewHolder.screenFormatView.setText("");
            }

            // language and languageDetail are adapter-wide fields that every bind overwrites, so
            // they only hold the last bound row's values.
            if (!movie.language.equalsIgnoreCase("")) {
                language = movie.language;
            } else {
                language = "";
            }

            if (!movie.censor.equalsIgnoreCase("")) {
                languageDetail = movie.censor;
            } else {
                languageDetail = "";
            }

            // For language "Hindi" and censor "UA" the line reads "Hindi | UA"; with both empty it
            // is just " | ".
            viewHolder.languageView.setText(language + " | " + languageDetail);

        } catch (Exception ex) {
            app.ui.helpers.AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.movie_list_single_item, null);
        return new MovieListAdapter.MovieViewHolder(itemView, this.context, this.items);
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterImage;
        public LinearLayout movieLayout;
        public TextView titleView;
        public TextView screenFormatView;
        public TextView languageView;
        public List<TransactionRecord> itemList;

        public MovieViewHolder(View view, Context context, List<TransactionRecord> feedItemList) {
            super(view);

            this.itemList = feedItemList;

            this.movieLayout = view.findViewById(R.id.lay_movie_list);
            this.posterImage = view.findViewById(R.id.img_movie_url);
            this.titleView = view.findViewById(R.id.txt_movie_title);
            this.screenFormatView = view.findViewById(R.id.txt_movie_screen_format);
            this.languageView = view.findViewById(R.id.txt_movie_language);

            // The listener is set once per holder and finds its row at click time, so a recycled
            // holder acts on the row it currently shows.
            this.movieLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or every tap throws ClassCastException.
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        int position = getAdapterPosition();
                        // NO_POSITION occurs while the holder is detached or its row is being
                        // removed; the tap is then ignored.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Copies the entry whose index equals the position. If the arrays are
                        // shorter than the position, no entry matches and the previous selection
                        // is sent.
                        for (int i = 0; i < movieCodes.length; i++) {
                            if (i == position) {
                                movieName = movieNames[i];
                                movieCode = movieCodes[i];
                                moviePoster = moviePosters[i];
                            }
                        }

                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.putExtra("MovieName", movieName);
                        intent.putExtra("MovieCode", movieCode);
                        intent.putExtra("CityId", cityId);
                        intent.putExtra("MoviePoster", moviePoster);
                        context.startActivity(intent);
                    } else {
                        // Offline taps only show the offline message string and start nothing.
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
