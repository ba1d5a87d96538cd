/*
 * Screen for checking a PNR and listing PNR results kept in a local SQLite table. onCreateView
 * reads every row of PNRDetails, parses column 1 of each as JSON, and turns each row's body object
 * into a TransactionRecord for the adapter; when the table is empty the saved-results section is
 * hidden. The check button validates the entered number and sends a GET request through a Volley
 * queue created on first use, handing a loading dialog to PnrStatusResponseListener and
 * PnrErrorListener. The clear-all text opens a Yes/No dialog whose buttons are handled by
 * ConfirmDialogListener and CancelDialogListener.
 */
package app.train;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter.PnrDetailsAdapter;
import app.database.PnrDatabaseHelper;
import app.model.TransactionRecord;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class PnrCheckFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach; onClick casts it to Activity, and onResume casts it to MainActivity for the
     * Retailer role, so the host must match those types.
     */
    public Context context;

    public LinearLayout pnrDataLayout;
    public TextInputLayout pnrInputLayout;
    public TextInputEditText pnrEditText;
    public Button checkButton;
    public TextView searchPnrText, clearAllText;
    public RecyclerView pnrRecycler;

    public PnrDatabaseHelper dbHelper;
    public PnrDetailsAdapter pnrAdapter;
    /**
     * Created only when the table has rows; for an empty table pnrList, pnrAdapter and
     * pnrJsonArray all stay null.
     */
    public List<TransactionRecord> pnrList;
    public JSONArray pnrJsonArray;
    /**
     * Trimmed input text, stored on the fragment by each check click.
     */
    public String pnrNumber = "";
    /**
     * Created on the first check and reused by later ones; stopped and set to null in onDestroy.
     */
    private RequestQueue requestQueue;

    public PnrCheckFragment()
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_train_check_pnr,
                                     container,
                                     false);

        pnrDataLayout = (LinearLayout) view.findViewById(R.id.lay_pnr_data_db_check_pnr);
        pnrInputLayout = (TextInputLayout) view.findViewById(R.id.til_pnr_number_check_pnr);
        pnrEditText = (TextInputEditText) view.findViewById(R.id.edt_pnr_number_check_pnr);
        checkButton = (Button) view.findViewById(R.id.btn_check_check_pnr);
        searchPnrText = (TextView) view.findViewById(R.id.txt_search_pnr_pnr_list_db_check_pnr);
        clearAllText = (TextView) view.findViewById(R.id.txt_clear_all_pnr_list_db_check_pnr);
        pnrRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_pnr_list_db_check_pnr);

        // Change font style
        searchPnrText.setTypeface(null,
                                  Typeface.BOLD);
        clearAllText.setTypeface(null,
                                 Typeface.BOLD);

        dbHelper = new PnrDatabaseHelper(context);
        // The connection and cursor are closed at the end of onCreateView, after all rows have
        // been copied into memory.
        SQLiteDatabase dbConnection = dbHelper.getWritableDatabase();

        // Reads all stored rows; column index 1 must hold the saved response as JSON text for the
        // parsing below.
        Cursor cursor = dbConnection.rawQuery("Select * from PNRDetails",
                                              null);

        // An empty table hides the saved-results layout and skips all list setup.
        if(cursor.getCount() != 0)
        {
            pnrDataLayout.setVisibility(View.VISIBLE);

            pnrList = new ArrayList<TransactionRecord>();
            pnrRecycler.setHasFixedSize(true);
            pnrRecycler.setLayoutManager(new LinearLayoutManager(context));
            pnrAdapter = new PnrDetailsAdapter(context,
                                               pnrList);
            pnrRecycler.setAdapter(pnrAdapter);

            pnrJsonArray = new JSONArray();

            // Rows whose text is not valid JSON are skipped, so pnrJsonArray can end up shorter
            // than the row count.
            while(cursor.moveToNext())
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(cursor.getString(1));
                    pnrJsonArray.put(jsonObject);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Second pass maps each stored response's body to a record; an entry missing any
            // required key is dropped whole, because the exception skips its add.
            for(int index = 0; index < pnrJsonArray.length(); index++)
            {
                try
                {
                    JSONObject jsonObject = pnrJsonArray.getJSONObject(index).getJSONObject("body");

                    final TransactionRecord model = new TransactionRecord();
                    model.pnrNumber = jsonObject.getString("pnr_number");
                    // class here and departure_time below are read but not stored; they still must
                    // be present, or getString throws and the entry is dropped.
                    jsonObject.getString("class");
                    model.trainName = jsonObject.getString("train_name");
                    model.trainNumber = jsonObject.getString("train_number");
                    model.date = jsonObject.getString("date");
                    model.chartPrepared = jsonObject.getString("chart_prepared");

                    // Both boarding_station and reservation_upto must be objects with a
                    // station_code key.
                    JSONObject jsonObj = jsonObject.getJSONObject("boarding_station");
                    jsonObj.getString("departure_time");
                    model.boardingStationCode = jsonObj.getString("station_code");

                    jsonObj = jsonObject.getJSONObject("reservation_upto");
                    model.reservationUptoCode = jsonObj.getString("station_code");
                    model.paxInfo = jsonObject.getString("pax_info");

                    pnrList.add(model);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // One refresh after every parsable record has been added.
            pnrAdapter.notifyDataSetChanged();
        }
        else
        {
            pnrDataLayout.setVisibility(View.GONE);
        }

        cursor.close();
        dbConnection.close();

        // Both clickable views share this fragment's onClick, which switches on the view id.
        clearAllText.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(requestQueue != null)
        {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Only for the Retailer role is the host cast to MainActivity and the toolbar title
        // changed; userRole must be non-null here or equalsIgnoreCase throws.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("Train");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_check_check_pnr:
                // Trimmed first, so input made only of spaces counts as empty.
                pnrNumber = pnrEditText.getText().toString().trim();
                // Checks run in order: empty, then shorter than 10 characters. Only length is
                // checked here, so an 11-character entry passes, while 123456789 (9 characters)
                // gets the 10-digit error.
                if(pnrNumber.equalsIgnoreCase(""))
                {
                    pnrInputLayout.setError("Enter PNR Number");
                    pnrEditText.requestFocus();
                }
                else if(pnrNumber.length() < 10)
                {
                    pnrInputLayout.setError("Enter 10-Digit PNR Number");
                    pnrEditText.requestFocus();
                }
                else
                {
                    // Clears any earlier error message once the input passes both checks.
                    pnrInputLayout.setErrorEnabled(false);

                    if(AppUtils.isNetworkAvailable((Activity) context))
                    {
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            // This loader is passed to both listeners along with the fragment, so
                            // whichever one runs is responsible for closing it.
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

                            // The PNR goes in as the pnr_number query parameter after the address
                            // returned by ApiConfig.host; for example 1234567890 appends
                            // pnr_number=1234567890.
                            String endPoint = new StringBuilder().append(ApiConfig.host("https://travel.paytm.com/api/trains/v1/status?"))
                                                                 .append("pnr_number=")
                                                                 .append(pnrNumber)
                                                                 .toString();

                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                                                                                    endPoint,
                                                                                    null,
                                                                                    new PnrStatusResponseListener(this,
                                                                                                                  dialog),
                                                                                    new PnrErrorListener(this,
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
                            Context applicationContext = context.getApplicationContext();
                            Toast.makeText(applicationContext,
                                           context.getResources().getString(R.string.offline_text),
                                           Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // Offline: a short toast is shown and no request or dialog is created.
                        Toast.makeText(context.getApplicationContext(),
                                       getString(R.string.offline_text),
                                       Toast.LENGTH_SHORT).show();
                    }
                }
            break;

            // Nothing is deleted here; the confirmation's Yes button hands this fragment to
            // ConfirmDialogListener, and No goes to CancelDialogListener.
            case R.id.txt_clear_all_pnr_list_db_check_pnr:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to Clear ALL Data");
                builder.setPositiveButton("Yes",
                                          new ConfirmDialogListener(this));
                builder.setNegativeButton("No",
                                          new CancelDialogListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            break;
        }
    }
}
