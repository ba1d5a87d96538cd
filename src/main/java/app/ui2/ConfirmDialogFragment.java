/*
 * Shows a life-insurance transaction history fetched over HTTP with Volley, with a bottom-sheet
 * date filter, and also connects a Bluetooth printer and takes receipt images. onCreateView wires
 * the views and adapter and calls fetchHistory, which swipe refresh also reruns using the shared
 * fromDate, toDate and filterMode fields. Printer setup goes checkBluetoothAdapter, then the
 * enable prompt (code 2), then the device list (code 1), whose result starts run on a new thread;
 * run reports to connectHandler with message 0 on success or 1 on failure. Request codes 3 and 4
 * deliver a receipt image, kept as a bitmap and a Base64 string.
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

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.LifeInsuranceHistoryAdapter;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class ConfirmDialogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable{
    /**
     * Set in onAttach and used both as a Context and, by cast, as an Activity, so the host must be
     * an Activity.
     */
    public Context context;
    public LinearLayout historyLayout,toDateLayout,fromDateLayout;
    public LifeInsuranceHistoryAdapter historyAdapter;
    /**
     * Shared by reference with historyAdapter; fetchHistory clears it in place, so the adapter
     * always points at this same list object.
     */
    public List<TransactionRecord> historyList;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public FloatingActionButton fabFilter;
    public ProgressDialog loadingDialog,connectingDialog;
    public TextView txtTotalSuccess,txtTotalSuccessTransaction,fromDateText,toDateText;
    public ProgressBar progressBar;
    public DatePickerDialog datePickerDialog;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public RelativeLayout errorLayout;
    /**
     * filterMode "first" makes fetchHistory show the full-screen loader, and onRefresh sets it to
     * "" so only the swipe spinner shows. fromDate and toDate start empty and are prefilled into
     * the filter sheet once non-empty.
     */
    public String filterMode="",fromDate="",toDate="";
    public Button searchButton;
    public ImageView closeImage;
    public BottomSheetDialog filterSheetDialog;
    public BottomSheetBehavior filterSheetBehavior;
    public View filterSheetView;
    /**
     * Passed as the Volley request method, where 0 is GET, and as the value given to the loader's
     * window background helper.
     */
    public static final int INITIAL_VALUE = 0;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    /**
     * Created and connected by run on the worker thread and closed in onDestroy; null until a
     * device has been chosen.
     */
    public BluetoothSocket bluetoothSocket;
    // Standard serial port profile UUID
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public CircleImageView imageReceipt;
    /**
     * Latest receipt image from request code 3 or 4; receiptData holds its Base64 form from
     * AppUtils.bitmapToBase64.
     */
    public Bitmap receiptBitmap;
    public String document="",receiptData="";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because views, dialogs, toasts and Volley queues created after attach all need it.
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_history_life_insurance, container, false);
        // Marks the initial load so fetchHistory shows the blocking loader rather than the swipe
        // spinner.
        filterMode = "first";
        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view_life_insurance_history);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.lay_life_insurance_history);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_life_insurance_history);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_life_insurance_history);
        fabFilter = (FloatingActionButton) rootView.findViewById(R.id.btn_fab_life_insurance_history);
        txtTotalSuccess = rootView.findViewById(R.id.txt_total_success_life_insurance_history);
        txtTotalSuccessTransaction = rootView.findViewById(R.id.txt_total_success_transcation_life_insurance_history);
        progressBar = rootView.findViewById(R.id.pb_success_life_insurance_history);
        historyList = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the same historyList instance, so the clear() and
        // notifyDataSetChanged() in fetchHistory act on what it displays.
        historyAdapter = new LifeInsuranceHistoryAdapter(context, historyList,this, (Activity) context);
        recyclerView.setAdapter(historyAdapter);
        // Loads at once; the network check is inside, so offline only shows a toast and leaves the
        // list empty.
        fetchHistory();
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date seeds both date pickers; Calendar.MONTH is zero-based, which is
                // what DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // A new sheet and new views are inflated on each tap, so the view fields below
                // always refer to the sheet currently shown.
                filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_life_insurance_history_layout, null);
                filterSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                filterSheetDialog.setContentView(filterSheetView);
                // Non-cancelable, so back press and outside taps do not dismiss it.
                filterSheetDialog.setCancelable(false);
                // Set Behaviour
                filterSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());
                closeImage = filterSheetView.findViewById(R.id.img_close_life_insurance_history_dialog);
                fromDateText = filterSheetView.findViewById(R.id.txt_dof_life_insurance_history_dialog);
                toDateText = filterSheetView.findViewById(R.id.txt_dot_life_insurance_history_dialog);
                fromDateLayout = filterSheetView.findViewById(R.id.lay_from_date_life_insurance_history_dialog);
                toDateLayout = filterSheetView.findViewById(R.id.lay_to_date_life_insurance_history_dialog);
                searchButton = filterSheetView.findViewById(R.id.btn_search_life_insurance_history_dialog);

                // Dates chosen earlier are restored into the fresh sheet; empty strings leave the
                // layout's default text.
                if (!fromDate.equalsIgnoreCase("")){
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")){
                    toDateText.setText(toDate);
                }
                // Each listener is given this fragment; the two date listeners also get today's
                // year, month and day as the picker start.
                closeImage.setOnClickListener(new LifeInsuranceHistoryFilterCloseListener(ConfirmDialogFragment.this));
                fromDateLayout.setOnClickListener(new ConfirmDialogFromDateClickListener(ConfirmDialogFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new DatePickerClickListener7(ConfirmDialogFragment.this, year, month, day));
                searchButton.setOnClickListener(new SearchClickListener3(ConfirmDialogFragment.this));
                // Expanded before show so the whole filter form appears at once instead of at peek
                // height.
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                filterSheetDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Null until a device has been picked, so no close is attempted on a socket never
            // created.
            if(bluetoothSocket!=null){
                bluetoothSocket.close();
            }
            // The shared printer address is cleared together with the socket; any exception here
            // is only logged.
            AppUtils.printerAddress = "";
        }catch (Exception e){
            Log.e("Tag","Exe ", e);
        }
    }

    /**
     * Builds a picker on the fragment's context starting at year, zero-based month and day, stores
     * it in datePickerDialog and shows it; DatePickerListener5 is given dateText.
     */
    public static void showDatePicker(ConfirmDialogFragment transferFragment, TextView dateText,int year,int month,int day) {
        transferFragment.datePickerDialog = new DatePickerDialog(transferFragment.context, new DatePickerListener5(transferFragment, dateText), year, month, day);
        transferFragment.datePickerDialog.show();
    }

    /**
     * Clears the list first so stale rows vanish even when offline or on failure, then sends one
     * GET; the reply and error go to HistoryResponseListener and DismissOnErrorListener7, each
     * given this fragment.
     */
    public void fetchHistory(){
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity)context)) {
            // Only the first load shows the blocking loader; refreshes rely on the swipe indicator
            // turned on in onRefresh.
            if(filterMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(INITIAL_VALUE, loadingDialog.getWindow());
                ImageView gifImageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
            }
            // Spaces are encoded by hand because the dates go straight into the query string; "a
            // b" becomes "a%20b". The fields themselves are rewritten.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            StringBuilder builder = new StringBuilder();
            // The query carries the member id, transaction password, both filter dates and a fixed
            // Life%20Insurance type.
            app.ui.helpers.AppUtils.appendThree(builder,ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            String url = app.ui.helpers.AppUtils.appendTwoStrings(builder.append(AppUtils.memberId).append("&tpass=")
                    .append(AppUtils.transactionPassword).append("&todate=")
                    .append(fromDate).append("&fromdate="), toDate, "&Type=Life%20Insurance");

            final HistoryResponseListener historyListener = new HistoryResponseListener(this);
            DismissOnErrorListener7 errorListener = new DismissOnErrorListener7(this);
            Request historyRequest = new StringRequest(INITIAL_VALUE, url, historyListener, errorListener);
            // A new RequestQueue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(this.context);
            // 60000 ms timeout, one retry, default backoff multiplier.
            historyRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(historyRequest);
        } else {
            Toast.makeText(this.context.getApplicationContext(), this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null default adapter means the device has no Bluetooth. When Bluetooth is off, the enable
     * prompt starts with code 2 and onActivityResult continues to openDeviceList on RESULT_OK.
     */
    public void checkBluetoothAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBluetoothIntent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetoothIntent, 2);
            }else{
                openDeviceList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes: 1 device chosen from the list, 2 Bluetooth enable prompt, 3 picked image with its
        // URI in data, 4 camera photo at AppUtils.photoPath.
        switch(requestCode){
            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // The list activity returns the chosen device address under the
                    // "DeviceAddress" extra.
                    String deviceAddress = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", deviceAddress, "TAG");
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                    StringBuilder deviceText = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(bluetoothDevice, deviceText, " : ");
                    // connectingDialog must exist before the thread starts, because connectHandler
                    // dismisses it when run reports back.
                    connectingDialog = ProgressDialog.show(context, "Connecting..." , app.ui.helpers.AppUtils.appendDeviceAddress(bluetoothDevice, deviceText), true, false);
                    Thread connectThread = new Thread(this);
                    // connect() blocks, so it runs on a separate thread through this fragment's
                    // run method.
                    connectThread.start();
                    AppUtils.printerAddress = deviceAddress;
                    // Status stays "No" until connectHandler receives message 0 and sets "Yes".
                    AppUtils.printerConnected = "No";
                } else {
                    AppUtils.printerConnected = "No";
                }
                break;
            case 2:
                if(resultCode == Activity.RESULT_OK){
                    openDeviceList();
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }
                break;

            case 3:
                // Only a non-null Intent is required here; resultCode is not checked.
                if(data != null) {
                    // On API 29 and above the image is decoded with ImageDecoder, below that with
                    // MediaStore.Images.Media.getBitmap.
                    if(Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source imageSource = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(),data.getData());
                        try {
                            receiptBitmap = ImageDecoder.decodeBitmap(imageSource);
                            imageReceipt.setImageBitmap(receiptBitmap);
                            receiptData = AppUtils.bitmapToBase64(receiptBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            receiptBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            imageReceipt.setImageBitmap(receiptBitmap);
                            receiptData = AppUtils.bitmapToBase64(receiptBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            case 4:
                // Any result other than RESULT_CANCELED is treated as a photo already written to
                // AppUtils.photoPath.
                if (resultCode != Activity.RESULT_CANCELED){
                    try{
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        receiptBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // Rotating by 90 degrees swaps the sides: a 4000x3000 bitmap becomes
                        // 3000x4000.
                        matrix.postRotate(90);
                        receiptBitmap = Bitmap.createBitmap(receiptBitmap, 0, 0, receiptBitmap.getWidth(), receiptBitmap.getHeight(), matrix, true);
                        imageReceipt.setImageBitmap(receiptBitmap);
                        receiptData = AppUtils.bitmapToBase64(receiptBitmap);
                        // The photo file is deleted only after encoding; if decoding yields null,
                        // getWidth throws, the catch shows "Failed!" and the file stays.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    }catch (Exception ex){
                        app.ui.helpers.AppUtils.showAppToast(context,"Failed!",Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Needs bluetoothAdapter set by checkBluetoothAdapter. Both branches start
     * BluetoothList_Activity with code 1, so the list opens even with no bonded devices.
     */
    public final void openDeviceList() {
        Set<android.bluetooth.BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if(bondedDevices.size() > 0){
            Intent open = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(open, 1);
        } else{
            Intent openDeviceList = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(openDeviceList, 1);
        }
    }

    /**
     * Bound to the looper of the thread constructing the fragment; run posts here so the dialog
     * and toasts are touched on that thread. what 0 means connected, anything else not.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            if (msg.what == 0) {
                AppUtils.printerConnected = "Yes";
                app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
            } else {
                AppUtils.printerConnected = "No";
                app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
            }
        }
    };

    // Opens the RFCOMM connection on a background thread
    @Override
    public void run() {
        try {
            // Creates an RFCOMM socket for the serial port profile UUID; discovery is cancelled
            // before connect because an active scan slows a connection.
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            try {
                // Null if socket creation itself threw; message 1 is sent whether or not close
                // succeeds.
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException ioe) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            connectHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing filterMode skips the full-screen loader; fromDate and toDate are kept, so a
        // refresh reuses the current filter.
        filterMode = "";
        swipeRefresh.setRefreshing(true);
        fetchHistory();
    }
}
