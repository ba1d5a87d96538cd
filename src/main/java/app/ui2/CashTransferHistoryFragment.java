/*
 * Loads a member's transaction history over HTTP into a swipe-refreshable list, offers a
 * bottom-sheet filter for date range and status, connects to a printer over Bluetooth, and takes a
 * profile photo from the gallery or camera. onCreateView wires the views and starts the first
 * fetchHistory; swipe refresh calls fetchHistory again, and the filter listeners get this fragment
 * so they can reach the shared fromDate, toDate and statusFilter fields it reads. Bluetooth runs
 * checkBluetoothAdapter, then an enable request (code 2), then the device list (code 1), then
 * run() on a worker thread, which reports back through connectHandler. onDestroy stops the request
 * queue and closes the socket.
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
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HathwayHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Implementing Runnable lets onActivityResult pass this fragment to a new Thread, so run() is the
 * body of the Bluetooth connection thread.
 */
public class CashTransferHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable{

    public static final int initialCode = 0;
    public Context context;
    /**
     * "first" makes fetchHistory show the blocking loader dialog; onRefresh clears it so later
     * fetches show only the swipe spinner.
     */
    public String fetchMode = "";
    public LinearLayout historyLayout;
    public RelativeLayout errorLayout;
    public RecyclerView historyList;
    public HathwayHistoryAdapter historyAdapter;
    public SwipeRefreshLayout refreshLayout;
    public List<TransactionRecord> historyItems;
    public ProgressDialog loadingDialog;
    public FloatingActionButton filterFab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View filterSheetView;
    public BottomSheetDialog filterDialog;
    public ImageView closeImage;

    public TextView fromDateText, toDateText;

    public TextView successCountText, failedCountText, successTransactionText, failTransactionText, errorNarrationText;

    public LinearLayout fromDateLayout, toDateLayout;

    public DatePickerDialog datePicker;


    public RadioGroup statusGroup;
    public RadioButton allRadio, successRadio, pendingRadio, failedRadio;
    public Button searchButton;

    /**
     * Filter state is kept across openings of the filter sheet and read by fetchHistory; empty
     * dates go out as empty query values, and statusFilter starts at "all".
     */
    public String fromDate = "", toDate = "", statusFilter = "all", typeFilter = "";
    public ProgressBar successProgress, failedProgress;



    ///BlueTooth
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothSocket bluetoothSocket;
    public BluetoothDevice bluetoothDevice;
    /**
     * Service record UUID that run() passes to createRfcommSocketToServiceRecord when opening the
     * socket.
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public ProgressDialog connectDialog;
    public BottomSheetBehavior dialogBehavior;
    public BottomSheetDialog sheetDialog;
    public View unusedSheetView;

    public String extraText = "";

    public CircleImageView profileImage;
    /**
     * Holds the base64 text of the last gallery or camera photo, set in onActivityResult cases 3
     * and 4, and stays empty until one succeeds.
     */
    public String photoEncoded = "";
    public Bitmap photoBitmap;

    /**
     * Created lazily in fetchHistory on the application context, reused by later fetches, and
     * stopped and set to null in onDestroy.
     */
    private RequestQueue requestQueue;

    public CashTransferHistoryFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for views, dialogs and toasts; several places cast it to Activity, so the host must
        // be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_hathway, container, false);

