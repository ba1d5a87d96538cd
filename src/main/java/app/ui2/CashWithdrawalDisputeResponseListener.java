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

public class CashWithdrawalDisputeResponseListener implements Response.Listener {
    public final CashWithdrawalFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;

    public CashWithdrawalDisputeResponseListener(CashWithdrawalFragment f,
                                   ProgressDialog pd, Context ctx) {
        fragment = f;
        progressDialog = pd;
        context = ctx;
    }

    @Override
    public void onResponse(Object re) {
        String onRes = (String) re;
        progressDialog.dismiss();
        try {
            if (onRes.length() > 0) {
                JSONObject jsonObject = new JSONArray(onRes).getJSONObject(0);
                String status = jsonObject.getString("Status");
                String msg = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        AppUtils.showSuccessAlert(((Activity) context), msg);
                        fragment.loadHistory();
                        fragment.pendingText = "";
                        fragment.encodedImage = "";
                    } else
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    fragment.receiptSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert(((Activity) context), msg);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
