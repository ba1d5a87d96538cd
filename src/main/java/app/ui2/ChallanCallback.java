/*
 * Shows a member's challan transactions in a swipe-refreshable list fetched with a Volley GET,
 * filtered by a date range picked in a bottom sheet, and connects to a Bluetooth printer over an
 * RFCOMM socket. The fragment is the hub: separate listener classes receive it and read or write
 * its public fields (dates, dialogs, list, adapter). onActivityResult dispatches request codes 1
 * to 4 for the device list, Bluetooth enabling, a picked image and a camera photo. The socket
 * connect runs on a worker thread through run(), which reports back via connectHandler. Printer
 * status and address live in static fields of app.util.AppUtils that other screens share.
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
import android.os.Build;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.ChallanAdapter;
import app.ui.helpers.AppUtils;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChallanCallback extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    /**
     * Set in onAttach. Every dialog, toast, intent and request queue here uses it, and it is cast
     * to Activity for the network check and the adapter, so nothing works before attach.
     */
    public Context context;

    public LinearLayout historyLayout;
    public RelativeLayout errorLayout;

    public RecyclerView recyclerView;
    /**
     * Created in onCreateView and handed to the adapter as the same list object.
     * loadChallanHistory clears it in place, so replacing it after the adapter is built would
     * detach the adapter.
     */
    public List<TransactionRecord> challanList;
    public ChallanAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;

    public TextView successCountText, successAmountText;
    public ProgressBar successProgress;
    public FloatingActionButton filterFab;

    public BottomSheetBehavior filterSheetBehavior;
    public BottomSheetDialog filterSheetDialog;
    public View filterSheetView;

    public ImageView closeImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateText, toDateText;
    public Button searchButton;

    public DatePickerDialog datePickerDialog;
    public ProgressDialog loadingDialog, connectingDialog;

    /**
     * "first" makes loadChallanHistory show the full-screen loader dialog. onRefresh sets it to
     * empty because the swipe spinner is shown instead.
     */
    public String loadMode = "";
    /**
     * Empty means no range has been chosen yet. loadChallanHistory overwrites both fields with
     * their URL-encoded form, so after a load they hold %20 where spaces were.
     */
    public String fromDate = "", toDate = "";

    //Bluetooth objects
    public BluetoothDevice device;
    /**
     * Opened by run() on the worker thread. It is closed after a failed connect or in onDestroy.
     */
    public BluetoothSocket socket;
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in run().
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Last image from request 3 (content URI) or request 4 (file at AppUtils.photoPath). It stays
     * null until one of them succeeds.
     */
    public Bitmap photoBitmap;
    /**
     * Created lazily on the first load and reused across refreshes. onDestroy stops it and sets it
     * to null.
     */
    private RequestQueue requestQueue;
    /**
     * Assigned only in checkBluetooth, yet openDeviceList, onActivityResult case 1 and run()
     * dereference it, so checkBluetooth must run before any of them.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Receives run()'s outcome: what 0 means the socket connected, and any other value is treated
     * as a failure. The connecting dialog shown in onActivityResult case 1 is dismissed in both
     * cases.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            if (msg.what != 0) {
                app.util.AppUtils.printerConnected = "No";
                return;
            }
            app.util.AppUtils.printerConnected = "Yes";
            AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Builds a date picker seeded with the given date and keeps it on the owner.
     * DatePickerListener receives the text field it should fill. Month is zero-based, as
     * Calendar.MONTH supplies it.
     */
    public static void showDatePicker(ChallanCallback owner, TextView dateField,
                                       int year, int month, int dayOfMonth) {
        owner.datePickerDialog = new DatePickerDialog(owner.context,
                new DatePickerListener(owner, dateField), year, month, dayOfMonth);
        owner.datePickerDialog.show();
    }

    /**
     * Both branches launch the same device-list screen with request code 1, so the paired-device
     * count does not change the outcome. The chosen address comes back in onActivityResult case 1.
     */
    public final void openDeviceList() {

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        } else {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        }
    }

    public void checkBluetooth() {
        // getDefaultAdapter returns null when the hardware has no Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (bluetoothAdapter.isEnabled()) {

                openDeviceList();

            } else {
                // Asks the user to turn Bluetooth on. The answer returns as request code 2, which
                // opens the device list on success.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            }
        }
    }

    /**
     * The list is emptied and the adapter notified before the network check, so when offline the
     * screen shows an empty list plus the offline toast.
     */
    public void loadChallanHistory() {

        challanList.clear();
        adapter.notifyDataSetChanged();

        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            // Only first or searched loads get the blocking loader. A swipe refresh relies on the
            // SwipeRefreshLayout spinner started in onRefresh.
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context),
                        ((ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader)));
            }

            // Spaces are encoded for the query string, e.g. "a b" becomes "a%20b". Since the
            // fields are overwritten, a second call finds no spaces and leaves them unchanged.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            // The query is built from the prefix written by appendThree, then the member id, the
            // transaction password and the two date parameters from the static AppUtils session
            // fields.
            StringBuilder builder = new StringBuilder();
            AppUtils.appendThree(builder, ApiConfig.BASE_URL, "echallanreport.aspx?", "Memberid=");
            String url = builder.append(app.util.AppUtils.memberId).append("&tpass=")
                    .append(app.util.AppUtils.transactionPassword).append("&todate=")
                    .append(fromDate).append("&fromdate=").append(toDate).toString();

            ChallanHistoryListener historyListener = new ChallanHistoryListener(this);
            ChallanHistoryErrorListener errorListener = new ChallanHistoryErrorListener(this);
            Request jsonRequest = new StringRequest(Request.Method.GET, url, historyListener,
                    errorListener);
            // One queue per fragment instance. After onDestroy nulls it, a later load would create
            // a fresh queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // Each attempt waits 60000 ms with one retry. With the default backoff multiplier of
            // 1, the retry's timeout grows to 120000 ms, so a silent server can keep the loader up
            // for about three minutes.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonRequest.setRetryPolicy(policy);
            requestQueue.add(jsonRequest);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 device list, 2 Bluetooth enable prompt, 3 image returned as a content
        // URI, 4 camera photo written to AppUtils.photoPath.
        switch (requestCode) {

            case (1): {
                if (resultCode == Activity.RESULT_OK) {

                    String addr = data.getExtras().getString("DeviceAddress");

                    AppUtils.logVerbose("Coming incoming address ", addr, "TAG");

                    device = bluetoothAdapter.getRemoteDevice(addr);

                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendDeviceName(device, builder, " : ");
                    // The dialog is indeterminate and not cancelable. It stays until
                    // connectHandler dismisses it after run() finishes on the new thread.
                    connectingDialog = ProgressDialog.show(context, "Connecting...",
                            AppUtils.appendDeviceAddress(device, builder), true, false);
                    Thread thread = new Thread(this);
                    thread.start();
                    // The address is stored as soon as connecting starts, before run() knows
                    // whether the connection succeeded.
                    app.util.AppUtils.printerAddress = addr;
                } else {
                    // A cancelled device list counts as no printer connected.
                    app.util.AppUtils.printerConnected = "No";
                }

            }
            break;

            case (2): {
                if (resultCode == Activity.RESULT_OK) {

                    openDeviceList();

                } else {
                    AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }
            }
            break;

            case (3): {
                try {
                    if (data != null) {

                        // API 29 and later decode through ImageDecoder; older versions use
                        // MediaStore's getBitmap. When data is null, photoBitmap keeps its
                        // previous value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ImageDecoder.Source source = ImageDecoder.createSource(
                                    context.getApplicationContext().getContentResolver(),
                                    data.getData());
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                        }else{
                            photoBitmap = MediaStore.Images.Media.getBitmap(
                                    context.getApplicationContext().getContentResolver(),
                                    data.getData());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            }
            break;

            case (4): {
                // Any result other than cancel is treated as a captured photo. The file is decoded
                // and then copied into a new bitmap rotated by 90 degrees. If decoding returns
                // null, the getWidth call throws, which shows "Failed!" and leaves photoBitmap
                // null.
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        photoBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
                                photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                    } catch (Exception e) {
                        AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
            }
            break;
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
        final View view = inflater.inflate(R.layout.fragment_history_challan, container, false);

        // Makes the initial load use the full loader dialog.
        loadMode = "first";

        errorLayout = (RelativeLayout) AppUtils.resetVmPolicyAndFindView(view,
                R.id.lay_error_view_challan_history);

        historyLayout = view.findViewById(R.id.lay_challan_history);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_challan_history);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_challan_history);

        filterFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_challan_history);

        successCountText = (TextView) view.findViewById(R.id.txt_total_success_challan_history);

        successAmountText = (TextView) view.findViewById(R.id.txt_total_success_transcation_challan_history);

        successProgress = (ProgressBar) view.findViewById(R.id.pb_success_challan_history);

        // The list and adapter must exist before loadChallanHistory runs, because it clears and
        // notifies them.
        challanList = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ChallanAdapter(context, challanList, this, ((Activity) context));
        recyclerView.setAdapter(adapter);

        loadChallanHistory();

        // Each click inflates a fresh sheet and rebinds the public view fields, so the close, date
        // and search listeners always work on the current sheet's views.
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date seeds both date pickers.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_challan_history_layout, null);
                filterSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);

                filterSheetDialog.setContentView(filterSheetView);
                // Not cancelable, so back press and outside taps leave it open; only the sheet's
                // own controls can close it.
                filterSheetDialog.setCancelable(false);

                // The behavior is taken from the parent because the dialog wraps the content view
                // in its sheet container; this requires setContentView to have run first.
                filterSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());

                closeImage = (ImageView) filterSheetView.findViewById(R.id.img_close_challan_history_dialog);

                fromDateText = (TextView) filterSheetView.findViewById(R.id.txt_dof_challan_history_dialog);
                toDateText = (TextView) filterSheetView.findViewById(R.id.txt_dot_challan_history_dialog);

                fromDateLayout = (LinearLayout) filterSheetView.findViewById(R.id.lay_from_date_challan_history_dialog);
                toDateLayout = (LinearLayout) filterSheetView.findViewById(R.id.lay_to_date_challan_history_dialog);

                searchButton = (Button) filterSheetView.findViewById(R.id.btn_search_challan_history_dialog);

                // Prefills the sheet with the previously applied range, if there is one.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                closeImage.setOnClickListener(new ChallanHistoryFilterCloseListener(ChallanCallback.this));

                fromDateLayout.setOnClickListener(new ChallanHistoryFromDateClickListener(
                        ChallanCallback.this, year, month, day));

                toDateLayout.setOnClickListener(new DateFieldClickListener(ChallanCallback.this,
                        year, month, day));

                searchButton.setOnClickListener(new SubmitClickListener(ChallanCallback.this));

                // Expanded before showing, so the sheet opens at full height rather than at its
                // peek height.
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                filterSheetDialog.show();

            }
        });

        return view;
    }

    /**
     * Stops the queue so pending requests are dropped, then closes the printer socket. The global
     * printer address is cleared only if close does not throw, since it sits after close in the
     * same try.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try {
            if (socket != null) {
                socket.close();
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
     * Runs on the thread started in onActivityResult case 1. Discovery is cancelled first because
     * an ongoing scan slows RFCOMM connects, and connect blocks until it succeeds or throws.
     */
    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            // Reports failure as message 1, then closes the socket that failed to connect.
            connectHandler.sendEmptyMessage(1);
            try {
                socket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException ioe) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            return;
        }
    }

    @Override
    public void onRefresh() {
        // Clears the load mode so no loader dialog appears over the swipe spinner, then reloads.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadChallanHistory();
    }
}