        // Each new view does its first fetch with the blocking loader.
        fetchMode = "first";

        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.lay_hathway_list);
        historyList = (RecyclerView) rootView.findViewById(R.id.recyclerView_hathway);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_hathway);
        filterFab = (FloatingActionButton) rootView.findViewById(R.id.btn_fab_hathway);

        successCountText = (TextView) rootView.findViewById(R.id.txt_total_success);
        failedCountText = (TextView) rootView.findViewById(R.id.txt_total_failed);
        successTransactionText = (TextView) rootView.findViewById(R.id.txt_total_success_transcation);
        failTransactionText = (TextView) rootView.findViewById(R.id.txt_total_fail_transcarion);
        errorNarrationText = (TextView) rootView.findViewById(R.id.txt_error_narration);
        successProgress = (ProgressBar) rootView.findViewById(R.id.pb_success);
        failedProgress = (ProgressBar) rootView.findViewById(R.id.pb_failed);

        // The adapter gets this same list instance, so fetchHistory clearing it becomes visible
        // through notifyDataSetChanged.
        historyItems = new ArrayList<TransactionRecord>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new HathwayHistoryAdapter(context, historyItems, this, (Activity) context);
        historyList.setAdapter(historyAdapter);

        // Fetch History -->
        fetchHistory();

        // Filter Sheet
        filterFab.setOnClickListener(view -> {
            // Today's date seeds both date pickers; Calendar.MONTH is zero-based, as
            // DatePickerDialog expects.
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DATE);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);

            // A new sheet view and dialog are built on every tap and replace the fields; since the
            // dialog is not cancelable, it closes only through its own controls.
            filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_hathway_layout, null);
            filterDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            filterDialog.setContentView(filterSheetView);
            filterDialog.setCancelable(false);

            // The sheet's parent exists only after setContentView, so the behavior must be looked
            // up after that call.
            bottomSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());

            closeImage = (ImageView) filterSheetView.findViewById(R.id.img_close);
            fromDateText = (TextView) filterSheetView.findViewById(R.id.txt_dof);
            toDateText = (TextView) filterSheetView.findViewById(R.id.txt_dot);

            fromDateLayout = (LinearLayout) filterSheetView.findViewById(R.id.lay_from_date);
            toDateLayout = (LinearLayout) filterSheetView.findViewById(R.id.lay_to_date);

            allRadio = (RadioButton) filterSheetView.findViewById(R.id.rb_all);
            statusGroup = (RadioGroup) filterSheetView.findViewById(R.id.rdGroup);
            RadioGroup serviceTypeGroup = (RadioGroup) filterSheetView.findViewById(R.id.rdGroup_service_type);
            successRadio = (RadioButton) filterSheetView.findViewById(R.id.rb_success);
            pendingRadio = (RadioButton) filterSheetView.findViewById(R.id.rb_pending);
            failedRadio = (RadioButton) filterSheetView.findViewById(R.id.rb_failed);
            searchButton = (Button) filterSheetView.findViewById(R.id.btn_search);

            // Restores earlier choices so a reopened sheet shows the active filter.
            if(!fromDate.equalsIgnoreCase(""))
                fromDateText.setText(fromDate);

            if(!toDate.equalsIgnoreCase(""))
                toDateText.setText(toDate);

            // Matching ignores case; a value other than the four listed leaves the group as the
            // layout sets it.
            if(!statusFilter.equalsIgnoreCase("")){
                if(statusFilter.equalsIgnoreCase("all")) allRadio.setChecked(true);
                else if(statusFilter.equalsIgnoreCase("SUCCESS")) successRadio.setChecked(true);
                else if(statusFilter.equalsIgnoreCase("PENDING")) pendingRadio.setChecked(true);
                else if(statusFilter.equalsIgnoreCase("FAILURE")) failedRadio.setChecked(true);
            }

            // Each listener gets this fragment and acts on the sheet fields assigned just above,
            // so these lines must come after those lookups.
            closeImage.setOnClickListener(new FilterDialogCloseListener(this));

            statusGroup.setOnCheckedChangeListener(new StatusRadioListener(this));

            fromDateLayout.setOnClickListener(new DatePickerClickListener6(this, year, month, day));

            toDateLayout.setOnClickListener(new FromDateClickListener3(this, year, month, day));

            searchButton.setOnClickListener(new DateRangeSearchListener(this));


            // Set to expanded before show so the sheet opens at full height.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            filterDialog.show();

        });


        return rootView;
    }



    /**
     * Stores the picker on the fragment and hands the chosen date to IsoDateSetListener, which
     * also gets the text view the date belongs to.
     */
    public static void showDatePicker(CashTransferHistoryFragment fragment, TextView dateTextView, int year, int month, int dayOfMonth){
        fragment.datePicker = new DatePickerDialog(fragment.context, new IsoDateSetListener(fragment, dateTextView), year, month, dayOfMonth);
        fragment.datePicker.show();
    }


    /**
     * Clears the list, then, when online, builds a GET URL from the filter fields and queues it;
     * the result arrives later through the Volley listeners.
     */
    public void fetchHistory() {

        // Clearing happens before the network check, so an offline refresh leaves an empty list
        // and a toast.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (fetchMode.equalsIgnoreCase("first")) {
                // Shown only for the first fetch, with the custom loader layout and animated image
                // on a transparent window.
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.setWindowBackground(loadingDialog.getWindow(), Color.TRANSPARENT);
                ImageView loader = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), loader);
            }

            // Spaces become %20 in the fields themselves, so "a b" turns into "a%20b" and stays so
            // on later calls, as the result has no spaces left; a reopened sheet shows the encoded
            // text.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            statusFilter = statusFilter.replaceAll(" ", "%20");

            StringBuilder getTransactionBuilder = new StringBuilder();
            // Starts the URL as BASE_URL + "hathwayhistory.aspx?memberid=", and the member id
            // follows.
            app.ui.helpers.AppUtils.appendThree(getTransactionBuilder, ApiConfig.BASE_URL, "hathwayhistory.aspx?", "memberid=");

            String url = getTransactionBuilder.append(AppUtils.memberId)
                            .append("&todate=").append(fromDate)
                            .append("&fromdate=").append(toDate)
                            .append("&type=").append(statusFilter).toString();

            // The response goes to BillPaySummaryResponseListener and errors to
            // ResponseDismissListener, both given this fragment; the transaction password is sent
            // under the form key "tpass".
            Request jsonRequest = new FormStringRequest(url, new BillPaySummaryResponseListener(this),
                    new ResponseDismissListener(this), "tpass", AppUtils.transactionPassword);

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            RequestQueue queue = requestQueue;
            // 60000 ms timeout, one retry, default backoff multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRefresh() {
        // Clearing fetchMode keeps the blocking loader away, as the swipe spinner already shows
        // progress.
        fetchMode = "";
        refreshLayout.setRefreshing(true);
        fetchHistory();
    }

    /**
     * Starts the printer flow: a toast if the device has no adapter, an enable request (result
     * code 2) if it is off, else the device picker.
     */
    public void checkBluetoothAdapter(){

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null){
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if(!bluetoothAdapter.isEnabled()){
                Intent enableAdapterIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableAdapterIntent, 2);
            } else {
                openDevicePicker();
            }
        }
    }

    /**
     * Launches BluetoothList_Activity with request code 1, whose result onActivityResult case 1
     * turns into a connection attempt.
     */
    public final void openDevicePicker(){
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if(pairedDevices.size() > 0){
            Intent pickerIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(pickerIntent, 1);
        } else {
            Intent pickerIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(pickerIntent, 1);
        }

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment and lets run() hand UI work back from the worker thread.
     */
    public Handler connectHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // connectDialog is created in onActivityResult before the thread starts, so it exists
            // when the message arrives.
            connectDialog.dismiss();
            AppUtils.printerConnected = "Yes";
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void run() {
        try{
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            // Discovery is cancelled first, as a running discovery slows the connection.
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            // The empty message makes connectHandler dismiss the dialog and set printerConnected
            // to "Yes".
            connectHandler.sendEmptyMessage(0);
        } catch (IOException connectException) {
            Log.d("TAG", "CouldNotConnectToSocket", connectException);
            // On failure only the dialog is dismissed, through the handler, so printerConnected
            // keeps the "No" set when the attempt began.
            connectHandler.post(() -> connectDialog.dismiss());
            try {
                // the socket is still null when creating it failed
                if (bluetoothSocket != null)
                    bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1: // Bluetooth Device Connect
                if(resultCode == Activity.RESULT_OK){
                    // The picker returns the chosen device address in the "DeviceAddress" extra.
                    String deviceAddress = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", deviceAddress, "TAG");
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                    StringBuilder deviceLabel = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(bluetoothDevice, deviceLabel, " : ");
                    // Non-cancelable progress dialog whose message is the device name, " : ", then
                    // its address; the handler or run() dismisses it.
                    connectDialog = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(bluetoothDevice, deviceLabel), true, false);
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                    // The address is saved at once, and printerConnected stays "No" until
                    // connectHandler reports success.
                    AppUtils.printerAddress = deviceAddress;
                    AppUtils.printerConnected = "No";

                } else {
                    AppUtils.printerConnected = "No";
                }

                break;
            case 2: // Bluetooth Turn ON
                // After the user turns Bluetooth on, the flow goes on to the device picker; a
                // refusal shows a toast.
                if(resultCode == Activity.RESULT_OK)
                    openDevicePicker();
                else
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);

                break;

            // Gallery result: only a null data is checked, not resultCode, and the decoded bitmap
            // is shown and encoded as base64.
            case 3:

                if (data != null) {
                    // API 29 and above decode through ImageDecoder; older versions use
                    // MediaStore.Images.Media.getBitmap.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);

                            profileImage.setImageBitmap(photoBitmap);

                            photoEncoded = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast( context, "Failed!", Toast.LENGTH_SHORT);
                        }

                    } else {
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());

                            profileImage.setImageBitmap(photoBitmap);

                            photoEncoded = AppUtils.bitmapToBase64(photoBitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast( context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;


            case 4: // Camera
                // Camera result: reads the photo from AppUtils.photoPath unless the user
                // cancelled.
                if(resultCode != Activity.RESULT_CANCELED){

                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        photoBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);

                        Matrix matrix = new Matrix();
                        // A 90 degree turn swaps the sides, so a 4000x3000 decode becomes
                        // 3000x4000.
                        matrix.postRotate(90);

                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);

                        profileImage.setImageBitmap(photoBitmap);

                        photoEncoded = AppUtils.bitmapToBase64(photoBitmap);

                        // The file is deleted once photoEncoded holds the image.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);

                    } catch (Exception e){
                        app.ui.helpers.AppUtils.showAppToast( context, "Failed!", Toast.LENGTH_SHORT);
                    }

                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    public void onDestroy() {
        // Stopping the queue keeps pending requests from calling back into a destroyed fragment.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try {
            if(bluetoothSocket != null)
                bluetoothSocket.close();

            // If close throws, this is skipped and printerAddress keeps its value.
            AppUtils.printerAddress = "";
        } catch (Exception e){
            Log.e("Tag", "Exe ", e);
        }

    }
}
