/*
 * Shows a member's money-transfer history in a list that can be filtered by date range and status,
 * and also handles Bluetooth device connection and image results. onCreateView binds the views and
 * calls loadHistory, which clears the list and queues a Volley request built from the fetchMode,
 * toDate, fromDate and transactionType fields; the filter sheet and onRefresh change those fields.
 * Replies are passed to CreditCardHistoryListener and CreditCardFilterErrorListener. The Bluetooth
 * path runs connectBluetooth, then onActivityResult, then a background run(), then connectHandler,
 * and these share bluetoothAdapter, bluetoothDevice, pendingAddress and connectingDialog.
 * onDestroy releases the request queue and the socket.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.MoneyTransferAdapter;
import app.ui.helpers.AppUtils;
import app.util.FormStringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class CreditCardFilterFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable{

    /**
     * Set in onAttach. Every dialog, toast, adapter and request here uses it, so nothing may run
     * before attachment; loadHistory also casts it to Activity.
     */
    public Context context;

    /**
     * Filter state that loadHistory sends as query parameters. fetchMode "first" makes loadHistory
     * show the loading dialog. toDate and fromDate hold day-month-year strings from the pickers
     * and stay empty until a date is chosen. transactionType starts as "all" and then takes the
     * tag of the checked radio button.
     */
    public String fetchMode = "", toDate = "", fromDate = "", transactionType = "all";

    /**
     * Compared with resultCode in the photo-file case, and also passed as the toast duration when
     * enabling Bluetooth is refused.
     */
    public static final int RESULT_NONE = 0;

    public RecyclerView historyRecyclerView;
    public MoneyTransferAdapter historyAdapter;

    /**
     * Created once in onCreateView and handed to historyAdapter. loadHistory clears this same
     * instance rather than assigning a new one.
     */
    public List<TransactionRecord> historyList;

    public SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayout listLayout;
    public RelativeLayout errorView;

    public ProgressDialog loadingDialog;

    public TextView totalSuccessText, totalFailedText, totalSuccessTransactionText, totalFailTransactionText;
    public ProgressBar successProgressBar, failedProgressBar;

    public FloatingActionButton filterFab;

    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public ImageView closeImage;

    public LinearLayout fromDateLayout, toDateLayout;


    public DatePickerDialog datePickerDialog;

    public RadioGroup statusRadioGroup;
    public RadioButton allRadio, successRadio, failedRadio;

    public Button searchButton;

    public TextView fromDateText, toDateText;

    public BluetoothDevice bluetoothDevice;

    /**
     * Opened in run() on a worker thread. It is closed there if connecting fails, or otherwise in
     * onDestroy.
     */
    public BluetoothSocket bluetoothSocket;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * The service UUID that run() passes to createRfcommSocketToServiceRecord.
     */
    public UUID sppUuid;

    /**
     * Receives the messages sent by run(): 0 after a successful connect and 1 after a failure. It
     * dismisses connectingDialog in both cases.
     */
    public Handler connectHandler;

    public ProgressDialog connectingDialog;

    /**
     * The address chosen in the device list. It is set before the worker thread starts, so the
     * handler can record it as printerAddress on success.
     */
    public String pendingAddress = "";

    public BottomSheetBehavior sheetBehavior;
    public BottomSheetDialog sheetDialog;
    public View sheetView;
    /**
     * Set by the image cases in onActivityResult; encodedImage holds its Base64 form and stays
     * empty until an image is decoded.
     */
    public Bitmap photoBitmap;
    public CircleImageView profileImage;

    public String encodedImage = "";

    /**
     * Created lazily by the first loadHistory call and reused after that; onDestroy stops it and
     * sets it to null.
     */
    private RequestQueue historyQueue;

    public CreditCardFilterFragment() {

        sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        // Handler() without a Looper binds to the looper of the thread that constructs the
        // fragment, so handleMessage runs there and not on the worker thread that calls
        // sendEmptyMessage.
        connectHandler = new Handler() {

            public void handleMessage(Message message) {

                connectingDialog.dismiss();

                // what 0 is the success message from run(). Any other value marks the printer as
                // not connected and leaves printerAddress unchanged.
                if (message.what == 0) {

                    app.util.AppUtils.printerAddress = pendingAddress;

                    app.util.AppUtils.printerConnected = "Yes";

                    AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);

                } else {

                    app.util.AppUtils.printerConnected = "No";

                }

            }

        };

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override

    public void onStart() {

        super.onStart();

    }



    @Override

    public void onPause() {

        super.onPause();

    }



    @Override

    public void onResume() {


        super.onResume();

    }



    @Override


    public void onStop() {

        super.onStop();


    }



    @Override

    public void onDestroy() {


        super.onDestroy();

        // Because the queue is stopped and set to null, a later loadHistory would build a new
        // queue instead of adding to a stopped one.
        if (historyQueue != null) {

            historyQueue.stop();

            historyQueue = null;

        }

        // A failure while closing is only logged. printerAddress is cleared only when close does
        // not throw.
        try {

            if (bluetoothSocket != null) {

                bluetoothSocket.close();

            }

            app.util.AppUtils.printerAddress = "";

        } catch (Exception e) {

            Log.e("Tag", "Exe ", e);

        }

    }



    @Override

    public void onDetach() {

        super.onDetach();

    }

    @Override

    public void onAttach(Context activity) {

        super.onAttach(activity);

        this.context = activity;

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_money_transfer_history, container, false);

        // Marks the initial load so that loadHistory shows the blocking loader. Within this class
        // only onRefresh resets it, so filter searches made before the first pull-to-refresh also
        // show the loader.
        fetchMode = "first";


        errorView = (RelativeLayout) AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view);

        listLayout = rootView.findViewById(R.id.lay_dmt_list);

        historyRecyclerView = rootView.findViewById(R.id.recyclerView_money_transfer);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        filterFab = rootView.findViewById(R.id.btn_fab);

        totalSuccessText = rootView.findViewById(R.id.txt_total_success);

        totalFailedText = rootView.findViewById(R.id.txt_total_failed);

        totalSuccessTransactionText = rootView.findViewById(R.id.txt_total_success_transcation);

        totalFailTransactionText = rootView.findViewById(R.id.txt_total_fail_transcarion);

        successProgressBar = rootView.findViewById(R.id.pb_success);

        failedProgressBar = rootView.findViewById(R.id.pb_failed);


        // Created before the adapter, so the adapter and loadHistory share this one list.
        historyList = new ArrayList<>();

        /* Setup refresh listener which triggers new data loading */

        swipeRefreshLayout.setOnRefreshListener(this);

        /* Configure the refreshing colors */

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        historyRecyclerView.setHasFixedSize(true);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        historyAdapter = new MoneyTransferAdapter(context, historyList, getActivity(), this);

        historyRecyclerView.setAdapter(historyAdapter);

        // The first fetch starts as soon as the view is built, using the empty default dates and
        // the type "all".
        loadHistory();


        filterFab.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {


                // Today's date is captured once per click and used as the starting date for both
                // pickers on this sheet. Calendar.MONTH is zero-based, which is the form
                // DatePickerDialog takes.
                final Calendar cldr = Calendar.getInstance();

                final int day = cldr.get(Calendar.DAY_OF_MONTH);

                int month = cldr.get(Calendar.MONTH);

                int year = cldr.get(Calendar.YEAR);

                // A new sheet and new view references are built on every click, so the fields
                // below always refer to the sheet currently on screen.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_layout, null);

                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);

                bottomSheetDialog.setContentView(bottomSheetView);

                // Because the sheet is not cancelable, outside taps and the back key do not close
                // it; only the close image and the search button dismiss it.
                bottomSheetDialog.setCancelable(false);

                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close);

                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof);

                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot);

                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date);

                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date);

                allRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_all);

                statusRadioGroup = (RadioGroup) bottomSheetView.findViewById(R.id.rdGroup);

                successRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_success);

                failedRadio = (RadioButton) bottomSheetView.findViewById(R.id.rb_failed);

                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search);

                // Restores earlier picks. toDate is shown in fromDateText and fromDate in
                // toDateText, which matches the field each picker below writes to.
                if (!toDate.equalsIgnoreCase("")) {

                    fromDateText.setText(toDate);

                }

                if (!fromDate.equalsIgnoreCase("")) {

                    toDateText.setText(fromDate);

                }

                // These setChecked calls run before the change listener is registered below, so
                // restoring the selection does not overwrite transactionType.
                if (!transactionType.equalsIgnoreCase("")) {

                    if (transactionType.equalsIgnoreCase("all")) {

                        allRadio.setChecked(true);

                    } else if (transactionType.equalsIgnoreCase("success")) {

                        successRadio.setChecked(true);

                    } else if (transactionType.equalsIgnoreCase("fail")) {

                        failedRadio.setChecked(true);

                    }

                }

                closeImage.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {

                        bottomSheetDialog.dismiss();

                    }

                });

                statusRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (checkedId == allRadio.getId()) {

                            // transactionType takes the button's tag, so the value sent as type
                            // comes from the layout rather than from this code.
                            transactionType = allRadio.getTag().toString();

                        } else if (checkedId == successRadio.getId()) {

                            transactionType = successRadio.getTag().toString();

                        } else if (checkedId == failedRadio.getId()) {

                            transactionType = failedRadio.getTag().toString();

                        }

                    }

                });

                fromDateLayout.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {

                        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {


                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {



                                // monthOfYear is zero-based, hence the +1. For example, choosing
                                // the 7th with month index 0 gives "7-1-" followed by the year.
                                toDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

                                fromDateText.setText(toDate);

                            }

                        }, year, month, day);

                        datePickerDialog.show();

                    }

                });

                toDateLayout.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {

                        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {


                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {



                                // Uses the same format as the other picker, but is stored in
                                // fromDate and shown in toDateText.
                                fromDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

                                toDateText.setText(fromDate);

                            }

                        }, year, month, day);

                        datePickerDialog.show();

                    }

                });

                searchButton.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {

                        // The sheet is dismissed first, then the list reloads with the current
                        // filter fields. fetchMode is left unchanged, so it still decides whether
                        // the loader appears.
                        bottomSheetDialog.dismiss();

                        loadHistory();

                    }

                });

                bottomSheetBehavior.setState(3);

                bottomSheetDialog.show();

            }

        });



        return rootView;

    }

    /**
     * Empties the list and refreshes the adapter before the network check, so old rows disappear
     * even when offline, where only a toast follows.
     */
    public void loadHistory() {

        historyList.clear();

        historyAdapter.notifyDataSetChanged();


        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            if (fetchMode.equalsIgnoreCase("first")) {

                /* Display dialog only on the first load */

                loadingDialog = ProgressDialog.show(context, null, null, true);

                loadingDialog.setContentView(R.layout.custom_loader);

                AppUtils.applyWindowBackground(0, loadingDialog.getWindow());


                ImageView progressImage = loadingDialog.findViewById(R.id.gif_img_custom_loader);

                AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressImage);


            }

            // Spaces become %20 and the encoded values are written back to the fields. No spaces
            // remain afterwards, so repeating this on the next call changes nothing; "all", for
            // example, passes through as is.
            toDate = toDate.replaceAll(" ", "%20");

            fromDate = fromDate.replaceAll(" ", "%20");

            transactionType = transactionType.replaceAll(" ", "%20");

            StringBuilder urlBuilder = new StringBuilder();

            // appendThree writes into urlBuilder, and then the member id and the todate, fromdate
            // and type parameters are appended as plain strings. On the first load the URL
            // therefore ends with "&todate=&fromdate=&type=all".
            AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "moneyhistoryapi.aspx?", "memberid=");

            String urlString = urlBuilder.toString() +
                    app.util.AppUtils.memberId + "&todate=" + toDate + "&fromdate=" + fromDate + "&type=" + transactionType;
            // FormStringRequest gets the key "tpass" and the stored transactionPassword along with
            // the URL. It also gets the success and error listeners, and both listeners receive
            // this fragment.
            Request service_request_json = new FormStringRequest(
                    urlString, new CreditCardHistoryListener(this), new CreditCardFilterErrorListener(this), "tpass", app.util.AppUtils.transactionPassword);


            if (historyQueue == null) {

                historyQueue = Volley.newRequestQueue(context.getApplicationContext());

            }

            RequestQueue requestQueue = historyQueue;

            // Sets a 60000 ms timeout with one retry and the default backoff multiplier.
            service_request_json.setRetryPolicy(new DefaultRetryPolicy(

                    60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(service_request_json);

        } else {

            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Stores the new picker in fragment.datePickerDialog before showing it. What happens to the
     * picked date is left to DmyDateSetListener, which receives the given TextView.
     */
    public static void showDatePicker(CreditCardFilterFragment fragment, TextView textView, int year, int month, int day) {

        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new DmyDateSetListener(fragment, textView), year, month, day);

        fragment.datePickerDialog.show();

    }

    @Override
    public void onRefresh() {

        // Clearing fetchMode skips the blocking loader, because the swipe spinner that is set next
        // already shows progress.
        fetchMode = "";

        swipeRefreshLayout.setRefreshing(true);

        loadHistory();

    }

    /**
     * Starts BluetoothList_Activity with request code 1 whether or not bonded devices exist, and
     * the chosen address comes back in onActivityResult case 1. bluetoothAdapter must already be
     * set, as connectBluetooth does before calling this.
     */
    public final void openDevicePicker() {

        Intent serverIntent;

        if (bluetoothAdapter.getBondedDevices().size() > 0) {

            serverIntent = new Intent(context, BluetoothList_Activity.class);

            startActivityForResult(serverIntent, 1);

        } else {

            serverIntent = new Intent(context, BluetoothList_Activity.class);

            startActivityForResult(serverIntent, 1);

        }


    }

    /**
     * Starts the Bluetooth flow. With no adapter it shows a toast, a disabled adapter gets an
     * enable request with code 2, and an enabled adapter goes straight to the device picker.
     */
    public void connectBluetooth() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {

            AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);

        } else if (!bluetoothAdapter.isEnabled()) {

            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);

        } else {

            openDevicePicker();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is the picked device, 2 is the answer to the enable request, 3 is an
        // image URI in data, and 4 is a photo file at photoPath.
        switch (requestCode) {

            case 1:
                // Only a result code of -1 continues; any other code sets printerConnected to
                // "No".
                if (resultCode == -1) {

                    String address = data.getExtras().getString("DeviceAddress");

                    AppUtils.logVerbose("Coming incoming address ", address, "TAG");

                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);

                    StringBuilder stringBuilder = new StringBuilder();

                    AppUtils.appendDeviceName(bluetoothDevice, stringBuilder, " : ");

                    // The dialog is shown and pendingAddress is set before the thread starts,
                    // because the handler dismisses this dialog and reads pendingAddress as soon
                    // as run() reports back.
                    connectingDialog = ProgressDialog.show(context, "Connecting...", AppUtils.appendDeviceAddress(bluetoothDevice, stringBuilder), true, false);

                    pendingAddress = address;

                    new Thread(this).start();

                } else {

                    app.util.AppUtils.printerConnected = "No";

                }

                break;

            case 2:
                // On -1 the device picker opens; any other code shows a toast instead.
                if (resultCode == -1) {

                    openDevicePicker();

                } else {

                    AppUtils.showAppToast(context, "Device not connected", RESULT_NONE);

                }

                break;

            case 3:
                // Case 3 ignores resultCode and acts whenever data is present. API 29 and above
                // decode with ImageDecoder, and older versions use
                // MediaStore.Images.Media.getBitmap; either path shows the bitmap and stores its
                // Base64 form.
                if (data != null) {

                    if (Build.VERSION.SDK_INT >= 29) {

                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());


                        try {

                            photoBitmap = ImageDecoder.decodeBitmap(source);

                            profileImage.setImageBitmap(photoBitmap);


                            encodedImage = app.util.AppUtils.bitmapToBase64(photoBitmap);


                        } catch (IOException e) {

                            e.printStackTrace();

                            AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);

                        }


                    } else {


                        try {

                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());

                            profileImage.setImageBitmap(photoBitmap);

                            encodedImage = app.util.AppUtils.bitmapToBase64(photoBitmap);


                        } catch (IOException e) {

                            e.printStackTrace();

                            AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);

                        }


                    }


                }
                break;

            case 4:
                // Any non-zero result code is treated as a captured photo.
                if (resultCode != RESULT_NONE) {

                    try {

                        BitmapFactory.Options options = new BitmapFactory.Options();

                        photoBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);


                        Matrix matrix = new Matrix();

                        // The decoded photo is always rotated 90 degrees before it is displayed
                        // and encoded, so a 4000x3000 bitmap becomes 3000x4000.
                        matrix.postRotate(90);

                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);

                        profileImage.setImageBitmap(photoBitmap);


                        encodedImage = app.util.AppUtils.bitmapToBase64(photoBitmap);


                        //delete photo file

                        app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);

                    } catch (Exception e) {

                        // Any failure here, including a null bitmap from decodeFile, shows
                        // "Failed!", and the photo file is then left undeleted.
                        AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);

                    }

                }

                break;

        }

    }

    /**
     * Runs on the thread started in onActivityResult case 1. connect() blocks until it either
     * succeeds or throws.
     */
    @Override
    public void run() {

        try {

            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);

            bluetoothAdapter.cancelDiscovery();

            bluetoothSocket.connect();

            connectHandler.sendEmptyMessage(0);

        } catch (IOException e) {

            Log.d("TAG", "CouldNotConnectToSocket", e);

            // The failure is reported before the socket is closed, and an error while closing is
            // only logged.
            connectHandler.sendEmptyMessage(1);

            try {

                if (bluetoothSocket != null) {

                    bluetoothSocket.close();

                }

                Log.d("TAG", "SocketClosed");

            } catch (IOException e1) {

                Log.d("TAG", "CouldNotCloseSocket");

            }

        }

    }

}
