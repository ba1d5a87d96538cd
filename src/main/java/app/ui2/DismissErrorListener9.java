package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener9 implements Response.ErrorListener {
    public final DatePickerFragment owner;

    public DismissErrorListener9(DatePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError Volleyerror) {
        owner.loadingDialog.dismiss();
    }
}
