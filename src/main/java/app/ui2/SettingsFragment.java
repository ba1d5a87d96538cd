/*
 * Shows a transaction history list of type Housing Society, fetched with Volley, with
 * swipe-to-refresh and a bottom-sheet filter that collects a from date and a to date and then
 * reloads. loadHistory empties the shared historyList, builds the request URL from the member id
 * and the stored dates, and hands the reply to TransactionHistoryResponseListener2 or
 * ReportErrorListener3. The same fragment also handles a Bluetooth printer connection:
 * checkBluetooth, onActivityResult and launchDevicePicker pick a device, run connects on a worker
 * thread, and connectionHandler records the outcome in AppUtils. onActivityResult also decodes a
 * picked or captured photo into profileImage and encodedPhoto.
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
import android.widget.DatePicker;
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

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HousingSocietyHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

@SuppressWarnings("ALL")
public class SettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onAttach and used as the Context, and by cast as the Activity, for dialogs, toasts,
     * network checks and the adapter. The casts require the host to be an Activity.
     */
    public Context context;
    /**
     * A fetchMode of "first" makes loadHistory show the full-screen loader; onRefresh clears it so
     * later loads rely on the swipe spinner. fromDate and toDate start empty and keep the last
     * search so the filter sheet can refill its fields.
     */
    public String fetchMode = "", fromDate = "", toDate = "", unusedText = "";
    public DatePickerDialog datePickerDialog;
    /**
     * fromDateText and toDateText point into the most recently inflated filter sheet and are
     * replaced each time the button is tapped.
     */
    public TextView totalSuccessText, totalTransactionText, fromDateText, toDateText;
    public FloatingActionButton fab;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView, pickerView;
    public ImageView closeButtonImage;
    public LinearLayout historyLayout, fromDateLayout, toDateLayout;
    public RelativeLayout errorLayout;
    public Button searchButton;
    public ProgressBar successProgressBar;
    public ProgressDialog progressDialog;
    /**
     * The same list instance is handed to historyAdapter, so any change to it must be followed by
     * notifyDataSetChanged. loadHistory empties it before every request.
     */
    public List<TransactionRecord> historyList;
    public RecyclerView recyclerView;
    public HousingSocietyHistoryAdapter historyAdapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set by checkBluetooth; launchDevicePicker, onActivityResult and run all read it, so
     * checkBluetooth must run first.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    /**
     * Service UUID that run passes to createRfcommSocketToServiceRecord to open the socket to the
     * chosen device.
     */
    public UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public ProgressDialog connectingDialog;
    /**
     * Opened on the connection thread in run. It is closed after a failed connect or in onDestroy.
     */
    public BluetoothSocket socket;
    public BottomSheetBehavior pickerBehavior;
    public BottomSheetDialog pickerDialog;
    public CircleImageView profileImage;
    public Bitmap photoBitmap;
    /**
     * Base64 form of photoBitmap, replaced each time onActivityResult decodes a new photo; it
     * stays empty until then.
     */
    public String encodedPhoto = "";
    /**
     * Created on the first loadHistory call and reused for later loads; onDestroy stops it and
     * sets it back to null.
     */
    private RequestQueue historyQueue;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; every later step reads this field instead of calling
        // getContext.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_housing_society, container, false);
        // Set before loadHistory runs below, so the first load shows the blocking loader.
        fetchMode = "first";
        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.lay_error_view_housing_society_history);
        historyLayout = (LinearLayout) view.findViewById(R.id.lay_housing_society_history);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_housing_society_history);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_housing_society_history);
        fab = (FloatingActionButton) view.findViewById(R.id.btn_fab_housing_society_history);
        totalSuccessText = (TextView) view.findViewById(R.id.txt_total_success_housing_society_history);
        totalTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation_housing_society_history);
        successProgressBar = (ProgressBar) view.findViewById(R.id.pb_success_housing_society_history);

        // Must exist before the adapter is built, because the adapter receives this same list
        // instance.
        historyList = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this fragment and the context as an Activity as well as the list.
        historyAdapter = new HousingSocietyHistoryAdapter(context, historyList, this, (Activity) context);
        recyclerView.setAdapter(historyAdapter);

        // Runs only after the adapter is attached, because loadHistory clears the list and
        // notifies the adapter.
        loadHistory();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is read once per tap and seeds both date pickers opened from this
                // sheet.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DATE);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // A new sheet with new views is inflated on every tap, so the view fields below
                // always point at the latest sheet.
                bottomSheetView = getLayoutInflater()
                        .inflate(R.layout.bottomsheetdialog_housing_society_history_layout, null);

                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back presses and outside taps do not close the sheet; only the close image or a
                // successful search does.
                bottomSheetDialog.setCancelable(false);
                // The behavior is taken from the content view's parent, which exists only after
                // the setContentView call above.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                closeButtonImage = (ImageView) bottomSheetView.findViewById(R.id.img_close_housing_society_history_dialog);
                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof_housing_society_history_dialog);
                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot_housing_society_history_dialog);
                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date_housing_society_history_dialog);
                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date_housing_society_history_dialog);
                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search_housing_society_history_dialog);

                // Refill the fields with the last searched dates so that a reopened sheet shows
                // the current filter.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                closeButtonImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                fromDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(SettingsFragment.this, fromDateText, mYear, mMonth, mDay);
                    }
                });

                toDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(SettingsFragment.this, toDateText, mYear, mMonth, mDay);
                    }
                });

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dates must be filled in. An empty from date shows "Select From
                        // Date", an empty to date shows "Select To Date", and in either case the
                        // sheet stays open and nothing is loaded.
                        if (!fromDateText.getText().toString().equalsIgnoreCase("")) {
                            if (!toDateText.getText().toString().equalsIgnoreCase("")) {
                                fromDate = fromDateText.getText().toString();
                                toDate = toDateText.getText().toString();
                                // The dates are saved to the fields first because loadHistory
                                // reads fromDate and toDate when it builds the URL.
                                loadHistory();
                                bottomSheetDialog.dismiss();
                            } else {
                                app.ui.helpers.AppUtils.showAppToast(context, "Select To Date", 0);
                            }
                        } else {
                            app.ui.helpers.AppUtils.showAppToast(context, "Select From Date", 0);
                        }
                    }
                });

                // The expanded state shows the whole sheet at once rather than a partly shown one.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    /**
     * Opens a DatePickerDialog at the given date, keeps it in fragment.datePickerDialog, and
     * writes the pick into view as day/month/year with a two-digit day and month. Months are
     * zero-based as in Calendar, so one is added before padding: monthOfYear 8 and dayOfMonth 3
     * give "03/09/" followed by the year.
     */
    public static void showDatePicker(SettingsFragment fragment, final TextView view, int mYear, int mMonth, int mDay) {
        // Launch Date Picker Dialog
        fragment.datePickerDialog = new DatePickerDialog(fragment.context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        String concatYearMonth = app.ui.helpers.AppUtils.concatInt("", monthOfYear + 1);
                        String concatYearDay = app.ui.helpers.AppUtils.concatInt("", dayOfMonth);
                        String generateMonth, generateDay;
                        // Values under ten get a leading zero; values of ten and above are used
                        // exactly as concatInt returns them.
                        if ((monthOfYear + 1) < 10) {
                            generateMonth = app.ui.helpers.AppUtils.concatInt("0", monthOfYear + 1);
                        } else {
                            generateMonth = concatYearMonth;
                        }

                        if (dayOfMonth < 10) {
                            generateDay = app.ui.helpers.AppUtils.concatInt("0", dayOfMonth);
                        } else {
                            generateDay = concatYearDay;
                        }

                        view.setText(app.ui.helpers.AppUtils.concatFourAndInt(generateDay, "/", generateMonth, "/", year));
                    }
                }, mYear, mMonth, mDay);
        fragment.datePickerDialog.show();
    }


    /**
     * Clears the list and refreshes the adapter at once, so old rows disappear while the request
     * runs. Then, if the network check passes, it queues one FormStringRequest. With no network it
     * only shows the offline toast, and the list stays empty.
     */
    public void loadHistory() {
        // load the data
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only the first load shows this blocking loader with the animated image; loads
            // started by a refresh skip it.
            if (fetchMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(context, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, progressDialog.getWindow());
                ImageView progressGifImage = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), progressGifImage);
            }

            // Spaces become %20 so the dates can go into the query string. The encoded values are
            // written back to the fields, so once no spaces remain, further calls change nothing.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            final String url;
            StringBuilder urlBuilder = new StringBuilder();
            // The URL is the base URL plus lpghistory.aspx, with Memberid, the two stored dates as
            // the todate and fromdate parameters, and a fixed Type parameter.
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            url = app.ui.helpers.AppUtils.appendTwoStrings(urlBuilder.append(AppUtils.memberId)
                    .append("&todate=").append(fromDate).append("&fromdate="),
                    toDate, "&Type=Housing%20Society");

            // Both listeners are given this fragment. The transaction password is passed to
            // FormStringRequest under the key tpass.
            final StringRequest transactionHistoryRequest = new FormStringRequest
                    (url, new TransactionHistoryResponseListener2(this), new ReportErrorListener3(this), "tpass", AppUtils.transactionPassword);

            // Reusing one queue avoids starting a new Volley queue on every refresh or search.
            if (historyQueue == null) {
                historyQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            final RequestQueue requestQueue = historyQueue;
            // 60-second initial timeout, one retry and the default backoff multiplier.
            transactionHistoryRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(transactionHistoryRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 1 returns the device list choice, 2 the Bluetooth enable prompt, 3 an image Uri
     * in data, and 4 a photo file at AppUtils.photoPath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // On success the returned address is resolved to a device and the connect runs on
                // a new thread executing run(). The non-cancelable dialog stays open until
                // connectionHandler dismisses it.
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    device = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder deviceText = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(device, deviceText, " : ");
                    connectingDialog = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(device, deviceText), true, false);
                    Thread connectionThread = new Thread(this);
                    connectionThread.start();
                } else {
                    // Leaving the device list without a choice marks the printer as not connected.
                    AppUtils.printerConnected = "No";
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Once Bluetooth is on, continue to device selection; refusing only shows a
                    // toast.
                    launchDevicePicker();
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", 0);
                }
                break;
            case 3:
                // A null data Intent leaves photoBitmap and encodedPhoto unchanged.
                if (data != null) {
                    // API 29 and up decode through ImageDecoder, older versions through
                    // MediaStore.Images.Media.getBitmap. Both paths update the image view and
                    // encodedPhoto together, and a read failure shows "Failed!" without changing
                    // either.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Uri uri = data.getData();
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), uri);
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(photoBitmap);
                            encodedPhoto = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", 0);
                        }
                    } else {
                        Uri uri = data.getData();
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), uri);
                            profileImage.setImageBitmap(photoBitmap);
                            encodedPhoto = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", 0);
                        }
                    }
                }
                break;
            case 4:
                // Any non-zero result counts, since RESULT_CANCELED is 0. The file is decoded,
                // rotated 90 degrees, shown and encoded, and then deleted. If decodeFile returns
                // null, the size calls throw and the broad catch shows "Failed!".
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        photoBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                        profileImage.setImageBitmap(photoBitmap);
                        encodedPhoto = AppUtils.bitmapToBase64(photoBitmap);
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", 0);
                    }
                }
                break;
        }
    }

    /**
     * Whether or not any devices are bonded, this opens BluetoothList_Activity with request code
     * 1, whose result onActivityResult handles. bluetoothAdapter must already be set.
     */
    public final void launchDevicePicker() {
        if (bluetoothAdapter.getBondedDevices().size() > 0) {
            Intent bluetoothListIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(bluetoothListIntent, 1);
        } else {
            Intent bluetoothListIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(bluetoothListIntent, 1);
        }
    }

    /**
     * Runs on the thread started in onActivityResult, so the blocking connect holds up only that
     * thread. Discovery is cancelled before connecting because an active discovery slows a
     * connection. Success sends message 0 and failure sends 1 to connectionHandler; after a
     * failure the socket is also closed.
     */
    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(serviceUuid);
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            connectionHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            connectionHandler.sendEmptyMessage(1);
            try {
                if (socket != null) {
                    socket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException ex) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
    }


    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the fragment, and handleMessage runs there rather than on the connection
     * thread. It dismisses connectingDialog first. Message 0 stores the device address and sets
     * printerConnected to "Yes"; any other value sets "No".
     */
    public Handler connectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            if (msg.what == 0) {
                AppUtils.printerAddress = device.getAddress();
                AppUtils.printerConnected = "Yes";
                app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", 0);
            } else {
                AppUtils.printerConnected = "No";
                app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", 0);
            }
        }
    };

    /**
     * Stopping and dropping the queue ends any pending history requests. Closing the socket and
     * clearing printerAddress mean no printer is recorded once this screen is destroyed. A failure
     * while closing is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyQueue != null) {
            historyQueue.stop();
            historyQueue = null;
        }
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
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts printer setup. With no adapter it shows a toast. With a disabled adapter it asks the
     * user to turn Bluetooth on, using request code 2. Otherwise it opens the device list
     * directly.
     */
    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", 0);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableAdapter, 2);
            } else {
                launchDevicePicker();
            }
        }
    }


    /**
     * Clearing fetchMode keeps the blocking loader from appearing. The swipe spinner is turned on
     * instead, and loadHistory reloads using the last searched dates.
     */
    @Override
    public void onRefresh() {
        fetchMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }
}
