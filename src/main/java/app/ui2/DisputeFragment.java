/*
 * Shows a swipe-refreshable list of transaction history fetched over HTTP, with a floating button
 * that opens a bottom sheet for choosing a from/to date range and querying again. Every load goes
 * through loadHistory, which empties the list shared with the adapter, builds the URL from the
 * member id and the date fields, and queues a Volley request whose listeners are given this
 * fragment. initBluetooth leads through enable and device-list activities to onActivityResult code
 * 1, which runs run() on a new thread to open an RFCOMM socket and reports back through
 * connectHandler and static AppUtils printer fields. Codes 3 and 4 load a gallery or camera image
 * into profileImage and keep a Base64 copy in encodedImage.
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
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HistoryAdapter3;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Implements Runnable so the fragment itself is the body of the Bluetooth connect thread started
 * in onActivityResult.
 */
public class DisputeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public Context context;
    public String loadType = "";
    public RecyclerView recyclerView;
    public HistoryAdapter3 adapter;
    public List<TransactionRecord> historyList;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressDialog loadingDialog;
    public LinearLayout historyLayout;
    public RelativeLayout errorView;
    public FloatingActionButton fab;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public ImageView closeImage;
    public TextView fromDateText, toDateText, totalSuccessText, totalTransactionText;
    public LinearLayout fromDateLayout, toDateLayout;
    public DatePickerDialog datePickerDialog;
    public Button searchButton;
    public ProgressBar successProgressBar;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    /**
     * The standard Bluetooth Serial Port Profile service UUID, passed to
     * createRfcommSocketToServiceRecord in run().
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothSocket socket;
    public static final int DEFAULT_STATE = 0;

    public ProgressDialog connectingDialog;
    /**
     * Hold the last picked dates as "day-month-year" text, with empty meaning not chosen; they
     * outlive each bottom sheet and are appended to the history URL.
     */
    public String fromDate = "", toDate = "";
    public String placeholder = "";

    public CircleImageView profileImage;
    public Bitmap selectedBitmap;
    public BottomSheetDialog sheetDialog;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;

    public String encodedImage = "";

    /**
     * Created lazily by the first loadHistory call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is cast to Activity in several places, so the fragment needs an
        // Activity host and must be attached before onCreateView runs.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_lic, container, false);
        // "first" makes loadHistory show the full-screen loader dialog; onRefresh clears it so
        // later swipes rely on the refresh spinner.
        loadType = "first";
        errorView = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.lay_error_view_lic_history);
        historyLayout = rootView.findViewById(R.id.lay_lic_history);
        recyclerView = rootView.findViewById(R.id.recyclerView_lic_history);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout_lic_history);
        fab = rootView.findViewById(R.id.btn_fab_lic_history);
        totalSuccessText = rootView.findViewById(R.id.txt_total_success_lic_history);
        totalTransactionText = rootView.findViewById(R.id.txt_total_success_transcation_lic_history);
        successProgressBar = rootView.findViewById(R.id.pb_success_lic_history);
        // The adapter is given this same list instance, so rows change by clearing or filling it
        // and notifying; assigning a new list would leave the adapter on the old one.
        historyList = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new HistoryAdapter3(context, historyList, this, (Activity) context);
        recyclerView.setAdapter(adapter);

        // Called only after the adapter is set, because loadHistory calls
        // adapter.notifyDataSetChanged straight away.
        loadHistory();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is read once per button tap, and both pickers open at it rather
                // than at an earlier pick.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // The sheet and its views are rebuilt on every tap, so the view fields always
                // point at the newest sheet; earlier picks are put back from fromDate and toDate.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_lic_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Not cancelable, so back presses and outside taps leave it open; only the close
                // icon or the search button dismiss it.
                bottomSheetDialog.setCancelable(false);
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = bottomSheetView.findViewById(R.id.img_close_lic_history_dialog);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof_lic_history_dialog);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot_lic_history_dialog);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_lic_history_dialog);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_lic_history_dialog);
                searchButton = bottomSheetView.findViewById(R.id.btn_search_lic_history_dialog);
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }


                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing without searching keeps any picked dates in fromDate and toDate
                        // for the next time the sheet opens.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        bottomSheetDialog.dismiss();
                    }
                });

                fromDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(DisputeFragment.this, fromDateText, year, month, day);
                    }
                });
                toDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The To date can only be picked once the sheet's From field shows text.
                        if (fromDateText.getText().toString().equalsIgnoreCase("")) {
                            AppUtils.showErrorAlert((Activity) context, "Please select From date");
                        } else {
                            showDatePicker(DisputeFragment.this, toDateText, year, month, day);
                        }

                    }
                });

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        bottomSheetDialog.dismiss();
                        // loadType is still "first" here unless a swipe refresh has run, so a
                        // search before any refresh also shows the loader dialog.
                        loadHistory();
                    }
                });

                // Expanded before show so the whole form is visible at once.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });


        return rootView;
    }

    // Shows a date picker whose chosen date goes into the given date field
    public static void showDatePicker(DisputeFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, so one is added and nothing is zero-padded:
                // selectedDay 7, selectedMonth 0 give "7-1-" followed by the year.
                String date = selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear;
                dateText.setText(date);
                // Compared by reference against the current sheet's From field; any other TextView
                // is treated as the To field.
                if (dateText == fragment.fromDateText) {
                    fragment.fromDate = date;
                } else {
                    fragment.toDate = date;
                }
            }
        }, year, month, day);
        fragment.datePickerDialog.show();
    }


    public void initBluetooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 brings the user's answer back to case 2 of onActivityResult, which
            // then opens the device list.
            startActivityForResult(enableBtIntent, 2);
        } else {
            openDeviceList();
        }
    }

    public final void openDeviceList() {
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            // Request code 1; the address chosen in the list activity comes back through case 1 of
            // onActivityResult.
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        } else startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
    }

    public void loadHistory() {
        // Cleared and notified first so old rows disappear while the new request is in flight.
        historyList.clear();
        adapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadType.equalsIgnoreCase("first")) {
                // An indeterminate dialog with a custom layout and animated image, shown only when
                // loadType is "first".
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                ImageView imageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                RequestManager loader = Glide.with(context);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, loader, imageView);
            }
            // Rewrites the stored fields themselves; picker dates such as "7-1-" plus a year
            // contain no spaces, so those pass through unchanged.
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            StringBuilder builtUrl = new StringBuilder();
            // Builds the query from the base URL, the member id, both date fields and a fixed Type
            // value.
            app.ui.helpers.AppUtils.appendThree(builtUrl, ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            String TrUrl = app.ui.helpers.AppUtils.appendTwoStrings(builtUrl.append(AppUtils.memberId)
                                    .append("&todate=").append(fromDate).append("&fromdate="),
                            toDate, "&Type=LIC");

            // Both handlers receive this fragment so they can reach its fields when the response
            // or error arrives.
            TransactionHistoryListener resPonseHistory = new TransactionHistoryListener(this);
            DialogErrorDismissListener errorListener = new DialogErrorDismissListener(this);

            Request request = new FormStringRequest(
                    TrUrl,
                    resPonseHistory,
                    errorListener, "tpass", AppUtils.transactionPassword);
            // Built once on the application context and reused for every load.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // The first attempt waits 60000 ms, 60 seconds, before timing out; the retry count and
            // backoff multiplier are Volley's defaults.
            request.setRetryPolicy(
                    new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast
                    .LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 device picked from the list, 2 Bluetooth enable answer, 3 gallery
        // image, 4 camera photo.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The list activity returns the chosen device's address in the "DeviceAddress"
                    // extra.
                    String address = extras.getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    device = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder deviceInfo = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(device, deviceInfo, " : ");
                    connectingDialog = ProgressDialog.show
                            (context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(device, deviceInfo), true, false);
                    // socket.connect blocks, so run() executes on its own thread; the dialog
                    // cannot be cancelled and stays up until connectHandler dismisses it.
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                } else {
                    // Backing out of the device list marks the printer as not connected.
                    AppUtils.printerConnected = "No";
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    openDeviceList();
                } else app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                break;
            case 3:
                // Only the presence of data is checked here; Android Q and newer decode through
                // ImageDecoder, older versions through MediaStore.getBitmap.
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            selectedBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(selectedBitmap);
                            // encodedImage holds Base64 text of the same bitmap shown in
                            // profileImage.
                            encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            selectedBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            profileImage.setImageBitmap(selectedBitmap);
                            encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 4:
                // Any result other than 0, which is Activity.RESULT_CANCELED, is treated as a
                // captured photo.
                if (resultCode != 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Reads the file named by the static AppUtils.photoPath; if it cannot be
                        // decoded, decodeFile returns null, createBitmap then throws, and the
                        // catch shows "Failed!".
                        selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // Every captured photo is rotated a fixed 90 degrees.
                        matrix.postRotate(90);
                        selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0,
                                selectedBitmap.getWidth(), selectedBitmap.getHeight(),
                                matrix, true);
                        profileImage.setImageBitmap(selectedBitmap);
                        encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                        // The photo file is deleted only after the bitmap has been shown and
                        // encoded; any earlier failure skips deletion.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue cancels processing of any history request still pending.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        try {
            if (socket != null) {
                socket.close();
            }
            // The static printer address is cleared even when no socket was opened; exceptions
            // from close are only logged.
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
        try {
            socket = device.createRfcommSocketToServiceRecord(this.sppUuid);
            // Discovery is cancelled before connecting because an active scan slows down Bluetooth
            // connections.
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            // Success is reported as an empty message so the dialog and toast are handled on the
            // handler's thread.
            connectHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            // On failure the dialog is dismissed through the handler, the printer is marked "No"
            // and the half-open socket is closed.
            connectHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectingDialog.dismiss();
                    AppUtils.printerConnected = "No";
                }
            });
            try {
                if (socket != null) {
                    socket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException ex) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            return;
        }


    }

    /**
     * A Handler created without a Looper binds to the thread constructing the fragment; any
     * message it receives means the socket connected.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            // The connected address and flag are kept in static AppUtils fields, and onDestroy
            // clears the address again.
            AppUtils.printerAddress = device.getAddress();
            AppUtils.printerConnected = "Yes";
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void onRefresh() {
        // Clearing loadType skips the loader dialog, since the swipe spinner already shows
        // progress.
        loadType = "";
        swipeRefreshLayout.setRefreshing(true);
        loadHistory();
    }


}
