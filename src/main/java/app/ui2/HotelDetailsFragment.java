/*
 * Shows a hotel's details screen. The title comes from static state in AppUtils, and when a
 * network is available the fragment sends a GET request for the hotel's info through a lazily
 * created Volley queue while a custom loading dialog is shown. The request URL is built from
 * search identifiers held in AppUtils, so they must be set before the view is created.
 * HotelInfoResponseListener and HotelDetailsProgressDialogDismissListener receive this fragment
 * and the dialog for the success and failure outcomes. Offline, only a short toast appears and no
 * request is made.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class HotelDetailsFragment extends Fragment {

    public Context context;
    public TextView txt_title;

    private RequestQueue requestQueue;

    /**
     * Builds the queue once, from the application context rather than the activity, and reuses it
     * for later requests from this fragment instance.
     */
    private RequestQueue getVolleyQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialog, Glide and toast calls in onCreateView. The network check casts it
        // to Activity, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_4_hotel_details, container, false);

        txt_title = (TextView) v.findViewById(R.id.txt_title_hotel_details_4);
        txt_title.setText(AppUtils.hotelTitle);
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // This is an indeterminate dialog with no title or message. Its content is replaced by
            // a custom loader layout on a transparent window, and Glide loads a drawable into the
            // loader's image view.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View gifImageLayout = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into((ImageView) gifImageLayout);
            // Create contactsRequest
            StringBuilder webService = new StringBuilder();
            // The parameters go in a fixed order: ResultIndex, SrdvIndex, SrdvType, HotelCode,
            // TraceId. Each value is appended exactly as AppUtils holds it.
            webService.append(ApiConfig.BASE_URL).append("hotelinfoapi.aspx?").append("ResultIndex=");
            webService.append(AppUtils.resultIndex);
            webService.append("&SrdvIndex=").append(AppUtils.srdvIndex);
            webService.append("&SrdvType=").append(AppUtils.srdvType);
            webService.append("&HotelCode=").append(AppUtils.hotelCode);
            webService.append("&TraceId=").append(AppUtils.traceId);

            // The request has no body. Both listeners receive the same dialog, so whichever
            // outcome arrives can act on it.
            JsonObjectRequest contactsRequest = new JsonObjectRequest
                    (Request.Method.GET, webService.toString(), null, new HotelInfoResponseListener(this, progressDialog),
                            new HotelDetailsProgressDialogDismissListener(this, progressDialog));

            RequestQueue volleyQueue = getVolleyQueue(context);
            // The first attempt waits 60000 ms and there is one retry. Volley adds timeout times
            // the multiplier before retrying, so with 1.0 the retry waits 120000 ms.
            contactsRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            volleyQueue.add(contactsRequest);
        } else {
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), duration);
            toast.show();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the shared title on resume, so a change to AppUtils.hotelTitle made while the
        // screen was hidden shows on return. txt_title is already set because onCreateView runs
        // before onResume.
        txt_title.setText(AppUtils.hotelTitle);
    }


}
