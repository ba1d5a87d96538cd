/*
 * Shows a list of fund requests in a RecyclerView, lets the user approve or reject pending ones,
 * and opens a details dialog for any row. Each bind hides empty fields, colours the status, and
 * shows or hides the action buttons by status. It also rebuilds adapter-level arrays copied from
 * the whole list, and the holder's click handlers read those arrays by adapter position, so a row
 * must be bound before its buttons work. Approving goes through a Yes/No dialog into
 * sendFundRequest with type "Success". Rejecting opens a narration dialog whose buttons are
 * handled by separate listener classes given this adapter. When the server accepts an action, the
 * hosting FundRequestFragment is told to reload.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui2.FundRequestFragment;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FundRequestApprovalAdapter extends RecyclerView.Adapter {

    /**
     * The same list reference is handed to every view holder, so changes to it are seen by the
     * adapter and the holders alike.
     */
    public List<TransactionRecord> requests;
    public Context context;
    public Activity activity;
    public Fragment fragment;
    /**
     * Replaced on each showDetailsDialog call, so it holds only the most recently opened details
     * dialog.
     */
    public AlertDialog detailsDialog;
    /**
     * Each reject click replaces this and the narration and button fields below with the views of
     * a newly inflated dialog, so only the latest reject dialog's views are kept.
     */
    public AlertDialog rejectDialog;
    public ImageView closeImage;
    public TextView amountText;
    public TextView memberIdText;
    public TextView memberNameText;
    public TextView fromBankText;
    public TextView toBankText;
    public TextView toMemberText;
    public TextView paymentModeText;
    public TextView checkDdNumberText;
    public TextView dateText;
    public TextView statusText;
    /**
     * Filled in onBindViewHolder and indexed by adapter position in the holder's click handlers.
     */
    public String[] requestIds;
    public String[] memberIds;
    public String[] memberNames;
    public String[] fromBanks;
    public String[] toBanks;
    public String[] toMembers;
    public String[] transactionDates;
    public String[] checkDdNumbers;
    public String[] paymentModes;
    public String[] remarks;
    public String[] statuses;
    public String[] amounts;
    public String selectedRequestId = "";
    public TextInputEditText narrationEdit;
    public TextInputLayout narrationLayout;
    public Button rejectCancelButton;
    public Button rejectConfirmButton;
    /**
     * Created lazily on the first sendFundRequest call and reused for every later request from
     * this adapter.
     */
    private RequestQueue requestQueue;

    /**
     * context is used for inflation, resources and toasts, and activity for network checks and
     * dialogs. fragment must be a FundRequestFragment by the time a success response arrives,
     * because sendFundRequest casts it.
     */
    public FundRequestApprovalAdapter(Context context, List<TransactionRecord> list, Activity activity, Fragment fragment) {
        this.context = context;
        requests = list;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item's root view are
        // not applied against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.distributer_retailer_fund_request_list_single_item, null);
        RequestViewHolder holder = new FundRequestApprovalAdapter.RequestViewHolder(itemView, context, requests);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RequestViewHolder viewHolder = (RequestViewHolder) holder;
        // Any exception while binding, such as a null field reaching equalsIgnoreCase, shows a
        // short toast instead of crashing. It also skips every later step of this bind, including
        // rebuilding the arrays.
        try {
            final TransactionRecord transactionRecord = requests.get(position);

            // The slide-in animation is replayed on every bind, including when a row scrolls back
            // into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.itemLayout.startAnimation(animation);

            // An empty string hides the whole section. For example, an amount of "500" is shown as
            // "₹ 500/-".
            if (!transactionRecord.amount.equalsIgnoreCase("")) {
                viewHolder.amountLayout.setVisibility(View.VISIBLE);
                viewHolder.amountText.setText("₹ "+transactionRecord.amount+"/-");
            } else {
                viewHolder.amountLayout.setVisibility(View.GONE);
            }
            if (!transactionRecord.memberId.equalsIgnoreCase("")) {
                viewHolder.memberIdLayout.setVisibility(View.VISIBLE);
                viewHolder.memberIdText.setText(transactionRecord.memberId);
            } else {
                viewHolder.memberIdLayout.setVisibility(View.GONE);
            }
            if (!transactionRecord.memberName.equalsIgnoreCase("")) {
                viewHolder.memberNameLayout.setVisibility(View.VISIBLE);
                viewHolder.memberNameText.setText(transactionRecord.memberName);
            } else {
                viewHolder.memberNameLayout.setVisibility(View.GONE);
            }
            if (!transactionRecord.paymentMode.equalsIgnoreCase("")) {
                viewHolder.checkDdLayout.setVisibility(View.VISIBLE);
                viewHolder.checkDdNumberText.setText(transactionRecord.paymentMode);
            } else {
                viewHolder.checkDdLayout.setVisibility(View.GONE);
            }
            if (!transactionRecord.remark.equalsIgnoreCase("")) {
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText(transactionRecord.remark);
            } else {
                viewHolder.dateLayout.setVisibility(View.GONE);
            }
            // Status matching ignores case, so "pending" takes the Pending branch. Any status
            // other than the three below changes neither visibility nor colour, so a recycled row
            // keeps whatever its previous bind set.
            if (!transactionRecord.status.equalsIgnoreCase("")) {
                // Finished requests lose both action buttons. They keep only pendingInfoText as
                // their link to the details dialog.
                if (transactionRecord.status.equalsIgnoreCase("Success")) {
                    viewHolder.successButton.setVisibility(View.GONE);
                    viewHolder.rejectButton.setVisibility(View.GONE);
                    viewHolder.moreInfoText.setVisibility(View.GONE);
                    viewHolder.pendingInfoText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.green_Color));
                    viewHolder.statusText.setText(transactionRecord.status);
                } else if (transactionRecord.status.equalsIgnoreCase("Pending")) {
                    viewHolder.successButton.setVisibility(View.VISIBLE);
                    viewHolder.rejectButton.setVisibility(View.VISIBLE);
                    viewHolder.moreInfoText.setVisibility(View.VISIBLE);
                    viewHolder.pendingInfoText.setVisibility(View.GONE);
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.orange_color));
                    viewHolder.statusText.setText(transactionRecord.status);
                } else if (transactionRecord.status.equalsIgnoreCase("Reject")) {
                    viewHolder.successButton.setVisibility(View.GONE);
                    viewHolder.rejectButton.setVisibility(View.GONE);
                    viewHolder.moreInfoText.setVisibility(View.GONE);
                    viewHolder.pendingInfoText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.red_1));
                    viewHolder.statusText.setText(transactionRecord.status);
                }
            }

            // Per-column snapshots of the list, read by position in the click handlers
            requestIds = new String[requests.size()];
            // Every bind copies the whole list. With 50 requests, binding each visible row
            // rewrites all 50 entries in all twelve arrays.
            memberIds = new String[requests.size()];
            memberNames = new String[requests.size()];
            fromBanks = new String[requests.size()];
            toBanks = new String[requests.size()];
            toMembers = new String[requests.size()];
            transactionDates = new String[requests.size()];
            checkDdNumbers = new String[requests.size()];
            paymentModes = new String[requests.size()];
            remarks = new String[requests.size()];
            statuses = new String[requests.size()];
            amounts = new String[requests.size()];

            // The arrays are replaced rather than updated in place, so after a completed bind they
            // match the list as it stood at that moment.
            for (int i = 0; i < requests.size(); i++) {
                final TransactionRecord record = requests.get(i);
                requestIds[i] = record.requestId;
                memberIds[i] = record.memberId;
                memberNames[i] = record.memberName;
                fromBanks[i] = record.fromBank;
                toBanks[i] = record.toBank;
                toMembers[i] = record.toMember;
                transactionDates[i] = record.transactionDate;
                checkDdNumbers[i] = record.checkDdNumber;
                paymentModes[i] = record.paymentMode;
                remarks[i] = record.remark;
                statuses[i] = record.status;
                amounts[i] = record.amount;
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public LinearLayout amountLayout;
        public LinearLayout memberIdLayout;
        public LinearLayout memberNameLayout;
        public LinearLayout checkDdLayout;
        public LinearLayout dateLayout;
        public TextView amountText;
        public TextView memberIdText;
        public TextView memberNameText;
        public TextView checkDdNumberText;
        public TextView dateText;
        public TextView statusText;
        public List<TransactionRecord> requestList;
        public Button successButton;
        public Button rejectButton;
        public TextView pendingInfoText;
        public TextView moreInfoText;
        /**
         * Holds the request id picked at click time, so the confirmation dialog's Yes handler
         * sends the id of the row that was tapped.
         */
        public String selectedRequestIdView = "";
        public String memberId = "";
        public String memberName = "";
        public String fromBank = "";
        public String toBank = "";
        public String toMember = "";
        public String paymentMode = "";
        public String checkDdNumber = "";
        public String date = "";
        public String status = "";
        public String remark = "";

        /**
         * Listeners are attached once per holder. Each one resolves the row with
         * getAdapterPosition when clicked, so a recycled holder always acts on the row it
         * currently shows.
         */
        public RequestViewHolder(View itemView, final Context mContext, List<TransactionRecord> rLists) {
            super(itemView);
            requestList = rLists;

            itemLayout = itemView.findViewById(R.id.lay_distributer_reatiler_fund_request_list);
            amountLayout = itemView.findViewById(R.id.lay_amount_distributer_retailer_fund_request);
            memberIdLayout = itemView.findViewById(R.id.lay_member_id_distributer_retailer_fund_request);
            memberNameLayout = itemView.findViewById(R.id.lay_member_name_distributer_retailer_fund_request);
            checkDdLayout = itemView.findViewById(R.id.lay_chech_dd_number_distributer_retailer_fund_request);
            dateLayout = itemView.findViewById(R.id.lay_date_distributer_retailer_fund_request);
            amountText = itemView.findViewById(R.id.txt_amount_distributer_retailer_fund_request);
            memberIdText = itemView.findViewById(R.id.txt_member_id_distributer_retailer_fund_request);
            memberNameText = itemView.findViewById(R.id.txt_member_name_distributer_retailer_fund_request);
            checkDdNumberText = itemView.findViewById(R.id.txt_check_dd_number_distribute_retailer_fund_request);
            dateText = itemView.findViewById(R.id.txt_date_distributer_retailer_fund_request);
            statusText = itemView.findViewById(R.id.txt_status_distributer_retailer_fund_request);
            successButton = itemView.findViewById(R.id.btn_success);
            rejectButton = itemView.findViewById(R.id.btn_reject);
            pendingInfoText = itemView.findViewById(R.id.txt_more_info_status_pending);
            moreInfoText = itemView.findViewById(R.id.txt_more_info);

            successButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked here before the dialog opens, and again on Yes,
                    // because the connection can drop while the dialog is showing.
                    if (AppUtils.isNetworkAvailable(activity)) {

                        int maxAdapterPosition = RequestViewHolder.this.getAdapterPosition();
                        // NO_POSITION means the holder is not tied to a current row, for example
                        // right after its item was removed. The click is then ignored.
                        if (maxAdapterPosition == RecyclerView.NO_POSITION) return;
                        selectedRequestIdView = requestIds[maxAdapterPosition];
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setTitle("Confirmation!!!");
                        alertDialog.setMessage("Do you want to Success this Request.");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AppUtils.isNetworkAvailable(activity)) {
                                    // The remark is sent empty, and the type is "Success". The
                                    // first argument is the request id, which sendFundRequest
                                    // places in the Memberid query parameter.
                                    sendFundRequest(selectedRequestIdView,"","Success");
                                } else {
                                    app.ui.helpers.AppUtils.showContextToast(mContext, R.string.offline_text, mContext.getApplicationContext(), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                        // No does nothing beyond the dismissal that AlertDialog buttons perform by
                        // default.
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(mContext, R.string.offline_text, mContext.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        int maxAdapterPosition = RequestViewHolder.this.getAdapterPosition();
                        if (maxAdapterPosition == RecyclerView.NO_POSITION) return;
                        selectedRequestIdView = requestIds[maxAdapterPosition];

                        // A fresh dialog view is inflated on every click, so narration text from
                        // an earlier rejection is not carried over.
                        View infoView = LayoutInflater.from(context).inflate(R.layout.reject_request_dialog_layout, null);
                        narrationLayout = infoView.findViewById(R.id.til_narration_reject_request);
                        narrationEdit = infoView.findViewById(R.id.edt_narration_reject_request);
                        rejectCancelButton = infoView.findViewById(R.id.btn_cancel_reject_request);
                        rejectConfirmButton = infoView.findViewById(R.id.btn_reject_request);
                        rejectDialog = app.ui.helpers.AppUtils.createDialogWithView(new AlertDialog.Builder(context), infoView, false);
                        rejectDialog.show();

                        // Both listeners are attached after show(). The confirm listener captures
                        // the request id as it is at this moment, so a later click on another row
                        // cannot change which request it rejects.
                        rejectCancelButton.setOnClickListener(new RejectDialogCancelListener(FundRequestApprovalAdapter.this));
                        rejectConfirmButton.setOnClickListener(new RejectNarrationClickListener(FundRequestApprovalAdapter.this, selectedRequestIdView));
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(mContext, R.string.offline_text, mContext.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
            // Pending rows show moreInfoText, and Success and Reject rows show pendingInfoText.
            // Both links run the same lookup and open the same dialog.
            moreInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int maxAdapterPosition = RequestViewHolder.this.getAdapterPosition();
                    if (maxAdapterPosition == RecyclerView.NO_POSITION) return;
                    memberId = memberIds[maxAdapterPosition];
                    memberName = memberNames[maxAdapterPosition];
                    fromBank = fromBanks[maxAdapterPosition];
                    toBank = toBanks[maxAdapterPosition];
                    toMember = toMembers[maxAdapterPosition];
                    paymentMode = transactionDates[maxAdapterPosition];
                    String checkDdNumberValue = checkDdNumbers[maxAdapterPosition];
                    checkDdNumber = paymentModes[maxAdapterPosition];
                    date = remarks[maxAdapterPosition];
                    status = statuses[maxAdapterPosition];
                    remark = amounts[maxAdapterPosition];

                    // showDetailsDialog places values purely by argument position, so the order
                    // here decides which dialog label each value lands in.
                    showDetailsDialog(FundRequestApprovalAdapter.this,memberId,memberName,fromBank,toBank,toMember,paymentMode,checkDdNumber,date,status,remark);
                }
            });
            pendingInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int maxAdapterPosition = RequestViewHolder.this.getAdapterPosition();
                    if (maxAdapterPosition == RecyclerView.NO_POSITION) return;
                    memberId = memberIds[maxAdapterPosition];
                    memberName = memberNames[maxAdapterPosition];
                    fromBank = fromBanks[maxAdapterPosition];
                    toBank = toBanks[maxAdapterPosition];
                    toMember = toMembers[maxAdapterPosition];
                    paymentMode = transactionDates[maxAdapterPosition];
                    String checkDdNumberValue = checkDdNumbers[maxAdapterPosition];
                    checkDdNumber = paymentModes[maxAdapterPosition];
                    date = remarks[maxAdapterPosition];
                    status = statuses[maxAdapterPosition];
                    remark = amounts[maxAdapterPosition];

                    showDetailsDialog(FundRequestApprovalAdapter.this,memberId,memberName,fromBank,toBank,toMember,paymentMode,checkDdNumber,date,status,remark);
                }
            });
        }
    }

    // Sends the distributor's action on a fund request and reloads the list when the server accepts it
    public void sendFundRequest(String memberId,final String remark,final String type){
        // The indeterminate progress dialog is shown before the request is built. It is dismissed
        // in both the response and the error listener.
        final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        int loaderId = R.id.gif_img_custom_loader;
        // The loader image is located inside the progress dialog's window and handed, with a Glide
        // request manager, to the helper that also returns the value used as the Memberid
        // parameter.
        ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, loaderId);
        String mid = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini, Glide.with(context), loaderImage, memberId, " ", "%20");
        // Uri.encode percent-escapes the remark, so "wrong slip" becomes "wrong%20slip". The type
        // only has its spaces replaced, so "Success" passes through unchanged.
        String remarks = Uri.encode(remark);
        String types = type.replaceAll(" ","%20");

        StringBuilder builder = new StringBuilder();
        // The query pieces are appended in the order shown, starting from ApiConfig.BASE_URL. The
        // last helper call returns the finished URL string.
        app.ui.helpers.AppUtils.appendFour(builder, ApiConfig.BASE_URL, "Distributorfundrequestaction.aspx?", "ClientIDs=", "179");
        builder.append("&MobileNo=");
        builder.append(AppUtils.mobileNumber);
        app.ui.helpers.AppUtils.appendThree(builder, "&Memberid=", mid, "&Remark=");
        String urls = app.ui.helpers.AppUtils.appendThreeStrings(builder, remarks, "&Type=", types);

        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // The listener is raw, so the response arrives as Object and is cast to String.
                String responseString = (String) response;
                try {
                    // An empty body does nothing except fall through to dismissing the loader.
                    if (responseString.length() > 0){
                        JSONArray jsonArray = new JSONArray(responseString);
                        // Only the first object in the array is read. A missing "Status" or
                        // "Message" key throws JSONException, which produces the parse-failure
                        // toast.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String status = jsonObject.getString("Status");
                        String message = jsonObject.getString("Message");

                        // The comparison ignores case, so "true" also counts as accepted.
                        // Otherwise the server's message is shown in an error alert.
                        if (status.equalsIgnoreCase("True")){

                            // loadMode is cleared and the refresh spinner is shown before
                            // fetchMembers reloads the list for the fragment's selected member.
                            FundRequestFragment fragment = (FundRequestFragment) FundRequestApprovalAdapter.this.fragment;
                            fragment.loadMode = "";
                            fragment.refreshLayout.setRefreshing(true);
                            fragment.fetchMembers(fragment.selectedMemberId);

                        } else {
                            AppUtils.showErrorAlert(activity, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to read server response", Toast.LENGTH_SHORT).show();
                }
                // Reached after the success, failure and JSON-error paths alike, so the loader
                // closes once parsing ends.
                progressDialog.dismiss();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Timeouts, network failures and error status codes all end here after Volley's
                // retries are used up.
                progressDialog.dismiss();
                Toast.makeText(context, "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        };

        // Besides the URL and the two listeners, the request is given the key "Tpass" with
        // AppUtils.transactionPassword as its value.
        Request jsonRequest = new FormStringRequest(urls,responseListener,errorListener, "Tpass", AppUtils.transactionPassword);
        // Building the queue from the application context keeps it from holding a reference to the
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        // The initial timeout is 60,000 ms with one retry. With the default backoff multiplier of
        // 1, the retry's timeout grows to 60,000 + 60,000 × 1 = 120,000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonRequest);
    }

    /**
     * Static, and works only through the adapter it is given. It writes the dialog's views into
     * that adapter's fields, replacing any from an earlier dialog. Each value goes to a label by
     * parameter position. Every empty value is shown as the R.string.null_ text instead.
     */
    public static void showDetailsDialog(final FundRequestApprovalAdapter adapter,final String memberId,final String memberName,final String fromBank,final String toBank,final String toMember,final String transactionDate,final String checkDDNumber,final String paymentMode,final String remark,final String amount) {

        View layout = LayoutInflater.from(adapter.context).inflate(R.layout.retailer_fund_request_details_single_dialog_layout, null);
        adapter.closeImage = layout.findViewById(R.id.img_close_dialog);
        adapter.amountText = layout.findViewById(R.id.txt_amount_rfr_dialog);
        adapter.memberIdText = layout.findViewById(R.id.txt_member_id_rfr_dialog);
        adapter.memberNameText = layout.findViewById(R.id.txt_member_name_rfr_dialog);
        adapter.fromBankText = layout.findViewById(R.id.txt_from_bank_rfr_dialog);
        adapter.toBankText = layout.findViewById(R.id.txt_to_bank_rfr_dialog);
        adapter.toMemberText = layout.findViewById(R.id.txt_to_member_rfr_dialog);
        adapter.paymentModeText = layout.findViewById(R.id.txt_payment_mode_rfr_dialog);
        adapter.checkDdNumberText = layout.findViewById(R.id.txt_check_dd_number_rfr_dialog);
        adapter.dateText = layout.findViewById(R.id.txt_date_rfr_dialog);
        adapter.statusText = layout.findViewById(R.id.txt_status_rfr_dialog);

        // For example, an amount of "1200" is shown as "₨ 1200/-".
        if(!amount.equalsIgnoreCase("")){
            adapter.amountText.setText("₨ " + amount+"/-");
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.amountText);
        }
        if(!memberId.equalsIgnoreCase("")){
            adapter.memberIdText.setText(memberId);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.memberIdText);
        }
        if(!memberName.equalsIgnoreCase("")){
            adapter.memberNameText.setText(memberName);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.memberNameText);
        }
        if(!fromBank.equalsIgnoreCase("")){
            adapter.fromBankText.setText(fromBank);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.fromBankText);
        }
        if(!toBank.equalsIgnoreCase("")){
            adapter.toBankText.setText(toBank);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.toBankText);
        }
        if(!toMember.equalsIgnoreCase("")){
            adapter.toMemberText.setText(toMember);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.toMemberText);
        }
        if(!transactionDate.equalsIgnoreCase("")){
            adapter.paymentModeText.setText(transactionDate);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.paymentModeText);
        }
        if(!checkDDNumber.equalsIgnoreCase("")){
            adapter.checkDdNumberText.setText(checkDDNumber);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.checkDdNumberText);
        }
        if(!paymentMode.equalsIgnoreCase("")){
            adapter.dateText.setText(paymentMode);
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.dateText);
        }
        // The text is set first and then recoloured for the three known statuses. Any other
        // non-empty value keeps the layout's default colour.
        if(!remark.equalsIgnoreCase("")){
            adapter.statusText.setText(remark);
            if(remark.equalsIgnoreCase("Success")){
                app.ui.helpers.AppUtils.setTextColorRes(adapter.context,R.color.green_Color,adapter.statusText);
                adapter.statusText.setText(remark);
            }else if(remark.equalsIgnoreCase("Pending")){
                app.ui.helpers.AppUtils.setTextColorRes(adapter.context,R.color.orange_color,adapter.statusText);
                adapter.statusText.setText(remark);
            }else if(remark.equalsIgnoreCase("Reject")){
                app.ui.helpers.AppUtils.setTextColorRes(adapter.context,R.color.red_1,adapter.statusText);
                adapter.statusText.setText(remark);
            }
        }else {
            app.ui.helpers.AppUtils.setTextRes(adapter.context,R.string.null_,adapter.statusText);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        // The dialog is stored on the adapter before the close icon's listener is attached, and
        // that listener is given the same adapter.
        adapter.detailsDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, layout, false);
        adapter.detailsDialog.show();
        adapter.closeImage.setOnClickListener(new DismissOnClickListener(adapter));
    }
}
