/*
 * Shows a transaction history list fetched over HTTP with Volley, which the user can refresh by
 * swiping or narrow with a from/to date sheet. It also drives a Bluetooth printer connection:
 * requestBluetooth enables the adapter if needed, the device list activity returns an address,
 * run() connects on a worker thread, and handler reports the result on the main thread and sets
 * AppUtils.printerConnected. Image results are decoded into a bitmap and stored in base64 form in
 * encodedPhoto. loadState and the date fields are shared between the filter sheet, the refresh
 * callback and loadHistory.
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
import android.net.Uri;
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

import androidx.annotation.NonNull;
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
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HistoryAdapter;
import app.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BbpsHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * loadState "first" makes loadHistory show the full-screen loader, while an empty value leaves
     * only the swipe spinner. The date fields start empty. After a search they hold the
     * %20-escaped text, which is also what the sheet shows when it is reopened.
     */
    public String loadState = "", fromDate = "", toDate = "";
    /**
     * Set in onAttach. It is cast to Activity in several places, so the host must be an Activity.
     */
    public Context context;

    public ProgressDialog loadingDialog;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    /**
     * Handed to HistoryAdapter by reference. loadHistory clears it and notifies the adapter before
     * each request, so the list is empty while a request is in flight.
     */
    public List<TransactionRecord> items;

    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton filterFab;

    public TextView totalSuccessText, totalSuccessTransactionText;

    public ProgressBar successProgress;

    public View sheetView;
    public BottomSheetBehavior sheetBehavior;
    public BottomSheetDialog sheetDialog;
    public ImageView closeImage;
    public TextView fromDateText, toDateText;
    public LinearLayout fromDateLayout, toDateLayout;
    public Button searchButton;

    /**
     * Holds the most recently opened picker, whichever date field it is for.
     */
    public DatePickerDialog pickerDialog;

    public RelativeLayout errorLayout;
    public LinearLayout listLayout;

    /**
     * Passed as the last argument of every showAppToast call in this class.
     */
    public static final int DEFAULT_CODE = 0;
    public BluetoothDevice device;
    /**
     * Opened by run() on a worker thread. It is closed there if the connection fails, and again in
     * onDestroy.
     */
    public BluetoothSocket socket;
    /**
     * The service record UUID passed to createRfcommSocketToServiceRecord in run().
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shown in onActivityResult before the connect thread starts, and dismissed by handler, so it
     * is never null when a message arrives.
     */
    public ProgressDialog connectingDialog;
    public BluetoothAdapter adapter_B;

    public String pendingData = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Messages sent from run() are therefore handled on that thread, where dialogs and toasts may
     * be touched. What 1 means the connection failed; any other value, and run() sends 0, means
     * success.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            connectingDialog.dismiss();
            if (msg.what == 1) {
                AppUtils.printerConnected = "No";
                app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", DEFAULT_CODE);
                return;
            }
            AppUtils.printerConnected = "Yes";
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", DEFAULT_CODE);
        }
    };

    public View secondarySheetView;
    public BottomSheetBehavior secondarySheetBehavior;
    public BottomSheetDialog secondarySheetDialog;

    public Bitmap bitmap;
    public CircleImageView profileImage;
    /**
     * Base64 text of the last image decoded in onActivityResult; it stays empty until one
     * succeeds.
     */
    public String encodedPhoto = "";

    /**
     * Created lazily on the application context the first time a request is made, then reused.
     * onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;


    public BbpsHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history_bb, container, false);

        // The first load shows the full-screen loader instead of the swipe spinner.
        loadState = "first";

        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view);
        listLayout = rootView.findViewById(R.id.lay_dmt_list);

        recyclerView = rootView.findViewById(R.id.recyclerView_bbps);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);

        filterFab = rootView.findViewById(R.id.btn_fab_bbps);

        totalSuccessText = rootView.findViewById(R.id.txt_total_success);
        totalSuccessTransactionText = rootView.findViewById(R.id.txt_total_success_transcation);

        successProgress = rootView.findViewById(R.id.pb_success);
        ProgressBar failedProgress = rootView.findViewById(R.id.pb_failed);


        items = new ArrayList<>();

        // A swipe calls onRefresh, which reloads without the loader dialog.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new HistoryAdapter(context, items, this, (Activity) context);
        recyclerView.setAdapter(adapter);

        // The first fetch runs with whatever dates are stored, which are empty on a fresh
        // fragment.
        loadHistory();

        // Opens the date filter sheet
        filterFab.setOnClickListener(v -> {

            // Today's date is read once each time the sheet opens and is the starting date for
            // both pickers. Calendar's month is zero-based, as DatePickerDialog expects.
            final Calendar calendar = Calendar.getInstance();
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            int mMonth = calendar.get(Calendar.MONTH);
            int mYear = calendar.get(Calendar.YEAR);

            // The sheet and its views are rebuilt on every tap, so the sheet fields always point
            // at the latest sheet.
            sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_bbps_history_layout, null);

            sheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            sheetDialog.setContentView(sheetView);
            // With cancel disabled, back presses and taps outside do not close the sheet; only the
            // close image or a search dismisses it.
            sheetDialog.setCancelable(false);
            // The parent exists only after setContentView has wrapped sheetView, so this lookup
            // must follow that call.
            sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());

            closeImage = sheetView.findViewById(R.id.img_close);
            fromDateText = sheetView.findViewById(R.id.txt_dof);
            toDateText = sheetView.findViewById(R.id.txt_dot);
            fromDateLayout = sheetView.findViewById(R.id.lay_from_date);
            toDateLayout = sheetView.findViewById(R.id.lay_to_date);
            searchButton = sheetView.findViewById(R.id.btn_search);

            // Previous filter values are shown again. An empty value leaves the layout's own text
            // in place.
            if (!fromDate.equalsIgnoreCase("")) {
                fromDateText.setText(fromDate);
            }
            if (!toDate.equalsIgnoreCase("")) {
                toDateText.setText(toDate);
            }

            closeImage.setOnClickListener(view -> sheetDialog.dismiss());

            fromDateLayout.setOnClickListener((View view) -> showDatePicker(this, fromDateText, mYear, mMonth, mDay));
            toDateLayout.setOnClickListener((View view) -> showDatePicker(this, toDateText, mYear, mMonth, mDay));

            // The search copies the text views as they are and resets loadState, so the new fetch
            // shows the loader dialog.
            searchButton.setOnClickListener((View view) -> {
                loadState = "first";
                fromDate = fromDateText.getText().toString();
                toDate = toDateText.getText().toString();
                loadHistory();
                sheetDialog.dismiss();
            });

            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            sheetDialog.show();

        });

        return rootView;
    }


    /**
     * The picker's result goes to a DateTextListener built from the fragment and the target
     * TextView. Storing the dialog on the fragment keeps the latest one reachable.
     */
    public static void showDatePicker(@NonNull BbpsHistoryFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.pickerDialog = new DatePickerDialog(fragment.context, new DateTextListener(fragment, dateText), year, month, day);
        fragment.pickerDialog.show();
    }


    /**
     * Clears the list, then either queues one GET request or shows an offline toast. The response
     * and error are handled by TransactionReportResponseListener and BbpsHistoryErrorListener,
     * which both receive this fragment.
     */
    public void loadHistory() {

        items.clear();
        adapter.notifyDataSetChanged();

        // When offline, no request is made and the list stays empty.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            if (loadState.equalsIgnoreCase("first")) {

                // The loader is indeterminate, and its content is replaced with the custom loader
                // layout before the image is loaded into it.
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                ImageView gifImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);

                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
            }

            // Only spaces are escaped: "x y" becomes "x%20y". Because the fields are overwritten,
            // a later call finds no spaces and leaves the text unchanged.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            StringBuilder urlBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "bbpsapihistory.aspx?", "memberid=");
            // Values are appended without further encoding, so the space escaping above is the
            // only escaping the dates get.
            String URL = urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword).append("&todate=").append(fromDate).append("&fromdate=").append(toDate).toString();
            TransactionReportResponseListener responseListener = new TransactionReportResponseListener(this);
            BbpsHistoryErrorListener errorListener = new BbpsHistoryErrorListener(this);

            Request<String> jsonObjectRequest = new StringRequest(Request.Method.GET, URL, responseListener, errorListener);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // Each attempt may wait 60000 ms, with Volley's default retry count and backoff
            // multiplier.
            RetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onRefresh() {

        // Clearing loadState skips the loader dialog; the swipe spinner shows progress instead.
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();

    }


    /**
     * Request codes: 1 is the device list, 2 is the enable-Bluetooth prompt, and 3 and 4 return an
     * image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The address comes from the "DeviceAddress" extra set by
                    // BluetoothList_Activity. A RESULT_OK result without extras would throw here.
                    String deviceAddress = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", deviceAddress, "TAG");
                    device = adapter_B.getRemoteDevice(deviceAddress);
                    StringBuilder labelBuilder = new StringBuilder();
                    // labelBuilder is filled by the two helpers and becomes the connecting
                    // dialog's message.
                    app.ui.helpers.AppUtils.appendDeviceName(device, labelBuilder, " : ");
                    connectingDialog = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(device, labelBuilder), true, false);
                    // socket.connect() blocks, so it runs on a new thread. The dialog is shown
                    // first so that handler can dismiss it.
                    new Thread(this).start();

                    // The flag is reset to "No" while the thread runs. This method runs on the
                    // main thread and the handler's message is processed only after it returns, so
                    // a later "Yes" from handler is not overwritten here.
                    AppUtils.printerAddress = deviceAddress;
                    AppUtils.printerConnected = "No";

                } else {
                    AppUtils.printerConnected = "No";
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    openDevicePicker();
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", DEFAULT_CODE);
                }
                break;
            case 3:

                // Only a non-null intent is required here; the URI it carries is decoded with
                // ImageDecoder on API 29 and above, and with MediaStore otherwise.
                if (data != null) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    if (Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), uri);
                        try {
                            bitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(bitmap);
                            encodedPhoto = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_CODE);
                        }
                    } else {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), uri);
                            profileImage.setImageBitmap(bitmap);
                            encodedPhoto = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_CODE);
                        }
                    }
                }

                break;

            case 4:
                // Any result other than cancel reads the file at AppUtils.photoPath.
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        // Load the image from the path and set it on the ImageView
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // decodeFile returns null if the file cannot be decoded. The getWidth call
                        // then throws, and the catch below shows the failure toast.
                        bitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);

                        // Rotate the bitmap
                        Matrix matrix = new Matrix();
                        // A 90-degree turn swaps the dimensions: a 4000x3000 image becomes
                        // 3000x4000.
                        matrix.postRotate(90); // Rotate 90 degrees
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        profileImage.setImageBitmap(bitmap);
                        encodedPhoto = AppUtils.bitmapToBase64(bitmap);
                        // The file is deleted only after encoding succeeds. On failure it stays on
                        // disk.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", DEFAULT_CODE);
                    }
                }
                break;
        }


    }

    /**
     * There are three outcomes. A device without Bluetooth gets a toast. A disabled adapter
     * triggers the system enable prompt, whose result arrives as code 2 and then opens the picker.
     * An enabled adapter opens the picker directly.
     */
    public void requestBluetooth() {

        adapter_B = BluetoothAdapter.getDefaultAdapter();
        if (adapter_B == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", DEFAULT_CODE);
        } else if (!adapter_B.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        } else {
            openDevicePicker();
        }
    }

    /**
     * Both branches launch the same activity with request code 1, so the number of bonded devices
     * does not change the outcome. adapter_B must already be set by requestBluetooth.
     */
    public final void openDevicePicker() {
        Set<BluetoothDevice> pairedDevices = adapter_B.getBondedDevices();
        if (pairedDevices.size() > 0) {
            Intent i = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(i, 1);
        } else {
            Intent i = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(i, 1);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Runs on the thread started in onActivityResult case 1. Discovery is cancelled before
     * connecting because an active scan slows the connection. Success sends what 0 to handler; any
     * IOException closes the socket and sends what 1.
     */
    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            adapter_B.cancelDiscovery();
            socket.connect();

            handler.sendEmptyMessage(0);

        } catch (IOException connectException) {
            Log.d("TAG", "CouldNotConnectToSocket", connectException);
            try {
                if (socket != null) {
                    socket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException ex) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * Closes any open socket, clears the stored printer address and stops the request queue. Any
     * exception is logged and not rethrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (socket != null) {
                socket.close();
            }
            AppUtils.printerAddress = "";
            if (requestQueue != null) {
                requestQueue.stop();
                requestQueue = null;
            }
        } catch (Exception ex) {
            Log.e("Tag", "Exe ", ex);
        }
    }

}
