/*
 * Shows a DTH history list fetched from the server, lets the user narrow it by date range and
 * status in a bottom sheet, and connects to a Bluetooth printer. onCreateView binds the views and
 * runs the first loadHistory, which shows a loader dialog only while fetchMode is "first"; swipe
 * refresh clears that mode and reloads under the spinner instead. The filter sheet reads the
 * shared fromDate, toDate and filterType fields that loadHistory puts into the request URL. For
 * printing, checkBluetooth leads through request codes 2 and 1 to onActivityResult, which starts
 * run() on a worker thread, and run() reports back through connectHandler, which records the
 * outcome in AppUtils.printerConnected. Codes 3 and 4 instead load a picked or stored photo into
 * profileImage and keep it Base64-encoded in encodedPhoto.
 */
package app.ui2;

import android.annotation.SuppressLint;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.ui.DthRechargeAdapter;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

public class DatePickerHost extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    public ProgressDialog loadingDialog;
    public TextView successCountText, failedCountText, successTransactionText, failTransactionText;
    public ProgressBar successProgress, failedProgress;
    public FloatingActionButton rechargeFab;
    public List<TransactionRecord> historyItems;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public DatePickerDialog datePicker;
    public RadioGroup filterGroup;
    public RadioButton allRadio, successRadio, pendingRadio, failedRadio;
    public Button searchButton;
    public TextView fromDateText, toDateText;
    public BluetoothAdapter bluetoothAdapter;
    public ProgressDialog connectDialog;
    public BluetoothSocket socket;
    public BluetoothDevice device;
    public BottomSheetBehavior filterSheetBehavior;
    public View filterSheetView;
    public BottomSheetDialog filterSheetDialog;
    public CircleImageView profileImage;
    public Bitmap photo;
    public static final int initialState = 0;
    public Context context;
    public RecyclerView recyclerView;
    public DthRechargeAdapter historyAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout;
    /**
     * "first" makes loadHistory show the full-screen loader dialog; onRefresh sets it to empty so
     * later loads rely on the swipe spinner.
     */
    public String fetchMode = "";
    public LinearLayout listLayout;
    /**
     * Both dates start empty; the filter sheet shows them only when non-empty, and loadHistory
     * sends them with spaces already turned into %20.
     */
    public String toDate = "";
    public String fromDate = "";
    /**
     * Defaults to "all"; the sheet maps "all", "success", "pending" and "fail" to its radio
     * buttons, and any other value leaves none of them checked.
     */
    public String filterType = "all";
    /**
     * Serial Port Profile service UUID, used by run() to open the RFCOMM socket to the chosen
     * printer.
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public String extraText = "";
    /**
     * Base64 form of the last photo decoded in onActivityResult; stays empty until a photo
     * decodes.
     */
    public String encodedPhoto = "";
    /**
     * Created on the first loadHistory and reused by later ones, then stopped and set back to null
     * in onDestroy.
     */
    private RequestQueue historyQueue;


    /**
     * Launches the device list screen with request code 1 whether or not any devices are bonded;
     * the chosen address comes back in onActivityResult.
     */
    public final void openDeviceList() {
        Set<BluetoothDevice> mPairedDevices = bluetoothAdapter.getBondedDevices();
        if (mPairedDevices.size() > 0) {
            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);
        }


    }

    /**
     * A null default adapter means the device has no Bluetooth, so only a toast is shown. A
     * disabled adapter first goes to the system enable prompt under request code 2, whose OK
     * result opens the device list; an enabled one opens the list at once.
     */
    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            } else {
                openDeviceList();
            }
        }
    }

    /**
     * Static so the listener classes can open a picker for this fragment; the dialog is kept in
     * datePicker and DateSetListener is handed the target text view.
     */
    public static void showDatePicker(DatePickerHost fragment, TextView dateText, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.context, new DateSetListener(fragment, dateText), year, month, day);
        fragment.datePicker.show();
    }

    public void loadHistory() {

        // The list is emptied and the adapter notified before the request goes out, so old rows
        // vanish while the new result loads.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (AppUtils.isNetworkAvailable((Activity) context)) {

                // Only the first load shows the loader dialog; swipe refreshes already show the
                // SwipeRefreshLayout spinner.
                if (fetchMode.equalsIgnoreCase("first")) {
                    loadingDialog = ProgressDialog.show(context, null, null, true);
                    loadingDialog.setContentView(R.layout.custom_loader);
                    app.ui.helpers.AppUtils.setWindowBackground(loadingDialog.getWindow(), 0);

                    ImageView gifImageView =  loadingDialog.findViewById(R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
                }
                // Spaces become %20 and are written back to the fields, so the sheet and every
                // later request see the encoded text; a type of "all pending" would become
                // "all%20pending".
                filterType = filterType.replaceAll(" ", "%20");
                fromDate = fromDate.replaceAll(" ", "%20");
                toDate = toDate.replaceAll(" ", "%20");


                // The URL is the base address and history page followed by member id, transaction
                // password, type, from date and to date, in that order.
                StringBuilder urlBuilder = new StringBuilder();
                app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL,"dthhistoryapi.aspx?","Memberid=");
                urlBuilder.append(AppUtils.memberId)
                        .append("&tpass=")
                        .append(AppUtils.transactionPassword)
                        .append("&type=")
                        .append(filterType)
                        .append("&fromdate=")
                        .append(fromDate)
                        .append("&todate=")
                        .append(toDate);
                String url = urlBuilder.toString();

                // The outcome is handled by ReportResponseListener or ChallanErrorListener, each
                // built with this fragment.
                ReportResponseListener responseListener = new ReportResponseListener(this);
                ChallanErrorListener errorListener = new ChallanErrorListener(this);
                Request request = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
                if (historyQueue == null)
                    historyQueue = Volley.newRequestQueue(context.getApplicationContext());
                // Each attempt waits up to 60000 ms and Volley retries once before the error
                // listener runs.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                historyQueue.add(request);

            } else
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    //on activity result

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the device list, 2 the Bluetooth enable prompt, 3 a picked image and 4
        // a photo file at AppUtils.photoPath.
        switch (requestCode) {

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the device list must return an extras bundle holding the chosen
                    // printer's address under "DeviceAddress".
                    String extras = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", extras, "TAG");
                    device = bluetoothAdapter.getRemoteDevice(extras);
                    StringBuilder stringBuilder = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(device, stringBuilder, " : ");
                    // The last argument makes the connecting dialog non-cancelable, so it stays up
                    // until connectHandler dismisses it.
                    connectDialog = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(device, stringBuilder), true, false);
                    // Socket connect blocks, so it runs on a separate thread through this
                    // fragment's run().
                    Thread connectThread = new Thread(this);
                    connectThread.start();

                    // The address is stored right after the thread starts, before the connection
                    // outcome is known.
                    AppUtils.printerAddress = extras;

                } else {

                    // Any result other than OK, including a cancelled list, marks the printer as
                    // not connected.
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
                if (data != null) {
                    // Android 10 (API 29) and later decode through ImageDecoder; older versions
                    // use MediaStore.Images.Media.getBitmap.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photo = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(photo);
                            encodedPhoto = AppUtils.bitmapToBase64(photo);

                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {

                        try {
                            photo = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());

                            profileImage.setImageBitmap(photo);

                            encodedPhoto = AppUtils.bitmapToBase64(photo);

                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }

                }

                break;

            case 4:
                // 0 is RESULT_CANCELED, so any other result, including RESULT_OK (-1), decodes the
                // saved photo file.
                if (resultCode != 0) {

                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        photo = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix m = new Matrix();

                        // The photo is rotated 90 degrees clockwise; createBitmap with this matrix
                        // and filtering on returns the rotated copy that is shown and encoded.
                        m.postRotate(90);

                        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), m, true);
                        profileImage.setImageBitmap(photo);

                        encodedPhoto = AppUtils.bitmapToBase64(photo);
                        // The file is deleted only after encoding succeeds; any exception,
                        // including the null bitmap decodeFile returns for an unreadable file,
                        // ends in the failure toast instead.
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
        // Kept because every other method uses this context, and it is also cast to Activity for
        // network checks and the adapter.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_dth, container, false);

        // Marks the upcoming load as the first so loadHistory shows its loader dialog.
        fetchMode = "first";

        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.lay_error_view);
        listLayout = view.findViewById(R.id.lay_dth_list);
        recyclerView = view.findViewById(R.id.recyclerView_dth);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        rechargeFab = view.findViewById(R.id.btn_fab_dth);

        successCountText = view.findViewById(R.id.txt_total_success);
        failedCountText = view.findViewById(R.id.txt_total_failed);
        successTransactionText = view.findViewById(R.id.txt_total_success_transcation);
        failTransactionText = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failedProgress = view.findViewById(R.id.pb_failed);

        // The adapter is given this same list instance, so clearing it in loadHistory empties the
        // shown rows once notifyDataSetChanged runs.
        historyItems = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new DthRechargeAdapter(context, historyItems, this, (Activity) context);
        recyclerView.setAdapter(historyAdapter);

        // The first fetch runs at once with type "all" and empty dates.
        loadHistory();

        rechargeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date, with Calendar's zero-based month as DatePickerDialog expects, is
                // where both date pickers open.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                // A new sheet is inflated on every tap, so the view fields below always point at
                // the latest sheet.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_dth_recharge_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(sheetView);
                // Not cancelable, so back presses and outside taps leave it open; closing goes
                // through the close image's listener.
                bottomSheetDialog.setCancelable(false);
                sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                closeImage = sheetView.findViewById(R.id.img_close);
                toDateText = sheetView.findViewById(R.id.txt_dof);
                fromDateText = sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = sheetView.findViewById(R.id.lay_to_date);
                allRadio = sheetView.findViewById(R.id.rb_all);
                filterGroup = sheetView.findViewById(R.id.rdGroup);
                successRadio = sheetView.findViewById(R.id.rb_success);
                pendingRadio = sheetView.findViewById(R.id.rb_pending);
                failedRadio = sheetView.findViewById(R.id.rb_failed);
                searchButton = sheetView.findViewById(R.id.btn_search);

                // Previously chosen values are restored so reopening the sheet shows the current
                // filter.
                if (!toDate.equalsIgnoreCase(""))
                    toDateText.setText(toDate);

                if (!fromDate.equalsIgnoreCase(""))
                    fromDateText.setText(fromDate);

                if (!filterType.equalsIgnoreCase("")) {
                    if (filterType.equalsIgnoreCase("all"))
                        allRadio.setChecked(true);
                    else if (filterType.equalsIgnoreCase("success"))
                        successRadio.setChecked(true);
                    else if (filterType.equalsIgnoreCase("pending"))
                        pendingRadio.setChecked(true);
                    else if (filterType.equalsIgnoreCase("fail"))
                        failedRadio.setChecked(true);
                }

                closeImage.setOnClickListener(new DismissClickListener6(DatePickerHost.this));

                filterGroup.setOnCheckedChangeListener(new StatusFilterListener(DatePickerHost.this));

                fromDateLayout.setOnClickListener(new DatePickerClickListener10(DatePickerHost.this, year, month, day));

                toDateLayout.setOnClickListener(new DateRangePickerClickListener(DatePickerHost.this, year, month, day));

                searchButton.setOnClickListener(new ReportSubmitClickListener(DatePickerHost.this));

                // Set to expanded before show so the sheet opens at full height rather than
                // peeking.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers so no further history requests are processed
        // after the fragment is destroyed.
        if (historyQueue != null) {
            historyQueue.stop();
            historyQueue = null;
        }
        // If closing the socket throws, the catch only logs it and printerAddress keeps its old
        // value.
        try {
            if (socket != null) {
                socket.close();
            }
            AppUtils.printerAddress = "";

        } catch (Exception ex) {
            Log.e("Tag", "Exe ", ex);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void run() {
        try {

            // Runs on the thread started in onActivityResult; discovery is cancelled before
            // connect() because an active discovery slows the connection.
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();

            socket.connect();
            // Message 0 reports success and 1 failure to connectHandler, so dialog and toast work
            // happens on the handler's looper, not this worker thread.
            connectHandler.sendEmptyMessage(0);

        } catch (IOException eConnectException) {

            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
            connectHandler.sendEmptyMessage(1);

            try {
                // A socket whose connect failed is closed here; a failure to close is only logged.
                socket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException eCloseException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            return;

        }
    }


    @SuppressLint("HandlerLeak")
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message mesg) {

            connectDialog.dismiss();
            // Any message other than 0 counts as a failed connection.
            if (mesg.what != 0) {
                AppUtils.printerConnected = "No";
                return;
            }
            AppUtils.printerConnected = "Yes";
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }
    };

    //Refresh DTH History

    @Override
    public void onRefresh() {
        // Clearing fetchMode keeps loadHistory from opening its loader dialog, since the swipe
        // spinner is shown instead.
        fetchMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
