/*
 * Shows Aadhaar Pay transaction history in a RecyclerView, fetched with Volley, and also handles
 * Bluetooth printer pairing and profile photo results. onCreateView wires the views and runs the
 * first fetch. The floating button opens a bottom sheet whose listeners are each handed this
 * fragment, and fetchHistory builds its query from fromDate, toDate and transactionVia. Bluetooth
 * runs in a fixed order: connectBluetooth requests the radio be enabled (request 2),
 * startDevicePicker opens BluetoothList_Activity (request 1), and the chosen address starts run()
 * on a worker thread, which reports back through connectHandler.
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
import android.graphics.drawable.ColorDrawable;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.AadharPayHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * A {@link Fragment} that lists the Aadhaar Pay history, filterable by date range and transaction channel.
 */
public class AadharPayHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {


    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView; nearly every method
     * here uses it, and fetchHistory casts it to Activity.
     */
    public Context context;
    public AadharPayHistoryAdapter historyAdapter;
    /**
     * fetchHistory clears this same list in place rather than assigning a new one, and the adapter
     * was given this list when it was created.
     */
    public List<TransactionRecord> historyItems;
    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView historyRecycler;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;

    /**
     * "first" makes fetchHistory open the full-screen loader dialog; onRefresh sets it to empty so
     * a pull shows only the swipe spinner.
     */
    public String loadMode = "";


    public FloatingActionButton filterFab;
    public View filterSheetView;
    public BottomSheetDialog filterSheetDialog;
    public BottomSheetBehavior filterSheetBehavior;
    public ImageView closeImage;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public TextView fromDateText;
    public TextView toDateText;
    public RadioGroup transactionViaGroup;
    public RadioButton allRadio;
    public RadioButton webRadio;
    public RadioButton androidRadio;
    public Button searchButton;
    public DatePickerDialog datePickerDialog;
    /**
     * Current filter values read by fetchHistory and restored into each new filter sheet; empty
     * dates are sent as empty parameters, and transactionVia starts as "all".
     */
    public String fromDate = "";
    public String toDate = "";
    public String transactionVia = "all";


    /**
     * Set by connectBluetooth, where null means the device has no Bluetooth; startDevicePicker,
     * onActivityResult and run() dereference it, so connectBluetooth must run before them.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    /**
     * Opened by run() on the worker thread and closed in onDestroy.
     */
    public BluetoothSocket bluetoothSocket;

