package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener10 implements Response.ErrorListener {
	public final ChallanCallback fragment;

	public ErrorDismissListener10(ChallanCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}
}
