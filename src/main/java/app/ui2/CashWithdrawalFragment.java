/*
 * Shows a member's cash withdrawal history in a swipe-refreshable list, fetched with a Volley GET
 * whose query carries the member credentials and the current filter fields. loadHistory clears the
 * list shared with the adapter and enqueues the request, and the response and error listeners
 * receive this fragment so they can act on it. A bottom sheet opened from the floating button
 * edits the date and channel filters, then runs loadHistory again. The fragment also links a
 * Bluetooth printer: connectBluetooth, the device picker and onActivityResult hand a device to
 * run() on a worker thread, which reports back through connectHandler. onActivityResult also turns
 * a gallery pick or camera capture into encodedImage.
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
import android.os.StrictMode;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import java.util.Set;
import java.util.UUID;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.CashWithdrawalAdapter;
import app.util.AppUtils;

/**
 * Implements Runnable so that a worker Thread built on the fragment itself can run the blocking
 * socket connect in run().
 */
public class CashWithdrawalFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,Runnable {

    /**
     * Saved in onAttach. loadHistory casts it to Activity, so the fragment must be attached to an
     * Activity before any load.
     */
    public Context context;
    /**
     * The adapter holds this same list, so clearing it and calling notifyDataSetChanged empties
     * the visible list.
     */
    public List<TransactionRecord> historyList;
    public CashWithdrawalAdapter historyAdapter;
    public RecyclerView historyRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;
    public FloatingActionButton filterFab;
    public TextView totalSuccessText,totalSuccessTransactionText, totalCountText,errorNarrationText;
    public ProgressBar successProgressBar;
    /**
     * onCreateView sets this to "first" so the first load shows the full-screen loader. onRefresh
     * sets it to "" so later loads rely on the swipe spinner alone.
     */
    public String fetchMode="";
    public ProgressDialog loadingDialog;


    public DatePickerDialog datePickerDialog;


    public View filterSheetView;
    public BottomSheetDialog filterSheetDialog;
    public BottomSheetBehavior filterSheetBehavior;
    public ImageView filterCloseImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public RadioGroup transactionViaGroup;
    public RadioButton allTransactionRadio, webTransactionRadio, androidTransactionRadio;
    public Button searchButton ;
    public TextView fromDateText, toDateText;


    /**
     * These values are sent as query parameters. loadHistory rewrites them in place, turning
     * spaces into %20.
     */
    public String toDate = "", fromDate = "", transactionType = "all", viaFilter = "all" ;


    public BluetoothAdapter bluetoothAdapter;
    public ProgressDialog connectDialog;
    public BluetoothSocket bluetoothSocket;
    public BluetoothDevice bluetoothDevice;
    /**
     * onActivityResult uses these request codes to tell apart the device picker, the Bluetooth
     * enable prompt, the gallery pick and the camera capture.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    public static final int DEFAULT_MODE = 0;
    private static final int REQUEST_PHOTO = 3;
    private static final int REQUEST_CAM = 4;

    /**
     * run() passes this service record UUID to createRfcommSocketToServiceRecord.
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * encodedImage holds the Base64 form of the last photo that onActivityResult handled.
     */
    public String pendingText = "", encodedImage = "";

