/*
 * Fragment that lists settlement history, lets the user narrow the list by a date range chosen in
 * a bottom sheet, and uses the same screen to pick a profile image. onCreateView wires the list,
 * adapter and swipe refresh, then runs loadHistory. loadHistory clears the shared historyList and
 * sends a GET request whose reply and errors go to separate listener objects holding this
 * fragment. The floating button rebuilds the filter sheet on each click, and the sheet's date
 * pickers and search button work through the public fields here. onActivityResult turns a gallery
 * or camera result into a bitmap, shows it and keeps its Base64 text in imageData.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.AepsSettlementHistoryAdapter;
import app.util.AppUtils;

public class SelectionDialog extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    // zero value used for the loader window and toast durations
    public static final int DEFAULT_FLAG = 0;

    // class variables
    public Bitmap bitmap;
    /**
     * Replaced by showDatePicker on every call, so it only points to the most recent picker.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Shared by reference with the adapter, so any clear or fill must be followed by
     * notifyDataSetChanged to redraw.
     */
    public List<TransactionRecord> historyList;
    /**
     * Set in onAttach and used for dialogs, toasts and the request queue; it is null before
     * attachment.
     */
    public Context context;

    // dialog elements
    public View filterView, sheetView;
    public Button searchButton;
    public ImageView closeImage;
    public CircleImageView profileImage;
    public RelativeLayout errorLayout;
    public LinearLayout fromDateLayout, listLayout, toDateLayout;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar successProgressBar;
    public BottomSheetBehavior bottomSheetBehavior, filterBehavior;
    public ProgressDialog progressDialog;
    public BottomSheetDialog bottomSheetDialog, filterDialog;

    // buttons
    public FloatingActionButton fab;

    // variable to store data
    public String filterMode = "";
    /**
     * Empty means no date has been chosen; loadHistory rewrites both dates in place with spaces
     * encoded, so a value "a b" is stored afterwards as "a%20b".
     */
    public String fromDate = "";
    public String toDate = "";
    public String lastDate = "";
    public String imageData = "";

    // widgets
    public TextView totalSuccessText, totalTransactionText, fromDateText, toDateText;

    // adapter
    public AepsSettlementHistoryAdapter adapter;

    // request queue shared by history loads
    private RequestQueue requestQueue;

    // override method for selected image from camera/gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 expects a content URI in data; code 2 reads the image file at AppUtils.photoPath.
        switch (requestCode) {
            case 1:
                // Without an Intent there is no URI to decode, so the result is ignored and the
                // previous image stays.
                if (null != data) {
                    // ImageDecoder is used from API 29 on; older versions fall back to
                    // MediaStore.Images.Media.getBitmap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(),
                                data.getData());
                        try {
                            bitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(bitmap);
                            imageData = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_FLAG);
                        }
                    } else {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(),
                                    data.getData());
                            profileImage.setImageBitmap(bitmap);
                            imageData = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_FLAG);
                        }
                    }
                }
                break;
            case 2:
                // Zero is Activity.RESULT_CANCELED, so a cancelled capture keeps the previous
                // image.
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // decodeFile returns null for a missing or unreadable file; the getWidth
                        // call below then throws, and the broad catch shows the failure toast.
                        Bitmap photo1 = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        bitmap = photo1;
                        Matrix matrix = new Matrix();
                        // The matrix turns the image 90 degrees clockwise, so createBitmap swaps
                        // its sides, e.g. 4000x3000 becomes 3000x4000.
                        matrix.postRotate(90);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
                        bitmap = rotatedBitmap;
                        profileImage.setImageBitmap(bitmap);
                        imageData = AppUtils.bitmapToBase64(bitmap);
                        // The photo file is removed only after encoding succeeds; an exception
                        // before this line leaves it in place.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception exception) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_FLAG);
                    }
                }
                break;
        }

    }

    // override refresh method
    @Override
    public void onRefresh() {
        // Clearing the mode keeps loadHistory from opening the loader; the dates are kept, so a
        // refresh repeats the last filtered range.
        filterMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView runs, which needs it for the layout manager, the adapter and
        // the first load.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // override default view creation method
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // inflate layout
        View rootView = layoutInflater.inflate(R.layout.fragment_history_aeps_settlement, viewGroup, false);

        // set search mode
        filterMode = "first";

        // layout shown when there is no history
        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view);

        // initialize list layout view
        listLayout = (LinearLayout) rootView.findViewById(R.id.lay_dmt_list);

        // recycler view components
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_aeps_settlement);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        // button view initialization
        fab = (FloatingActionButton) rootView.findViewById(R.id.btn_fab_aeps_settlement);

        // text view initialization
        totalSuccessText = (TextView) rootView.findViewById(R.id.txt_total_success);
        totalTransactionText = (TextView) rootView.findViewById(R.id.txt_total_success_transcation);

        // progress bar initialization
        successProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_success);
        ProgressBar failedProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_failed);

        // store data in lists
        historyList = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // recycler view settings
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AepsSettlementHistoryAdapter(context, historyList, this);
        recyclerView.setAdapter(adapter);

        // load history
        loadHistory();

        // bottom sheet behaviour for date
        fab.setOnClickListener(view -> {
            // set picker to today's date
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, the same range DatePickerDialog expects, so the values
            // pass through unchanged.
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            // view setup for dialog
            sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aeps_settlement_history_layout, null);
            bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            bottomSheetDialog.setContentView(sheetView);
            // Back presses and taps outside do not close the sheet, so only its own controls can
            // end it.
            bottomSheetDialog.setCancelable(false);
            // Must follow setContentView, since the behaviour is taken from the parent the dialog
            // gives the sheet.
            bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            // initialize search components
            closeImage = (ImageView) sheetView.findViewById(R.id.img_close);
            fromDateText = (TextView) sheetView.findViewById(R.id.txt_dof);
            toDateText = (TextView) sheetView.findViewById(R.id.txt_dot);
            fromDateLayout = (LinearLayout) sheetView.findViewById(R.id.lay_from_date);
            toDateLayout = (LinearLayout) sheetView.findViewById(R.id.lay_to_date);
            searchButton = (Button) sheetView.findViewById(R.id.btn_search_aeps_history);
            // Dates chosen earlier are shown again; after a load they hold the %20-encoded form.
            if (!fromDate.equalsIgnoreCase("")) {
                fromDateText.setText(fromDate);
            }
            if (!toDate.equalsIgnoreCase("")) {
                toDateText.setText(toDate);
            }
            // event listeners
            closeImage.setOnClickListener(new DismissDialogClickListener(this));
            // Both date listeners get today's date as the picker's starting value.
            fromDateLayout.setOnClickListener(new FromDateClickListener(this, year, month, day));
            toDateLayout.setOnClickListener(new ValueClickListener(this, year, month, day));
            searchButton.setOnClickListener(new FormSubmitListener(this));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        });


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping halts the queue's dispatchers, and dropping the reference lets the next load
        // after reattachment create a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // helper methods

    public static void showDatePicker(SelectionDialog selectionDialog, TextView textView, int year, int month, int day) {
        selectionDialog.datePickerDialog = new DatePickerDialog(selectionDialog.context, new AepsSettlementHistoryDateSetListener(selectionDialog, textView), year, month, day);
        selectionDialog.datePickerDialog.show();
    }


    /**
     * Clears and redraws the list before sending, so old rows disappear even when the device is
     * offline and only the toast appears.
     */
    public void loadHistory() {
        // list to contain data
        historyList.clear();
        // notify changes
        adapter.notifyDataSetChanged();
        // check for network status
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // dialog to load the data
            if (filterMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(DEFAULT_FLAG, progressDialog.getWindow());
                ImageView imgGifLoader = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), imgGifLoader);
            }
            // Spaces are encoded in place because the dates are joined into the query string with
            // no other escaping.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            // url to hit
            StringBuilder builder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "paytmhistory.aspx?", "Memberid=");
            // The todate parameter carries fromDate and fromdate carries toDate, exactly as
            // appended here.
            String myUrl = builder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword)
                    .append("&todate=").append(fromDate).append("&fromdate=").append(toDate).toString();
            // string request for hitting the url and retrieving the data
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    myUrl,
                    new SelectionDialogHistoryResponseListener(this),
                    new ErrorDismissListener(this));
            // The queue is created once and reused by later loads until onDetach.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // With Volley's default of one retry and a backoff multiplier of 1, the first attempt
            // waits 60000 ms and the retry 60000 + 60000 = 120000 ms.
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            myReq.setRetryPolicy(policy);
            requestQueue.add(myReq);
        } else {
            // network not available
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
