/*
 * Fills MovieDetailActivity's detail screen from a JSON object reply once Errorcode is "200". It
 * loads the poster with Picasso, sets the title from the activity's own movieName, stores a
 * trailer link when one is given, and joins length, language and category into castText. The
 * progress dialog closes first, whatever the reply holds. Any other code or an empty object
 * changes nothing. A missing key aborts through JSONException, after any views already set.
 */
package app.aeps.handlers;

import app.api.ApiConfig;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MovieDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MovieDetailResponseHandler implements Response.Listener {

    public final MovieDetailActivity activity;

    public MovieDetailResponseHandler(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        activity.progressDialog.dismiss();
        try {
            if (object.length() > 0) {
                String errorCode = object.getString("Errorcode");
                if (errorCode.equalsIgnoreCase("200")) {
                    // An empty moviePoster skips loading, so posterImage keeps its previous
                    // content; otherwise the URL is the base returned by ApiConfig.host followed
                    // by that name.
                    if (!activity.moviePoster.equalsIgnoreCase("")) {
                        RequestCreator request = Picasso.get().load(ApiConfig.host("https://www.movies-host.example/System/API/Movies")+activity.moviePoster);
                        // The placeholder shows while loading, and the outcome is passed to an
                        // ImageLoadErrorListener built on this handler.
                        request.placeholder(R.drawable.movie_banner_replace);
                        request.into(activity.posterImage, new ImageLoadErrorListener(this));
                    }

                    activity.titleText.setText(activity.movieName);

                    // All three keys must exist; an absent one throws before castText changes,
                    // although the title has already been set.
                    String length = object.getString("MovieLength");
                    String language = object.getString("MovieLanguage");
                    String category = object.getString("NameCategory");

                    // trailerUrl changes only for a non-empty Trailer, so an empty value keeps
                    // whatever the activity already held.
                    if (!object.getString("Trailer").equalsIgnoreCase(""))
                        activity.trailerUrl = object.getString("Trailer");

                    // castText is built as "length | language | category", e.g. "2h 10m | Hindi |
                    // Drama". Empty parts are skipped along with their separators.
                    if (!length.equalsIgnoreCase(""))
                        activity.castText.setText(length);
                    else
                        activity.castText.setText("");

                    if (!language.equalsIgnoreCase("")) {
                        String languageTxt = activity.castText.getText().length() > 0 ? activity.castText.getText().toString()+" | "+language : language;
                        activity.castText.setText(languageTxt);
                    }

                    if (!category.equalsIgnoreCase("")) {
                        String genreTxt = activity.castText.getText().length() > 0 ? activity.castText.getText().toString()+" | "+category : category;
                        activity.castText.setText(genreTxt);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
