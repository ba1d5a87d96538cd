/*
 * Shows a booking history list fetched from the server for an optional date range, with
 * pull-to-refresh, a bottom-sheet date filter, a Bluetooth printer connection and photo pick or
 * capture results. onCreateView builds the list and calls loadHistory with loadMode "first" so the
 * full-screen loader appears, while onRefresh clears loadMode so only the swipe indicator shows.
 * Printer setup runs checkBluetoothAdapter, then the enable prompt (request 2) if needed, then
 * openDeviceList (request 1). onActivityResult then starts a thread whose run() connects the
 * socket and reports back through connectHandler. The public fields are shared with helper
 * listener classes that receive this fragment.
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

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.LoadingController;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class RoomBookingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Compared with resultCode for request 4; 0 is Activity.RESULT_CANCELED, so any other result
     * goes on to decode the photo.
     */
    public static final int requestCodeNone = 0;

    /**
     * "first" makes loadHistory show the full-screen loader; onRefresh sets it to "" so later
     * loads rely on the swipe indicator.
     */
    public String loadMode = "";
    public Context context;
    /**
     * Backing list shared with the adapter, so it is cleared and the adapter notified before each
     * load.
     */
    public List<TransactionRecord> items;

    /**
     * Empty means no date chosen; the filter dialog then keeps its default text, and the values
     * are sent with spaces encoded.
     */
    public String fromDate = "", toDate = "";

    public LinearLayout historyLayout;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton filterFab;
    public TextView totalSuccessText, totalSuccessTransactionText;
    public ProgressBar successProgress;
    /**
     * The filter sheet and its views are rebuilt on every fab click, so these references always
     * point at the latest sheet.
     */
    public BottomSheetDialog filterDialog;
    public View dialogView;
    public BottomSheetBehavior dialogBehavior;
    public ImageView closeImage;
    public TextView fromDateText, toDateText;
    public LinearLayout fromDateLayout, toDateLayout;
    public Button searchButton;

    public LoadingController adapter;
    public DatePickerDialog datePicker;
    /**
     * Created only when loadMode is "first", so it stays null until the first full-screen load.
     */
    public ProgressDialog progressDialog;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    /**
     * Opened by run() on a background thread and closed in onDestroy; null until a connection is
     * attempted.
     */
    public BluetoothSocket socket;
    public ProgressDialog connectProgress;

    public BottomSheetDialog bookingDialog;
    public View secondaryView;
    public BottomSheetBehavior secondaryBehavior;

    public CircleImageView photoView;
    /**
     * Last decoded image from request 3 or 4; encodedPhoto holds its base64 form for sending.
     */
    public Bitmap photo;

    public String pendingText = "";
    /**
     * Service record UUID used by run() to create the RFCOMM socket.
     */
    public UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public String encodedPhoto="";

    /**
     * Created lazily by loadHistory, reused across refreshes, and stopped and cleared in
     * onDestroy.
     */
    private RequestQueue historyQueue;


    /**
     * Receives run()'s result on the thread that created the fragment: 0 means connected, anything
     * else means failed. It dismisses connectProgress, which onActivityResult shows before
     * starting the thread, and records the outcome in AppUtils.printerConnected.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            connectProgress.dismiss();
            if (message.what == 0) {
                AppUtils.printerConnected="Yes";
                app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
            } else {
                AppUtils.printerConnected="No";
            }
        }
    };

    /**
     * The month is zero-based, as Calendar gives it, and the dialog is kept on the fragment; the
     * listener receives the target view so the picked date goes into it.
     */
    public static void showDatePicker(RoomBookingFragment fragment, TextView dateView, int year, int month, int day) {
        Objects.requireNonNull(fragment);
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, new DateFormatDialogListener(fragment, dateView), year, month, day);
        fragment.datePicker = datePickerDialog;
        datePickerDialog.show();
    }

    /**
     * Requires bluetoothAdapter to be set, so call it only through checkBluetoothAdapter or after
     * request 2 succeeds; the list's result returns as request code 1.
     */
    public final void openDeviceList() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        } else {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        }
    }

    /**
     * Entry point for printer setup with three outcomes: no adapter shows a toast, a disabled
     * adapter prompts the user to enable it, and an enabled adapter goes straight to the device
     * list.
     */
    public void checkBluetoothAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else if (!bluetoothAdapter.isEnabled()) {
            // System enable prompt; its result comes back to onActivityResult as request code 2.
            Intent enableBTIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivityForResult(enableBTIntent, 2);
        } else {
            openDeviceList();
        }
    }



    public void loadHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only the first load shows the blocking loader; refreshes already show the swipe
            // indicator.
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView loaderView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderView);
            }
            // Only spaces are encoded; any other reserved character in a date would pass into the
            // URL unchanged.
            String fromParam = fromDate.replaceAll(" ", "%20");
            String toParam = toDate.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();

            // The query carries the member id and transaction password from AppUtils' static
            // fields, plus the date pair and a fixed type.
            urlBuilder.append(ApiConfig.BASE_URL)
                    .append("lpghistory.aspx?")
                    .append("Memberid=")
                    .append(AppUtils.memberId)
                    .append("&tpass=")
                    .append(AppUtils.transactionPassword)
                    .append("&todate=")
                    .append(fromParam)
                    .append("&fromdate=")
                    .append(toParam)
                    .append("&Type=LPG%20Gas");
            String url = urlBuilder.toString();
            // Both listeners receive this fragment so they can fill items and stop the loading
            // indicators.
            RoomBookingHistoryListener listener = new RoomBookingHistoryListener(this);
            DismissOnErrorListenerB errorListener = new DismissOnErrorListenerB(this);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, errorListener);
            if (historyQueue == null) historyQueue = Volley.newRequestQueue(context);
            RequestQueue requestQueue = historyQueue;
            int timeoutMillis = 60000;
            // One retry with a 60000 ms timeout and backoff multiplier 1.0, so the second attempt
            // also waits 60 s, about 120 s in total before the error listener runs.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMillis, 1, 1.0F);
            stringRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            // No request is made when offline, so the swipe indicator must be stopped here.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 device list, 2 Bluetooth enable prompt, 3 picked image, 4 camera photo
        // written to AppUtils.photoPath.
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK; a cancelled device list marks the printer as not
                // connected.
                if (resultCode == -1) {
                    final String address = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    device = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder sb = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(device, sb, " : ");
                    // Not cancelable, so it stays up until connectHandler dismisses it after run()
                    // finishes.
                    connectProgress = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(device, sb), true, false);
                    // The connect blocks, so it runs on its own thread with this fragment as the
                    // Runnable.
                    new Thread(this).start();
                    AppUtils.printerAddress=address;
                    // The address is stored at once, but the status stays "No" until the handler
                    // receives 0.
                    AppUtils.printerConnected="No";
                }else{
                    AppUtils.printerConnected="No";
                }
                break;
            case 2:
                if (resultCode == -1) {
                    openDeviceList();
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                // Only a null Intent is checked here, not resultCode, so any result that carries
                // data is decoded.
                if (data != null) {
                    // API 29 and above decode through ImageDecoder; older releases fall back to
                    // MediaStore.Images.Media.getBitmap.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source source = ImageDecoder.createSource(this.context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photo = ImageDecoder.decodeBitmap(source);
                            photoView.setImageBitmap(photo);
                            encodedPhoto = AppUtils.bitmapToBase64(photo);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            photo = MediaStore.Images.Media.getBitmap(this.context.getApplicationContext().getContentResolver(), data.getData());
                            photoView.setImageBitmap(photo);
                            encodedPhoto = AppUtils.bitmapToBase64(photo);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 4:
                // The capture is read from the file, rotated 90 degrees and then deleted, so a
                // 4000x3000 image becomes 3000x4000. A failed decode returns null, and the
                // resulting exception is caught and shown as a toast.
                if (resultCode != requestCodeNone) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        photo = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90.0F);
                        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                        photoView.setImageBitmap(photo);
                        encodedPhoto = AppUtils.bitmapToBase64(photo);
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(this.context, "Failed!", Toast.LENGTH_SHORT);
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
        View rootView = inflater.inflate(R.layout.fragment_history_lpg_booking, container, false);
        // Set before loadHistory below so the initial load shows the full-screen loader.
        loadMode = "first";
        errorView = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view_lpg_booking_history);
        historyLayout = rootView.findViewById(R.id.lay_lpg_booking_history);
        recyclerView = rootView.findViewById(R.id.recyclerView_lpg_booking_history);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout_lpg_booking_history);
        filterFab = rootView.findViewById(R.id.btn_fab_lpg_booking_history);
        totalSuccessText = rootView.findViewById(R.id.txt_total_success_lpg_booking_history);
        totalSuccessTransactionText = rootView.findViewById(R.id.txt_total_success_transcation_lpg_booking_history);
        successProgress = rootView.findViewById(R.id.pb_success_lpg_booking_history);
        // Created before the adapter, which keeps this same list.
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new LoadingController(context, items, this, (Activity) context);
        recyclerView.setAdapter(adapter);
        // Runs with empty fromDate and toDate, so the first fetch has no date filter.
        loadHistory();
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomBookingFragment fragment = RoomBookingFragment.this;
                Objects.requireNonNull(fragment);
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, zero-based MONTH and YEAR; today
                // becomes the initial date in both pickers.
                int day = calendar.get(5);
                int month = calendar.get(2);
                int year = calendar.get(1);
                fragment.dialogView = fragment.getLayoutInflater().inflate(R.layout.bottomsheetdialog_lpg_booking_history_layout, null);
                fragment.filterDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                fragment.filterDialog.setContentView(fragment.dialogView);
                // Back press and outside touches don't close the sheet, so it closes only through
                // the listeners set below.
                fragment.filterDialog.setCancelable(false);
                fragment.dialogBehavior = BottomSheetBehavior.from((View) fragment.dialogView.getParent());
                fragment.closeImage = fragment.dialogView.findViewById(R.id.img_close_lpg_booking_history_dialog);
                fragment.fromDateText = fragment.dialogView.findViewById(R.id.txt_dof_lpg_booking_history_dialog);
                fragment.toDateText = fragment.dialogView.findViewById(R.id.txt_dot_lpg_booking_history_dialog);
                fragment.fromDateLayout = fragment.dialogView.findViewById(R.id.lay_from_date_lpg_booking_history_dialog);
                fragment.toDateLayout = fragment.dialogView.findViewById(R.id.lay_to_date_lpg_booking_history_dialog);
                fragment.searchButton = fragment.dialogView.findViewById(R.id.btn_search_lpg_booking_history_dialog);
                // Restores dates chosen earlier, since the sheet is rebuilt on each click.
                if (!fragment.fromDate.equalsIgnoreCase("")) fragment.fromDateText.setText(fragment.fromDate);
                if (!fragment.toDate.equalsIgnoreCase("")) fragment.toDateText.setText(fragment.toDate);
                fragment.closeImage.setOnClickListener(new DismissFirstDialogListener(fragment));
                fragment.fromDateLayout.setOnClickListener(new DateRangeClickListener(fragment, year, month, day));
                fragment.toDateLayout.setOnClickListener(new SelectClickListener(fragment, year, month, day));
                fragment.searchButton.setOnClickListener(new RoomBookingSearchClickListener(fragment));
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
                fragment.dialogBehavior.setState(3);
                fragment.filterDialog.show();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyQueue != null) {
            // Stopping the queue halts dispatch of pending requests after the fragment is gone;
            // nulling it makes a later loadHistory build a new queue.
            historyQueue.stop();
            historyQueue = null;
        }
        try {
            if (socket != null)
                socket.close();
            // Cleared only if closing the socket doesn't throw; any exception is just logged.
            AppUtils.printerAddress="";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Opens the RFCOMM connection to the chosen device off the UI thread.
    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(serviceUuid);
            // Discovery is cancelled first because a running discovery slows the connect.
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            // Failure is reported before the socket is closed, so the dialog goes away even if
            // closing throws.
            connectHandler.sendEmptyMessage(1);
            try {
                if (socket != null)
                    socket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException e1) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }

    }

    @Override
    public void onRefresh() {
        // Clearing loadMode keeps loadHistory from showing the full-screen loader during a swipe
        // refresh.
        loadMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }
}
