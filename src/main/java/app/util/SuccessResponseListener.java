package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public final class SuccessResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Activity activity;

    public SuccessResponseListener(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray array = new JSONArray(response);
                JSONObject obj = array.getJSONObject(0);
                String errorCode = obj.getString("Error_Code");
                String msg = obj.getString("Message");
                if (errorCode.equalsIgnoreCase("200")) {
                    FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(activity);
                    builder.a_4 = "Success";
                    builder.b = msg;
                    builder.h = Animation.SIDE;
                    builder.n = false;
                    builder.f = R.drawable.ic_right;
                    builder.g = Icon.Visible;
                    builder.m = Color.parseColor("#1b5e20");
                    builder.c = "OK";
                    builder.k = Color.parseColor("#1b5e20");
                    builder.i = new FinishOnNegativeCallback(this);
                    builder.d_4 = "Cancel";
                    builder.l = Color.parseColor("#FFA9A7A8");
                    builder.j = new FinishOnPositiveCallback(this);
                    builder.a();
                } else {
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
