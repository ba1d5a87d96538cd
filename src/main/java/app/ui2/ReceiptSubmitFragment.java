/*
 * Shows insurance-type transaction history for the current member in a swipe-refreshable list,
 * filtered by from and to dates chosen in a bottom sheet. fetchHistory clears the shared list,
 * queues a Volley request and hands the reply to separate listeners; fetchMode decides whether a
 * blocking loader appears. The fragment also connects to a Bluetooth printer: checkBluetooth leads
 * through the enable prompt and a device list, and onActivityResult then starts run() on a worker
 * thread that reports back through connectHandler. Gallery and camera photo results also arrive in
 * onActivityResult. onAttach must set context before onCreateView, which triggers the first fetch.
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

import androidx.fragment.app.Fragment;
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
import app.ui.InsuranceHistoryAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Implements Runnable so that run() can be the body of the Bluetooth connect thread started from
 * onActivityResult.
 */
public class ReceiptSubmitFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable{
    public static final int DEFAULT_CODE = 0 ;
    /**
     * Set in onAttach; dialogs, toasts, requests and the Activity casts here all read it, so they
     * work only after attach.
     */
    public Context context;
    /**
     * fetchMode "first" makes fetchHistory show the full loader, and onRefresh clears it. fromDate
     * and toDate go into the request URL and are shown again when the filter sheet opens.
     */
    public String fetchMode = "", fromDate = "", toDate = "";

    /**
     * bottomSheetDialog holds the date filter sheet, which is rebuilt on every FAB click.
     */
    public BottomSheetDialog bottomSheetDialog, secondBottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior, secondBottomSheetBehavior;
    public View bottomSheetView, secondBottomSheetView;

    /**
     * loadingDialog is created only for first-mode fetches; connectProgressDialog covers a
     * Bluetooth connect and is closed by connectHandler or the failure runnable in run().
     */
    public ProgressDialog loadingDialog, connectProgressDialog;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * bluetoothSocket is opened by run() on the worker thread and closed either after a failed
     * connect or in onDestroy.
     */
    public BluetoothSocket bluetoothSocket;
    public BluetoothDevice bluetoothDevice;

    public LinearLayout historyLayout, fromDateLayout, toDateLayout;
    public TextView fromDateText, successCountText, successTransactionCountText, toDateText;
    public RelativeLayout errorLayout;
    public DatePickerDialog datePickerDialog;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Button searchButton;
    public ImageView closeImage;
    public CircleImageView profileImageView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The same list object is given to the adapter, so it is cleared in place and the adapter
     * notified rather than the list being replaced.
     */
    public List<TransactionRecord> memberList;
    public InsuranceHistoryAdapter memberAdapter;
    /**
     * Built lazily on the first fetch; onDestroy stops it and nulls it.
     */
    private RequestQueue requestQueue;
    public FloatingActionButton addFab;
    /**
     * Standard Serial Port Profile UUID, used to open the RFCOMM socket to the chosen device.
     */
    public UUID sppUuid = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * photoEncoded holds the Base64 form of the latest photo picked from the gallery or taken with
     * the camera.
     */
    public String lastAddress = "", photoEncoded = "";

    public Bitmap photoBitmap;

