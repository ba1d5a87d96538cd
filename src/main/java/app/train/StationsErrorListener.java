/*
 * On a failed station search it hides the fragment's progress bar. The list stays empty, since
 * loadStations cleared it before sending the request.
 */
package app.train;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StationsErrorListener implements Response.ErrorListener {

    public final TrainCityListFragment fragment;

    public StationsErrorListener(TrainCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
