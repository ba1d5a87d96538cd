/*
 * Shows the movie trailer layout; onCreate only inflates activity_movie_trailer and holds no
 * state.
 */
package com.renrilio.renrilio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;

/**
 * <p>To show movie trailer.</p>
 *
 */
public class MovieTrailerActivity extends AppCompatActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_trailer);
    }
}
