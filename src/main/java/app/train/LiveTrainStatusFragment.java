/*
 * Screen showing a train's live running status: a header with train and route, and a list of
 * stops. onCreateView binds the views, creates the empty stationStops list and its adapter, then
 * posts a delayed task that reads the train number from the arguments and, when a network is
 * available, opens a loading dialog and sends one GET request through a Volley queue.
 * LiveStatusResponseListener fills the header and stationStops through this fragment's public
 * fields and calls getStationName for each stop, which looks names up in a bundled JSON asset. The
 * queue is created on first use and stopped in onDestroy.
 */
package app.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;

import app.adapter.TrainStatusAdapter;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class LiveTrainStatusFragment extends Fragment
{
    /**
     * Set in onAttach; the loader, Volley queue, asset reads and toasts all use it, so they need
     * the fragment to be attached. The network check casts it to Activity.
     */
    public Context context;

    public TextView trainNameText;
    public TextView stationCodeText;
    public TextView arrivalText;
    public TextView dayDateText;
    public TextView departureText;

    public RecyclerView stopsRecycler;
    public TrainStatusAdapter stopsAdapter;
    /**
     * Created on the first request, then stopped and set to null in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Backing list shared with stopsAdapter; the response listener appends to this exact instance
     * and then notifies the adapter, so replacing the list would break the display.
     */
    public List<TransactionRecord> stationStops;
    /**
     * Filled from the arguments inside the delayed task; the response listener also reads it to
     * build the header.
     */
    public String trainNumber = "";
    /**
     * Overwritten as scratch values by getStationName on every call, so they hold the last
     * lookup's data rather than anything about this train.
     */
    public String stationCode = "", stationName = "";

    public LiveTrainStatusFragment()
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a view that never sent a request, for example when there were no
        // arguments or no network.
        if(requestQueue != null)
        {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_train_live_status,
                                     container,
                                     false);

        trainNameText = (TextView) view.findViewById(R.id.txt_train_name_number_live_train_status);
        stationCodeText = (TextView) view.findViewById(R.id.txt_station_code_both_live_train_status);
        arrivalText = (TextView) view.findViewById(R.id.txt_arrival_live_train_status);
        dayDateText = (TextView) view.findViewById(R.id.txt_day_date_live_train_status);
        departureText = (TextView) view.findViewById(R.id.txt_departure_live_train_status);
        stopsRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_live_train_status);

        // Change font style
        trainNameText.setTypeface(null,
                                  Typeface.BOLD);
        stationCodeText.setTypeface(null,
                                    Typeface.BOLD);
        arrivalText.setTypeface(null,
                                Typeface.BOLD);
        dayDateText.setTypeface(null,
                                Typeface.BOLD);
        departureText.setTypeface(null,
                                  Typeface.BOLD);

        // List and adapter are built before the delayed request is posted, so they exist by the
        // time any response is delivered.
        stationStops = new ArrayList<TransactionRecord>();
        stopsRecycler.setHasFixedSize(true);
        stopsRecycler.setLayoutManager(new LinearLayoutManager(context));
        stopsAdapter = new TrainStatusAdapter(context,
                                              stationStops);
        stopsRecycler.setAdapter(stopsAdapter);

        try
        {
            // Runs the fetch 2000 ms after the view is created, on the thread that created the
            // Handler, here the main thread. Nothing reposts it, so each view creation attempts
            // the request once.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Without arguments nothing is fetched, no dialog appears and the list stays
                    // empty.
                    if(getArguments() != null)
                    {
                        trainNumber = getArguments().getString("train_number_live_status");

                        // The cast requires the host context to be an Activity.
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            // Indeterminate, non-cancelable-by-flag loader; both listeners receive
                            // this same dialog and dismiss it when they finish.
                            ProgressDialog dialog = ProgressDialog.show(context,
                                                                        null,
                                                                        null,
                                                                        true);
                            dialog.setContentView(R.layout.custom_loader);
                            Window window = dialog.getWindow();
                            // Transparent background for the loader
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            ImageView imageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);

                            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                            // GET address built from the base URL, the member id, both stored
                            // passwords and the train number as query parameters, appended as
                            // given.
                            String oltStatusUrl = new StringBuilder().append(ApiConfig.BASE_URL)
                                                                     .append("livetrainstatus.aspx?")
                                                                     .append("Member_id=")
                                                                     .append(AppUtils.memberId)
                                                                     .append("&T_Pass=")
                                                                     .append(AppUtils.transactionPassword)
                                                                     .append("&Password=")
                                                                     .append(AppUtils.cPassword)
                                                                     .append("&Train_Number=")
                                                                     .append(trainNumber)
                                                                     .toString();

                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                                                                                    oltStatusUrl,
                                                                                    null,
                                                                                    new LiveStatusResponseListener(LiveTrainStatusFragment.this,
                                                                                                                   dialog),
                                                                                    new LiveStatusErrorListener(LiveTrainStatusFragment.this,
                                                                                                                dialog));

                            if(requestQueue == null)
                            {
                                requestQueue = Volley.newRequestQueue(context);
                            }
                            // The first attempt may wait up to 60000 ms, with one retry and the
                            // library's default backoff multiplier.
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(60000,
                                                                             1,
                                                                             DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            objectRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(objectRequest);
                        }
                        else
                        {
                            // Offline: a short toast is shown, and no dialog or request is
                            // created.
                            Context applicationContext = context.getApplicationContext();
                            Toast.makeText(applicationContext,
                                           context.getResources().getString(R.string.offline_text),
                                           Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            },
            2000);
        }
        catch(Exception ignored)
        {

        }

        return view;
    }

    /**
     * Finds the station name for a code by reading the whole station_code_with_name.json asset
     * into a string and scanning its array with a case-insensitive match. The loop does not stop
     * at a match, so if several entries share a code the last one wins; with no match the result
     * is an empty string. The asset is reread on every call.
     */
    public String getStationName(String code)
    {
        // Reset first so a code with no match returns an empty string instead of the previous
        // call's result.
        stationName = "";
        try
        {
            String stationData = null;
            InputStream is = null;
            try
            {
                is = context.getAssets().open("station_code_with_name.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The asset bytes are decoded as UTF-8 before parsing.
                stationData = new String(buffer,
                                         "UTF-8");
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }

            final JSONArray responseArray = new JSONArray(stationData);

            for(int index = 0; index < responseArray.length(); index++)
            {
                try
                {
                    JSONObject object = responseArray.getJSONObject(index);
                    // The stationCode field is overwritten for each entry scanned, so after the
                    // call it holds the last entry's code, not the one requested.
                    stationCode = object.getString("station_code");

                    // Case is ignored, so a lowercase code matches an uppercase entry.
                    if(code.equalsIgnoreCase(stationCode))
                    {
                        stationName = object.getString("station_name");
                    }
                }
                catch(JSONException e)
                {
                    // A malformed entry is skipped and the scan carries on with the next index.
                    e.printStackTrace();
                }
            }
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
        }

        return stationName;
    }
}
