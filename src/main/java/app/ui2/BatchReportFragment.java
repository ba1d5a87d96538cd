/*
 * Shows a batch settlement report as a list fetched over HTTP, with a bottom-sheet filter for date
 * range and status, and also connects to a Bluetooth device over RFCOMM. The filter values
 * (fromDate, toDate, status) feed loadBatchReport, which empties batchList and queues a Volley GET
 * whose response and error listeners receive this fragment. The Bluetooth path runs in a fixed
 * order: ensureBluetoothEnabled, then the enable request (code 2), then the device list (code 1),
 * then run on a worker thread, which reports back through bluetoothIn. Connection results are
 * written into the shared AppUtils.printerAddress and printerConnected fields.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.model.TransactionRecord;
import app.ui.BatchReportAdapter;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Implements Runnable so that a Thread built on this fragment can do the blocking Bluetooth
 * connect in run.
 */
public class BatchReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable{

	// Progress Dialog
	public ProgressDialog loadingDialog;

	// UI Components
	public TextView txtTotalSuccess, txtTotalFailed, txtAmountSuccess, txtAmountFailed;
	public ProgressBar pbTotalSuccess, pbTotalFailed;
	public FloatingActionButton fabFilter;
	public BottomSheetBehavior sheetBehavior;
	public BottomSheetDialog filterDialog;

	// Filter accessories
	public ImageView imgClose;
	public LinearLayout layFrom, layTo;
	public TextView txtFrom, txtTo;
	public RadioButton rBtnAll, rBtnSuccess, rBtnPending;
	public RadioGroup rdGroup;
	public Button btnSearch;

	// Transactions list
	public List<TransactionRecord> batchList;
	public RecyclerView rvHistory;
	public BatchReportAdapter adapter;

	// Dynamic check
	public String filterMode = "";

	// Filter Variables
	public String fromDate = "", toDate = "", status = "all";
	public View sheetCustomView;
	public DatePickerDialog datePickerDialog;

	// View Components
	public SwipeRefreshLayout swipeRefreshLayout;
	public RelativeLayout layError;
	public LinearLayout listLayout;

	// Context
	public Context context;

	/**
	 * Connecting dialog that bluetoothIn dismisses, so it must be assigned before the connect
	 * thread starts, as onActivityResult does.
	 */
	public ProgressDialog pDialog;
	public BluetoothAdapter mBluetoothAdapter;
	public BluetoothDevice mBluetoothDevice;
	public BluetoothSocket mBluetoothSocket;

	/**
	 * Well-known Serial Port Profile UUID, used by run to open an RFCOMM socket to the picked
	 * device.
	 */
	public UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Created on the first load and reused for later loads; onDestroy stops it and sets it back to
	 * null.
	 */
	private RequestQueue requestQueue;

