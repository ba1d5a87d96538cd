package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

import com.android.volley.Response;

public class RechargeDisputeResponseListener implements Response.Listener {

	public final HistoryFragment owner;
	public final ProgressDialog progressDialog;
	public final Context context;

	public RechargeDisputeResponseListener(final HistoryFragment owner, final ProgressDialog progressDialog, final Context context) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.context = context;
	}

	@Override
	public void onResponse(Object response) {
		String body = (String) response;
		progressDialog.dismiss();
		try {
			if (body.length() > 0) {
				JSONArray array = new JSONArray(body);
				JSONObject object = array.getJSONObject(0);
				String disputeStatus = object.getString("Status");
				String disputeMessage = object.getString("Message");
				if (disputeStatus.equalsIgnoreCase("True")) {
					if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, disputeMessage);
                        owner.loadHistory();
						owner.unusedText = "";
                        owner.encodedPhoto = "";
					} else {
                        Toast.makeText(context.getApplicationContext(), owner.getString(R.string.offline_text),
                                Toast.LENGTH_SHORT).show();
                    }
					owner.filterSheet2.dismiss();
				} else {
                    AppUtils.showErrorAlert((Activity) context, disputeMessage);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
