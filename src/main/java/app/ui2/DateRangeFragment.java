/*
 * Shows a list of transaction history fetched over HTTP and lets the user narrow it by date
 * through a bottom sheet. It also connects a Bluetooth printer and receives picked or captured
 * photos. onCreateView wires the views and the adapter, then calls loadHistory at once.
 * loadHistory clears the shared historyItems list and queues a Volley request whose listener
 * objects are handed this fragment. The Bluetooth path runs checkBluetooth, then an optional
 * enable request, then openDeviceList and onActivityResult, which starts run() on a new thread;
 * that thread reports back through connectionHandler. Helper listener classes receive the fragment
 * instance and so reach its public fields, and printer status is kept in static AppUtils fields.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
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
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.ui.helpers.AppUtils;
import app.ui.HistoryAdapter4;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Implements OnRefreshListener so a swipe gesture calls onRefresh, and Runnable so run() can be
 * the body of the Bluetooth connect thread started in onActivityResult.
 */
public class DateRangeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Set in onAttach, so it is available before onCreateView runs. The code also casts it to
     * Activity, which requires the host to be an Activity.
     */
    public Context context;
    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, so clearing it and calling notifyDataSetChanged
     * empties the rows on screen.
     */
    public List<TransactionRecord> historyItems;
    public HistoryAdapter4 historyAdapter;
    /**
     * loadState is "first" only for the load made when the view is created, and that case shows
     * the modal loader. fromDate and toDate stay empty until a filter date is chosen, and
     * loadHistory URL-escapes them in place.
     */
    public String loadState = "", fromDate = "", toDate = "";
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout errorView;
    public LinearLayout historyLayout;
    public TextView totalSuccessText, totalTransactionText;
    public ProgressBar successProgressBar;
    public FloatingActionButton filterFab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public TextView fromDateText;
    public TextView toDateText;
    public Button searchButton;
    public DatePickerDialog datePickerDialog;
    public ProgressDialog loadingDialog;

    public BottomSheetBehavior secondBottomSheetBehavior;
    public View secondBottomSheetView;
    public BottomSheetDialog secondBottomSheetDialog;
    public Bitmap photoBitmap;
    public CircleImageView profileImage;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothSocket socket;
    // Standard Serial Port Profile UUID
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothDevice device;
    /**
     * Zero serves as the toast duration here (equal to Toast.LENGTH_SHORT), as the crop origin in
     * createBitmap, and as a fully transparent ColorDrawable colour.
     */
    public static final int DEFAULT_VALUE = 0;
    public ProgressDialog connectingDialog;
    /**
     * Created lazily on the first load and reused for every later request; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * imageBase64 holds the encoded form of the last photo handled by result codes 3 or 4.
     */
    public String placeholderText="", imageBase64= "";

    // Shows a date picker for the given text view
    public static void showDatePicker(DateRangeFragment fragment, TextView dateText, int year, int month, int day) {
        // The listener receives both the fragment and the target text view, so it knows where to
        // write the chosen date. The month is zero-based, as Calendar returns it.
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new EmiBillPayHistoryDateSetListener(fragment, dateText), year, month, day);
        fragment.datePickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_emi_bill_pay, container, false);

        // Set again on every view creation, so each new view starts with the full-screen loader
        // rather than the swipe spinner.
        loadState = "first";

        errorView = view.findViewById(R.id.lay_error_view_emi_billpay_history);
        historyLayout = view.findViewById(R.id.lay_emi_billpay_history);
        recyclerView = view.findViewById(R.id.recyclerView_emi_billpay_history);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_emi_billpay_history);
        filterFab = view.findViewById(R.id.btn_fab_emi_billpay_history);
        totalSuccessText = view.findViewById(R.id.txt_total_success_emi_billpay_history);
        totalTransactionText =  view.findViewById(R.id.txt_total_success_transcation_emi_billpay_history);
        successProgressBar = view.findViewById(R.id.pb_success_emi_billpay_history);

        historyItems = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The fragment and the host Activity are passed in, so the adapter can call back into
        // either one.
        historyAdapter = new HistoryAdapter4(context, historyItems, this, (Activity) context);
        recyclerView.setAdapter(historyAdapter);

        // The first fetch runs before any filter exists, so both dates are empty in its query.
        loadHistory();

        filterFab.setOnClickListener(v-> {
            // Today's date seeds both pickers. Calendar.MONTH is zero-based (March gives 2), which
            // is the form DatePickerDialog expects.
            Calendar calendar = Calendar.getInstance();
            final int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            final int startMonth = calendar.get(Calendar.MONTH);
            final int startYear = calendar.get(Calendar.YEAR);
            // A new sheet is inflated on each tap, so earlier selections are restored from the
            // fragment fields below rather than kept in the views.
            bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_emi_billpay_history_layout, null);
            bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            bottomSheetDialog.setContentView(bottomSheetView);
            // Back presses and outside touches cannot close the sheet, so closing is left to the
            // listener on closeImage.
            bottomSheetDialog.setCancelable(false);

            // The parent is the container that setContentView placed the view in, so this must
            // come after setContentView.
            bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
            closeImage = bottomSheetView.findViewById(R.id.img_close_emi_billpay_history_dialog);
            fromDateText = bottomSheetView.findViewById(R.id.txt_dof_emi_billpay_history_dialog);
            toDateText = bottomSheetView.findViewById(R.id.txt_dot_emi_billpay_history_dialog);
            fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_emi_billpay_history_dialog);
            toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_emi_billpay_history_dialog);
            searchButton = bottomSheetView.findViewById(R.id.btn_search_emi_billpay_history_dialog);

            // An empty value means no earlier selection, and then the layout's default text is
            // left unchanged.
            if (!fromDate.equalsIgnoreCase("")) {
                fromDateText.setText(fromDate);
            }

            if (!toDate.equalsIgnoreCase("")) {
                toDateText.setText(toDate);
            }

            closeImage.setOnClickListener(new EmiBillPayHistoryFilterCloseListener(this));
            fromDateLayout.setOnClickListener(new PresetClickListener(this,startYear, startMonth, startDay));
            toDateLayout.setOnClickListener(new SelectionClickListener2(this,startYear, startMonth, startDay));
            searchButton.setOnClickListener(new DateRangeSearchClickListener(this));
            // Forced to expanded so the whole form is visible without dragging.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onRefresh() {
        // Clearing loadState stops the modal loader from appearing, so a pull-to-refresh shows
        // only the swipe spinner.
        loadState = "";
        swipeRefreshLayout.setRefreshing(true);
        loadHistory();
    }

    public void checkBluetooth()
    {
        // getDefaultAdapter returns null on hardware that has no Bluetooth, which is the first
        // branch below.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(context, "BluetoothAdapter Null", DEFAULT_VALUE).show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 2 comes back in onActivityResult, which calls openDeviceList only
                // when the user agreed to turn Bluetooth on.
                startActivityForResult(turnBTon, 2);
            } else {
                openDeviceList();
            }
        }
    }

    /**
     * Opens the device list screen with request code 1. Its result carries the chosen address in
     * the "DeviceAddress" extra.
     */
    public final void openDeviceList()
    {
        if (bluetoothAdapter.getBondedDevices().size() > 0)
        {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        }
        else
        {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        }
    }

    /**
     * Created on the thread that builds the fragment, which is normally the main thread, so run()
     * can reach the UI from its worker thread. Any message it receives counts as a successful
     * connection.
     */
    public Handler connectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            Toast.makeText(context,"DeviceConnected", DEFAULT_VALUE).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is a chosen device, 2 is the Bluetooth-enable prompt, 3 is a picked
        // image and 4 is a captured photo.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the address of the selected device
                    String address = data.getExtras().getString("DeviceAddress");
                    Log.v("TAG", "Coming incoming address " + address);
                    // getRemoteDevice needs a well-formed address, so the extra must be present
                    // and valid here.
                    device = bluetoothAdapter.getRemoteDevice(address);
                    // This dialog is indeterminate and cannot be cancelled. It is dismissed on the
                    // handler, either by the success message or by the runnable posted on failure.
                    connectingDialog = ProgressDialog.show(context, "Connecting...",
                            device.getName() + " : " + device.getAddress(), true, false);
                    // socket.connect blocks, so the fragment's own run() executes on a separate
                    // thread.
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                    // The address is stored before the connection finishes; run() alone sets
                    // printerConnected.
                    app.util.AppUtils.printerAddress = address;
                } else {
                    // Any result other than RESULT_OK marks the printer as disconnected.
                    app.util.AppUtils.printerConnected = "No";
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    openDeviceList();
                } else {
                    Toast.makeText(context, "Device not connected", DEFAULT_VALUE).show();
                }
                break;
            case 3:
                // Only the data is checked here: a cancelled pick normally returns null data,
                // which skips decoding.
                if (data != null) {
                    // From API 29 the ImageDecoder path is used; older releases fall back to
                    // MediaStore.getBitmap.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(photoBitmap);
                            imageBase64 = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(
                                    context.getApplicationContext().getContentResolver(), data.getData());
                            profileImage.setImageBitmap(photoBitmap);
                            imageBase64 = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 4:
                // RESULT_CANCELED is 0, so any other code, including RESULT_OK (-1), goes on to
                // decode the file.
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // decodeFile returns null if the file is missing or cannot be decoded.
                        // getWidth then throws, and the broad catch below turns that into the
                        // "Failed!" toast.
                        photoBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // Rotating by 90 degrees swaps the dimensions, so a 4000x3000 image comes
                        // out 3000x4000.
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap, DEFAULT_VALUE, DEFAULT_VALUE, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                        profileImage.setImageBitmap(photoBitmap);
                        imageBase64 = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        // The file is deleted only after encoding succeeds; a failure earlier in
                        // the block leaves it in place.
                        app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void run() {
        try {
            // Get a BluetoothSocket for a connection with the
            // given BluetoothDevice
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            // Cancel bluetooth discovery before connecting
            bluetoothAdapter.cancelDiscovery();
            // Blocks until the peer accepts or the attempt fails with IOException.
            socket.connect();
            app.util.AppUtils.printerConnected = "Yes";
            // The message contents are ignored; its arrival alone dismisses the dialog and shows
            // the success toast.
            connectionHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            app.util.AppUtils.printerConnected = "No";
            // Posting a runnable instead of a message closes the dialog on the handler's thread
            // without the success toast.
            connectionHandler.post(() -> connectingDialog.dismiss());
            try {
                // socket stays null when createRfcommSocketToServiceRecord itself threw.
                if (socket != null) {
                    socket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException e1) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the socket, stopping the queue and clearing printerAddress means that printer
        // address is not kept once this fragment is destroyed. Any failure in these steps is only
        // logged.
        try {
            if (socket != null) {
                socket.close();
            }
            if (requestQueue != null) {
                requestQueue.stop();
            }
            app.util.AppUtils.printerAddress = "";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the current rows and, when online, queues one history request built from the member
     * id and the current date fields. The response and error listeners handle the result.
     */
    public void loadHistory() {

        // Rows are cleared before the network check, so old results disappear even when offline.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadState.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(DEFAULT_VALUE));
                ImageView gifImg = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(gifImg);
            }
            // Spaces become %20 so the values can sit in the query string; a value such as "a b"
            // becomes "a%20b". Repeated calls leave it unchanged, since no spaces remain.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            String mainUrl = ApiConfig.BASE_URL, emiHistoryUrl = "lpghistory.aspx?", memberId = "Memberid=";

            StringBuilder url = new StringBuilder();
            url.append(mainUrl).append(emiHistoryUrl).append(memberId);
            // The query carries the member id, the two date fields and a fixed Type=EMI.
            String historyUrl = url.append(app.util.AppUtils.memberId).append("&todate=").
                    append(fromDate).append("&fromdate=").append(toDate).append("&Type=EMI").toString();
            AepsHistoryResponseListener lpgHistoryResponseListener = new AepsHistoryResponseListener(this);
            ProcessDialogDismissListener errorListener = new ProcessDialogDismissListener(this);
            // The transaction password goes as a form field named "tpass" rather than in the URL.
            StringRequest historyRequest = new FormStringRequest(historyUrl, lpgHistoryResponseListener, errorListener, "tpass", app.util.AppUtils.transactionPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // Each attempt may wait up to 60 seconds, with Volley's default retry count and
            // backoff multiplier.
            historyRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(60),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(historyRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

}
