package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NewsErrorListener implements Response.ErrorListener {

	public NewsErrorListener(ServicesFragment2 fragment) {}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