    public BottomSheetDialog receiptSheetDialog;
    public View receiptSheetView;
    public BottomSheetBehavior receiptSheetBehavior;
    public CircleImageView photoImage;
    public Bitmap photoBitmap;
    /**
     * Created on the first load and reused after that. onDestroy stops it and sets it back to
     * null.
     */
    private RequestQueue requestQueue;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_cash_withdrawaly, container,false);

        // A builder with nothing enabled gives a VM policy with no checks, and setVmPolicy
        // replaces any policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            StrictMode.setVmPolicy(builder.build());

        }

        // Marks the coming load as the first one, so loadHistory shows the loader dialog.
        fetchMode = "first";

        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view_cashWithdrawal);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_cashwithdrawal_list);
        historyRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_aeps);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_cashWithdrawal);
        filterFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_cashWithdrawal);

        totalSuccessText = (TextView)view.findViewById(R.id.txt_total_success);
        totalSuccessTransactionText = (TextView)view.findViewById(R.id.txt_total_success_transcation);
        totalCountText = (TextView)view.findViewById(R.id.txt_total_count_cashwithdrawal_report);
        errorNarrationText = (TextView)view.findViewById(R.id.txt_error_narration);
        successProgressBar = (ProgressBar)view.findViewById(R.id.pb_success);

        historyList = new ArrayList<>();


        swipeRefresh.setOnRefreshListener(CashWithdrawalFragment.this);


        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);





        // The list's size does not depend on its contents, so changes to the adapter need no
        // relayout of the RecyclerView itself.
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the same list instance and this fragment, so changes made to the list
        // here show up after a notify.
        historyAdapter = new CashWithdrawalAdapter(context, historyList, getActivity(), CashWithdrawalFragment.this);


        historyRecycler.setAdapter(historyAdapter);



       // This must run after setAdapter, because loadHistory calls notifyDataSetChanged on the
       // adapter straight away.
       loadHistory();

        // Each tap inflates a fresh filter sheet and rebinds every sheet field, so the views in
        // these fields belong to the latest sheet.
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date seeds both pickers. The values are final so the inner listeners can
                // capture them, and the month stays zero-based, as DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                final int day, month, year;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);

                filterSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_cashwithdrawal_history_layout, null);

                filterSheetDialog = new BottomSheetDialog(context,R.style.BottomSheetStyle);
                filterSheetDialog.setContentView(filterSheetView);
                // Back press and outside touches do not close the sheet, so only the close icon or
                // the search button dismisses it.
                filterSheetDialog.setCancelable(false);
                // The behavior comes from the container that setContentView wraps around the sheet
                // view, so this call must follow setContentView.
                filterSheetBehavior= BottomSheetBehavior.from((View) filterSheetView.getParent());


                filterCloseImage = (ImageView)filterSheetView.findViewById(R.id.img_close);

                fromDateText = (TextView)filterSheetView.findViewById(R.id.txt_dof);
                toDateText = (TextView)filterSheetView.findViewById(R.id.txt_dot);

                fromDateLayout = (LinearLayout)filterSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = (LinearLayout)filterSheetView.findViewById(R.id.lay_to_date);

                transactionViaGroup = (RadioGroup)filterSheetView.findViewById(R.id.rdGroup_transcation_via);
                allTransactionRadio = (RadioButton)filterSheetView.findViewById(R.id.rb_all_transvation_via);
                webTransactionRadio = (RadioButton)filterSheetView.findViewById(R.id.rb_web);
                androidTransactionRadio = (RadioButton)filterSheetView.findViewById(R.id.rb_android);

                searchButton = (Button)filterSheetView.findViewById(R.id.btn_search_cashWithdrawal_history);


                // Restores earlier values. toDate goes into the from-date text view and fromDate
                // into the to-date one, the same crossing the search button uses when it reads
                // them back.
                if (!toDate.equalsIgnoreCase("")) {

                    fromDateText.setText(toDate);
                }

                if (!fromDate.equalsIgnoreCase("")) {

                    toDateText.setText(fromDate);
                }



                // Checks the radio that matches the last channel label. This runs before the
                // change listener is registered, so restoring the selection does not rewrite
                // viaFilter.
                if(!viaFilter.equalsIgnoreCase(""))
                {
                    if(viaFilter.equalsIgnoreCase("all"))
                    {
                        allTransactionRadio.setChecked(true);
                    }
                    else if(viaFilter.equalsIgnoreCase("Web"))
                    {
                        webTransactionRadio.setChecked(true);
                    }
                    else if(viaFilter.equalsIgnoreCase("Android"))
                    {
                        androidTransactionRadio.setChecked(true);
                    }
                }

                filterCloseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterSheetDialog.dismiss();
                    }
                });

                transactionViaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // The channel filter becomes the visible label of the checked button, so
                        // whatever text the layout gives that button is sent as the view
                        // parameter.
                        RadioButton radioButton = (RadioButton)filterSheetView.findViewById(checkedId);
                        viaFilter = radioButton.getText().toString();

                    }
                });

                fromDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both pickers open on today's date, not on a date chosen earlier.
                        showDatePicker(CashWithdrawalFragment.this, fromDateText, year, month, day);
                    }
                });

                toDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(CashWithdrawalFragment.this, toDateText, year, month, day);
                    }
                });

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the sheet back into the fields with the same crossing as the
                        // restore above, then reloads. loadHistory clears the list again on its
                        // own.
                        toDate = fromDateText.getText().toString();
                        fromDate = toDateText.getText().toString();
                        filterSheetDialog.dismiss();
                        historyList.clear();
                        loadHistory();
                    }
                });





                // The sheet is expanded before show so it opens at full height instead of peeking.
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                filterSheetDialog.show();
            }
        });


        return view;
    }

    /**
     * Stores the new dialog on the fragment and gives the date listener both the fragment and the
     * text view it should fill.
     */
    public static void showDatePicker( CashWithdrawalFragment fragment, final TextView dateText, final int year, final int month, final int day) {



        fragment.datePickerDialog = new DatePickerDialog(fragment.context, new CashWithdrawalHistoryDateSetListener(fragment, dateText), year, month, day);

        fragment.datePickerDialog.show();
    }

    /**
     * Opens the device list activity whether or not any devices are paired. The paired set is read
     * from bluetoothAdapter, so connectBluetooth must have set that field first.
     */
    public final void openDevicePicker(){
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if(pairedDevices.size() > 0){
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), REQUEST_CONNECT_DEVICE);
        } else {
            startActivityForResult(new Intent(context, BluetoothList_Activity.class), REQUEST_CONNECT_DEVICE);
        }
    }

    public void connectBluetooth(){
        // getDefaultAdapter is static, so this fetches the system adapter whatever the field held
        // before. A null result means the device has no Bluetooth.
        bluetoothAdapter = bluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null){
            Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
            return;
        }
        // If Bluetooth is off, the user is asked to turn it on. The REQUEST_ENABLE_BT branch of
        // onActivityResult then opens the picker on success.
        if(!bluetoothAdapter.isEnabled()) {
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBT, REQUEST_ENABLE_BT);
        } else {
            openDevicePicker();
        }
    }

    public void loadHistory(){
        // The list is emptied and the adapter refreshed before the network check, so the list
        // stays blank even when offline.
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if(AppUtils.isNetworkAvailable((Activity) context)){
            // Only the first load shows the loader dialog, with an animated image loaded by Glide.
            // setContentView comes after show, which sets up the dialog's window.
            if(fetchMode.equalsIgnoreCase("first")){
                loadingDialog= ProgressDialog.show(context, null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                // A fully transparent colour, so only the custom loader layout is visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                ImageView loaderImage = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);

                Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
            }

            // The stored fields themselves are changed, not copies. A second call leaves them as
            // they are, since %20 contains no space. For example, a label "Web App" is sent and
            // kept as Web%20App.
            transactionType = transactionType.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            viaFilter = viaFilter.replaceAll(" ","%20");


            // Parameters go into the query string in this fixed order, with the member id and
            // transaction password taken from AppUtils. Apart from the space replacement above,
            // values are appended as they are.
            String url = ApiConfig.BASE_URL + "aepsexhistory.aspx?" + "Memberid=" + AppUtils.memberId +
                    "&tpass=" + AppUtils.transactionPassword +
                    "&type=" + transactionType +
                    "&todate=" + toDate +
                    "&fromdate=" + fromDate +
                    "&view=" + viaFilter;

            // The listeners receive this fragment so they can update its list and views when the
            // reply or an error arrives.
            Request request = new StringRequest(Request.Method.GET,
                    url,
                    new CashWithdrawalResponseListener(CashWithdrawalFragment.this),
                    new CashWithdrawalHistoryErrorListener(CashWithdrawalFragment.this));

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = requestQueue;

            // Each attempt may wait 60 * 1000 = 60000 ms, using Volley's default retry count and
            // backoff multiplier.
            RetryPolicy retryPolicy=new DefaultRetryPolicy(60*1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(retryPolicy);
            queue.add(request);
        }else{
            Toast.makeText(context.getApplicationContext(), this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQUEST_CONNECT_DEVICE:
                // A device was chosen. Its address comes from the DeviceAddress extra, a
                // non-cancelable dialog shows its name and address, and run() connects on a new
                // thread so the UI thread does not block.
                if(resultCode == Activity.RESULT_OK){
                    String deviceAddress = data.getExtras().getString("DeviceAddress");
                    Log.d("TAG","Coming incoming address " + deviceAddress);
                    // bluetoothAdapter must still hold the adapter set by connectBluetooth at this
                    // point.
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                    connectDialog = ProgressDialog.show(context, "Connecting...", (bluetoothDevice.getName() + " : " + bluetoothDevice.getAddress()), true, false);
                    Thread connectThread = new Thread(this);
                    connectThread.start();
                } else {
                    // Any picker result other than OK marks the printer as not connected.
                    AppUtils.printerConnected = "No";
                }
                break;
            case REQUEST_ENABLE_BT:
                if(resultCode == Activity.RESULT_OK){
                    // Bluetooth is now on, so this goes straight on to the device picker.
                    openDevicePicker();
                } else {
                    Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PHOTO:
                if(data != null){
                    // Android Q and later decode the picked image through ImageDecoder, and older
                    // versions through MediaStore. Both paths show the bitmap and keep a Base64
                    // copy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageDecoder.Source source = ImageDecoder.createSource(context.getApplicationContext().getContentResolver(), data.getData());
                        try {
                            photoBitmap = ImageDecoder.decodeBitmap(source);
                            photoImage.setImageBitmap(photoBitmap);
                            encodedImage = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        try {
                            photoBitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
                            photoImage.setImageBitmap(photoBitmap);
                            encodedImage = AppUtils.bitmapToBase64(photoBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case REQUEST_CAM:
                // Any result other than cancel is treated as a photo captured at
                // AppUtils.photoPath.
                if(resultCode != Activity.RESULT_CANCELED){
                    try{
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // If decoding returns null, the getWidth call below throws and the catch
                        // shows the failure toast.
                        photoBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                        Matrix matrix = new Matrix();
                        // The image is always turned by 90 degrees, so a 4000 x 3000 photo becomes
                        // 3000 x 4000.
                        matrix.postRotate(90);
                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                        photoImage.setImageBitmap(photoBitmap);
                        encodedImage = AppUtils.bitmapToBase64(photoBitmap);
                        // The temporary file is deleted only after the Base64 copy has been made.
                        AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                    }catch(Exception e){
                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment. run() posts 0 for success and 1 for failure.
     */
    public Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The connect dialog is closed on either outcome before the result is applied.
            connectDialog.dismiss();
            if (msg.what != 0) {
                AppUtils.printerConnected = "No";
                Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success, static fields on AppUtils record the printer address and set the
            // connected flag.
            AppUtils.printerAddress = bluetoothDevice.getAddress();
            AppUtils.printerConnected = "Yes";
            Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRefresh() {
        // With the mode cleared, refresh loads skip the loader dialog and show only the swipe
        // spinner.
        fetchMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending requests and drops the queue, so a later load would build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        try{
            if(bluetoothSocket != null){
                bluetoothSocket.close();
            }
            // The printer address is cleared only if closing the socket did not throw.
            AppUtils.printerAddress = "";
        }catch(Exception e){
            Log.e("Tag","Exe ", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void run() {
        try{
            // Runs on the worker thread started in onActivityResult. connect() blocks until the
            // link is made or fails.
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(sppUuid);
            // Discovery is cancelled first because a scan that is still running slows the
            // connection attempt.
            bluetoothAdapter.cancelDiscovery();
            bluetoothSocket.connect();
            connectHandler.sendEmptyMessage(0);
        } catch(IOException eConnectException) {
            Log.d("TAG","CouldNotConnectToSocket", eConnectException);
            // Failure is reported before the socket is closed, so the dialog goes away without
            // waiting for the close.
            connectHandler.sendEmptyMessage(1);
            try{
                if(bluetoothSocket != null){
                    bluetoothSocket.close();
                }
                Log.d("TAG","SocketClosed");
            } catch(IOException eCloseException) {
                Log.d("TAG","CouldNotCloseSocket");
            }
            return;
        }
    }
}
