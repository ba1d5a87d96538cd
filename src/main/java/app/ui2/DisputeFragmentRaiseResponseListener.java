package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisputeFragmentRaiseResponseListener implements Response.Listener {
	public final ProgressDialog dialog;
	public final Context context;
	public final DisputeFragment fragment;

	public DisputeFragmentRaiseResponseListener(DisputeFragment fragment, ProgressDialog dialog, Context context) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.context = context;

	}

	@Override
	public void onResponse(Object response) {
		dialog.dismiss();
		try {
			if (response.toString().length() > 0) {
				JSONArray jsonArray = new JSONArray(response.toString());
				JSONObject responseObj = jsonArray.getJSONObject(0);
				String status = responseObj.getString("Status");
				String message = responseObj.getString("Message");
				if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
	                    AppUtils.showSuccessAlert((Activity) context, message);
	                    fragment.loadHistory();
	                    fragment.placeholder = "";
	                    fragment.encodedImage = "";

                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
	                fragment.sheetDialog.dismiss();
                } else {
	                AppUtils.showErrorAlert((Activity) context, message);
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
