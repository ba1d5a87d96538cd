/*
 * Shows a list of transaction records fetched from the server for a date range, with
 * swipe-to-refresh and a floating button that opens a bottom-sheet date filter. loadHistory clears
 * historyList and sends a Volley request built from fromDate, toDate and loadMode, leaving the
 * refill to AadhaarUploadHistoryListener. The fragment also connects to a paired Bluetooth device:
 * requestBluetooth and openDeviceList start activities whose results reach onActivityResult, which
 * starts run on a worker thread, and run reports back through handler. onActivityResult also turns
 * a picked or captured photo into a bitmap and a Base64 string. onAttach must run first, since
 * every path uses context.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiConfig;
import app.ui.HospitalHistoryAdapter;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import com.android.volley.toolbox.Volley;

public class AadhaarUploadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {


    public static final int STATE_IDLE = 0;
    /**
     * loadMode "first" makes loadHistory show a blocking loader, and onRefresh clears it because
     * the swipe spinner already shows progress. fromDate and toDate are prefilled into the filter
     * sheet when non-empty and are sent in the request URL.
     */
    public String loadMode = "", fromDate = "", toDate = "";

    public FloatingActionButton historyFab;
    public BottomSheetBehavior filterSheetBehavior, printerSheetBehavior;
    public BottomSheetDialog filterSheetDialog, printerSheetDialog;

    public RecyclerView historyRecyclerView;
    public View filterSheetView, printerSheetView;
    public RelativeLayout errorLayout;
    public Context context;

    public ImageView closeImage;
    public TextView txt_total_amount_hospital_history, txt_total_count_hospital_history, fromDateText, toDateText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar successProgressBar;
    public LinearLayout fromDateLayout, toDateLayout, ll_hospital_history;
    public DatePickerDialog datePickerDialog;
    public Button searchButton;
    public ProgressDialog loadingDialog;

    public BluetoothAdapter mbluetoothAdapter;
    public BluetoothSocket mbluetoothSocket;
    public BluetoothDevice mbluetoothDevice;

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in run when opening the socket to
     * the chosen device.
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public ProgressDialog connectDialog;

    /**
     * historyAdapter is built on this same list object, so loadHistory clears it in place and
     * notifies the adapter rather than replacing the list.
     */
    public List<TransactionRecord> historyList;
    public HospitalHistoryAdapter historyAdapter;

    /**
     * encodedImage holds the Base64 form of the last bitmap set in onActivityResult, from the
     * gallery (code 3) or the camera (code 4).
     */
    public String imageName = "", encodedImage = "";
    public Bitmap bitmap;
    public CircleImageView profile_image;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment. run posts what 0 after a successful connect and 1 after a failure,
     * and this method records the outcome in AppUtils.printerConnected. connectDialog must already
     * exist, because onActivityResult shows it before starting the thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectDialog.dismiss();
            if (msg.what == 0) {
                AppUtils.printerConnected = "Yes";
                app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
            } else {
                AppUtils.printerConnected = "No";
                app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Created on the first network load and reused afterwards; onDestroy stops it and sets it back
     * to null.
     */
    private RequestQueue requestQueue;


    /**
     * Static helper for the date click listeners. It builds the dialog at the given start date,
     * with month zero-based as from Calendar.MONTH, keeps it in fragment.datePickerDialog, and
     * hands dateText to DateFieldPickerListener.
     */
    public static void showDatePicker(AadhaarUploadFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new DateFieldPickerListener(fragment, dateText), year, month, day);
        fragment.datePickerDialog.show();
    }

    /**
     * Launches the paired-device list with request code 1 on both branches; the address picked
     * there comes back to case 1 of onActivityResult.
     */
    public final void openDeviceList() {
        Set<BluetoothDevice> pairedDevices = mbluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {

            Intent connectIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(connectIntent, 1);


        } else {
            Intent connectIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(connectIntent, 1);
        }
    }

    /**
     * With no adapter the device has no Bluetooth, and only a toast is shown. A disabled adapter
     * triggers the system enable prompt under request code 2, and an OK result there continues to
     * openDeviceList; an enabled adapter goes there directly.
     */
    public void requestBluetooth() {

        mbluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mbluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!mbluetoothAdapter.isEnabled()) {

                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            } else {
                openDeviceList();
            }
        }
    }


    /**
     * Clearing and notifying first means stale rows vanish even when the device is offline and no
     * request is sent. Needs historyList and historyAdapter, so it may only run after onCreateView
     * has built them.
     */
    public void loadHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only a load with loadMode "first", as set in onCreateView, shows the blocking loader
            // with its animated image. A swipe refresh clears loadMode, so only the refresh
            // spinner shows.
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                ImageView simpleImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), simpleImageView);
            }

            // Spaces are the only characters escaped before the dates go into the query string: "a
            // b" becomes "a%20b", and other characters pass through as typed.
            String encodedFromDate = fromDate.replaceAll(" ", "%20");
            String encodedToDate = toDate.replaceAll(" ", "%20");

            StringBuilder stringBuilder = new StringBuilder();
            // The URL is the base address plus lpghistory.aspx, with Memberid, the two encoded
            // dates and Type=Hospital as query parameters.
            app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            String URL = app.ui.helpers.AppUtils.appendTwoStrings(stringBuilder.append(AppUtils.memberId).append("&todate=").append(encodedFromDate).append("&fromdate="), encodedToDate, "&Type=Hospital");

            // Parsing the reply and refilling historyList are left to
            // AadhaarUploadHistoryListener; failures go to DismissProgressErrorListener4.
            Response.Listener responseListener = new AadhaarUploadHistoryListener(AadhaarUploadFragment.this);
            Response.ErrorListener errorListener = new DismissProgressErrorListener4(this);

            // The transaction password is passed to FormStringRequest under the key tpass,
            // separately from the URL.
            Request stringRequest = new FormStringRequest(URL, responseListener, errorListener, "tpass", AppUtils.transactionPassword);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The first attempt may take 60 s, and the single retry gets 120 s with the default
            // multiplier of 1. Only after both attempts fail does the error listener run.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // Offline, only a toast appears, and the list stays empty because it was cleared
            // above.
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is a device picked from the list, 2 is the Bluetooth enable prompt, 3
        // is an image chosen from the gallery, and 4 is a photo taken with the camera.
        switch (requestCode) {
            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the device list must return an intent carrying DeviceAddress; a
                    // null data here would throw.
                    String address = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    mbluetoothDevice = mbluetoothAdapter.getRemoteDevice(address);
                    // The label shown in the dialog is the device name, then " : ", then the
                    // address.
                    StringBuilder deviceLabel = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(mbluetoothDevice, deviceLabel, " : ");
                    // The dialog is indeterminate and not cancelable, so it stays until handler
                    // dismisses it after run finishes.
                    connectDialog = ProgressDialog.show(context,
                            "Connecting...",
                            app.ui.helpers.AppUtils.appendDeviceAddress(mbluetoothDevice, deviceLabel),
                            true,
                            false);
                    // The blocking connect runs in run on this new thread, away from the thread
                    // handling this result. printerAddress is stored right away, before the
                    // connection outcome is known.
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                    AppUtils.printerAddress = address;
                } else {
                    AppUtils.printerConnected = "No";
                }

                break;
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    openDeviceList();
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }

                break;
            case 3:
                // Only the presence of data is checked here, not resultCode.
                if (data != null) {
                    // ImageDecoder exists from API 29 (Q); older versions read the image through
                    // MediaStore.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            bitmap = ImageDecoder.decodeBitmap(source);
                            profile_image.setImageBitmap(bitmap);
                            encodedImage = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        //getting bitmap object from uri
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            profile_image.setImageBitmap(bitmap);
                            encodedImage = AppUtils.bitmapToBase64(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            case 4:
                // Any result except a cancel is treated as a photo already written to
                // AppUtils.photoPath.
                if (resultCode != Activity.RESULT_CANCELED) {

                    try {

                        // If the file cannot be decoded, decodeFile returns null and getWidth
                        // below throws. The catch turns that into the Failed! toast.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        bitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);

                        Matrix matrix = new Matrix();
                        // The photo is always rotated by 90 degrees, with filtering on, before it
                        // is displayed and encoded.
                        matrix.postRotate(90);
                        // recreate the new Bitmap and set it back
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        Bitmap bitmap1 = bitmap;
                        profile_image.setImageBitmap(bitmap1);
                        encodedImage = AppUtils.bitmapToBase64(bitmap1);
                        // The photo file is removed only after a successful encode; on failure it
                        // stays.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
                break;

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for every later call. loadHistory and the adapter cast it to Activity, so the
        // host must be an Activity.
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_history_hospital, container, false);

        // Marks the first load so that loadHistory shows the blocking loader.
        loadMode = "first";

        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view_hospital_history);
        ll_hospital_history = rootView.findViewById(R.id.lay_hospital_history);
        historyRecyclerView = rootView.findViewById(R.id.recyclerView_hospital_history);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout_hospital_history);
        historyFab = rootView.findViewById(R.id.btn_fab_hospital_history);
        txt_total_amount_hospital_history = rootView.findViewById(R.id.txt_total_success_hospital_history);
        txt_total_count_hospital_history = rootView.findViewById(R.id.txt_total_success_transcation_hospital_history);
        successProgressBar = rootView.findViewById(R.id.pb_success_hospital_history);

        // The list and adapter must exist before loadHistory below, which clears them and triggers
        // the refill.
        historyList = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new HospitalHistoryAdapter(context, historyList, this, (Activity) context);
        historyRecyclerView.setAdapter(historyAdapter);

        loadHistory();

        historyFab.setOnClickListener(view -> {

            // Today's date is the starting point for both date pickers in the sheet.
            final Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);

            // A fresh sheet view and dialog are built on every tap, replacing the references held
            // in the fields.
            filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_hospital_history_layout, null);
            filterSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            filterSheetDialog.setContentView(filterSheetView);
            // setCancelable(false) stops back presses and outside taps from closing the sheet.
            filterSheetDialog.setCancelable(false);

            // The parent exists only after setContentView, so this lookup must stay after it.
            // Expanding it below shows the whole sheet at once.
            filterSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());

            closeImage = filterSheetView.findViewById(R.id.img_close_hospital_history_dialog);
            fromDateText = filterSheetView.findViewById(R.id.txt_dof_hospital_history_dialog);
            toDateText = filterSheetView.findViewById(R.id.txt_dot_hospital_history_dialog);
            fromDateLayout = filterSheetView.findViewById(R.id.lay_from_date_hospital_history_dialog);
            toDateLayout = filterSheetView.findViewById(R.id.lay_to_date_hospital_history_dialog);
            searchButton = filterSheetView.findViewById(R.id.btn_search_hospital_history_dialog);

            // Previously applied dates are shown again; empty ones leave the layout's own text in
            // place.
            if (!fromDate.equalsIgnoreCase("")) {
                fromDateText.setText(fromDate);
            }
            if (!toDate.equalsIgnoreCase("")) {
                toDateText.setText(toDate);
            }

            closeImage.setOnClickListener(new CloseAlertClickListener(this));
            fromDateLayout.setOnClickListener(new SelectItemClickListener2(this, year, month, day));
            toDateLayout.setOnClickListener(new DatePickerClickListener2(this, year, month, day));
            searchButton.setOnClickListener(new DateFilterApplyListener(this));

            filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            filterSheetDialog.show();

        });


        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads. Nulling it makes a later loadHistory
        // create a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // The printer socket is closed and the stored address cleared when the fragment is
        // destroyed; close errors are only logged.
        try {
            if (mbluetoothSocket != null) {
                mbluetoothSocket.close();
            }
            AppUtils.printerAddress = "";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void run() {
        // Cancel discovery because it will slow down the connection
        // Use the uuid to connect to the device
        try {

            // Runs on the thread started in case 1 of onActivityResult and relies on the
            // mbluetoothDevice set there. The outcome reaches handler as message 0 on success or 1
            // on failure.
            mbluetoothSocket = mbluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            mbluetoothAdapter.cancelDiscovery();

            // Connect the device through the socket. This will block
            // until it succeeds or throws an exception
            mbluetoothSocket.connect();

            handler.sendEmptyMessage(0);


        } catch (IOException exception) {
            Log.d("TAG", "CouldNotConnectToSocket", exception);

            // After a failed connect the socket is closed, then message 1 makes handler mark the
            // printer as not connected.
            try {
                if (mbluetoothSocket != null) {
                    mbluetoothSocket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            handler.sendEmptyMessage(1);
            return;
        }
    }

    @Override
    public void onRefresh() {
        // An empty loadMode skips the blocking loader, so the refresh spinner is turned on here
        // instead.
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        loadHistory();
    }
}
