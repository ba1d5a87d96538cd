/*
 * Volley error listener that takes no action on any error, so a failed request changes nothing on
 * screen.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewsErrorListener implements Response.ErrorListener {

	public NewsErrorListener(HomeDashboardFragment fragment) {}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
