/*
 * Shows a swipe-refreshable list of transaction records fetched from utihistoryapi.aspx,
 * optionally filtered by from and to dates. onAttach stores the context, and onCreateView binds
 * views, builds the list and adapter and runs the first loadHistory. loadHistory clears the list
 * and sends a GET through a lazily created Volley queue, handing the fragment itself to its
 * success and error listeners. The floating button builds a bottom sheet whose date rows and
 * search button use helper listeners that also receive the fragment, so its public fields are the
 * state they all share. onActivityResult turns a picked or captured image into profileImage and
 * imageBase64.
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
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.UtiHistoryAdapter;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.StringRequest;

public class UtiHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This value is passed as the Toast duration, where 0 equals Toast.LENGTH_SHORT.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * The context is set in onAttach, and every network, dialog and adapter call reads it, so it
     * is null until the fragment is attached.
     */
    public Context context;
    public FloatingActionButton creditCardFab;
    public DatePickerDialog datePickerDialog;
    public BottomSheetDialog dateBottomSheetDialog;
    public View dateBottomSheetView;
    public BottomSheetBehavior dateBottomSheetBehavior;
    public List<TransactionRecord> historyList;
    public UtiHistoryAdapter historyAdapter;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public LinearLayout utiListLayout;
    public Bitmap selectedBitmap;
    public RecyclerView recyclerView;
    /**
     * An empty value sends an empty todate parameter. loadHistory rewrites spaces in this field to
     * %20 in place.
     */
    public String toDate = "";
    public LinearLayout toDateLayout;
    public TextView toDateText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar successProgressBar;
    public TextView successTransactionText;
    public TextView successCountText;
    public String pendingDate = "";
    public ImageView closeImage;
    public ProgressDialog loadingDialog;
    /**
     * The value is "first" from onCreateView until a swipe refresh clears it, and it decides
     * whether loadHistory shows the full-screen loader.
     */
    public String loadMode = "";
    public CircleImageView profileImage;
    /**
     * This holds the encoded form of the latest decoded image and stays empty until
     * onActivityResult succeeds.
     */
    public String imageBase64 = "";
    public String fromDate = "";
    public TextView fromDateText;
    public LinearLayout fromDateLayout;
    public Button searchButton;
    public RelativeLayout errorLayout;
    /**
     * The queue is created on the first loadHistory and reused by every later refresh.
     */
    private RequestQueue historyRequestQueue;

    /**
     * This static helper opens a picker at the given date, with month zero-based as Calendar
     * returns it. DateSetListener6 receives the target TextView, and requireNonNull throws at once
     * on a null fragment.
     */
    public static void showDatePicker(UtiHistoryFragment fragment, TextView text, int year, int month, int day) {
        Objects.requireNonNull(fragment);
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new DateSetListener6(fragment, text), year, month, day);
        fragment.datePickerDialog.show();
    }

    public void loadHistory() {
        // The list is emptied before the network check, so going offline leaves the list blank and
        // shows a toast.
        this.historyList.clear();
        this.historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) this.context)) {
            if (this.loadMode.equalsIgnoreCase("first")) {
                // The loader appears only on the first load; a swipe refresh relies on the
                // SwipeRefreshLayout spinner instead.
                this.loadingDialog = ProgressDialog.show(this.context, (CharSequence) null, (CharSequence) null, true);
                this.loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, this.loadingDialog.getWindow());
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this.context), (ImageView) this.loadingDialog.findViewById(R.id.gif_img_custom_loader));
            }
            // Spaces are encoded so the URL carries none. A second call finds none left, so
            // repeated loads don't double-encode.
            this.fromDate = this.fromDate.replaceAll(" ", "%20");
            this.toDate = this.toDate.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "utihistoryapi.aspx?", "Memberid=");
            // The query string is built as Memberid, tpass, fromdate and todate in that order.
            // Empty dates are sent as empty values, which is how the first load runs with no
            // filter.
            Request<?> request = new StringRequest(Request.Method.GET, urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword).append("&fromdate=").append(this.fromDate).append("&todate=").append(this.toDate).toString(), new HistorySuccessListener(this), new UtiHistoryErrorListener(this));
            if (historyRequestQueue == null) {
                // Building the queue from the application context means it does not hold on to the
                // activity.
                historyRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
            }
            RequestQueue requestQueue = historyRequestQueue;
            // The request allows a 60000 ms timeout and one retry before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
            return;
        }
        Toast.makeText(this.context.getApplicationContext(), getString(R.string.offline_text), DEFAULT_FLAG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reads a content URI from data.getData(). A null intent is ignored, with
        // no toast shown.
        if (requestCode == 1) {
            if (data != null) {
                // From API 29 onward ImageDecoder is used; older versions fall back to
                // MediaStore.Images.Media.getBitmap. Both branches set the same three fields.
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageDecoder.Source source = ImageDecoder.createSource(this.context.getApplicationContext().getContentResolver(), data.getData());
                    try {
                        this.selectedBitmap = ImageDecoder.decodeBitmap(source);
                        this.profileImage.setImageBitmap(this.selectedBitmap);
                        this.imageBase64 = AppUtils.bitmapToBase64(this.selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", 0);
                    }
                } else {
                    try {
                        this.selectedBitmap = MediaStore.Images.Media.getBitmap(this.context.getApplicationContext().getContentResolver(), data.getData());
                        this.profileImage.setImageBitmap(this.selectedBitmap);
                        this.imageBase64 = AppUtils.bitmapToBase64(this.selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", 0);
                    }
                }
            }
        } else if (requestCode == 2 && resultCode != 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                this.selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                Matrix matrix = new Matrix();
                // The image is always rotated by 90 degrees, so a 4000x3000 decode becomes
                // 3000x4000.
                matrix.postRotate(90.0f);
                this.selectedBitmap = Bitmap.createBitmap(this.selectedBitmap, 0, 0, this.selectedBitmap.getWidth(), this.selectedBitmap.getHeight(), matrix, true);
                this.profileImage.setImageBitmap(this.selectedBitmap);
                this.imageBase64 = AppUtils.bitmapToBase64(this.selectedBitmap);
                // The file is deleted only after encoding succeeds; on any earlier exception it
                // stays on disk.
                AppUtils.deletePhotoFile(this.context, AppUtils.photoPath);
            } catch (Exception e) {
                app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_uti, container, false);
        // This must be set before loadHistory below so the first fetch shows the loader dialog.
        this.loadMode = "first";
        this.errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.lay_error_view);
        this.utiListLayout = (LinearLayout) view.findViewById(R.id.lay_uti_list);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_uti);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.creditCardFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_credit_card);
        this.successCountText = (TextView) view.findViewById(R.id.txt_total_success);
        this.successTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation);
        this.successProgressBar = (ProgressBar) view.findViewById(R.id.pb_success);
        ProgressBar failedProgressBar = (ProgressBar) view.findViewById(R.id.pb_failed);
        this.historyList = new ArrayList();
        // Swipes call onRefresh on this fragment.
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.historyAdapter = new UtiHistoryAdapter(this.context, this.historyList, this);
        this.recyclerView.setAdapter(this.historyAdapter);
        // This first load runs with empty dates unless the fields were already set.
        loadHistory();
        this.creditCardFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtiHistoryFragment fragment = UtiHistoryFragment.this;
                Objects.requireNonNull(fragment);
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH (zero-based) and YEAR, so
                // today's date is the pickers' starting point.
                int day = calendar.get(5);
                int month = calendar.get(2);
                int year = calendar.get(1);
                // A new sheet and new views are built on every click. The fields then point at the
                // latest sheet, which the helper listeners read.
                UtiHistoryFragment.this.bottomSheetView = UtiHistoryFragment.this.getLayoutInflater().inflate(R.layout.bottomsheetdialog_bbps_history_layout, (ViewGroup) null);
                UtiHistoryFragment.this.bottomSheetDialog = new BottomSheetDialog(UtiHistoryFragment.this.context, R.style.BottomSheetStyle);
                UtiHistoryFragment.this.bottomSheetDialog.setContentView(UtiHistoryFragment.this.bottomSheetView);
                // Back presses and outside taps don't dismiss the sheet; closing is left to the
                // listeners on its own views.
                UtiHistoryFragment.this.bottomSheetDialog.setCancelable(false);
                UtiHistoryFragment.this.bottomSheetBehavior = BottomSheetBehavior.from((View) UtiHistoryFragment.this.bottomSheetView.getParent());
                UtiHistoryFragment.this.closeImage = (ImageView) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.img_close);
                UtiHistoryFragment.this.fromDateText = (TextView) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.txt_dof);
                UtiHistoryFragment.this.toDateText = (TextView) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.txt_dot);
                UtiHistoryFragment.this.fromDateLayout = (LinearLayout) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.lay_from_date);
                UtiHistoryFragment.this.toDateLayout = (LinearLayout) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.lay_to_date);
                UtiHistoryFragment.this.searchButton = (Button) UtiHistoryFragment.this.bottomSheetView.findViewById(R.id.btn_search);
                // Previously set dates are written back into the sheet: toDate goes into
                // fromDateText and fromDate into toDateText. After a load these already carry %20
                // in place of spaces.
                if (!UtiHistoryFragment.this.toDate.equalsIgnoreCase("")) {
                    UtiHistoryFragment.this.fromDateText.setText(UtiHistoryFragment.this.toDate);
                }
                if (!UtiHistoryFragment.this.fromDate.equalsIgnoreCase("")) {
                    UtiHistoryFragment.this.toDateText.setText(UtiHistoryFragment.this.fromDate);
                }
                UtiHistoryFragment.this.closeImage.setOnClickListener(new UtiHistoryFilterCloseListener(UtiHistoryFragment.this));
                UtiHistoryFragment.this.fromDateLayout.setOnClickListener(new SelectTypeClickListener(UtiHistoryFragment.this, year, month, day));
                UtiHistoryFragment.this.toDateLayout.setOnClickListener(new UtiHistoryToDateClickListener(UtiHistoryFragment.this, year, month, day));
                UtiHistoryFragment.this.searchButton.setOnClickListener(new TransferSubmitClickListener(UtiHistoryFragment.this));
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully rather
                // than peeking.
                UtiHistoryFragment.this.bottomSheetBehavior.setState(3);
                UtiHistoryFragment.this.bottomSheetDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode stops a refresh from stacking the loader dialog on the visible
        // spinner. The dates from the last search are kept.
        this.loadMode = "";
        this.swipeRefreshLayout.setRefreshing(true);
        loadHistory();
    }
}
