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
import app.util.AppUtils;
import app.model.TransactionRecord;
import app.ui.EducationFeesAdapter;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;

public class EducationFeesReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public static final int DEFAULT_VALUE = 0;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int SELECT_FILE = 3;
    private static final int REQUEST_CAMERA = 4;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //Dismiss Connecting dialog box
            connectingDialog.dismiss();
            AppUtils.printerAddress = bluetoothDevice.getAddress();
            AppUtils.printerConnected = "Yes";

            Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
        }
    };
    public Context context;
    public String loadMode = "";
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EducationFeesAdapter historyAdapter;
    public List<TransactionRecord> historyList;
    public FloatingActionButton filterButton;
    public TextView totalRecordsText, totalAmountText, fromDateText, toDateText;
    public Button searchButton;
    public ImageView closeImage;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;
    public DatePickerDialog datePickerDialog;
    public LinearLayout fromDateLayout, toDateLayout;
    public String fromDate = "", toDate = "";
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothSocket bluetoothSocket;
    public ProgressDialog connectingDialog;
    public String address = "";
    public ProgressDialog loadingDialog;
    private RequestQueue requestQueue;
    public ProgressBar progressBar;
    public BottomSheetBehavior printerBottomSheetBehavior;
    public View printerView;
    public BottomSheetDialog printerDialog;
    public CircleImageView photoView;
    public Bitmap photoBitmap;
    public String photoData = "", unusedText = "";

    public EducationFeesReportFragment() {
    }

    public static void showDatePicker(EducationFeesReportFragment owner, TextView txtView, int year, int month, int day) {
        owner.datePickerDialog = new DatePickerDialog(owner.context, new DateTextListener2(owner, txtView), year, month, day);
        owner.datePickerDialog.show();
    }

    public final void openDeviceList() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            Intent serverIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        } else {
            Intent serverIntent = new Intent(context, BluetoothList_Activity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }
    }

    public void enableBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
        } else {
            if (bluetoothAdapter.isEnabled()) {
                openDeviceList();
            } else {
                Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    public void fetchHistory() {
        /* clear The old list and refresh recyclerView */
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        // Check for network connection
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView imageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);// loader

                Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

            }
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            HistoryLoadListener historyLoadListener = new HistoryLoadListener(this);
            DismissErrorListener8 historyGetErrorListener = new DismissErrorListener8(this);
            Request stringRequest = new StringRequest(Request.Method.GET, ApiConfig.BASE_URL + "lpghistory.aspx?" + "Memberid=" + AppUtils.memberId + "&tpass=" + AppUtils.transactionPassword + "&todate=" + fromDate + "&fromdate=" + toDate + "&Type=Education%20Fees", historyLoadListener, historyGetErrorListener);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String address = bundle.getString("DeviceAddress");
                    Log.v("TAG", "Coming incoming address " + address);
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                    StringBuilder sb = new StringBuilder();
                    sb.append(bluetoothDevice.getName()).append(" : ");
                    connectingDialog = ProgressDialog.show(context, "Connecting...", sb.append(bluetoothDevice.getAddress()).toString(), true, false);
                    new Thread(this).start();
                } else {
                    AppUtils.printerConnected = "No";
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    openDeviceList();
                } else {
                    Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
                }
                break;
            case SELECT_FILE:
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            photoView.setImageBitmap(photoBitmap);
                            // Encode photo to Base64 String
                            photoData = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            photoView.setImageBitmap(photoBitmap);
                            // Encode photo to Base64 String
                            photoData = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode != Activity.RESULT_CANCELED) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        String photoPath = AppUtils.photoPath;
                        photoBitmap = BitmapFactory.decodeFile(photoPath, options);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                        photoView.setImageBitmap(photoBitmap);
                        // Encode photo to Base64 String
                        photoData = AppUtils.bitmapToBase64(photoBitmap);
                        // Deleting photo
                        AppUtils.deletePhotoFile(context, photoPath);
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_history_education_fees, container, false);
        loadMode = "first";
        errorLayout = view.findViewById(R.id.lay_error_view_education_fees_history);
        contentLayout = view.findViewById(R.id.lay_education_fees_history);
        recyclerView = view.findViewById(R.id.recyclerView_education_fees_history);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_education_fees_history);
        filterButton = view.findViewById(R.id.btn_fab_education_fees_history);
        totalRecordsText = view.findViewById(R.id.txt_total_success_education_fees_history);
        totalAmountText = view.findViewById(R.id.txt_total_success_transcation_education_fees_history);
        progressBar = view.findViewById(R.id.pb_success_education_fees_history);
        // Initialize list
        historyList = new ArrayList<>();
        // SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // RecyclerView layout Manager
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new EducationFeesAdapter(context, historyList, this, (Activity) context);
        // Adapter
        recyclerView.setAdapter(historyAdapter);
        // Fetch Education Fees history
        fetchHistory();

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);

                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_education_fees_history_layout, null);
                // Initialize bottomSheetDialog
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                // Set Content View
                bottomSheetDialog.setContentView(bottomSheetView);
                // Cancel Bottom sheet Dialog
                bottomSheetDialog.setCancelable(false);
                // Behaviour
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                // Initialize images
                closeImage = bottomSheetView.findViewById(R.id.img_close_education_fees_history_dialog);
                // Initialize TextView
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof_education_fees_history_dialog);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot_education_fees_history_dialog);
                // Initialize Layout
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date_education_fees_history_dialog);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date_education_fees_history_dialog);
                // Initialize Button
                searchButton = bottomSheetView.findViewById(R.id.btn_search_education_fees_history_dialog);
                // Show previously selected dates
                if (!fromDate.equalsIgnoreCase("")) fromDateText.setText(fromDate);
                if (!toDate.equalsIgnoreCase("")) toDateText.setText(toDate);

                closeImage.setOnClickListener(new CloseClickListener(EducationFeesReportFragment.this));

                fromDateLayout.setOnClickListener(new DialogFragmentADateClickListener(EducationFeesReportFragment.this, year, month, day));

                toDateLayout.setOnClickListener(new FromDateClickListener2(EducationFeesReportFragment.this, year, month, day));

                // Search button click
                searchButton.setOnClickListener(new HistoryFilterClickListener(EducationFeesReportFragment.this));

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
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
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(myUUID);
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            handler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectingDialog.dismiss();
                    AppUtils.printerConnected = "No";
                }
            });
            try {
                bluetoothSocket.close();
                Log.d("TAG", "SocketClosed");
            } catch (IOException ex) {
                Log.d("TAG", "CouldNotCloseSocket");
                return;
            }
            return;
        }
    }

    @Override
    public void onRefresh() {
        loadMode = "";
        swipeRefreshLayout.setRefreshing(true);
        fetchHistory();
    }
}
