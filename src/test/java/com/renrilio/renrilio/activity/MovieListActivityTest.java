package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui2.RechargeBillTestCase;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest extends RechargeBillTestCase {

    @Test
    public void listsTheMoviesOfTheChosenCityAndShowsAMoviesDetailsAndTrailer() {
        MovieListActivity movies = mumbaisMovies();
        View list = movies.getWindow().getDecorView();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("The Long Road"));
        assertTrue(shown.contains("Kadal Kathai"));
        assertTrue(!shown.contains("Ghar Wapsi"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("getmovie.aspx") && c.contains("CityId=102")));

        clickItem(view(movies, R.id.rv_movie_list), "Sky Riders");
        MovieDetailActivity detail = nextActivity(movies, MovieDetailActivity.class);
        waitFor("the movie's information", () -> text(detail, R.id.txt_movie_banner_cast).contains("Action"));
        assertEquals("Sky Riders", text(detail, R.id.txt_movie_banner_name));
        assertEquals("1h 55m | English | Action", text(detail, R.id.txt_movie_banner_cast));

        click(detail, R.id.img_youtube_play_icon);
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals(MovieTrailerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=MV1002", trailer.getStringExtra("Url_Trailer"));
    }

    @Test
    public void aMovieWithoutALengthShowsItsLanguageAndCategoryWithoutALeadingSeparator() {
        backend.state.row("movies.csv", "id", "MV1002").put("length", "");
        MovieListActivity movies = mumbaisMovies();

        clickItem(view(movies, R.id.rv_movie_list), "Sky Riders");
        MovieDetailActivity detail = nextActivity(movies, MovieDetailActivity.class);
        waitFor("the movie's information", () -> text(detail, R.id.txt_movie_banner_cast).contains("Action"));
        assertEquals("English | Action", text(detail, R.id.txt_movie_banner_cast));
    }

    /** Logs the retailer in, then Other -> Movie Tickets -> Mumbai, until its list shows Sky Riders. */
    private MovieListActivity mumbaisMovies() {
        Activity home = loginRetailer();
        openTile(home, "Other", "Movie Tickets");
        Movie_Select_LocationActivity location = nextActivity(home, Movie_Select_LocationActivity.class);
        View cities = location.getWindow().getDecorView();
        waitFor("the cities", () -> texts(cities).contains("Mumbai"));
        clickItem(cities, "Mumbai");
        MovieListActivity movies = nextActivity(location, MovieListActivity.class);
        View list = movies.getWindow().getDecorView();
        waitFor("the movies", () -> {
            expandLists(list);
            return texts(list).contains("Sky Riders");
        });
        return movies;
    }
}
