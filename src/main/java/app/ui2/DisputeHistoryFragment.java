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

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.SubscriptionHistoryAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class DisputeHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public RelativeLayout errorLayout;
    public LinearLayout historyLayout;
    public RecyclerView recyclerView;
    public List<TransactionRecord> historyItems;
    public SubscriptionHistoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String loadMode = "", fromDate = "", toDate = "";
    public FloatingActionButton fab;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior dialogBehavior;
    public View dialogView;
    public ImageView closeImage;
    public TextView fromDateText, toDateText, totalSuccessText, totalTransactionText;
    public LinearLayout fromDateLayout, toDateLayout;
    public Button searchButton;
    public DatePickerDialog datePickerDialog;
    public ProgressDialog loadingDialog;
    public ProgressBar successProgressBar;

    public UUID sppUuid = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothSocket bluetoothSocket;
    public BluetoothDevice bluetoothDevice;
    public ProgressDialog connectingDialog;
    public String selectedImagePath = "", encodedImage = "";
    public Bitmap selectedBitmap;
    public CircleImageView profileImage;
    public Context context;
    private RequestQueue historyQueue;

    public Handler connectHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            connectingDialog.dismiss();
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }

    };

    public BottomSheetDialog sheetDialog;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;

    public DisputeHistoryFragment() {
        // Required empty public constructor
    }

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
        View view = inflater.inflate(R.layout.fragment_history_subscription, container, false);
        loadMode = "first";
        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.lay_error_view_subscription_history);
        historyLayout = (LinearLayout) view.findViewById(R.id.lay_subscription_history);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_subscription_history);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_subscription_history);
        fab = (FloatingActionButton) view.findViewById(R.id.btn_fab_subscription_history);
        totalSuccessText = (TextView) view.findViewById(R.id.txt_total_success_subscription_history);
        totalTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation_subscription_history);
        successProgressBar = (ProgressBar) view.findViewById(R.id.pb_success_subscription_history);
        historyItems = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        //Setting adapter to RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubscriptionHistoryAdapter(context, historyItems, this, (Activity) context);
        recyclerView.setAdapter(adapter);

        loadHistory();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);
                dialogView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_subscription_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(dialogView);
                bottomSheetDialog.setCancelable(false);

                dialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
                closeImage = (ImageView) dialogView.findViewById(R.id.img_close_subscription_history_dialog);
                fromDateText = (TextView) dialogView.findViewById(R.id.txt_dof_subscription_history_dialog);
                toDateText = (TextView) dialogView.findViewById(R.id.txt_dot_subscription_history_dialog);
                fromDateLayout = (LinearLayout) dialogView.findViewById(R.id.lay_from_date_subscription_history_dialog);
                toDateLayout = (LinearLayout) dialogView.findViewById(R.id.lay_to_date_subscription_history_dialog);
                searchButton = (Button) dialogView.findViewById(R.id.btn_search_subscription_history_dialog);

                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }
                closeImage.setOnClickListener(new SheetDismissClickListener(DisputeHistoryFragment.this));
                fromDateLayout.setOnClickListener(new ReportDatePickListener(DisputeHistoryFragment.this, year, month, dayOfMonth));
                toDateLayout.setOnClickListener(new SecondDatePickerClickListener(DisputeHistoryFragment.this, year, month, dayOfMonth));
                searchButton.setOnClickListener(new ReasonDialogClickListener(DisputeHistoryFragment.this));
                dialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    public static void showDatePicker(DisputeHistoryFragment parent,
                                      TextView toDateText, final int year, final int month, final int day) {
        parent.datePickerDialog = new DatePickerDialog(parent.context, new ToDateListener(parent, toDateText), year, month, day);
        parent.datePickerDialog.show();
    }

    public void loadHistory() {
        historyItems.clear();
        adapter.notifyDataSetChanged();
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                app.ui.helpers.AppUtils.applyWindowBackground(0, loadingDialog.getWindow());
                ImageView gifImageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                int resId = R.drawable.asclate_mini;
                app.ui.helpers.AppUtils.loadImageIntoView(resId, Glide.with(context), gifImageView);
            }


            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            StringBuilder builder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "lpghistory.aspx?", "Memberid=");
            String url = app.ui.helpers.AppUtils.appendTwoStrings(builder
                    .append(app.util.AppUtils.memberId)
                    .append("&tpass="
                    ).append(app.util.AppUtils.transactionPassword).append("&todate=").append(fromDate).append("&fromdate="), toDate, "&Type=Subscription");
            DisputeHistoryResponseListener successListener = new DisputeHistoryResponseListener(this);
            ReportDismissErrorListener errorListener = new ReportDismissErrorListener(this);
            Request request;
            request = new StringRequest(Request.Method.GET, url, successListener, errorListener);
            if (historyQueue == null) {
                historyQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = historyQueue;
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }

    //Connect to machine
    public final void openDeviceList() {
        if (bluetoothAdapter.getBondedDevices().size() > 0) {
            Intent serverIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, 1);

        } else {
            Intent serverIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, 1);
        }
    }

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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder builder = new StringBuilder();
                    app.ui.helpers.AppUtils.appendDeviceName(bluetoothDevice, builder, " : ");
                    connectingDialog = ProgressDialog.show(context, "Connecting...", app.ui.helpers.AppUtils.appendDeviceAddress(bluetoothDevice, builder), true, false);
                    app.util.AppUtils.printerAddress = address;
                    app.util.AppUtils.printerConnected = "Yes";
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                } else {
                    app.util.AppUtils.printerConnected = "No";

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
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            selectedBitmap = ImageDecoder.decodeBitmap(source);
                            profileImage.setImageBitmap(selectedBitmap);
                            encodedImage = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            selectedBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            profileImage.setImageBitmap(selectedBitmap);
                            encodedImage = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            case 4:
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        selectedBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                        profileImage.setImageBitmap(selectedBitmap);
                        encodedImage = app.util.AppUtils.bitmapToBase64(selectedBitmap);
                        app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);
                    }catch (Exception e){
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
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
    public void onDestroy() {
        super.onDestroy();
        if (historyQueue != null) {
            historyQueue.stop();
            historyQueue = null;
        }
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
    public void run() {
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
        try {
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException ioe) {
            Log.d("TAG", "CouldNotConnectToSocket", ioe);
            app.util.AppUtils.printerConnected = "No";
            app.util.AppUtils.printerAddress = "";
            connectingDialog.dismiss();
            try {
                bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException closeException) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
            return;
        }
    }

}
