/*
 * Shows a member's municipal-tax transaction history in a swipe-refreshable list, loaded over
 * Volley for an optional date range picked in a bottom sheet. It also handles profile photo picks
 * and a Bluetooth printer connection. onCreateView wires the views and calls fetchHistory, which
 * percent-encodes the shared toDate and fromDate fields into a URL and hands the response and
 * error to separate listener classes. The FAB's sheet passes this fragment to its listeners,
 * giving them the same date fields. For printing, enableBluetooth leads through onActivityResult
 * to a background run() that opens an RFCOMM socket and reports back through connectionHandler,
 * whose success branch records the printer in app.util.AppUtils.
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
import java.util.Set;
import java.util.UUID;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.MunicipalTaxHistoryAdapter;
import app.ui.helpers.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Implements Runnable so run() can be handed to a plain Thread for the blocking socket connect,
 * and OnRefreshListener so the swipe gesture reaches onRefresh.
 */
public class ProfileEditFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public MunicipalTaxHistoryAdapter adapter;
    public LinearLayout historyLayout;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public List<TransactionRecord> historyList;
    /**
     * Set to "first" in onCreateView so the initial fetchHistory shows the full-screen loader;
     * onRefresh clears it so later loads rely on the swipe spinner instead.
     */
    public String loadMode = "";
    public FloatingActionButton fab;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public BottomSheetBehavior secondSheetBehavior;
    public View secondSheetView;
    public BottomSheetDialog secondSheetDialog;
    public ImageView closeImage;
    public DatePickerDialog datePickerDialog;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateText, toDateText, totalSuccessText, totalSuccessTransactionText;
    public Button searchButton;
    public ProgressDialog loadingDialog;
    public ProgressBar successProgressBar;
    /**
     * Request codes for onActivityResult; they must differ from REQUEST_CONNECT_DEVICE (1) and
     * REQUEST_ENABLE_BT (2) because all four share one switch.
     */
    private static final int PICK_GALLERY_IMAGE = 3;
    private static final int PICK_PROFILE_FROM_DEVICE = 4;
    /**
     * Host captured in onAttach; fetchHistory and the adapter cast it to Activity, so the fragment
     * must be attached to an Activity.
     */
    public Context context;
    /**
     * Created lazily on the first online fetchHistory from the application context and reused for
     * every later refresh, so each load does not build a new queue.
     */
    private RequestQueue historyRequestQueue;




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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_municipal_taxes, container, false);

        loadMode = "first";

        errorView = (RelativeLayout) AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view_municipal_taxes_history);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.lay_municipal_taxes_history);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerView_municipal_taxes_history);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipeRefreshLayout_municipal_taxes_history);

        fab = (FloatingActionButton) rootView.findViewById(R.id.btn_fab_municipal_taxes_history);

        totalSuccessText = (TextView) rootView
                .findViewById(R.id.txt_total_success_municipal_taxes_history);

        totalSuccessTransactionText = (TextView) rootView
                .findViewById(R.id.txt_total_success_transcation_municipal_taxes_history);

        successProgressBar = (ProgressBar) rootView
                .findViewById(R.id.pb_success_municipal_taxes_history);


        // The list must exist before the adapter below is built on it; fetchHistory clears this
        // same instance rather than replacing it, so the adapter keeps seeing it.
        historyList = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MunicipalTaxHistoryAdapter(context, historyList, this,
                (Activity) context);
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is set because fetchHistory calls
        // adapter.notifyDataSetChanged; this first call sees loadMode "first" and shows the
        // loader.
        fetchHistory();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date, read once per click, becomes the initial selection for both date
                // pickers; Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Each click inflates a fresh sheet and dialog, replacing the view fields below,
                // so the listeners act on the sheet currently shown.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_municipal_taxes_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context,R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back press and outside touches do not close the sheet; closing is left to the
                // listeners wired below.
                bottomSheetDialog.setCancelable(false);


                // The behavior belongs to the sheet's container, the parent of the inflated view,
                // which exists only after setContentView; expanding it shows the whole form at
                // once.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = (ImageView) bottomSheetView
                        .findViewById(R.id.img_close_municipal_taxes_history_dialog);
                fromDateText = (TextView) bottomSheetView
                        .findViewById(R.id.txt_dof_municipal_taxes_history_dialog);
                toDateText = (TextView) bottomSheetView
                        .findViewById(R.id.txt_dot_municipal_taxes_history_dialog);
                fromDateLayout = (LinearLayout) bottomSheetView
                        .findViewById(R.id.lay_from_date_municipal_taxes_history_dialog);
                toDateLayout = (LinearLayout) bottomSheetView
                        .findViewById(R.id.lay_to_date_municipal_taxes_history_dialog);
                searchButton = (Button) bottomSheetView
                        .findViewById(R.id.btn_search_municipal_taxes_history_dialog);

                // The text views are prefilled from the stored date strings only when those are
                // non-empty, so a first open keeps whatever text the layout defines.
                if (!toDate.equalsIgnoreCase("")) {
                    fromDateText.setText(toDate);
                }
                if (!fromDate.equalsIgnoreCase("")) {
                    toDateText.setText(fromDate);
                }


                // Each listener receives this fragment, giving it access to the date fields, the
                // dialogs and fetchHistory; the two pickers also receive today's year, month and
                // day.
                closeImage.setOnClickListener(new FilterDismissClickListener(ProfileEditFragment.this));
                fromDateLayout
                        .setOnClickListener(new HistoryDatePickListener(ProfileEditFragment.this, mYear, mMonth, mDay));
                toDateLayout.setOnClickListener(new ProfileEditToDateClickListener(ProfileEditFragment.this, mYear, mMonth, mDay));
                searchButton
                        .setOnClickListener(new StatementSearchClickListener(ProfileEditFragment.this));


                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any socket opened by run() and clears the printer address that connectionHandler
        // stored in app.util.AppUtils; a failure to close is only logged.
        try {
            if (socket != null) socket.close();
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
     * Empties the list and refreshes the adapter first, so stale rows disappear even when the
     * device is offline; when offline it only shows a toast and sends nothing.
     */
    public void fetchHistory() {
        historyList.clear();
        adapter.notifyDataSetChanged();
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            if (loadMode.equalsIgnoreCase("first")) {
                // Indeterminate progress dialog whose content is swapped for the custom_loader
                // layout with a Glide-loaded image; it is shown only while loadMode is "first".
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                ImageView gifImageView = (ImageView) loadingDialog
                        .findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                        Glide.with(context), gifImageView);

            }

            // Spaces are percent-encoded in place in the shared fields, so a value such as "x y"
            // becomes "x%20y"; a later call leaves it unchanged because the encoded form has no
            // spaces.
            toDate = toDate.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");

            StringBuilder builder = new StringBuilder();
            // The URL is built from ApiConfig.BASE_URL, the lpghistory.aspx endpoint, the member
            // id, both encoded dates and a fixed Type of Municipal Taxes.
            AppUtils.appendThree(builder, ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            String url = AppUtils.appendTwoStrings(builder.append(app.util.AppUtils.memberId)
                    .append("&todate=").append(toDate)
                    .append("&fromdate="), fromDate, "&Type=Municipal%20Taxes");
            // Success and failure are handled by separate listener classes that receive this
            // fragment.
            RecentHistoryResponseListener responseListener = new RecentHistoryResponseListener(ProfileEditFragment.this);
            ServiceDismissErrorListener errorListener = new ServiceDismissErrorListener(ProfileEditFragment.this);

            // The transaction password is passed to the request under the key "tpass".
            Request jsObjRequest = new FormStringRequest(url, responseListener,
                    errorListener, "tpass", app.util.AppUtils.transactionPassword);
            if (historyRequestQueue == null) {
                historyRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = historyRequestQueue;
            // 60000 ms timeout with one retry and a backoff multiplier of 1.0, so Volley makes at
            // most two attempts and the retry's timeout grows to 120000 ms.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000, 1,
                    1.0F));
            requestQueue.add(jsObjRequest);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onRefresh() {
        // Clearing loadMode skips the loader dialog, since the swipe spinner set here already
        // shows progress.
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        fetchHistory();
    }

    /**
     * Holds the last picked or captured photo; encodedPhoto keeps the string that
     * app.util.AppUtils.bitmapToBase64 makes from it.
     */
    public Bitmap photoBitmap;
    public CircleImageView profileImage;

    /**
     * Routes each activity result by request code: camera-file and gallery photo picks, the
     * Bluetooth enable prompt and the device list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_PROFILE_FROM_DEVICE:
                // 0 is Activity.RESULT_CANCELED, so any other result reads the file at photoPath;
                // decodeFile returns null for an unreadable file, and getWidth then throws into
                // the catch, which shows the Failed toast.
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        photoBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // The image is always rotated a fixed 90 degrees, with filtering on to
                        // smooth the result, so a 4000x3000 file yields a 3000x4000 bitmap.
                        matrix.postRotate(90);

                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
                                photoBitmap.getWidth(), photoBitmap.getHeight(), matrix,
                                true);
                        profileImage.setImageBitmap(photoBitmap);
                        encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        // The file is deleted only after the bitmap is shown and encoded; if any
                        // earlier step throws, the file is kept.
                        app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);
                    } catch (Exception e) {
                        AppUtils.showAppToast(context, "Failed!", 0);


                    }
                }

                break;

            case PICK_GALLERY_IMAGE:
                // A null Intent leaves the current photo and encodedPhoto untouched.
                if (data != null) {
                    // ImageDecoder exists only from API 29 (Q); older releases fall back to
                    // MediaStore.Images.Media.getBitmap, which reads the same content URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(photoBitmap);
                            encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppUtils.showAppToast(context, "Failed!", 0);
                        }
                    } else {

                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext()
                                    .getContentResolver(), data.getData());
                            profileImage.setImageBitmap(photoBitmap);
                            encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppUtils.showAppToast(context, "Failed!", 0);
                        }
                    }
                }
                break;

            case REQUEST_ENABLE_BT:
                // Once the user turns Bluetooth on, the flow continues to the device picker, just
                // as enableBluetooth does when the adapter is already enabled.
                if (resultCode == Activity.RESULT_OK) {

                    startDevicePicker();

                } else {
                    AppUtils.showAppToast(context, "Device not connected", 0);
                }
                break;

            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen address is read from the "DeviceAddress" extra; getRemoteDevice
                    // only wraps it in a BluetoothDevice and throws IllegalArgumentException for a
                    // malformed address.
                    String address = data.getExtras().getString("DeviceAddress");
                    AppUtils.logVerbose("Coming incoming address ", address, "TAG");

                    device = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendDeviceName(device, builder, " : ");
                    // The Connecting dialog shows the device name and address and cannot be
                    // cancelled; connectionHandler dismisses it however run() ends.
                    connectingDialog = ProgressDialog.show(context, "Connecting...",
                            AppUtils.appendDeviceAddress(device, builder), true,
                            false);
                    // The blocking connect runs through this fragment's run() on a new thread,
                    // keeping it off the UI thread.
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                } else {
                    // A cancelled device pick marks the printer as not connected.
                    app.util.AppUtils.printerConnected = "No";
                }
                break;
        }
    }

    public static final int UNSET = 0x0;
    /**
     * Date strings shared with the sheet listeners; they start empty and fetchHistory
     * percent-encodes their spaces before sending.
     */
    public String toDate = "", fromDate = "";

    // Serial Port Profile UUID
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


    /**
     * Opens a DatePickerDialog preset to the given year, zero-based month and day; the chosen date
     * goes to a FromDateListener built for this fragment and the target text view. The dialog is
     * stored on the fragment, replacing any earlier one.
     */
    public static void showDatePicker(ProfileEditFragment fragment, final TextView textView ,int yearNew,
                                      int monthOfYear,
                                      int dayOfMonth) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new FromDateListener(fragment, textView),
                yearNew, monthOfYear, dayOfMonth);
        fragment.datePickerDialog.show();
    }

    /**
     * Built with the no-argument constructor, so it runs handleMessage on the Looper of the thread
     * that creates the fragment, letting run() report from its worker thread. Every message
     * dismisses connectingDialog; only what 0, sent after a successful connect, stores the device
     * address and sets printerConnected to Yes, while 1 just closes the dialog.
     */
    public Handler connectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            if (msg.what == 0) {
                app.util.AppUtils.printerAddress = device.getAddress();
                app.util.AppUtils.printerConnected = "Yes";
                AppUtils.showAppToast(context, "DeviceConnected", 0);
            }
        }
    };

    /**
     * Opens an RFCOMM socket to the selected device with the Serial Port Profile UUID, cancelling
     * discovery first because an ongoing scan slows the connection. On IOException it closes the
     * partly opened socket and sends message 1, so the dialog still closes.
     */
    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(
                    sppUuid);
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            connectionHandler.sendEmptyMessage(0);

        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            try {
                if (socket != null) {
                    socket.close();
                    Log.d("TAG", "SocketClosed");
                }
            } catch (IOException ex) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            connectionHandler.sendEmptyMessage(1);
            return;
        }
    }

    /**
     * bluetoothAdapter is set by enableBluetooth and used by the device picker, onActivityResult
     * and run(); device and socket are filled during a connect, and socket is closed in onDestroy.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothSocket socket;
    public BluetoothDevice device;

    public String unusedText = "";
    /**
     * Request codes for the device list and the Bluetooth enable prompt, matched in
     * onActivityResult.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    public ProgressDialog connectingDialog;

    /**
     * Entry point of the printer flow: with no adapter it only shows a toast, a disabled adapter
     * triggers the system enable prompt whose answer returns as REQUEST_ENABLE_BT, and an enabled
     * one goes straight to the device picker.
     */
    public void enableBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {

            // Device does not support Bluetooth
            AppUtils.showAppToast(context, "BluetoothAdapter Null", 0);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            } else {
                startDevicePicker();
            }
        }

    }

    /**
     * Starts BluetoothList_Activity for a REQUEST_CONNECT_DEVICE result whether or not any devices
     * are paired; bluetoothAdapter must already be set by enableBluetooth.
     */
    public final void startDevicePicker() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter
                .getBondedDevices();
        if (pairedDevices.size() > 0) {

            Intent serverIntent = new Intent(context,
                    BluetoothList_Activity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

        } else {
            Intent serverIntent = new Intent(context,
                    BluetoothList_Activity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }
    }

    /**
     * Starts empty and is replaced after each successful camera or gallery pick.
     */
    public String encodedPhoto = "";

}