    /**
     * Uses the looper of the thread that constructs the fragment. Any message counts as a
     * successful connect: the handler closes the connecting dialog and shows a toast.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            connectProgressDialog.dismiss();
            app.ui.helpers.AppUtils.showAppToast(context, "DeviceConnected", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Opens a date picker preset to the given year, zero-based month and day, and passes textView
     * to the date-set listener along with the fragment.
     */
    public static void showDatePicker(ReceiptSubmitFragment fragment, TextView textView, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new InsuranceHistoryDateSetListener(fragment,textView), year, month, day);
        fragment.datePickerDialog.show();

    }
    /**
     * Both branches open the same device list with request code 1, so the bonded-device count does
     * not change the result; the chosen address comes back in onActivityResult.
     */
    public void openDevicePicker() {
        if (bluetoothAdapter.getBondedDevices().size() > 0) {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        } else {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), 1);
        }
    }
    /**
     * With no adapter it shows a toast; with the adapter off it asks the system to enable it (code
     * 2, which opens the picker on success); with it on it opens the picker directly.
     */
    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null) {
            app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT);
        }
        else {
            if(!bluetoothAdapter.isEnabled()) {
                Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(turnBTon,2);
            }
            else {
                openDevicePicker();
            }
        }
    }

    /**
     * Clears the list and, when online, queues a request for the history. When offline it stops
     * the swipe spinner and shows a toast instead.
     */
    public void fetchHistory() {
        memberList.clear();
        memberAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Only the first load shows the blocking loader; refreshes rely on the swipe spinner.
            if (fetchMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                ImageView gifImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);
            }

            //To replace blank space with %20 for date processing
            fromDate = fromDate.replaceAll(" ", "%20");
            // The fields keep this encoded form, so a value such as "a b" stays "a%20b" for later
            // fetches and in the filter sheet.
            toDate = toDate.replaceAll(" ", "%20");

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ApiConfig.BASE_URL).append("lpghistory.aspx?").append("Memberid=");
            String url = stringBuilder.append(AppUtils.memberId)
                    .append("&todate=").append(fromDate)
                    .append("&fromdate=").append(toDate).append("&Type=Insurance").toString();

            // Success goes to FundHistoryResponseListener and failure to ErrorDismissListener3,
            // both given this fragment; the transaction password is passed with the key tpass.
            Request jsonObjectRequest = new FormStringRequest(url,
                    new FundHistoryResponseListener(this),
                    new ErrorDismissListener3(this), "tpass", AppUtils.transactionPassword);
            // One queue is reused across fetches and built from the application context rather
            // than the activity.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // 60-second timeout, one retry and the default backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        }
        else {
            // A refresh turns the spinner on before calling here, so this path must turn it off
            // again.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the device list must return extras holding the address under
                    // DeviceAddress.
                    String lastAddress = data.getExtras().getString("DeviceAddress");
                    app.ui.helpers.AppUtils.logVerbose("Coming incoming address ",lastAddress,"TAG");
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(lastAddress);
                    connectProgressDialog = ProgressDialog.show(context, "Connecting...", bluetoothDevice.getName() + " : " + bluetoothDevice.getAddress(), true, false);
                    // The blocking connect runs in run() on a new thread. The printer fields below
                    // are set at once, before the outcome is known, and run() resets
                    // printerConnected to No if the connect fails.
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();

                    AppUtils.printerAddress=lastAddress;
                    AppUtils.printerConnected="Yes";
                }
                else {
                    AppUtils.printerConnected="No";
                }
                break;
            case 2:

                if(resultCode==Activity.RESULT_OK) {
                    openDevicePicker();
                }
                else {
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected",Toast.LENGTH_SHORT);
                }
                break;

            case 3:
                // Only data is checked here, not resultCode.
                if(data!=null) {
                    // API 29 and later decode through ImageDecoder; older versions use
                    // MediaStore.Images.Media.getBitmap. Each path shows the bitmap and stores its
                    // Base64 form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            profileImageView.setImageBitmap(photoBitmap);
                            photoEncoded = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }

                    else {
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            profileImageView.setImageBitmap(photoBitmap);
                            photoEncoded = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            case 4:

                // Any result except cancel reads the captured file at AppUtils.photoPath, rotates
                // it, shows and encodes it, then deletes the file.
                if(resultCode != Activity.RESULT_CANCELED) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        photoBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix mat = new Matrix();
                        mat.postRotate(90);
                        // Rotating 90 degrees swaps the sides, so a 1000x800 image becomes
                        // 800x1000. If decodeFile returned null, this line throws and the catch
                        // shows Failed.
                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), mat, true);
                        profileImageView.setImageBitmap(photoBitmap);
                        photoEncoded = AppUtils.bitmapToBase64(photoBitmap);
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    }

                    catch (Exception e) {
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; other code casts it to Activity, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_insurance, container, false);

        // Set before fetchHistory runs below so the first load shows the full loader.
        fetchMode = "first";
        errorLayout = (RelativeLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view,R.id.lay_error_view_insurance_history);
        historyLayout = (LinearLayout) view.findViewById(R.id.lay_insurance_history);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_insurance_history);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_insurance_history);
        addFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_insurance_history);

        //Success summary views
        successCountText = (TextView) view.findViewById(R.id.txt_total_success_insurance_history);
        successTransactionCountText = (TextView) view.findViewById(R.id.txt_total_success_transcation_insurance_history);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_success_insurance_history);

        //Assigning values
        memberList = new ArrayList<TransactionRecord>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the context, the shared list, this fragment and the host activity.
        memberAdapter = new InsuranceHistoryAdapter(context, memberList, this,(Activity) context);
        recyclerView.setAdapter(memberAdapter);
        //Fetch the insurance history
        fetchHistory();


        //Show the date filter bottom sheet when the fab is clicked
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's day of month, zero-based month and year preset both date pickers.
                final Calendar calendar = Calendar.getInstance();
                final int fyear = calendar.get(Calendar.DATE);

                final int tmonth = calendar.get(Calendar.MONTH);
                final int tyear = calendar.get(Calendar.YEAR);

                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_insurance_history_layout, null);

                //GENERATE AND DISPLAY BOTTOM SHEET DIALOG
                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back press and outside taps do not close the sheet.
                bottomSheetDialog.setCancelable(false);
                // The behavior comes from the content view's parent, which exists only after
                // setContentView.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                //INTIALIZE THE ALL VIEWS AND ITS CHILD
                closeImage = (ImageView) bottomSheetView.findViewById(R.id.img_close_insurance_history_dialog);

                fromDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dof_insurance_history_dialog);
                toDateText = (TextView) bottomSheetView.findViewById(R.id.txt_dot_insurance_history_dialog);

                fromDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_from_date_insurance_history_dialog);
                toDateLayout = (LinearLayout) bottomSheetView.findViewById(R.id.lay_to_date_insurance_history_dialog);

                searchButton = (Button) bottomSheetView.findViewById(R.id.btn_search_insurance_history_dialog);

                //ASSIGNING FAB PREVIOUSLY CHOOSED FROM AND TO DATE
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                //CLOSE BUTTON CLICK LISTENER
                closeImage.setOnClickListener(new DialogDismissClickListener(ReceiptSubmitFragment.this));

                //FROM AND TO DATE TEXT CLICK LISTENER
                fromDateLayout.setOnClickListener(new InsuranceHistoryFromDateClickListener(ReceiptSubmitFragment.this, tyear, tmonth, fyear));
                toDateLayout.setOnClickListener(new HostClickListener(ReceiptSubmitFragment.this, tyear, tmonth, fyear));

                //SEARCH BUTTON CLICK LISTENER
                searchButton.setOnClickListener(new SaveAndDismissClickListener(ReceiptSubmitFragment.this));

                //TO OPEN BOTTOM SHEET DIALOG
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }

        });


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue and drops the reference, so a later fetch would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try {
            // Closes any printer socket and clears the shared printer address; any exception here
            // is only logged.
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            AppUtils.printerAddress="";
        }
        catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void run() {
        // Runs on the worker thread, so results reach the UI only through connectHandler.
        try {
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            // Discovery is cancelled before connecting, since an active scan slows RFCOMM
            // connects.
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            // Message 0 tells the handler the connect succeeded; the handler does the UI work on
            // its own thread.
            connectHandler.sendEmptyMessage(0);
        }
        catch (IOException e) {
            Log.d("TAG","CouldNotConnectToSocket", e);
            // Failure UI is posted through the same handler so that it runs on the handler's
            // looper thread, not on this worker.
            connectHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectProgressDialog.dismiss();
                    AppUtils.printerConnected="No";
                    app.ui.helpers.AppUtils.showAppToast(context, "Device not connected", Toast.LENGTH_SHORT);
                }
            });
            // The socket left from the failed connect is closed; a close error is only logged.
            try {
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                }
                Log.d("TAG","SocketClosed");
            }
            catch(IOException e2) {
                Log.d("TAG","CouldNotCloseSocket");
            }
        }
    }


    @Override
    public void onRefresh() {
        // Clearing fetchMode keeps the blocking loader hidden, and the swipe spinner shows
        // instead.
        fetchMode = "";
        swipeRefreshLayout.setRefreshing(true);
        fetchHistory();
    }
}
