/*
 * Shows a refreshable list of health-insurance transaction history fetched with Volley, with a
 * bottom-sheet filter for a date range. It also connects a Bluetooth device and takes a picked or
 * captured image. fetchHistory clears the shared historyList and builds a GET URL from AppUtils
 * member data and the date fields. Bluetooth setup runs checkBluetooth, then the device list
 * activity, then onActivityResult, which starts a thread running run(); run() opens an RFCOMM
 * socket and reports back through connectHandler. Image results become selectedBitmap, the
 * profileImage preview and Base64 text in encodedImage.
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
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HealthInsuranceHistoryAdapter;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class DisputeHost extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Filter dates from the bottom sheet; empty means none chosen, so the sheet keeps its layout
     * text and the request sends an empty value.
     */
    public String fromDate = "";
    public String toDate = "";
    public FloatingActionButton filterFab;
    public Button searchButton;
    public CircleImageView profileImage;

    public static final int DEFAULT_REQUEST_FLAGS = 0;

    /**
     * Shared by reference with historyAdapter; fetchHistory clears it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    public List<TransactionRecord> historyList;
    public HealthInsuranceHistoryAdapter historyAdapter;
    /**
     * Set in onAttach and used as both Context and, by cast, Activity; it stays null until the
     * fragment is attached.
     */
    public Context context;
    public TextView totalSuccessText, totalTransactionText;
    public BluetoothAdapter bluetoothAdapter;
    public ProgressBar successProgressBar;
    public RecyclerView historyRecyclerView;
    /**
     * "first" makes fetchHistory show the full-screen loader dialog; onRefresh sets it to empty,
     * so later loads rely on the swipe spinner instead.
     */
    public String loadMode = "";
    public RelativeLayout errorLayout;
    public LinearLayout historyLayout;
    public ProgressDialog loadingDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DatePickerDialog datePickerDialog;
    public ImageView closeImage;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    public TextView fromDateText, toDateText;
    public LinearLayout fromDateLayout, toDateLayout;

    public View secondBottomSheetView;
    public BottomSheetDialog secondBottomSheetDialog;
    public BottomSheetBehavior secondBottomSheetBehavior;


    //For Bluetooth

    public UUID sppUuid = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Opened on the worker thread in run(), and closed there after a failed connect or in
     * onDestroy.
     */
    public BluetoothSocket bluetoothSocket;
    public BluetoothDevice bluetoothDevice;
    public String pendingText = "";
    public ProgressDialog connectDialog;
    /**
     * Created lazily by fetchHistory on the application context and reused; onDestroy stops and
     * nulls it, so a later fetch builds a new one.
     */
    private RequestQueue requestQueue;

    //For Camera

    public Bitmap selectedBitmap;
    /**
     * Base64 form of the latest picked or captured image from AppUtils.bitmapToBase64; it stays
     * empty until a decode succeeds.
     */
    public String encodedImage = "";

    /**
     * Opens a date picker for the given fragment and text view, keeping the dialog on the
     * fragment. The month is zero-based, as DatePickerDialog expects, matching the Calendar.MONTH
     * value the filter button passes in.
     */
    public static void showDatePicker(DisputeHost fragment, TextView textView, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new DateTextSetListener(fragment, textView), year, month, day);
        fragment.datePickerDialog.show();
    }

    /**
     * Starts the device list activity with request code 1, and the chosen address returns in case
     * 1 of onActivityResult. bluetoothAdapter must already be set, as checkBluetooth does first.
     */
    public final void openDeviceList() {
        if (bluetoothAdapter.getBondedDevices().size() > 0)
        {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        } else {
            startActivityForResult(new Intent(context,BluetoothList_Activity.class), 1);
        }
    }
    /**
     * Entry point for connecting. With no adapter it shows a toast. A disabled adapter is asked to
     * turn on with request code 2, and case 2 then opens the list. An enabled adapter opens the
     * list at once.
     */
    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        } else openDeviceList();
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so run() can report from its
     * worker thread. Any message counts as success and records the device address as the connected
     * printer.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectDialog.dismiss();
            AppUtils.printerAddress = bluetoothDevice.getAddress();
            AppUtils.printerConnected = "Yes";
            Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Body of the worker thread started from onActivityResult case 1; connect() blocks, so this
     * must not run on the UI thread.
     */
    @Override
    public void run() {
        try {
            bluetoothSocket = bluetoothDevice
                    .createRfcommSocketToServiceRecord(sppUuid);
            // Discovery is cancelled before connect() because an active scan slows the connection.
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
            // The failure UI work is posted to connectHandler so the dialog is dismissed on the
            // handler's thread, while the socket is closed here on the worker thread.
            connectHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectDialog.dismiss();
                    AppUtils.printerConnected = "No";
                }
            });
            try {
                bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException eCloseException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            return;
        }
    }

    // 1: device picked, 2: Bluetooth enable request, 3: gallery image, 4: camera photo
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The list activity returns the address under the DeviceAddress extra. The connect
                // dialog is indeterminate and not cancelable, and it stays open until run()
                // reports back.
                if (resultCode == Activity.RESULT_OK) {
                    String addressdevice = data.getExtras().getString("DeviceAddress");
                    Log.v("TAG", "Coming incoming address " + addressdevice);
                    bluetoothDevice = bluetoothAdapter
                            .getRemoteDevice(addressdevice);
                    connectDialog = ProgressDialog.show(context,
                            "Connecting...", bluetoothDevice.getName() + " : "
                                    + bluetoothDevice.getAddress(), true, false);
                    // This fragment is passed as the Runnable, so the new thread executes run()
                    // above.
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
                } else {
                    Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Only the presence of returned data is checked here, not resultCode. API 29 and
                // up decode through ImageDecoder, and older versions use
                // MediaStore.Images.Media.getBitmap; both set the preview and encodedImage the
                // same way.
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            selectedBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(selectedBitmap);
                            encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {

                            selectedBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            profileImage.setImageBitmap(selectedBitmap);
                            encodedImage = AppUtils.bitmapToBase64(selectedBitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 4:
                // 0 is Activity.RESULT_CANCELED, so any other result decodes the photo file at
                // AppUtils.photoPath.
                if (resultCode != 0) {
                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // The photo is rotated 90 degrees, which swaps its sides: a 4000x3000
                        // capture becomes 3000x4000.
                        matrix.postRotate(90);
                        selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix,
                                true);
                        profileImage.setImageBitmap(selectedBitmap);
                        encodedImage = AppUtils.bitmapToBase64(selectedBitmap);
                        // The temporary photo file is deleted only after decoding and encoding
                        // succeed.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    } catch (Exception e) {
                        // This catch-all also covers decodeFile returning null: getWidth then
                        // throws, which lands here with the Failed toast.
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Kept because the views, dialogs, requests and the Activity casts elsewhere all depend on
        // it.
        this.context = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history_health_insurance, container, false);
        // Marks the initial load so fetchHistory shows the blocking loader.
        loadMode = "first";
        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view_health_insurance_history);
        historyLayout = (LinearLayout) view.findViewById(R.id.lay_health_insurance_history);
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_health_insurance_history);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_health_insurance_history);
        filterFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_health_insurance_history);
        totalSuccessText = (TextView) view.findViewById(R.id.txt_total_success_health_insurance_history);
        totalTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation_health_insurance_history);
        successProgressBar = (ProgressBar) view.findViewById(R.id.pb_success_health_insurance_history);
        historyList = new ArrayList<TransactionRecord>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        historyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        historyRecyclerView.setLayoutManager(llm);
        // The adapter must exist before fetchHistory runs, because that method calls
        // notifyDataSetChanged on it. It receives this fragment and the context cast to Activity.
        historyAdapter = new HealthInsuranceHistoryAdapter(context, historyList, this,(Activity) context);
        historyRecyclerView.setAdapter(historyAdapter);
        fetchHistory();


        // Each tap builds a fresh bottom sheet, so the view fields below always point at the
        // latest one. Today's date goes to the date listeners as the picker's starting value.
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                final int date = calendar.get(Calendar.DATE);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_health_insurance_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Not cancelable, so back presses and outside touches leave it open; closing goes
                // through the close image's listener.
                bottomSheetDialog.setCancelable(false);
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close_health_insurance_history_dialog);
                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof_health_insurance_history_dialog);
                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot_health_insurance_history_dialog);
                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date_health_insurance_history_dialog);
                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date_health_insurance_history_dialog);
                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search_health_insurance_history_dialog);
                // Dates chosen earlier are shown again; an empty field leaves the layout's own
                // text.
                if (!fromDate.equalsIgnoreCase(""))
                    fromDateText.setText(fromDate);
                if (!toDate.equalsIgnoreCase(""))
                    toDateText.setText(toDate);
                closeImage.setOnClickListener(new DialogDismissListener4(DisputeHost.this));
                fromDateLayout.setOnClickListener(new RangeClickListenerAlt(DisputeHost.this, year, month, date));
                toDateLayout.setOnClickListener(new ItemClickListener4(DisputeHost.this, year, month, date));
                searchButton.setOnClickListener(new ReportSearchClickListener(DisputeHost.this));
                // Expanded before show so the whole sheet appears at once rather than at its peek
                // height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the Bluetooth socket and clears the stored printer address. The request
            // queue is stopped and nulled so its dispatchers stop after destruction. Any exception
            // here is only logged.
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            AppUtils.printerAddress = "";
            if (requestQueue != null) {
                requestQueue.stop();
                requestQueue = null;
            }
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    /**
     * Clearing and notifying first empties the screen right away, even when the device is offline.
     */
    public void fetchHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
            }
            // Spaces become %20 and are written back into the fields themselves, so "a b" in
            // fromDate becomes "a%20b".
            fromDate=fromDate.replaceAll(" ", "%20");
            toDate=toDate.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();
            // The query carries the member id, the transaction password, both date fields and a
            // fixed Type of "Health Insurance".
            urlBuilder.append(ApiConfig.BASE_URL).append("lpghistory.aspx?").append("Memberid=");
            String url = urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword).append("&todate=").append(fromDate).append("&fromdate=").append(toDate).append("&Type=Health%20Insurance").toString();
            // Both listeners get this fragment; the request is a plain GET whose body arrives as a
            // string.
            HistoryPageResponseListener successListener = new HistoryPageResponseListener(this);
            final ProfileDismissErrorListener errorListener = new ProfileDismissErrorListener(this);
            Request<String> historyRequest = new StringRequest(Request.Method.GET, url, successListener, errorListener);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // Uses a 60000 ms timeout with Volley's default retry count and backoff multiplier.
            historyRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(historyRequest);
        } else
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh clears loadMode to skip the blocking loader, shows the swipe spinner,
        // then reloads through fetchHistory.
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        fetchHistory();

    }
}
