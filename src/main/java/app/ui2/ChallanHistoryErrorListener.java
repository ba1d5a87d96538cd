package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChallanHistoryErrorListener implements Response.ErrorListener {
	public final ChallanCallback fragment;

	public ChallanHistoryErrorListener(ChallanCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}
}
