package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener7 implements Response.ErrorListener {

    public final FormFragment owner;

    public DismissOnErrorListener7(FormFragment formFragment)
    {
        owner = formFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