	// Bluetooth connection handler
	public Handler bluetoothIn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// run sends what 0 after a successful connect and 1 after a failure; in both cases the
			// connecting dialog is closed first.
			pDialog.dismiss();
			if (msg.what == 0) {
				Toast.makeText(context, "DeviceConnected", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
			}
		}
	};



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Every later call that needs a Context uses this field, and loadBatchReport casts it to
		// Activity, so the host is expected to be an Activity.
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_history_batch, container, false);

		// Dynamic check first loading
		filterMode = "first";

		// View components initialization
		layError = (RelativeLayout) view.findViewById(R.id.lay_error_view_batch_report);
		listLayout = (LinearLayout) view.findViewById(R.id.lay_batch_report_list);
		rvHistory = (RecyclerView) view.findViewById(R.id.recyclerView_batch_report);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_batch_report);
		fabFilter = (FloatingActionButton) view.findViewById(R.id.btn_fab_batch_report);
		txtTotalSuccess = (TextView) view.findViewById(R.id.txt_total_success_batch_report);
		txtTotalFailed = (TextView) view.findViewById(R.id.txt_total_failed_batch_report);
		txtAmountSuccess = (TextView) view.findViewById(R.id.txt_total_success_transcation_batch_report);
		txtAmountFailed = (TextView) view.findViewById(R.id.txt_total_fail_transcarion_batch_report);
		pbTotalSuccess = (ProgressBar) view.findViewById(R.id.pb_success_batch_report);
		pbTotalFailed = (ProgressBar) view.findViewById(R.id.pb_failed_batch_report);

		// Initializing history list
		batchList = new ArrayList<>();

		// Listeners
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

		// Recycler view settings
		rvHistory.setHasFixedSize(true);
		rvHistory.setLayoutManager(new LinearLayoutManager(context));

		// Adapter initialization
		adapter = new BatchReportAdapter(context, batchList,getActivity(),this);
		// The adapter holds the same batchList instance that loadBatchReport clears, so the list
		// must be mutated in place, never replaced.
		rvHistory.setAdapter(adapter);

		// Load history
		loadBatchReport();

		// Filter click listener
		fabFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Current system date
				Calendar calendar = Calendar.getInstance();
				// Today's date, read once per tap, is the starting selection for both the From and
				// To pickers.
				final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				final int mMonth = calendar.get(Calendar.MONTH);
				final int mYear = calendar.get(Calendar.YEAR);

				// Custom view for filtering
				sheetCustomView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_batch_report_layout, null);

				// Custom BottomSheetDialog
				filterDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
				filterDialog.setContentView(sheetCustomView);
				// Not cancelable, so a back press or outside tap does not close it; only the close
				// icon or Search dismiss it.
				filterDialog.setCancelable(false);
				// The sheet's parent exists only after setContentView, so this lookup must come
				// after it; the behavior is expanded just before show.
				sheetBehavior = BottomSheetBehavior.from((View) sheetCustomView.getParent());

				// Filter accessories initialization
				imgClose = (ImageView) sheetCustomView.findViewById(R.id.img_close_batch_report);
				txtFrom = (TextView) sheetCustomView.findViewById(R.id.txt_dof_batch_report);
				txtTo = (TextView) sheetCustomView.findViewById(R.id.txt_dot_batch_report);
				layFrom = (LinearLayout) sheetCustomView.findViewById(R.id.lay_from_date_batch_report);
				layTo = (LinearLayout) sheetCustomView.findViewById(R.id.lay_to_date_batch_report);
				rBtnAll = (RadioButton) sheetCustomView.findViewById(R.id.rb_all_batch_report);
				rdGroup = (RadioGroup) sheetCustomView.findViewById(R.id.rdGroup_batch_report);
				rBtnSuccess = (RadioButton) sheetCustomView.findViewById(R.id.rb_success_batch_report);
				rBtnPending = (RadioButton) sheetCustomView.findViewById(R.id.rb_pending_batch_report);
				btnSearch = (Button) sheetCustomView.findViewById(R.id.btn_search_batch_report);

				// The dialog is inflated anew on every tap, so the last applied dates and status
				// are copied back into it; an empty value leaves the layout's own text.
				if (!fromDate.equalsIgnoreCase("")) {
					txtFrom.setText(fromDate);
				}
				if (!toDate.equalsIgnoreCase("")) {
					txtTo.setText(toDate);
				}
				// These checks run before the change listener is attached below, so restoring the
				// selection does not write status again.
				if (!status.equalsIgnoreCase("")) {
					if (status.equalsIgnoreCase("all")) {
						rBtnAll.setChecked(true);
					} else if (status.equalsIgnoreCase("success")) {
						rBtnSuccess.setChecked(true);
					} else if (status.equalsIgnoreCase("pending")) {
						rBtnPending.setChecked(true);
					}
				}

				// Close button listener
				imgClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						filterDialog.dismiss();
					}
				});

				// Radio group listener
				rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// status changes as soon as a radio is picked, even if the sheet is then
						// closed without Search, and the next load or refresh uses it.
						if (checkedId == rBtnAll.getId()) {
							status = "all";
						} else if (checkedId == rBtnSuccess.getId()) {
							status = "success";
						} else if (checkedId == rBtnPending.getId()) {
							status = "pending";
						}
					}
				});

				// From date listener
				layFrom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDatePicker(BatchReportFragment.this, txtFrom, mYear, mMonth, mDay);
					}
				});

				// To date listener
				layTo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDatePicker(BatchReportFragment.this, txtTo, mYear, mMonth, mDay);
					}
				});


				// Search button listener
				btnSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Search reloads with the full-screen loader and takes the dates straight
						// from the text views, so whatever they show is sent.
						filterMode = "first";
						fromDate = txtFrom.getText().toString();
						toDate = txtTo.getText().toString();

						loadBatchReport();
						filterDialog.dismiss();
					}
				});

				sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				filterDialog.show();
			}
		});

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from openDevicePicker and 2 from ensureBluetoothEnabled.
		switch (requestCode) {
			// Device picked from the Bluetooth device list
			case 1:
				if (resultCode == Activity.RESULT_OK) {

					// The device list returns the chosen address in the DeviceAddress extra;
					// mBluetoothAdapter must already have been set by ensureBluetoothEnabled.
					String strAddress = data.getExtras().getString("DeviceAddress");
					Log.v("TAG", "Coming incoming address " + strAddress);
					mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(strAddress);

					pDialog = ProgressDialog.show(context, "Connecting...", mBluetoothDevice.getName() + " : "
							+ mBluetoothDevice.getAddress(), true, false);
					// The connect blocks, so it runs in run on a new thread while pDialog stays up
					// until bluetoothIn handles the result.
					Thread mBlutoothConnectThread = new Thread(BatchReportFragment.this);
					mBlutoothConnectThread.start();

				} else {
					// Leaving the device list without a pick marks the printer as not connected.
					AppUtils.printerConnected = "No";
				}
				break;

			// Request to enable Bluetooth
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now on, so the flow goes on to picking a device.
					openDevicePicker();
				} else {

					Toast.makeText(context, "Device not connected", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}

	// Function to fetch history data
	public void loadBatchReport() {
		// The list is emptied and redrawn before the network check, so it stays empty when
		// offline.
		batchList.clear();
		adapter.notifyDataSetChanged();

		if (AppUtils.isNetworkAvailable((Activity) context)) {

			// Show loading dialog on first loading
			if (filterMode.equalsIgnoreCase("first")) {
				// Only the initial load and Search show this full-screen loader; onRefresh clears
				// filterMode so the swipe spinner is the only indicator.
				loadingDialog = ProgressDialog.show(context, null, null, true);
				loadingDialog.setContentView(R.layout.custom_loader);
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.gif_img_custom_loader);
				app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,
						Glide.with(context), imageView);
			}


			// Replace empty spaces in URL
			fromDate = fromDate.replaceAll(" ", "%20");
			// Spaces become %20 so the values fit in the query string; the encoded text is written
			// back into the fields, and because %20 holds no space, repeated loads leave it
			// unchanged.
			toDate = toDate.replaceAll(" ", "%20");
			status = status.replaceAll(" ", "%20");

			// Build URL
			String url = ApiConfig.BASE_URL + "posbatchsettlereportapi.aspx?Memberid=" +AppUtils.memberId+
					"&tpass=" +AppUtils.transactionPassword+"&type=" +status+"&todate=" +fromDate+"&fromdate=" +toDate;



				// Initializing volley request
				Request request = new StringRequest(Request.Method.GET, url, new SummaryResponseListener(BatchReportFragment.this), new ErrorDismissListener2(BatchReportFragment.this));
				// One queue is kept for the fragment's lifetime instead of a new one per load.
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(context);
				}
				RequestQueue queue = requestQueue;
				// Timeout of 60000 ms with one retry, so a request can make two attempts before
				// the error listener is called.
				request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				queue.add(request);



		} else {
			// Offline, only a toast is shown and no request is queued.
			Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the queue's dispatchers and drops it so that a later load would build a new one.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}

		try {
			if (mBluetoothSocket != null) {
				mBluetoothSocket.close();
			}
			// The stored printer address is cleared even when no socket was ever opened.
			AppUtils.printerAddress="";
		} catch (Exception e) {
			Log.e("Tag", "Exe ", e);
		}
	}

	@Override
	public void run() {

		// Any earlier socket is closed first so that a repeated connect does not leave the old one
		// open.
		try {
			if (mBluetoothSocket != null) {
				try {
					mBluetoothSocket.close();
				} catch (IOException eIOException) {
					Log.d("TAG", "CouldNotCloseSocket");
				}
				mBluetoothSocket = null;
			}
			mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(applicationUUID);
			// Discovery is cancelled before connect, since an active scan slows down RFCOMM
			// connections.
			mBluetoothAdapter.cancelDiscovery();
			mBluetoothSocket.connect();
			// Only after connect returns are the shared printer fields set and message 0 sent.
			AppUtils.printerAddress = mBluetoothDevice.getAddress();
			AppUtils.printerConnected = "Yes";
			bluetoothIn.sendEmptyMessage(0);
		} catch (IOException eConnectException) {
			Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
			AppUtils.printerConnected = "No";
			try {
				if (mBluetoothSocket != null) {
					mBluetoothSocket.close();
				}
				Log.d("TAG", "SocketClosed");
			} catch (IOException eIOException) {
				Log.d("TAG", "CouldNotCloseSocket");
			}
			bluetoothIn.sendEmptyMessage(1);
		}
	}

	public final void openDevicePicker() {
		// Either branch starts BluetoothList_Activity with request code 1, so the chosen device
		// always arrives in onActivityResult case 1.
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			Intent getDeviceIntent = new Intent(context, BluetoothList_Activity.class);
			startActivityForResult(getDeviceIntent, 1);
		} else {
			Intent getDeviceIntent = new Intent(context, BluetoothList_Activity.class);
			startActivityForResult(getDeviceIntent, 1);
		}

	}

	public void ensureBluetoothEnabled() {
		// Sets the adapter field that onActivityResult and run rely on; a device with no adapter
		// gets only a toast.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(context, "BluetoothAdapter Null", Toast.LENGTH_SHORT).show();
		} else if (!mBluetoothAdapter.isEnabled()) {

			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The user's answer to the enable prompt comes back as request code 2.
			startActivityForResult(enableBtIntent, 2);
		} else {
			openDevicePicker();
		}

	}

	// Swipe to refresh function
	@Override
	public void onRefresh() {

		// Change filter mode for refreshing
		filterMode = "";

		// filterMode was cleared above, so the reload skips the full-screen loader and shows only
		// this spinner.
		swipeRefreshLayout.setRefreshing(true);
		loadBatchReport();
	}

	// Function to show date picker
	public static void showDatePicker(final BatchReportFragment fragment, final TextView textView, int year, int month, int day) {
		// The dialog is kept on the fragment field and writes dd-MM-yyyy into the given text view,
		// which Search later reads; DatePicker months are zero-based, so dayOfMonth 5 with
		// monthOfYear 2 gives 05-03 followed by the four-digit year.
		fragment.datePickerDialog = new DatePickerDialog(fragment.context,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// Store the date into the UI accessory
						textView.setText(String.format("%02d-%02d-%04d", dayOfMonth, (monthOfYear + 1), year));
					}
				}, year, month, day);
		fragment.datePickerDialog.show();
	}
}
