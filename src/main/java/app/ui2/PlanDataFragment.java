/*
 * Shows browse plans in a RecyclerView. onCreateView binds an empty list to BrowsePlanAdapter and,
 * when online, calls AuxiliaryData. AuxiliaryData shows a transparent loader and posts a
 * FormStringRequest to browseplan.aspx built from AppUtils member, circle and operator values.
 * PlanListResponseListener and ErrorDismissListener6 each receive this fragment and the loader
 * dialog. The Volley queue is created once per fragment instance and reused.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.BrowsePlanAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class PlanDataFragment extends Fragment {

    public Context context;
    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;
    public List<TransactionRecord> planList;
    private RequestQueue requestQueue;

    public PlanDataFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the Activity casts and the adapter, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment2_g3_g4_gdata, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_browse_plan_data);

        // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        planList = new ArrayList<>();


        planList.clear();
        // The adapter gets the planList object itself, which starts empty.
        adapter = new BrowsePlanAdapter(context, planList);
        recyclerView.setAdapter(adapter);

        // Connectivity is checked again inside AuxiliaryData; when offline, only a toast appears
        // and the list stays empty.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            AuxiliaryData();
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void AuxiliaryData() {

        if (AppUtils.isNetworkAvailable((Activity) context)) {

            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);

            // Custom loader layout on a transparent dialog window
            dialog.setContentView(R.layout.custom_loader);
            // Colour 0 is fully transparent, so only the custom loader layout shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

            // Values are appended unencoded, giving a form like BASE_URL +
            // "browseplan.aspx?Member_ID=<id>&CircleId=<circle>&OperatorCode=<code>".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ApiConfig.BASE_URL);
            stringBuilder.append("browseplan.aspx?");
            stringBuilder.append("Member_ID=");
            stringBuilder.append(AppUtils.memberId)
                    .append("&CircleId=")
                    .append(AppUtils.circleId)
                    .append("&OperatorCode=")
                    .append(AppUtils.operatorCode);
            Response.Listener dataResponse = new PlanListResponseListener(this, dialog);


            Response.ErrorListener errorListener = new ErrorDismissListener6( this, dialog);

            // AppUtils.transactionPassword is handed to FormStringRequest under the key "Tpass".
            Request request = new FormStringRequest(stringBuilder.toString(), dataResponse, errorListener, "Tpass", AppUtils.transactionPassword);
            // The queue is created lazily on the application context, so later calls reuse it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // 60000 ms timeout with one retry; a backoff multiplier of 1.0 makes the retry timeout
            // 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);


        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
