package app.ui2;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DisputeRaiseComplaintRequest extends StringRequest {
	public final String type;
	public final String srNo;
	public final String aadharImage;
	public final String description;

	public DisputeRaiseComplaintRequest(DisputeFragment dialogFragment, int method, String url, Response.Listener listener,
	                       Response.ErrorListener errorListener, String type, String srNo, String aadharImage,
	                       String descrption) {
		super(method, url, listener, errorListener);
		this.type = type;
		this.srNo = srNo;
		this.aadharImage = aadharImage;
		this.description = descrption;
	}

	@Override
	public Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Memberid", AppUtils.memberId);
		params.put("tpass", AppUtils.transactionPassword);
		params.put("cpass", AppUtils.cPassword);
		params.put("rasietype", type);
		params.put("srno", srNo);
		params.put("Aadhar_Image", aadharImage);
		params.put("Description", description);
		return params;
	}
}
