package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HousingSocietyBillerErrorListener implements Response.ErrorListener {
    public HousingSocietyBillerErrorListener(HousingSocietyFragment housingSocietyFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
