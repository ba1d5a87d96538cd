/*
 * Volley string request for a profile update. Its form parameters are read from the
 * ProfileFragment fields at the moment Volley asks for them, so any fragment edits made before
 * that point are sent.
 */
package app.ui2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

@SuppressWarnings("ALL")
public class ProfileUpdateRequest extends StringRequest {

	public final ProfileFragment owner;

	public ProfileUpdateRequest(ProfileFragment owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("Photo", owner.imageBase64);
		p.put("First_Name", owner.firstName);
		p.put("Last_Name", owner.lastName);
		p.put("Address", owner.address);
		p.put("Landmark", owner.landmark);
		// The member id and both passwords come from shared static fields in AppUtils rather than
		// from the fragment.
		p.put("Memberid", AppUtils.memberId);
		p.put("tpass", AppUtils.transactionPassword);
		p.put("cpass", AppUtils.cPassword);
		return p;
	}

}