    public ProgressDialog connectingDialog;
    // Serial Port Profile UUID
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates it, so
     * run()'s results reach this thread and the toasts are shown here. A what of 0 means connected
     * and any other value means failure. Both paths dismiss connectingDialog, which
     * onActivityResult shows before the thread starts.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            if (msg.what == 0) {
                AppUtils.printerConnected = "Yes";
                Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.printerConnected = "No";
                Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
            }
        }
    };
    public ProgressDialog loadingDialog;
    /**
     * Created on first use in fetchHistory from the application context and reused for later
     * fetches; onDestroy stops it and sets it back to null.
     */
    private RequestQueue historyQueue;

    public AadharPayHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_aadahr_pay,
                container, false);
        // Marks the initial load so that fetchHistory shows the blocking loader.
        loadMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view);
        listLayout = view.findViewById(R.id.lay_dmt_list);
        historyRecycler = view.findViewById(R.id.recyclerView_aadahr_pay);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        filterFab = view.findViewById(R.id.btn_fab_aadahr_pay);
        mTotalSucessText = view.findViewById(R.id.txt_total_success_aadahr_pay);
        mTotalSucessCountText = view.findViewById(R.id.txt_total_success_transcation_aadahr_pay);
        mSuccessProgress = view.findViewById(R.id.pb_success_aadahr_pay);

        historyItems = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new AadharPayHistoryAdapter(context, historyItems, getActivity(),this);
        historyRecycler.setAdapter(historyAdapter);
        // The first load starts as soon as the views are wired, using the context that onAttach
        // already stored.
        fetchHistory();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date seeds both date pickers. Calendar.MONTH is zero-based, which is
                // also what DatePickerDialog expects, so March passes through as 2 unchanged.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                // A new sheet view and dialog are built on every tap, so the fragment fields below
                // are the only state kept between openings.
                filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aadhar_pay_history_layout, null);
                filterSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                filterSheetDialog.setContentView(filterSheetView);
                // Not cancelable, so back presses and touches outside the sheet do not close it.
                filterSheetDialog.setCancelable(false);
                // The sheet view gets its parent only after setContentView, so this lookup must
                // come after that call; the behavior is then forced to expanded before show.
                filterSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());
                closeImage = filterSheetView.findViewById(R.id.img_close);
                fromDateText = filterSheetView.findViewById(R.id.txt_dof);
                toDateText = filterSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = filterSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = filterSheetView.findViewById(R.id.lay_to_date);
                transactionViaGroup = filterSheetView.findViewById(R.id.rdGroup_transcation_via);
                allRadio = filterSheetView.findViewById(R.id.rb_all_transvation_via);
                webRadio = filterSheetView.findViewById(R.id.rb_web);
                androidRadio = filterSheetView.findViewById(R.id.rb_android);
                searchButton = filterSheetView.findViewById(R.id.btn_search_aeps_history);

                // Earlier choices are restored from the fragment fields; an empty date leaves the
                // layout's own text.
                if (!fromDate.equalsIgnoreCase(""))
                    fromDateText.setText(fromDate);

                if (!toDate.equalsIgnoreCase(""))
                    toDateText.setText(toDate);

                // Matching ignores case; a value other than all, Web or Android leaves the radios
                // as the layout sets them.
                if (!transactionVia.equalsIgnoreCase("")) {
                    if (transactionVia.equalsIgnoreCase("all")) {
                        allRadio.setChecked(true);
                    } else {
                        if (transactionVia.equalsIgnoreCase("Web")) {
                            webRadio.setChecked(true);
                        } else {
                            if (transactionVia.equalsIgnoreCase("Android")) {
                                androidRadio.setChecked(true);
                            }
                        }
                    }
                }

                closeImage.setOnClickListener(new DismissDialogClickListener3(AadharPayHistoryFragment.this));
                transactionViaGroup.setOnCheckedChangeListener(new TransactionTypeListener(AadharPayHistoryFragment.this));
                // The from and to date rows also get today's date to open their picker on.
                fromDateLayout.setOnClickListener(new BoundClickListener(AadharPayHistoryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new IndexedClickListener2(AadharPayHistoryFragment.this, year, month, day));
                searchButton.setOnClickListener(new ConfirmClickListener(AadharPayHistoryFragment.this));

                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                filterSheetDialog.show();
            }
        });

        return view;

    }

    /**
     * Opens a date picker on the given date and keeps it in the fragment's datePickerDialog.
     * TextViewDateListener is handed the fragment and the TextView that was passed in.
     */
    public static void showDatePicker(AadharPayHistoryFragment fragment, TextView textView, int year, int month, int dayOfMonth) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new TextViewDateListener(fragment, textView), year, month, dayOfMonth);
        fragment.datePickerDialog.show();
    }

    public void fetchHistory() {
        // Old rows are cleared and the adapter notified before the network check, so the list
        // empties even when the device is offline.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                // Indeterminate ProgressDialog whose content is swapped for custom_loader with a
                // transparent window background; Glide loads asclate_mini into the loader's image
                // view.
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView gifImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
            }

            // encode spaces for the query string
            fromDate = fromDate.replaceAll(" ", "%20");
            // Only spaces are changed, e.g. "a b" becomes "a%20b". The encoded form is written
            // back into the fields, so later fetches start from it.
            toDate = toDate.replaceAll(" ", "%20");
            transactionVia = transactionVia.replaceAll(" ", "%20");
            StringBuilder url = new StringBuilder();
            // The query carries Memberid, todate, fromdate and view. Values are appended as they
            // stand, with no escaping beyond the spaces above.
            url.append(ApiConfig.BASE_URL).append("Appaadhapayhistory.aspx?").append("Memberid=").append(AppUtils.memberId);
            url.append("&todate=").append(fromDate).append("&fromdate=").append(toDate).append("&view=").append(transactionVia);
            // Also passes the key "tpass" with AppUtils.transactionPassword. Responses go to
            // AepsHistoryResponseListener2 and errors to DthErrorListener, and both are given this
            // fragment.
            Request<String> jsonRequest = new FormStringRequest(
                    url.toString(),
                    new AepsHistoryResponseListener2(AadharPayHistoryFragment.this),
                    new DthErrorListener(AadharPayHistoryFragment.this), "tpass", AppUtils.transactionPassword
            );
            if (historyQueue == null) {
                historyQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            final RequestQueue requestQueue = historyQueue;
            // 60 s initial timeout with one retry; with Volley's default backoff multiplier of 1,
            // the retry waits 60000 + 60000 × 1 = 120000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode keeps fetchHistory from opening the loader dialog, so only the swipe
        // spinner shows progress.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        fetchHistory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // a device was picked in BluetoothList_Activity

            if (resultCode == Activity.RESULT_OK) {
                // BluetoothList_Activity returns the chosen address in the "DeviceAddress" extra;
                // getRemoteDevice needs bluetoothAdapter, which connectBluetooth set earlier.
                String deviceAddress = data.getExtras().getString("DeviceAddress");
                Log.v("TAG", "Coming incoming address " + deviceAddress);
                bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                // Shown before the thread starts so connectHandler has a dialog to dismiss; the
                // final false makes it non-cancelable.
                connectingDialog = ProgressDialog.show(context,
                        "Connecting...",
                        bluetoothDevice.getName() + " : " + bluetoothDevice.getAddress(),
                        true,
                        false
                );
                // run() connects on a worker thread because BluetoothSocket.connect blocks;
                // printerAddress is saved before the outcome is known.
                new Thread(this).start();
                AppUtils.printerAddress = deviceAddress;

            } else {
                // A cancelled picker marks the printer as not connected.
                AppUtils.printerConnected = "No";
            }
        } else if (requestCode == 2) {
            // answer to the request to enable Bluetooth
            if (resultCode == Activity.RESULT_OK) {
                // Bluetooth is now on, so the device picker can open.
                startDevicePicker();
            } else {
                Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 4) {
            // photo taken with the camera
            if (resultCode != Activity.RESULT_CANCELED) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the full-size file at AppUtils.photoPath with default options.
                    selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                    Matrix matrix = new Matrix();
                    // Rotates the image 90 degrees, so a 4000 × 3000 photo becomes 3000 × 4000;
                    // the true argument turns on filtering.
                    matrix.postRotate(90);
                    selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                    Bitmap currentBitmap = selectedBitmap;
                    mProfilePicture.setImageBitmap(currentBitmap);
                    // The Base64 form is kept in encodedImage. The photo file is deleted only
                    // after encoding succeeds, and any exception in the chain skips the remaining
                    // steps and shows "Failed!".
                    encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                    AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                } catch (Exception e) {
                    Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 3) {
            // image picked from the gallery
            if (data != null) {
                // ImageDecoder exists from API 29 (Q); older devices use the MediaStore call
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                    try {
                        selectedBitmap = ImageDecoder.decodeBitmap(source);
                        mProfilePicture.setImageBitmap(selectedBitmap);
                        encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        selectedBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                        mProfilePicture.setImageBitmap(selectedBitmap);
                        encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Launches BluetoothList_Activity with request code 1, and onActivityResult turns its result
     * into a connection; bluetoothAdapter must already be set.
     */
    public final void startDevicePicker() {
        if (bluetoothAdapter.getBondedDevices().size() > 0) {
            // there are paired devices

            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);

        } else {
            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Entry point for printer pairing. With no adapter it only shows a toast, a disabled adapter
     * triggers the system enable request (code 2), and an enabled one goes straight to the picker.
     */
    public void connectBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();

        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            } else {
                startDevicePicker();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends pending history requests; setting it to null lets a later
        // fetchHistory build a new one.
        if (historyQueue != null) {
            historyQueue.stop();
            historyQueue = null;
        }
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            // printerAddress is cleared only when closing succeeds; if closing throws, this line
            // is skipped and the exception is logged.
            AppUtils.printerAddress = "";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the views, dialogs and requests; onAttach runs before onCreateView.
        this.context = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStop() {
        super.onStop();
    }



    public Bitmap selectedBitmap;
    public CircleImageView mProfilePicture;
    public String lastStatus = "";
    public String encodedImage = "";
    public BottomSheetBehavior fingerbottomSheetBehavior;
    public View fingerbottomSheetView;
    public BottomSheetDialog fingerbottomSheetDialog;
    public ProgressBar mSuccessProgress;
    public TextView mTotalSucessText, mTotalSucessCountText;


    /**
     * Worker-thread body started from onActivityResult. It opens an RFCOMM socket to
     * bluetoothDevice on the SPP UUID and cancels discovery before connect, since an active
     * discovery slows connections. It then reports 0 or 1 to connectHandler.
     */
    @Override
    public void run() {
        try {
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException connectException) {
            Log.d("TAG", "CouldNotConnectToSocket", connectException);
            try {
                // On failure the socket is closed before 1 is reported, and a failure to close is
                // only logged.
                bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            connectHandler.sendEmptyMessage(1);
        }
    }
}
