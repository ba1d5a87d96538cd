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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.HistoryAdapter2;
import app.ui.helpers.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MicroAtmCashWithdrawalHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public ProgressDialog loadingDialog;
    public ProgressDialog connectDialog;
    public String loadMode = "", toDate = "", fromDate = "", statusFilter = "all";
    public String serviceLabel = "";
    public DatePickerDialog datePickerDialog;
    public TextView fromDateText, toDateText;
    public TextView totalCountText, totalSuccessText,totalFailedText,successTransactionText,failTransactionText,errorNarrationText;
    public BottomSheetBehavior filterSheetBehavior;
    public LinearLayout historyListLayout;
    public FloatingActionButton filterFab;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public ProgressBar successProgressBar,failedProgressBar;
    public RadioGroup statusRadioGroup;
    public RadioButton allRadio, successRadio, pendingRadio, failedRadio;
    public ImageView closeImage;
    public Button searchButton;
    public LinearLayout fromDateLayout, toDateLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public HistoryAdapter2 historyAdapter;
    public List<TransactionRecord> historyList;
    public BottomSheetDialog filterDialog;
    public View filterSheetView;
    public BottomSheetBehavior sheetBehavior;
    public BottomSheetDialog sheetDialog;
    public View sheetView;
    public CircleImageView photoView;
    public Bitmap photoBitmap;

    // Serial Port Profile UUID used for the RFCOMM connection
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    public BluetoothSocket socket;
    public String pendingAddress = "";
    public String encodedPhoto = "";
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_history_micro_atm_cw, container, false);
        loadMode = "first";
        errorLayout = (RelativeLayout) AppUtils.resetVmPolicyAndFindView(contentView,R.id.lay_error_view_micro_atm_cw_history);
        totalCountText = (TextView) contentView.findViewById(R.id.txt_total_count_micro_atm_cw_history);
        totalSuccessText = (TextView) contentView.findViewById(R.id.txt_total_success_micro_atm_cw_history);
        totalFailedText = (TextView) contentView.findViewById(R.id.txt_total_failed_micro_atm_cw_history);
        successTransactionText = (TextView) contentView.findViewById(R.id.txt_total_success_transcation_micro_atm_cw_history);
        failTransactionText = (TextView) contentView.findViewById(R.id.txt_total_fail_transcarion_micro_atm_cw_history);
        successProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_success_micro_atm_cw_history);
        failedProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_failed_micro_atm_cw_history);
        errorNarrationText = (TextView) contentView.findViewById(R.id.txt_error_narration_micro_atm_cw_history);
        historyListLayout = (LinearLayout) contentView.findViewById(R.id.lay_micro_atm_cw_history_list);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_micro_atm_cw_history);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout_micro_atm_cw_history);
        filterFab = (FloatingActionButton) contentView.findViewById(R.id.btn_fab_micro_atm_cw_history);
        historyList = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(MicroAtmCashWithdrawalHistoryFragment.this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new HistoryAdapter2(context, historyList, getActivity(), MicroAtmCashWithdrawalHistoryFragment.this);
        recyclerView.setAdapter(historyAdapter);
        fetchHistory();

        filterFab.setOnClickListener(view -> {

            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_micro_atm_cw_history_layout, null);
            filterDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
            filterDialog.setContentView(filterSheetView);
            filterDialog.setCancelable(false);
            filterSheetBehavior = BottomSheetBehavior.from((View) filterSheetView.getParent());
            closeImage = filterSheetView.findViewById(R.id.img_close_micro_atm_cw_history);
            fromDateText = filterSheetView.findViewById(R.id.txt_dof_micro_atm_cw_history);
            toDateText = filterSheetView.findViewById(R.id.txt_dot_micro_atm_cw_history);
            fromDateLayout = filterSheetView.findViewById(R.id.lay_from_date_micro_atm_cw_history);
            toDateLayout = filterSheetView.findViewById(R.id.lay_to_date_micro_atm_cw_history);
            statusRadioGroup = filterSheetView.findViewById(R.id.rdGroup_micro_atm_cw_history);
            allRadio = filterSheetView.findViewById(R.id.rb_all_micro_atm_cw_history);
            successRadio = filterSheetView.findViewById(R.id.rb_success_micro_atm_cw_history);
            pendingRadio = filterSheetView.findViewById(R.id.rb_pending_micro_atm_cw_history);
            failedRadio = filterSheetView.findViewById(R.id.rb_failed_micro_atm_cw_history);
            searchButton = filterSheetView.findViewById(R.id.btn_search_micro_atm_cw_history);

            if (!toDate.equalsIgnoreCase(""))
                fromDateText.setText(toDate);
            if (!fromDate.equalsIgnoreCase(""))
                toDateText.setText(fromDate);
            if (!statusFilter.equalsIgnoreCase("")) {
                if (statusFilter.equalsIgnoreCase("all")) {
                    allRadio.setChecked(true);
                } else if (statusFilter.equalsIgnoreCase("success")) {
                    successRadio.setChecked(true);
                } else if (statusFilter.equalsIgnoreCase("pending")) {
                    pendingRadio.setChecked(true);
                } else if (statusFilter.equalsIgnoreCase("fail")) {
                    failedRadio.setChecked(true);
                }
            }

            closeImage.setOnClickListener(new DismissClickListener22(MicroAtmCashWithdrawalHistoryFragment.this)
            );
            statusRadioGroup.setOnCheckedChangeListener(new HistoryFilterListener(MicroAtmCashWithdrawalHistoryFragment.this)
            );
            fromDateLayout.setOnClickListener(new TransactionDatePickerClickListener(MicroAtmCashWithdrawalHistoryFragment.this, year, month, day)
            );
            toDateLayout.setOnClickListener(new SelectItemClickListener(MicroAtmCashWithdrawalHistoryFragment.this, year, month, day)
            );
            searchButton.setOnClickListener(new ImagePickerSearchClickListener(MicroAtmCashWithdrawalHistoryFragment.this)
            );
            filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            filterDialog.show();

        });
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        fetchHistory();
    }

    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
            } else {
                launchDevicePicker();
            }
        }
    }

    public final void launchDevicePicker() {
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString("DeviceAddress");
                    AppUtils.logVerbose("Coming incoming address ", address, "TAG");
                    device = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendDeviceName(device, builder, " : ");
                    connectDialog = ProgressDialog.show(context, "Connecting...", AppUtils.appendDeviceAddress(device, builder), true, false);
                    Thread thread = new Thread(this);
                    thread.start();
                    app.util.AppUtils.printerAddress = address;
                } else {
                    app.util.AppUtils.printerConnected = "No";
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    launchDevicePicker();
                } else {
                    AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            photoView.setImageBitmap(photoBitmap);
                            encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }

                    } else {
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            photoView.setImageBitmap(photoBitmap);
                            encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 4:
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        photoBitmap = BitmapFactory.decodeFile(app.util.AppUtils.photoPath, option);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap,0,0,photoBitmap.getWidth(),photoBitmap.getHeight(),matrix,true);
                        photoView.setImageBitmap(photoBitmap);
                        encodedPhoto = app.util.AppUtils.bitmapToBase64(photoBitmap);

                        app.util.AppUtils.deletePhotoFile(context, app.util.AppUtils.photoPath);
                    } catch (Exception e) {
                        AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }

                }
                break;


        }

    }

    @Override
    public void run() {
        try {
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            bluetoothAdapter.cancelDiscovery();
            socket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            Log.d("TAG", "CouldNotConnectToSocket", e);
            connectHandler.sendEmptyMessage(1);
            try {
                if (socket != null) {
                    socket.close();
                }
                Log.d("TAG", "SocketClosed");
            } catch (IOException ioe) {
                Log.d("TAG", "CouldNotCloseSocket");
            }
        }
    }

    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connectDialog.dismiss();
            if (msg.what == 0) {
                app.util.AppUtils.printerConnected = "Yes";
                AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
            } else {
                app.util.AppUtils.printerConnected = "No";
                AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try {
            if (socket != null) {
                socket.close();
            }
            app.util.AppUtils.printerAddress = "";
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    public void fetchHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context
                        , null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.applyWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
                ImageView customLoader = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), customLoader);
            }
            statusFilter = statusFilter.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();
            AppUtils.appendThree(urlBuilder
                    , ApiConfig.BASE_URL, "microatmtransreportapi.aspx?"
                    , "Memberid=");
            String historyUrl = urlBuilder.append(app.util.AppUtils.memberId).append("&tpass=").
                    append(app.util.AppUtils.transactionPassword).append("&type=").
                    append(statusFilter).append("&todate=").append(toDate).append("&fromdate=").
                    append(fromDate).toString();
            MicroAtmHistoryListener responseListener = new MicroAtmHistoryListener(MicroAtmCashWithdrawalHistoryFragment.this);
            ProgressDismissErrorListener errorListener = new ProgressDismissErrorListener(MicroAtmCashWithdrawalHistoryFragment.this);
            Request<?> historyRequest = new StringRequest(Request.Method.GET, historyUrl, responseListener, errorListener);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue mQueue = requestQueue;
            historyRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mQueue.add(historyRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDatePicker(MicroAtmCashWithdrawalHistoryFragment fragment, TextView dateView, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context,
                new DatePickerSetListener(fragment, dateView)
                , year, month, day);

        fragment.datePickerDialog.show();
    }

}
