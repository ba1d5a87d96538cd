/*
 * Shows settlement batches in a RecyclerView and drives two server calls plus a receipt sheet.
 * Binding fills each row's labelled fields, hides the empty ones, and shows the settle button only
 * for Un-Settled batches. It also rebuilds batchNos so a tapped row can find its batch number by
 * position. Confirming settlement sends the member ID and batch number through a Volley queue,
 * with a loader dialog handed to both response listeners. showReceiptDialog renders the public
 * batch fields in a bottom sheet. Its print button walks Bluetooth and printer checks on the
 * owning BatchReportFragment before a printer-check request, and its share button passes the
 * receipt layout to a helper.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui2.BatchReportFragment;
import app.util.FormJsonArrayRequest;

import com.renrilio.renrilio.R;

import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class BatchReportAdapter extends RecyclerView.Adapter<BatchReportAdapter.BatchReportViewHolder> {
    /**
     * Receipt values read by showReceiptDialog; nothing in this class assigns them, so a caller
     * must fill them before the receipt is shown, and a null reaches the matching setText or
     * helper unchanged.
     */
    public String amount;
    public String totalTransaction;
    public String batchNo;
    public String batchDate;
    public String settledDate;
    public String chargeAmount;
    public String gstAmount;
    public String settleAmount;
    public String status;
    /**
     * Dialog recreated on each showReceiptDialog call, and the field points at the newest one.
     */
    public Dialog receiptDialog;
    /**
     * Views of the receipt dialog, rebound on every showReceiptDialog call; the row holder
     * declares same-named fields of its own, so these never refer to list rows.
     */
    public TextView amountText, batchNumberText, totalTransactionText, chargeAmountText, gstAmountText, actualSettleText,
            agentIdText, agentNameText, batchDateText, settledDateText, statusText;
    public Button printButton, shareButton;
    public LinearLayout receiptLayout;
    /**
     * Batch numbers indexed by adapter position, rebuilt from the full list on every bind and null
     * before the first bind.
     */
    public String[] batchNos;
    /**
     * Batch number of the last tapped settle button, read later by the confirmation callback when
     * the request URL is built.
     */
    public String selectedBatchNo = "";
    public Context context;
    public List<TransactionRecord> items;
    public Activity activity;
    /**
     * Fragment holding the Bluetooth adapter and the device picker, and receiving the
     * enable-Bluetooth result used by the print button.
     */
    public BatchReportFragment printer;
    /**
     * Created lazily on the first settlement request from the application context and reused
     * afterwards; the print check builds its own queue instead.
     */
    private RequestQueue sharedRequestQueue;

    public BatchReportAdapter(Context context, List<TransactionRecord> batchReportList, Activity activity, BatchReportFragment printer){
        this.context=context;
        this.items=batchReportList;
        this.activity = activity;
        this.printer = printer;

        // An empty builder yields a VM policy with no checks or penalties, and setVmPolicy
        // replaces the policy for the whole process, not just for this adapter.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public BatchReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_* attributes from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_batch_report_adapter,null);
        return new BatchReportViewHolder(view, context, items);
    }

    @Override
    public void onBindViewHolder(BatchReportViewHolder holder, int position) {
        // A null field reaching equalsIgnoreCase throws; the catch turns that into the AD_Error
        // toast, and the row keeps whatever was set before the failure.
        try {
            TransactionRecord batchReportListItem = items.get(position);

            Animation animation=AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.cardLayout.startAnimation(animation);

            // Every field sets its visibility in both branches, VISIBLE with a label when
            // non-empty and GONE when empty, so a recycled row never shows a stale field; for
            // example, settleBatchNo B12 shows Batch No : B12.
            if (! batchReportListItem.settleBatchNo.equalsIgnoreCase("")) {
                holder.batchNoText.setVisibility(View.VISIBLE);
                holder.batchNoText.setText("Batch No : "+ batchReportListItem.settleBatchNo);
            } else {
                holder.batchNoText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settleAmount.equalsIgnoreCase("")) {
                holder.totalAmountText.setVisibility(View.VISIBLE);
                // Amounts are shown exactly as received, wrapped as ₹ value /-; for example,
                // 1500.00 becomes Amount : ₹ 1500.00 /-.
                holder.totalAmountText.setText("Amount : ₹ "+ batchReportListItem.settleAmount+" /-");
            } else {
                holder.totalAmountText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settleTotalTransaction.equalsIgnoreCase("")) {
                holder.totalTransactionText.setVisibility(View.VISIBLE);
                holder.totalTransactionText.setText("Total Transaction : "+ batchReportListItem.settleTotalTransaction);
            } else {
                holder.totalTransactionText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settleChargeAmount.equalsIgnoreCase("")) {
                holder.chargeAmountText.setVisibility(View.VISIBLE);
                holder.chargeAmountText.setText("Charge Amount : ₹ "+ batchReportListItem.settleChargeAmount+" /-");
            } else {
                holder.chargeAmountText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settleGstAmount.equalsIgnoreCase("")) {
                holder.gstAmountText.setVisibility(View.VISIBLE);
                holder.gstAmountText.setText("GST Amount : ₹ "+ batchReportListItem.settleGstAmount+" /-");
            } else {
                holder.gstAmountText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.actualSettleAmount.equalsIgnoreCase("")) {
                holder.actualSettleText.setVisibility(View.VISIBLE);
                holder.actualSettleText.setText("Actual Settle Amount : ₹ "+ batchReportListItem.actualSettleAmount+" /-");
            } else {
                holder.actualSettleText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settleBatchDate.equalsIgnoreCase("")) {
                holder.batchDateText.setVisibility(View.VISIBLE);
                holder.batchDateText.setText("Batch Date : "+ batchReportListItem.settleBatchDate);
            } else {
                holder.batchDateText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settledDate.equalsIgnoreCase("")) {
                holder.settledDateText.setVisibility(View.VISIBLE);
                holder.settledDateText.setText("Settled Date : "+ batchReportListItem.settledDate);
            } else {
                holder.settledDateText.setVisibility(View.GONE);
            }

            if (! batchReportListItem.settledStatus.equalsIgnoreCase("")) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("Status : "+ batchReportListItem.settledStatus);

                // The settle button appears only for a status equal to Un-Settled, ignoring case;
                // any other status, and an empty one below, hides it.
                if (batchReportListItem.settledStatus.equalsIgnoreCase("Un-Settled")) {
                    holder.settlementButton.setVisibility(View.VISIBLE);
                } else {
                    holder.settlementButton.setVisibility(View.GONE);
                }
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.settlementButton.setVisibility(View.GONE);
            }

            // Sized to items.size() at this bind; a click indexes it with the holder's adapter
            // position.
            batchNos = new String[items.size()];
            int i = 0;
            for (i = 0; i < items.size(); i++) {
                final TransactionRecord json = items.get(i);
                batchNos[i] = json.settleBatchNo;
            }

        } catch (Exception ex) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BatchReportViewHolder extends RecyclerView.ViewHolder{
        public List<TransactionRecord> items;
        public CutCornerView cardLayout;
        public TextView batchNoText, totalAmountText, totalTransactionText, chargeAmountText, gstAmountText, actualSettleText,
                batchDateText, settledDateText, statusText;
        public Button settlementButton;

        public BatchReportViewHolder(View viewItem, Context context, List<TransactionRecord> batchReportList) {
            super(viewItem);

            this.items=batchReportList;

            cardLayout=(CutCornerView) viewItem.findViewById(R.id.lay_batch_report_list_adapter);
            batchNoText=(TextView) viewItem.findViewById(R.id.txt_batch_no_batch_report_adapter);
            totalAmountText=(TextView) viewItem.findViewById(R.id.txt_total_amount_batch_report_adapter);
            totalTransactionText=(TextView) viewItem.findViewById(R.id.txt_total_transaction_batch_report_adapter);
            chargeAmountText=(TextView) viewItem.findViewById(R.id.txt_charge_amount_batch_report_adapter);
            gstAmountText=(TextView) viewItem.findViewById(R.id.txt_gst_amount_batch_report_adapter);
            actualSettleText=(TextView) viewItem.findViewById(R.id.txt_actual_settle_amount_batch_report_adapter);
            batchDateText=(TextView) viewItem.findViewById(R.id.txt_batch_date_batch_report_adapter);
            settledDateText=(TextView) viewItem.findViewById(R.id.txt_settled_date_batch_report_adapter);
            statusText=(TextView) viewItem.findViewById(R.id.txt_status_batch_report_adapter);
            settlementButton=(Button) viewItem.findViewById(R.id.btn_settlement_batch_report_adapter);

            //click events
            settlementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not bound to a current item, so the tap is
                    // ignored before batchNos is indexed.
                    int i = getAdapterPosition();
                    if (i == RecyclerView.NO_POSITION) return;
                    selectedBatchNo = batchNos[i];

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            if (app.util.AppUtils.isNetworkAvailable(activity)) {
                                // The indeterminate ProgressDialog's content is replaced by the
                                // custom loader layout, and Glide loads the drawable into its
                                // image view; the dialog is passed to both listeners so the
                                // outcome handlers can reach it.
                                final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                final Window window = progressDialog.getWindow();
                                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);
                                Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);

                                StringBuilder sb = new StringBuilder();
                                // The query carries the member ID and the tapped batch number; for
                                // example, member M1 and batch B12 end the URL with
                                // memberid=M1&batchno=B12.
                                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "batchsettledapi.aspx?",
                                        "memberid=");
                                sb.append(app.util.AppUtils.memberId).append("&batchno=").append(selectedBatchNo);
                                String url = sb.toString();

                                SettlementResponseListener settlementResponseListener = new SettlementResponseListener(BatchReportAdapter.this, progressDialog);
                                SpinnerDismissErrorListenerB spinnerDismissErrorListenerB = new SpinnerDismissErrorListenerB(BatchReportAdapter.this, progressDialog);
                                // FormJsonArrayRequest receives the stored transaction and second
                                // password values under the keys tpass and cpass, alongside the
                                // two listeners.
                                Request jsonArrayRequest = new FormJsonArrayRequest(url, settlementResponseListener, spinnerDismissErrorListenerB,
                                        "tpass", app.util.AppUtils.transactionPassword, "cpass", app.util.AppUtils.cPassword);

                                // The application context keeps the lazily built queue from
                                // holding this adapter's context once it is created.
                                if (sharedRequestQueue == null) {
                                    sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                }
                                RequestQueue requestQueue = sharedRequestQueue;
                                // The first attempt times out after 60 s, and one retry is
                                // allowed; with a backoff multiplier of 1.0, Volley grows the
                                // timeout by its own size, so the retry waits 120 s.
                                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                requestQueue.add(jsonArrayRequest);
                            } else {
                                // Without a network, no loader is shown and no request is queued;
                                // only the offline toast appears.
                                app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), 0);
                            }
                        }
                    });
                    // No just closes the confirmation; selectedBatchNo still holds the tapped
                    // row's value.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });


        }


    }

    /**
     * Builds and shows a receipt sheet from the adapter's receipt fields plus the logged-in
     * member's ID and name, then wires print and share. Each call creates a new Dialog and rebinds
     * the receipt view fields to it.
     */
    public void showReceiptDialog() {
        receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.receipt_batch_settled_layout_ad_dialog);
        receiptDialog.setCancelable(true);
        // MATCH_PARENT in both directions with BOTTOM gravity makes the sheet fill the window;
        // setCancelable(true) lets back or an outside tap dismiss it.
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The lookups below run after show() and search the content view set above.
        receiptDialog.show();

        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_batchSettled_receipt_dialog_ad);
        amountText = (TextView) receiptDialog.findViewById(R.id.txt_amount_batchSettled_receipt_dialog_ad);
        batchNumberText = (TextView) receiptDialog.findViewById(R.id.txt_batch_number_batchSettled_receipt_dialog_ad);
        totalTransactionText = (TextView) receiptDialog.findViewById(R.id.txt_total_transaction_batchSettled_receipt_dialog_ad);
        chargeAmountText = (TextView) receiptDialog.findViewById(R.id.txt_charge_amount_batchSettled_receipt_dialog_ad);
        gstAmountText = (TextView) receiptDialog.findViewById(R.id.txt_gst_amount_batchSettled_receipt_dialog_ad);
        actualSettleText = (TextView) receiptDialog.findViewById(R.id.txt_actual_settle_amount_batchSettled_receipt_dialog_ad);
        agentIdText = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_batchSettled_receipt_dialog_ad);
        agentNameText = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_batchSettled_receipt_dialog_ad);
        batchDateText = (TextView) receiptDialog.findViewById(R.id.txt_batch_date_batchSettled_receipt_dialog_ad);
        settledDateText = (TextView) receiptDialog.findViewById(R.id.txt_settled_date_batchSettled_receipt_dialog_ad);
        statusText = (TextView) receiptDialog.findViewById(R.id.txt_status_batchSettled_receipt_dialog_ad);
        printButton = (Button) receiptDialog.findViewById(R.id.btn_print_batchSettled_receipt_dialog_ad);
        shareButton = (Button) receiptDialog.findViewById(R.id.btn_share_batchSettled_receipt_dialog_ad);

        // Money fields get a ₹ prefix through the input-builder helper, while batch number,
        // transaction count, dates and status are shown as stored.
        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), amount, amountText);
        batchNumberText.setText(batchNo);
        totalTransactionText.setText(totalTransaction);
        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), chargeAmount, chargeAmountText);
        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), gstAmount, gstAmountText);
        app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("₹ "), settleAmount, actualSettleText);
        agentIdText.setText(app.util.AppUtils.memberId);
        agentNameText.setText(app.util.AppUtils.memberName);
        batchDateText.setText(batchDate);
        settledDateText.setText(settledDate);
        statusText.setText(status);

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: no adapter, Bluetooth off, no paired device, printer not
                // connected; the print confirmation appears only when all of them pass.
                if (printer.mBluetoothAdapter == null) {
                    app.ui.helpers.AppUtils.showAppToast(context, "BluetoothAdapter Null", 0);
                } else if (!printer.mBluetoothAdapter.isEnabled()) {
                    Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Starting through the fragment routes the result, with request code 2, to the
                    // fragment's onActivityResult rather than to the activity.
                    printer.startActivityForResult(enableBT, 2);
                } else if (app.util.AppUtils.pairedDeviceStatus.equalsIgnoreCase("0")) {
                    // A paired-device status of 0 and a printer-connected flag of No both lead to
                    // the fragment's device picker.
                    printer.openDevicePicker();
                } else if (app.util.AppUtils.printerConnected.equalsIgnoreCase("No")) {
                    printer.openDevicePicker();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to print this receipt");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // An empty stored printer address ends the flow with a toast even
                            // though the connection flags above passed.
                            if (!app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
                                // The cast requires context to be an Activity, or it throws
                                // ClassCastException.
                                if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                    final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
                                    final Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader);
                                    ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);
                                    Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);

                                    StringBuilder sb = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "checkprinterapi.aspx?", "memberid=");
                                    // The query sends the member ID and the stored printer
                                    // address, read at the moment Yes is tapped.
                                    sb.append(app.util.AppUtils.memberId).append("&printer=").append(app.util.AppUtils.printerAddress);
                                    String url = sb.toString();

                                    PaymentStatusListener paymentStatusListener = new PaymentStatusListener(BatchReportAdapter.this, progressDialog);
                                    SpinnerDismissErrorListenerB spinnerDismissErrorListenerB = new SpinnerDismissErrorListenerB(BatchReportAdapter.this, progressDialog);
                                    // Method 0 is Volley's GET constant, and the null body means
                                    // only the URL query is sent; the result goes to
                                    // PaymentStatusListener.
                                    Request jsonArrayRequest = new JsonArrayRequest(0, url, null,
                                            paymentStatusListener, spinnerDismissErrorListenerB);

                                    // A new queue is built from the given context on every print
                                    // check, unlike the settlement path, which reuses
                                    // sharedRequestQueue.
                                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                    requestQueue.add(jsonArrayRequest);
                                } else {
                                    app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                                }

                            } else {
                                app.ui.helpers.AppUtils.showAppToast(context, "Printer not connected", 0);
                            }

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the receipt's root layout and the batch number to the shared helper along
                // with the activity.
                app.util.AppUtils.shareViewAsImage(receiptLayout, batchNo, activity);
            }
        });
    }
}
