/*
 * Binds each TransactionRecord to a wallet row, showing a placeholder string for any empty field.
 * It also keeps parallel arrays of member ids and wallet amounts that the row's more button reads
 * by adapter position. A tap on more inflates a dialog and stores its views, plus a fresh history
 * list and adapter, in public fields of WalletAdapter; when online, it also requests the member's
 * full wallet history. The result, error and close listeners are given the adapter itself, so they
 * reach that state through these fields. Only one dialog's state is held at a time, as each tap
 * overwrites it.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;


/**
 * WalletAdapter lists the members' wallet transactions; the "more" button of an item
 * opens a dialog with that member's wallet history.
 */
public class WalletAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the list by reference, so onBindViewHolder and the view holders read the same entries.
     */
    public WalletAdapter(Context context, List<TransactionRecord> entries, Activity activity, Fragment fragment) {
        this.context = context;
        this.entries = entries;
        this.activity = activity;
    }


    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(this.context)
                .inflate(R.layout.distributer_member_wallet_trans_list_single_item, null);
        // Each holder gets the context and the shared entries list, and wires its more button in
        // its constructor.
        WalletAdapter.WalletViewHolder viewHolder = new WalletAdapter.WalletViewHolder(v, context, entries);
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletViewHolder walletViewHolder = (WalletViewHolder) holder;
        try {
            TransactionRecord record = entries.get(position);

            // Every bind, including rebinding a recycled row, replays the slide-in animation.
            Animation localAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            walletViewHolder.layout.startAnimation(localAnimation);

            // Example: currentWallet "150" shows "₨ 150/-". An empty string shows R.string.null_
            // instead, as do the other text fields below.
            if (!record.currentWallet.equalsIgnoreCase("")) {
                walletViewHolder.currentWallet.setText("₨ " + record.currentWallet + "/-");
            } else {
                walletViewHolder.currentWallet.setText(context.getResources().getString(R.string.null_));
            }

            if (!record.memberId.equalsIgnoreCase("")) {
                walletViewHolder.memberIdText.setText(record.memberId);
            } else {
                walletViewHolder.memberIdText.setText(context.getResources().getString(R.string.null_));
            }

            if (!record.memberName.equalsIgnoreCase("")) {
                walletViewHolder.memberNameText.setText(record.memberName);
            } else {
                walletViewHolder.memberNameText.setText(context.getResources().getString(R.string.null_));
            }

            // Credit is always green and debit always red, whether the value or the placeholder is
            // shown; "20" becomes " + 20" or " - 20".
            if (!record.credit.equalsIgnoreCase("")) {
                walletViewHolder.creditText.setTextColor(context.getResources().getColor(R.color.green_Color));
                walletViewHolder.creditText.setText(" + " + record.credit);
            } else {
                walletViewHolder.creditText.setTextColor(context.getResources().getColor(R.color.green_Color));
                walletViewHolder.creditText.setText(context.getResources().getString(R.string.null_));
            }

            if (!record.debit.equalsIgnoreCase("")) {
                walletViewHolder.debitText.setTextColor(context.getResources().getColor(R.color.red_1));
                walletViewHolder.debitText.setText(" - " + record.debit);
            } else {
                walletViewHolder.debitText.setTextColor(context.getResources().getColor(R.color.red_1));
                walletViewHolder.debitText.setText(context.getResources().getString(R.string.null_));
            }


            // Rebuilt from the whole list on each bind, so after any bind, index k holds the id
            // and wallet of entries.get(k) for every k; the more button depends on this.
            memberIds = new String[entries.size()];
            memberAmounts = new String[entries.size()];

            for (int k = 0; k < entries.size(); k++) {
                TransactionRecord entry = entries.get(k);
                memberIds[k] = entry.memberId;
                memberAmounts[k] = entry.currentWallet;
            }


        } catch (Exception localException) {
            // Any exception while binding, for example a null field in the record, ends in this
            // toast, and the row may be left partly filled.
            app.ui.helpers.AppUtils.showAppToast(this.context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    public Activity activity;

    /**
     * Member ids indexed by adapter position, parallel to memberAmounts.
     */
    public String[] memberIds;

    /**
     * History rows for the open dialog, replaced with an empty list on every more tap.
     */
    public List<TransactionRecord> memberList;

    public AlertDialog dialog;

    /**
     * Created once, on first need, from the application context and reused for all later history
     * requests.
     */
    private RequestQueue requestQueue;

    public TextView balanceText;

    public ImageView closeImage;

    public RecyclerView dialogRecyclerView;

    public ProgressBar progressBar;

    public RelativeLayout errorLayout;

    public WalletHistoryAdapter memberAdapter;
    public Context context;
    public List<TransactionRecord> entries;
    /**
     * Selection and filter of the latest more tap; once a request is sent, selectedMemberId holds
     * the space-encoded form.
     */
    public String selectedMemberId = "", selectedMemberAmount = "", walletType = "";
    public String memberAmounts[];

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> entries;

        public RelativeLayout layout;

        public TextView currentWallet;
        public TextView memberIdText;
        public TextView memberNameText;
        public TextView creditText;
        public TextView debitText;
        public TextView moreButton;

        public WalletViewHolder(View view, Context context, List<TransactionRecord> entries) {
            super(view);
            this.entries = entries;
            this.layout = (RelativeLayout) view.findViewById(R.id.lay_distributer_member_wallet_trans_ad);
            this.currentWallet =  view.findViewById(R.id.txt_current_wallet_dist_member_wallet_trans_ad);
            this.memberIdText =  view.findViewById(R.id.txt_member_id_dist_member_wallet_trans_ad);
            this.memberNameText =  view.findViewById(R.id.txt_member_name_dist_member_wallet_trans_ad);
            this.creditText =  view.findViewById(R.id.txt_credit_dist_member_wallet_trans_ad);
            this.debitText =  view.findViewById(R.id.txt_debit_dist_member_wallet_trans_ad);
            this.moreButton =  view.findViewById(R.id.txt_more_wallet_details_ad);

            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position indexes memberIds and memberAmounts, so onBindViewHolder must
                    // already have filled them.
                    int position = getAdapterPosition();

                    selectedMemberId = memberIds[position];
                    selectedMemberAmount = memberAmounts[position];

                    // The dialog views go into adapter fields, not locals, so the listeners given
                    // WalletAdapter.this can reach them.
                    View reportBugView = LayoutInflater.from(context).inflate(R.layout.dialog_member_wallet_trans_, null);
                    closeImage =  reportBugView.findViewById(R.id.img_close_dialog_ad);
                    balanceText =  reportBugView.findViewById(R.id.balance_mwt_dialog_ad);
                    progressBar =  reportBugView.findViewById(R.id.progress_bar_mwt_ad);
                    dialogRecyclerView =  reportBugView.findViewById(R.id.recyclerView_mwt_dialog_ad);
                    errorLayout =  reportBugView.findViewById(R.id.lay_error_view_mwt_dialog_ad);

                    dialogRecyclerView.setHasFixedSize(true);
                    dialogRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // A fresh empty list and adapter are set before any request, so each dialog
                    // starts with no rows from an earlier member.
                    memberList = new ArrayList<>();

                    memberAdapter = new WalletHistoryAdapter(context, memberList);
                    dialogRecyclerView.setAdapter(memberAdapter);

                    // The history is always requested with type "all".
                    walletType = "all";

                    // Online, the progress bar is shown and the error layout hidden before the
                    // request goes out. Offline, only a toast appears, yet the dialog below still
                    // opens.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        progressBar.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                        // Spaces become %20 for the query string, e.g. "M 12" becomes "M%2012"; no
                        // other characters are encoded.
                        selectedMemberId = selectedMemberId.replaceAll(" ", "%20");
                        walletType = walletType.replaceAll(" ", "%20");

                        StringBuilder urlBuilder=new StringBuilder();
                        urlBuilder.append(ApiConfig.BASE_URL);

                        urlBuilder.append("wallethistory.aspx?");

                        urlBuilder.append("memberid=");
                        urlBuilder.append(selectedMemberId);
                        urlBuilder.append("&type=");
                        urlBuilder.append(walletType);
                        String url = urlBuilder.toString();

                        TransactionHistoryHandler listener=new TransactionHistoryHandler(WalletAdapter.this);
                        HideViewListener errorListener=new HideViewListener(WalletAdapter.this);
                        // Besides the URL, the request carries the keys tpass and cpass paired
                        // with AppUtils.transactionPassword and AppUtils.cPassword.
                        Request jsonArrayRequest = new FormJsonArrayRequest
                                (url, listener, errorListener, "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword) ;
                        // Adding JsonArrayRequest to Request Queue
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                        }
                        int socketTimeout = 60000;
                        // DEFAULT_BACKOFF_MULT is 1, so after a 60 s timeout the single retry gets
                        // 120 s.
                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonArrayRequest);

                    }
                    else
                    {
                        app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);

                    }


                    // The request is queued before the dialog is shown. Volley delivers responses
                    // on the main thread, so no handler runs before this click returns and the
                    // dialog is up.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    dialog = app.ui.helpers.AppUtils.createDialogWithView(builder, reportBugView, false);
                    dialog.show();

                    // The close icon's listener receives the adapter, whose dialog field holds
                    // this dialog.
                    closeImage.setOnClickListener(new WalletDetailCloseListener(WalletAdapter.this));


                    Calendar calendar = Calendar.getInstance();
                    final int day = calendar.get(Calendar.DAY_OF_MONTH);
                    final int month = calendar.get(Calendar.MONTH);
                    final int year = calendar.get(Calendar.YEAR);
                }
            });
        }
    }
}
