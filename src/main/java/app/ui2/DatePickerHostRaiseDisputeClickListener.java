package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Raises a dispute for the serial number given at construction, using the host's aadharImage and
 * typed description, after a Yes/No confirmation.
 */
public class DatePickerHostRaiseDisputeClickListener implements View.OnClickListener {

    public final DatePickerHost host;
    public final TextInputEditText input;
    public final String value;

    private RequestQueue sharedQueue;

    private RequestQueue queueFor(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public DatePickerHostRaiseDisputeClickListener(DatePickerHost host, TextInputEditText input, String value) {
        this.host = host;
        this.input = input;
        this.value = value;
    }

    @Override
    public void onClick(View __) {
        // Saved on the host before the dialog opens, so the Yes handler sends the text as it was
        // at click time.
        host.extraText = input.getText().toString();

        // The cast requires host.context to be an Activity; any other Context throws
        // ClassCastException.
        if (AppUtils.isNetworkAvailable(((Activity) host.context))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
            builder.setMessage("Confirmation!!! \n Do you want to proceed");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Context context = host.context;
                    String sr_no = value;
                    String aadhar = host.encodedPhoto;
                    String description = host.extraText;
                    // Connectivity is checked again because time can pass between the click and
                    // the Yes tap.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                                R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);
                        // A null serial, image or description throws inside this block; the catch
                        // logs it and closes the loader, so no request is queued.
                        try {
                            // Spaces are encoded before the values are sent
                            sr_no = sr_no.replaceAll(" ", "%20");
                            aadhar = aadhar.replaceAll(" ", "%20");
                            String rasietype = "11";
                            rasietype = rasietype.replaceAll(" ", "%20");
                            rasietype = rasietype.replaceAll(" ", "%20");
                            description = description.replaceAll(" ", "%20");

                            Request request = new DthDisputeRequest(host, Request.Method.POST, ApiConfig.BASE_URL + "raisedisputeapi.aspx?", new BookingStatusListener(host, progressDialog, context), new DatePickerHostProgressDismissListener(host, progressDialog),
                                    rasietype, sr_no, aadhar, description);
                            RequestQueue requestQueue = queueFor(context);
                            // 60 s timeout and one retry; Volley grows the timeout by the 1.0
                            // multiplier, so the retry waits 120 s.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                    }
                }
            });
            // "No" just closes the dialog without sending anything.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(host.context.getApplicationContext(), host.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

}
