/*
 * Shows offer banners from the server in a RecyclerView. When the view is created with the network
 * up, it shows a loader dialog and queues a GET for the "inner" banner type. PlanListResponse and
 * OfferBannerErrorListener receive both this fragment and the dialog, and they handle the reply.
 * Offline, it shows a short toast and returns the view without making a request. The attached
 * context is used for dialogs, toasts and the toolbar title.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.OffersAdapter;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;

public class OffersFragment extends Fragment {

    public RecyclerView offersList;
    public List<TransactionRecord> offers;
    public Context context;
    public OffersAdapter offersAdapter;
    public RelativeLayout errorView;
    /**
     * Created on the first request and reused if the view of this fragment instance is created
     * again.
     */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView casts it to Activity and onResume casts it to MainActivity; a
        // host of another type would throw ClassCastException.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);

        offersList = view.findViewById(R.id.recyclerView_offers);
        errorView = view.findViewById(R.id.lay_error_view_offer);
        // A new empty list is made every time the view is created, so banners from an earlier view
        // are not kept.
        offers = new ArrayList<>();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An indeterminate progress dialog whose content is replaced by the custom loader
            // layout, with the image animated by Glide.
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            // transparent background behind the loader animation
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView loaderImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
            Request request = new JsonArrayRequest(Request.Method.GET, ApiConfig.BASE_URL + "offerbannerapi.aspx?" + "type=inner", null,
                    new PlanListResponse(this, dialog), new OfferBannerErrorListener(this, dialog));
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // Timeout is 60000 ms with one retry; a backoff multiplier of 1.0 gives the retry
            // 60000 + 60000 × 1.0 = 120000 ms before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);
        } else {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title changes only when beneficiaryType is not "Second_time" and the role is
        // "Retailer"; the inner if is the whole body of the outer one.
        if (!AppUtils.beneficiaryType.equalsIgnoreCase("Second_time"))

            if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
                ((MainActivity) context).toolbarTitle.setText("Offer's");
            }

    }
}
