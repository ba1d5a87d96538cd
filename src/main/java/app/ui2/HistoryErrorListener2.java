package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HistoryErrorListener2 implements Response.ErrorListener {
    public HistoryErrorListener2(HousingSocietyFragment housingSocietyFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
