/*
 * Shows a swipe-refreshable list of transaction history records loaded from the server, with a
 * floating button that opens a filter bottom sheet for a date range and a source (all, Web,
 * Android). Filter state lives in the public string fields; the sheet reads them to prefill
 * itself, and its listener classes receive this fragment, so they can reach the same state.
 * loadHistory builds the query URL from those fields and queues a Volley request. onCreateView
 * must run before any load, because it creates historyItems and the adapter that loadHistory
 * notifies. onActivityResult turns a picked or captured picture into a preview and an encoded
 * string in imageData.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.CashDepositHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class CashDepositHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Set to "first" by onCreateView so the initial load shows a blocking loader dialog; onRefresh
     * clears it so later loads rely on the swipe spinner instead.
     */
    public String loadMode = "";
    /**
     * When non-empty, these are copied into the sheet's date text views each time it opens; when
     * empty, those views are left untouched.
     */
    public String fromDate = "";
    public String toDate = "";
    /**
     * Sent as the type parameter; loadHistory normalises two known values and percent-encodes
     * spaces in this field itself, so after a load it holds the encoded form.
     */
    public String transactionType = "all";
    /**
     * "all", "Web" or "Android", in any case, checks the matching radio button when the sheet
     * opens; any other value leaves all three unchecked.
     */
    public String viewFilter = "all";
    public String photoPath = "";
    /**
     * Result of AppUtils.bitmapToBase64 for the last picture that decoded successfully; a failed
     * decode leaves the previous value in place.
     */
    public String imageData = "";
    public Bitmap selectedBitmap;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;
    public TextView errorText;
    public ProgressBar successProgress;
    public TextView totalAmountText;
    public TextView totalCountText;
    public TextView reportCountText;
    public ImageView closeButton;
    public CircleImageView photoView;
    /**
     * The adapter receives this same list object, so clearing or filling it here changes what the
     * adapter shows.
     */
    public List<TransactionRecord> historyItems;
    public FloatingActionButton filterButton;
    public CashDepositHistoryAdapter historyAdapter;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView historyList;
    public BottomSheetDialog filterDialog;
    public BottomSheetDialog secondDialog;
    public DatePickerDialog datePicker;
    public BottomSheetBehavior filterSheet;
    public BottomSheetBehavior secondSheet;
    public Button searchButton;
    public TextView fromDateText;
    public TextView toDateText;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public RadioGroup viaGroup;
    public RadioButton allViaButton;
    public RadioButton webViaButton;
    public RadioButton androidViaButton;
    public View filterSheetView;
    public View secondSheetView;
    public Context context;
    /**
     * Created on the first online load and reused afterwards, so repeated refreshes share one
     * queue.
     */
    private RequestQueue historyQueue;

    public CashDepositHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1 takes the picture from the content URI in the returned intent; a null
        // intent is ignored with no message.
        if (requestCode == 1) {

            if (intent != null) {

                // On Android 10 (Q) and later the URI is decoded with ImageDecoder, otherwise with
                // MediaStore.Images.Media.getBitmap; both paths then set the preview and imageData
                // the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), intent.getData());

                    try {
                        selectedBitmap = ImageDecoder.decodeBitmap(source);
                        photoView.setImageBitmap(selectedBitmap);

                        imageData = AppUtils.bitmapToBase64(selectedBitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }

                } else {

                    try {
                        selectedBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), intent.getData());
                        photoView.setImageBitmap(selectedBitmap);
                        imageData = AppUtils.bitmapToBase64(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }

            }


        } else if (requestCode == 2) {

            // Request code 2 reads the file at AppUtils.photoPath rather than the intent, and does
            // nothing when the result is RESULT_CANCELED.
            if (resultCode != Activity.RESULT_CANCELED) {

                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null for an unreadable file; the getWidth call below then
                    // throws, and the catch shows the "Failed!" toast.
                    selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath,
                            options);

                    Matrix matrix = new Matrix();
                    // Rotates by 90 degrees, so a 4000 by 3000 capture becomes 3000 by 4000 before
                    // it is previewed and encoded.
                    matrix.postRotate(90);

                    selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0,
                            selectedBitmap.getWidth(), selectedBitmap.getHeight(),
                            matrix, true);

                    photoView.setImageBitmap(selectedBitmap);

                    imageData = AppUtils.bitmapToBase64(selectedBitmap);

                    // Deletion happens only after encoding succeeds, because any exception above
                    // jumps straight to the catch.
                    AppUtils.deletePhotoFile(context, AppUtils.photoPath);

                } catch (Exception e) {
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }

            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used below for dialogs, toasts, the adapter and the Volley queue, so calls that use it
        // before onAttach would meet a null context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history_cash_deposit, container, false);

        loadMode = "first";

        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(v, R.id.lay_error_view_cashdeposit);
        listLayout = v.findViewById(R.id.lay_cashdeposit_list);
        historyList = v.findViewById(R.id.recyclerView_aeps);
        refreshLayout = v.findViewById(R.id.swipeRefreshLayout_cashdeposit);
        filterButton = v.findViewById(R.id.btn_fab_cashdeposit);
        totalAmountText = v.findViewById(R.id.txt_total_success_cash_deposit);
        totalCountText = v.findViewById(R.id.txt_total_success_transcation_cash_deposit);
        reportCountText = v.findViewById(R.id.txt_total_count_cashdeposit_report);
        errorText = v.findViewById(R.id.txt_error_narration);
        successProgress = v.findViewById(R.id.pb_success_cash_deposit);

        // The list must exist before the adapter is built, since the adapter is given this same
        // object.
        historyItems = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must be set before loadHistory runs, because loadHistory calls
        // notifyDataSetChanged on it straight away.
        historyAdapter = new CashDepositHistoryAdapter(context, historyItems, this);
        historyList.setAdapter(historyAdapter);

        loadHistory();

        filterButton.setOnClickListener(view -> {

            // Today's date seeds both date pickers; mMonth is zero-based, just as Calendar returns
            // it.
            final Calendar c = Calendar.getInstance();
            final int mDay = c.get(Calendar.DAY_OF_MONTH);
            final int mMonth = c.get(Calendar.MONTH);
            final int mYear = c.get(Calendar.YEAR);

            // A new view, dialog and behaviour are built on every tap, replacing the fields from
            // any earlier opening.
            filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_cashdeposit_history_layout, null);

            filterDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            filterDialog.setContentView(filterSheetView);
            // With cancelable off, back presses and outside taps don't close the sheet; closing
            // goes through the close button's listener.
            filterDialog.setCancelable(false);
            // The behaviour is attached to the parent the dialog wraps the content in, so it can
            // be looked up only after setContentView.
            filterSheet = BottomSheetBehavior.from((View) filterSheetView.getParent());

            closeButton = filterSheetView.findViewById(R.id.img_close);
            fromDateText = filterSheetView.findViewById(R.id.txt_dof);
            toDateText = filterSheetView.findViewById(R.id.txt_dot);
            fromDateLayout = filterSheetView.findViewById(R.id.lay_from_date);
            toDateLayout = filterSheetView.findViewById(R.id.lay_to_date);
            viaGroup = filterSheetView.findViewById(R.id.rdGroup_transcation_via);
            allViaButton = filterSheetView.findViewById(R.id.rb_all_transvation_via);
            webViaButton = filterSheetView.findViewById(R.id.rb_web);
            androidViaButton = filterSheetView.findViewById(R.id.rb_android);
            searchButton = filterSheetView.findViewById(R.id.btn_search_cashdeposit_history);

            if (!fromDate.equalsIgnoreCase("")) {
                fromDateText.setText(fromDate);
            }

            if (!toDate.equalsIgnoreCase("")) {
                toDateText.setText(toDate);
            }

            if (!viewFilter.equalsIgnoreCase("")) {

                if (viewFilter.equalsIgnoreCase("all")) {
                    allViaButton.setChecked(true);
                } else if (viewFilter.equalsIgnoreCase("Web")) {
                    webViaButton.setChecked(true);
                } else if (viewFilter.equalsIgnoreCase("Android")) {
                    androidViaButton.setChecked(true);
                }
            }

            // Inside this lambda "this" is the fragment itself, so each listener gets the fragment
            // and can reach its fields and dialogs.
            closeButton.setOnClickListener(new CashDepositHistoryFilterCloseListener(this));

            viaGroup.setOnCheckedChangeListener(new TransactionFilterCheckedListener(this));

            fromDateLayout.setOnClickListener(new SelectionClickListener(this, mYear, mMonth, mDay));

            toDateLayout.setOnClickListener(new CashDepositDateClickListener(this, mYear, mMonth, mDay));

            searchButton.setOnClickListener(new CashDepositHistoryFilterApplyListener(this));

            // Expanded before show, so the whole filter form appears at once instead of a partly
            // visible sheet.
            filterSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            filterDialog.show();

        });

        return v;
    }

    /**
     * Opens a picker at the given year, zero-based month and day, with
     * CashDepositHistoryDateSetListener tied to viewText; the dialog is also stored in the
     * fragment's datePicker field.
     */
    public static void showDatePicker(CashDepositHistoryFragment cashDepositHistoryFragment,
                                      TextView viewText, int mYear, int mMonth, int mDay) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(cashDepositHistoryFragment.context, new CashDepositHistoryDateSetListener(cashDepositHistoryFragment, viewText), mYear, mMonth, mDay);

        cashDepositHistoryFragment.datePicker = datePickerDialog;
        datePickerDialog.show();
    }

    public void loadHistory() {

        // Clearing before the network check leaves the list empty both while the request runs and
        // when the device is offline.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        // The cast needs the attached context to be an Activity.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (loadMode.equalsIgnoreCase("first")) {

                // Only the first load blocks with a dialog; its content is swapped for the custom
                // loader layout, and Glide puts the animation into that layout's image view.
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.setWindowBackground(progressDialog.getWindow(), 0);
                ImageView progressBar = progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressBar);

            }

            // Matches ignoring case: "CASH DEPOSIT" becomes "Cash Deposit" and any casing of "Cash
            // Withdrawal" becomes "Cash withdrawal"; other values pass through unchanged.
            if (transactionType.equalsIgnoreCase("Cash Withdrawal")) {

                transactionType = "Cash withdrawal";

            } else if (transactionType.equalsIgnoreCase("Cash Deposit")) {

                transactionType = "Cash Deposit";
            }

            // The fields themselves are rewritten, so "Cash Deposit" becomes "Cash%20Deposit";
            // since the result has no spaces, a second load leaves it as it is.
            transactionType = transactionType.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            viewFilter = viewFilter.replaceAll(" ", "%20");

            StringBuilder historyUrl = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(historyUrl, ApiConfig.BASE_URL, "aepsexhistory.aspx?", "Memberid=");
            historyUrl.append(AppUtils.memberId)
                    .append("&type=")
                    .append(transactionType)
                    .append("&todate=")
                    .append(fromDate)
                    .append("&fromdate=")
                    .append(toDate)
                    .append("&view=")
                    .append(viewFilter);

            Response.Listener historyResponseListener = new CashDepositHistoryListener(CashDepositHistoryFragment.this);

            Response.ErrorListener errorHistoryListener = new DismissErrorListener9(CashDepositHistoryFragment.this
            );

            // Besides the URL and both listeners, FormStringRequest gets the "tpass" key paired
            // with AppUtils.transactionPassword.
            Request request = new FormStringRequest(historyUrl.toString(), historyResponseListener, errorHistoryListener, "tpass", AppUtils.transactionPassword);

            if (historyQueue == null) {
                historyQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue reqQueue = historyQueue;

            // A 60000 ms timeout and one retry are allowed before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            reqQueue.add(request);

        } else {
            // Offline, no request is sent and the swipe spinner is stopped so a pull-to-refresh
            // doesn't stay spinning.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode stops loadHistory from opening the blocking loader, since the swipe
        // spinner already shows progress.
        loadMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }
}
