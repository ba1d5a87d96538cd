/*
 * Shows a list of cash-withdrawal TransactionRecord entries in a RecyclerView, each row with a
 * receipt button and a dispute button. onBindViewHolder fills one row's views. On each bind it
 * also rebuilds a set of per-position String arrays from the whole history list. The click
 * handlers set up in ItemViewHolder read those arrays by adapter position instead of reading the
 * list. The receipt click copies one row into adapter-level String and TextView fields and then
 * hands the adapter to the print and share listeners. The dispute click builds a bottom sheet in
 * the supplied CashWithdrawalFragment's fields and passes that row's serialNumber as the dispute
 * id.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.view.Gravity;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import app.ui.helpers.AppUtils;
import app.ui2.CashWithdrawalFragment;
import app.ui2.DismissDialogListener5;
import app.ui2.RaiseDisputeClickListener;
import app.ui2.PhotoActionClickListener;

import app.model.TransactionRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

public class CashWithdrawalAdapter extends RecyclerView.Adapter {

    /**
     * The same list reference is passed to every ItemViewHolder, and the per-position arrays are
     * rebuilt from it on each bind.
     */
    public List<TransactionRecord> history;
    /**
     * The receipt click reassigns these fields to the views of the receipt dialog it opens, so
     * they always point at the most recently opened dialog.
     */
    public TextView txtTranscationAmount,txtAccountBalance,txtAgenID,txtAgenName,txtBankName,txtAadharNumber,txtRRNNumber,txtTranscationId,txtTranscationViaName,txtDateAndTime;
    public Button btnPrint,btnShare;
    public Context context;
    public Activity activity;
    public Dialog dialog;
    public LinearLayout layCashWithdrawalReceiptDialog;
    // Per-position copies used by the receipt and dispute buttons
    public String[] bank_names,transcation_via,date_and_time,account_balances,RRNnumbers,transcation_types,withdrawal_amounts,Aadhar_numbers,timess,dmt_id;
    /**
     * date_and_times and times are per-bind scratch values used to compose the row's date line;
     * dispute_id holds the id from the last dispute click.
     */
    public String date_and_times = "",times = "",dispute_id = "";
    /**
     * These hold the values of the last receipt opened; RRNn is the RRN read back from the
     * dialog's text view after it has been set.
     */
    public String RRN = "",bankname = "",transcationid = "",transcationvia = "",transcationType = "",accountBalances = "",selectAmount = "",printAadharnumber = "",time = "",RRNn = "";
    /**
     * The dispute click writes its sheet, dialog, behavior and photo view into this fragment's
     * fields, so the fragment must be non-null before any row's dispute button is tapped.
     */
    public CashWithdrawalFragment cashWithdrawalFragment;

    public CashWithdrawalAdapter(Context context, List<TransactionRecord> history, Activity activity, CashWithdrawalFragment cashWithdrawalFragment) {
        this.context = context;
        this.history = history;
        this.activity = activity;
        this.cashWithdrawalFragment = cashWithdrawalFragment;

        // A builder with no detect calls produces a VM policy with no checks, and setVmPolicy
        // applies it process-wide, replacing any VM policy already in effect.
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.history_cashwithdrawal_list_single_item, null);
        ItemViewHolder rcv = new ItemViewHolder(layoutView, context,history);
        return rcv;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        try {

            // Each field is read with equalsIgnoreCase, so a null field throws, jumps to the catch
            // and skips the rest of this bind, including the array rebuild below.
            TransactionRecord user = history.get(position);
            // The slide-in animation is loaded and started on every bind, so recycled rows animate
            // again when they scroll back into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.layRecharge.startAnimation(animation);

            // A blank value clears the value and keeps only the label.
            if (!user.apiReferenceId.equalsIgnoreCase("")) {
                holder.txtRrnNumber.setText("RRN Number : " + user.apiReferenceId);
            } else {
                holder.txtRrnNumber.setText("RRN Number : ");
            }

            if (!user.transId.equalsIgnoreCase("")){
                holder.txtTranscationId.setText("Transcation ID : " + user.transId);
            } else {
                holder.txtTranscationId.setText("Transcation ID : ");
            }
            if (!user.aadharNumber.equalsIgnoreCase("")){
                holder.txtAadharNumber.setText("Aadhar Number : " + user.aadharNumber);
            } else {
                holder.txtAadharNumber.setText("Aadhar Number : ");
            }
            if (!user.bankName.equalsIgnoreCase("")) {
                holder.txtBankName.setText("Bank Name : " + user.bankName);
            } else {
                holder.txtBankName.setText("Bank Name : ");
            }
            if (!user.view.equalsIgnoreCase("")){
                holder.txtTranscationViaName.setText("Transcation Via : " + user.view);
            } else {
                holder.txtTranscationViaName.setText("Transcation Via : ");
            }
            // The values are reset first so that a blank date or time does not keep the value from
            // the previously bound row; for example, date "D" with an empty time gives "Date/Time
            // : D / ".
            date_and_times = "";
            times = "";
            if (!user.date.equalsIgnoreCase("")){
                date_and_times = user.date;
            }
            if (!user.time.equalsIgnoreCase("")){
                times = user.time;
            }

            if (!user.type.equalsIgnoreCase("")) {
                holder.txtTranscationType.setText(user.type);
            } else {
                holder.txtTranscationType.setText("");
            }
            if (!user.amount.equalsIgnoreCase("")) {
                holder.txtAmount.setText("Amount Withdrawal : \u20B9 " + user.amount);
            } else {
                holder.txtAmount.setText("Amount Withdrawal : \u20B9 ");
            }
            if (!user.accountBalance.equalsIgnoreCase("")) {
                holder.txtAccountBalance.setText("Account Balance : \u20B9 " + user.accountBalance);
            } else {
                holder.txtAccountBalance.setText("Account Balance : \u20B9 ");
            }
            holder.txtDateAndTime.setText("Date/Time : " + date_and_times + " / " + times);
            // Only these three aepsType names set a logo, and the match ignores case; any other
            // value leaves whatever background the recycled view already had.
            if (!user.aepsType.equalsIgnoreCase("")){
                if (user.aepsType.equalsIgnoreCase("ICICI Bank")){
                    holder.ImgBankLogo.setBackgroundResource(R.drawable.icici_bank_logo);
                }else if (user.aepsType.equalsIgnoreCase("Yes Bank")){
                    holder.ImgBankLogo.setBackgroundResource(R.drawable.yes_bank_logo_without_space);
                }else if (user.aepsType.equalsIgnoreCase("Fino")){
                    holder.ImgBankLogo.setBackgroundResource(R.drawable.fino_bank_logo);
                }
            }

            // Only "0" and "1" change the buttons; any other dispute value leaves the visibility
            // from the row this holder last showed.
            if (user.dispute.equalsIgnoreCase("0")){
                holder.btnDispute.setVisibility(View.VISIBLE);
                holder.btnDisputed.setVisibility(View.GONE);
            }else if (user.dispute.equalsIgnoreCase("1")){
                holder.btnDispute.setVisibility(View.GONE);
                holder.btnDisputed.setVisibility(View.VISIBLE);
            }


            // All ten arrays are reallocated at the list's current size and refilled on every
            // bind. For a 3-item list, each bind allocates ten arrays of length 3 and copies all
            // three records, so the click handlers see the list as of the latest completed bind.
            RRNnumbers = new String[history.size()];
            bank_names = new String[history.size()];
            transcation_via = new String[history.size()];
            transcation_types = new String[history.size()];
            date_and_time = new String[history.size()];
            account_balances = new String[history.size()];
            withdrawal_amounts = new String[history.size()];
            Aadhar_numbers = new String[history.size()];
            timess = new String[history.size()];
            dmt_id = new String[history.size()];

            for (int i = 0; i < history.size(); i++) {

                TransactionRecord userList = history.get(i);

                RRNnumbers[i] = userList.apiReferenceId;
                bank_names[i] = userList.bankName;
                // The array names do not match their contents: transcation_via stores transId and
                // transcation_types stores view.
                transcation_via[i] = userList.transId;
                transcation_types[i] = userList.view;
                date_and_time[i] = userList.date;
                account_balances[i] = userList.accountBalance;
                withdrawal_amounts[i] = userList.amount;
                Aadhar_numbers[i] = userList.aadharNumber;
                timess[i] = userList.time;
                dmt_id[i] = userList.serialNumber;

            }

        } catch (Exception e) {
            // Any exception while binding, such as a null field or a list index error, ends with
            // this short toast, and the row keeps whatever it showed before.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it must match the size the arrays were
        // last built at for position lookups in the click handlers to stay in range.
        return history.size();
    }


    /**
     * Holds one row's views and wires its receipt and dispute clicks once, when the holder is
     * created; the handlers resolve the row at click time through getAdapterPosition.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ShimmerTextView txtRrnNumber;
        public TextView txtBankName,txtTranscationId,txtTranscationViaName,txtDateAndTime,txtTranscationType,txtAmount,txtAccountBalance,txtAadharNumber;
        public RelativeLayout layRecharge;
        public ImageView ImgBankLogo,ImgReceipt;
        public Shimmer shimmer;
        public List<TransactionRecord> mylist;
        public Button btnDispute,btnDisputed;

        public ItemViewHolder(View viewOpretaor, Context context, List<TransactionRecord> myList) {
            super(viewOpretaor);
            mylist = myList;
            layRecharge = (RelativeLayout) viewOpretaor.findViewById(R.id.lay_recharge_list);
            txtRrnNumber = (ShimmerTextView) viewOpretaor.findViewById(R.id.txt_rrn_number);
            txtAmount = (TextView) viewOpretaor.findViewById(R.id.txt_amount);
            txtAccountBalance = (TextView) viewOpretaor.findViewById(R.id.txt_account_balance);
            txtAadharNumber = (TextView) viewOpretaor.findViewById(R.id.txt_aadhar_number);
            txtTranscationId = (TextView) viewOpretaor.findViewById(R.id.txt_transcation_id);
            txtBankName = (TextView) viewOpretaor.findViewById(R.id.txt_bank_name);
            txtTranscationViaName = (TextView) viewOpretaor.findViewById(R.id.txt_transcation_via);
            txtDateAndTime = (TextView) viewOpretaor.findViewById(R.id.txt_date);
            txtTranscationType = (TextView) viewOpretaor.findViewById(R.id.txt_transcation_type);
            ImgBankLogo = (ImageView) viewOpretaor.findViewById(R.id.img_bank_logo_cw_ad);
            ImgReceipt = (ImageView) viewOpretaor.findViewById(R.id.img_receipt_cw_receipt_ad);
            btnDispute = (Button) viewOpretaor.findViewById(R.id.btn_dispute_cw);
            btnDisputed = (Button) viewOpretaor.findViewById(R.id.btn_disputed_cw);
            // The shimmer starts when the holder is built and is never stopped here, so the RRN
            // text keeps shimmering however many times the holder is rebound.
            shimmer = new Shimmer();
            shimmer.start(txtRrnNumber);

            ImgReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION occurs when the row is being removed or the adapter has pending
                    // changes, and indexing the arrays with it would throw.
                    int pos = ItemViewHolder.this.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    RRN = RRNnumbers[pos];
                    bankname = bank_names[pos];
                    transcationid = transcation_via[pos];
                    transcationvia = transcation_types[pos];
                    // transcationType receives the date, and below it becomes the date part of the
                    // dialog's date/time line.
                    transcationType = date_and_time[pos];
                    accountBalances = account_balances[pos];selectAmount = withdrawal_amounts[pos];
                    printAadharnumber = Aadhar_numbers[pos];
                    time = timess[pos];

                    // The dialog opens only when app.util.AppUtils.printerAddress is non-empty;
                    // otherwise the else branch shows a toast and none of the receipt fields
                    // except the copied strings are updated.
                    if (!app.util.AppUtils.printerAddress.equalsIgnoreCase("")) {
                        dialog = new Dialog(CashWithdrawalAdapter.this.context, R.style.MaterialDialogSheet);
                        dialog.setContentView(R.layout.cw_receipt_layout_ad_dialog);
                        dialog.setCancelable(true);
                        // The layout is set to MATCH_PARENT in both directions, so the dialog
                        // covers the screen; the bottom gravity sets where the window is anchored.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();

                            // Assigning through CashWithdrawalAdapter.this is needed where the
                            // holder has fields of the same name, such as txtBankName, which would
                            // otherwise be the row's view.
                            layCashWithdrawalReceiptDialog = (LinearLayout) dialog.findViewById(R.id.lay_cashwithdrawal_receipt_dialog_ad);
                            txtTranscationAmount = (TextView) dialog.findViewById(R.id.txt_transcation_amount_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtAccountBalance = (TextView) dialog.findViewById(R.id.txt_account_balance_cashwithdrawal_receipt_dialog_ad);
                            txtAgenID = (TextView) dialog.findViewById(R.id.txt_agent_id_cashwithdrawal_receipt_dialog_ad);
                            txtAgenName = (TextView) dialog.findViewById(R.id.txt_agent_name_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtBankName = (TextView) dialog.findViewById(R.id.txt_bank_name_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtAadharNumber = (TextView) dialog.findViewById(R.id.txt_aadhar_number_cashwithdrawal_receipt_dialog_ad);
                            txtRRNNumber = (TextView) dialog.findViewById(R.id.txt_rrn_number_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtTranscationId = (TextView) dialog.findViewById(R.id.txt_txnId_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtTranscationViaName = (TextView) dialog.findViewById(R.id.txt_transcation_via_cashwithdrawal_receipt_dialog_ad);
                            CashWithdrawalAdapter.this.txtDateAndTime = (TextView) dialog.findViewById(R.id.txt_date_and_time_cashwithdrawal_receipt_dialog_ad);
                            btnPrint = (Button) dialog.findViewById(R.id.btn_print_cashwithdrawal_receipt_dialog_ad);
                            btnShare = (Button) dialog.findViewById(R.id.btn_share_cashwithdrawal_receipt_dialog_ad);

                            AppUtils.appendAndSetText(AppUtils.newInputBuilder("\u20B9 "),selectAmount,txtTranscationAmount);
                            AppUtils.appendAndSetText(AppUtils.newInputBuilder("\u20B9 "),accountBalances,CashWithdrawalAdapter.this.txtAccountBalance);
                            // Agent id and name come from static fields in app.util.AppUtils, not
                            // from the transaction record.
                            txtAgenID.setText(app.util.AppUtils.memberId);
                            txtAgenName.setText(app.util.AppUtils.memberName);
                            CashWithdrawalAdapter.this.txtBankName.setText(bankname);
                            CashWithdrawalAdapter.this.txtAadharNumber.setText(printAadharnumber);
                            txtRRNNumber.setText(RRN);
                            CashWithdrawalAdapter.this.txtTranscationId.setText(transcationid);
                            CashWithdrawalAdapter.this.txtTranscationViaName.setText(transcationvia);
                            AppUtils.appendAndSetText(new StringBuilder().append(transcationType).append("/"),time,CashWithdrawalAdapter.this.txtDateAndTime);


                        // RRNn is taken from the text view just set, so it equals RRN at this
                        // point.
                        RRNn = txtRRNNumber.getText().toString();
                        // Both listeners receive the adapter itself, whose fields now hold this
                        // receipt's values and dialog views; opening another receipt later
                        // overwrites those fields.
                        btnPrint.setOnClickListener(new ReceiptPrintClickListener(CashWithdrawalAdapter.this));
                        btnShare.setOnClickListener(new PresenterClickListener(CashWithdrawalAdapter.this));
                    }else {
                        AppUtils.showAppToast(context,"Printer not connected",Toast.LENGTH_SHORT);
                    }
                }
            });

            btnDispute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = ItemViewHolder.this.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The row's serialNumber, copied into dmt_id during binding, is stored in
                    // dispute_id and also passed directly to the submit listener.
                    String disputeId = dispute_id = dmt_id[pos];

                    CashWithdrawalFragment fragment = cashWithdrawalFragment;
                    // Each click replaces the fragment's sheet view, dialog and behavior, so only
                    // the sheet from the most recent click is referenced by the fragment.
                    fragment.receiptSheetView = View.inflate(fragment.context, R.layout.bottomsheetdialog_dispute_layout, null);
                    fragment.receiptSheetDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetStyle);
                    fragment.receiptSheetDialog.setContentView(fragment.receiptSheetView);
                    // With cancelable set to false, back presses and outside touches do not
                    // dismiss the sheet, so closing it depends on the listeners attached to its
                    // buttons.
                    fragment.receiptSheetDialog.setCancelable(false);
                    // BottomSheetBehavior.from needs the view's parent, which exists only after
                    // setContentView, so this line must follow it.
                    fragment.receiptSheetBehavior = BottomSheetBehavior.from((View) fragment.receiptSheetView.getParent());
                    TextInputEditText edtNarration = (TextInputEditText) fragment.receiptSheetView.findViewById(R.id.edt_narration_dispute);
                    fragment.photoImage = (CircleImageView) fragment.receiptSheetView.findViewById(R.id.img_attachment_dispute);
                    Button btnBrowseAttachment = (Button) fragment.receiptSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button btnCancelDispute = (Button) fragment.receiptSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button btnSubmitDispute = (Button) fragment.receiptSheetView.findViewById(R.id.btn_submit_dispute_dispute);
                    btnCancelDispute.setOnClickListener(new DismissDialogListener5(fragment));
                    btnSubmitDispute.setOnClickListener(new RaiseDisputeClickListener(fragment, edtNarration, disputeId));
                    btnBrowseAttachment.setOnClickListener(new PhotoActionClickListener(fragment));
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully when
                    // shown.
                    fragment.receiptSheetBehavior.setState(3);
                    fragment.receiptSheetDialog.show();
                }
            });

        }
    }
}
