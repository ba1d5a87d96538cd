/*
 * Shows a member's recharge history in a list and lets the user filter it through a bottom sheet.
 * onAttach stores the context, and onCreateView binds the views, builds the list and adapter, and
 * starts the first load, so both must run before loadHistory. The filter values live in public
 * fields: the sheet reads them to restore its widgets, and separate listener classes that receive
 * this fragment change them. loadHistory turns those fields into a query URL and sends it through
 * a lazily created Volley queue, with response and error listener classes that update this
 * fragment. onActivityResult turns a picked or captured image into a bitmap in photoView and a
 * Base64 string in encodedPhoto.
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

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.RechargeHistoryAdapter;
import app.ui.helpers.AppUtils;
import app.util.FormStringRequest;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Registers itself as the swipe-refresh listener, so a pull on the list calls onRefresh.
 */
public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach; every dialog, toast and the network check depends on it, so it is null
     * until the fragment is attached.
     */
    public Context context;
    public LinearLayout toDateLayout;
    public LinearLayout listLayout;
    public RadioButton failedButton;
    public RadioButton pendingButton;
    public ProgressBar failedBar;
    public RadioButton successButton;
    public LinearLayout fromDateLayout;
    public RelativeLayout errorLayout;
    public ProgressDialog loadingDialog;
    public Button searchButton;
    public TextView failCountView;
    /**
     * Passed as the last argument to every failure toast in this class.
     */
    public static final int DEFAULT_FLAG = 0;
    public RadioButton postpaidButton;
    public TextView totalSuccessView;
    public Bitmap selectedBitmap;
    public TextView totalFailedView;
    public CircleImageView photoView;
    /**
     * Backs the adapter. loadHistory clears it in place rather than replacing it, so the adapter
     * keeps the same list instance.
     */
    public List<TransactionRecord> items;
    public RadioButton allStatusButton;
    public RechargeHistoryAdapter adapter;
    public View sheetView;
    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * "first" only during the load started by onCreateView, which shows the custom loader dialog;
     * onRefresh sets it to "" so swipe refreshes rely on the swipe spinner instead.
     */
    public String mode = "";
    /**
     * Both dates start empty, and the filter sheet only shows them once they are non-empty;
     * loadHistory sends them even when empty.
     */
    public String fromDate = "";
    public String toDate = "";
    /**
     * Starts at "all"; the sheet maps "all", "success", "pending" and "fail" to its radio buttons.
     */
    public String statusFilter = "all";
    public String serviceFilter = "all";
    public BottomSheetDialog filterSheet;
    public ImageView closeImage;
    public TextView fromDateText;
    public TextView toDateText;
    public RadioGroup statusGroup;
    public TextView successCountView;
    public RadioGroup serviceTypeGroup;
    public ProgressBar successBar;
    /**
     * Holds the Base64 form of the last image chosen in onActivityResult.
     */
    public String encodedPhoto = "";
    public String unusedText = "";
    public BottomSheetBehavior sheetBehavior2;
    public View sheetView2;
    public BottomSheetDialog filterSheet2;
    public BottomSheetBehavior sheetBehavior;
    public DatePickerDialog datePicker;
    /**
     * Created on first use in loadHistory and dropped in onDetach, so each attachment gets a fresh
     * queue.
     */
    private RequestQueue requestQueue;
    public RadioButton prepaidButton;
    public RadioButton allServiceButton;

    // Opens a date picker that writes the chosen date into the given view.
    public static void showDatePicker(HistoryFragment fragment, TextView view, int year, int month, int day) {
        // The dialog is kept in the fragment's field and opens on the given year, month and day;
        // the picked date is written into view by RechargeHistoryDateSetListener.
        fragment.datePicker = new DatePickerDialog(fragment.context, new RechargeHistoryDateSetListener(fragment, view), year, month, day);
        fragment.datePicker.show();
    }

    // Loads recharge history with optional filters applied.
    public void loadHistory() {
        // The list is emptied and the adapter notified before the network check, so going offline
        // leaves an empty list and a toast.
        items.clear();
        adapter.notifyDataSetChanged();
        // The context is cast to Activity, so the fragment must be hosted by an activity here.
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                // The loader dialog appears only on the first load. A transparent window
                // background and an animated image loaded with Glide replace the default progress
                // look.
                if (mode.equalsIgnoreCase("first")) {
                    loadingDialog = ProgressDialog.show(context, null, null, true);
                    loadingDialog.setContentView(R.layout.custom_loader);
                    AppUtils.setWindowBackground(loadingDialog.getWindow(), 0);
                    ImageView img = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                    AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), img);
                }

                // Only spaces are escaped as %20; every other character goes into the URL
                // unchanged.
                String fromDateParam = fromDate.replaceAll(" ", "%20");
                String toDateParam = toDate.replaceAll(" ", "%20");
                statusFilter = statusFilter.replaceAll(" ", "%20");
                StringBuilder urlBuilder = new StringBuilder();
                // Builds the prefix: base URL, the recharge history page and the member id key, to
                // which the member id is appended next.
                AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "rechargehistory.aspx?", "memberid=");
                String url = urlBuilder.append(app.util.AppUtils.memberId)
                        .append("&todate=").append(fromDateParam)
                        .append("&fromdate=").append(toDateParam).append("&type=").append(statusFilter).toString();
                // Both listeners receive this fragment, which is how results and errors reach its
                // views and fields.
                PosReportResponseListener responseListener = new PosReportResponseListener(this);
                RechargeHistoryErrorListener errorListener = new RechargeHistoryErrorListener(this);
                // The request carries the stored transaction password under the key "tpass"
                // alongside the URL.
                Request request = new FormStringRequest(url, responseListener, errorListener, "tpass", app.util.AppUtils.transactionPassword);
                // Reusing one queue per attachment avoids starting a new Volley queue on every
                // refresh or search.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue queue = requestQueue;
                // A 60000 ms timeout with one retry; the multiplier of 1.0 keeps the retry at the
                // same timeout.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(request);
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    // Request 1 returns a picked gallery image, request 2 a camera photo that is rotated by 90 degrees.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with null data, request code 2 with result code 0, and any other request
        // code all leave the photo unchanged.
        if (requestCode != 1) {
            if (requestCode == 2 && resultCode != 0) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the file at the shared photoPath. If decoding fails, BitmapFactory
                    // returns null, getWidth then throws, and the catch below shows the failure
                    // toast.
                    selectedBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);
                    Matrix matrix = new Matrix();
                    // The capture is turned a fixed 90 degrees, and createBitmap is called with
                    // filtering on, whatever the photo's stored orientation.
                    matrix.postRotate(90.0f);
                    Bitmap rotated = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                    selectedBitmap = rotated;
                    photoView.setImageBitmap(rotated);
                    encodedPhoto = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                    // The file is deleted only after the bitmap is encoded; any earlier exception
                    // skips the deletion.
                    app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);
                }
                catch (Exception e) {
                    AppUtils.showAppToast(this.context, "Failed!", DEFAULT_FLAG);
                }
            }
        } else if (data != null) {
            // On API 29 and above ImageDecoder reads the content URI; older versions use
            // MediaStore.Images.Media.getBitmap. Both branches store, show and encode the image
            // the same way.
            if (Build.VERSION.SDK_INT >= 29) {
                ImageDecoder.Source src = ImageDecoder.createSource(this.context.getApplicationContext().getContentResolver(), data.getData());
                try {
                    Bitmap bitmap = ImageDecoder.decodeBitmap(src);
                    selectedBitmap = bitmap;
                    photoView.setImageBitmap(bitmap);
                    encodedPhoto = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                }
                catch (IOException ioException) {
                    ioException.printStackTrace();
                    AppUtils.showAppToast(context, "Failed!", DEFAULT_FLAG);
                }
            } else {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                    selectedBitmap = bitmap;
                    photoView.setImageBitmap(bitmap);
                    encodedPhoto = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                }
                catch (IOException ioException) {
                    ioException.printStackTrace();
                    AppUtils.showAppToast(context, "Failed!", DEFAULT_FLAG);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onCreateView and all network code use this field rather than
        // getContext.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_recharge, container, false);
        // Marks the load below as the first one, so loadHistory shows its loader dialog.
        mode = "first";
        // The helper resets the VM policy as well as returning the error view, so it runs before
        // any other view lookup.
        errorLayout = (RelativeLayout) AppUtils.resetVmPolicyAndFindView(view, R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_dmt_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_money_transfer);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        fab = (FloatingActionButton) view.findViewById(R.id.btn_fab_recharge);
        totalSuccessView = (TextView) view.findViewById(R.id.txt_total_success);
        totalFailedView = (TextView) view.findViewById(R.id.txt_total_failed);
        successCountView = (TextView) view.findViewById(R.id.txt_total_success_transcation);
        failCountView = (TextView) view.findViewById(R.id.txt_total_fail_transcarion);
        successBar = (ProgressBar) view.findViewById(R.id.pb_success);
        failedBar = (ProgressBar) view.findViewById(R.id.pb_failed);
        // The list must exist before the adapter is built and before loadHistory clears it.
        this.items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter also receives this fragment, besides the context and the shared list.
        adapter = new RechargeHistoryAdapter(context, items, this);
        recyclerView.setAdapter(adapter);
        // Called only after the adapter is attached, because loadHistory notifies it right away.
        loadHistory();
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // Today's date is read at each tap and passed to both date fields' click listeners
                // as the picker's starting date.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // A new sheet and new widgets are inflated on each tap, which replaces the
                // references from the previous sheet.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_recharge_layout, null);
                filterSheet = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                filterSheet.setContentView(sheetView);
                // Not cancelable, so back presses and outside taps do not close it; the close
                // image and the search button are its controls.
                filterSheet.setCancelable(false);
                // The behavior is taken from the content view's parent, which exists only after
                // setContentView, so this must follow it.
                sheetBehavior = BottomSheetBehavior.from((View) (HistoryFragment.this.sheetView.getParent()));
                closeImage = (ImageView) HistoryFragment.this.sheetView.findViewById(R.id.img_close);
                fromDateText = (TextView) HistoryFragment.this.sheetView.findViewById(R.id.txt_dof);
                toDateText = (TextView) HistoryFragment.this.sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = (LinearLayout) HistoryFragment.this.sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = (LinearLayout) HistoryFragment.this.sheetView.findViewById(R.id.lay_to_date);
                allStatusButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_all);
                statusGroup = (RadioGroup) HistoryFragment.this.sheetView.findViewById(R.id.rdGroup);
                serviceTypeGroup = (RadioGroup) HistoryFragment.this.sheetView.findViewById(R.id.rdGroup_service_type);
                successButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_success);
                pendingButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_pending);
                failedButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_failed);
                allServiceButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_all_service_type);
                prepaidButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_prepaid);
                postpaidButton = HistoryFragment.this.sheetView.findViewById(R.id.rb_postpaid);
                searchButton = (Button) HistoryFragment.this.sheetView.findViewById(R.id.btn_search);


                // Restores earlier choices into the new sheet; empty dates leave the layout's
                // placeholder text.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                // Matching ignores case; a value outside the listed ones leaves the layout's
                // default checked state.
                if (!statusFilter.equalsIgnoreCase("")) {
                    if (statusFilter.equalsIgnoreCase("all")) {
                        allStatusButton.setChecked(true);
                    } else if (statusFilter.equalsIgnoreCase("success")) {
                        successButton.setChecked(true);
                    } else if (statusFilter.equalsIgnoreCase("pending")) {
                        pendingButton.setChecked(true);

                    } else if (statusFilter.equalsIgnoreCase("fail")) {
                        failedButton.setChecked(true);
                    }
                }
                if (!serviceFilter.equalsIgnoreCase("")) {
                    if (serviceFilter.equalsIgnoreCase("all")) {
                        allServiceButton.setChecked(true);
                    } else if (serviceFilter.equalsIgnoreCase("prepaid")) {
                        prepaidButton.setChecked(true);
                    } else if (serviceFilter.equalsIgnoreCase("postpaid")) {
                        postpaidButton.setChecked(true);
                    }
                }

                closeImage.setOnClickListener(new HistoryFilterCloseListener(HistoryFragment.this));

                // The change listeners are set after the buttons are pre-checked, so restoring
                // earlier choices does not fire them.
                statusGroup.setOnCheckedChangeListener(new HistoryStatusFilterListener(HistoryFragment.this));
                serviceTypeGroup.setOnCheckedChangeListener(new ServiceCheckListener(HistoryFragment.this));


                // Each date row opens its own picker listener, starting on today's date captured
                // above.
                fromDateLayout.setOnClickListener(new HistoryFromDateClickListener(HistoryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new DatePickerClickListener(HistoryFragment.this, year, month, day));

                // The search listener gets the fragment, so it can read the chosen filters from
                // its fields.
                searchButton.setOnClickListener(new HistorySearchClickListener(HistoryFragment.this));
                sheetBehavior.setState(3);
                // The behavior is given state 3 just before the dialog is shown.
                filterSheet.show();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The queue is stopped and cleared, so the next loadHistory after reattachment builds a
        // new one through the null check.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onRefresh() {
        // An empty mode skips the loader dialog, since the swipe spinner started next already
        // shows progress.
        mode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
