/*
 * Fills a RecyclerView with fund request rows and opens a details dialog for a row when asked.
 * Each bind fills the row's text views, showing the null_ string resource for any empty field. It
 * then copies all ten fields of every record into parallel arrays kept on the adapter. A holder's
 * More Info click reads those arrays at its adapter position, inflates the dialog layout into
 * adapter fields, fills it the same way and shows it. A click therefore needs at least one earlier
 * bind, and the adapter and every holder share one list.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

/**
 * Distributor fund request list adapter
 *
 * */
public class FundRequestAdapter extends RecyclerView.Adapter {
    /**
     * Views of the details dialog, not of a row. Each More Info click reassigns all eleven from a
     * freshly inflated dialog, so they only ever refer to the dialog opened most recently.
     */
    public ImageView closeButton;
    public TextView memberIdView;
    public TextView memberNameView;
    public TextView fromBankView;
    public TextView toBankView;
    public TextView toMemberView;
    public TextView paymentModeView;
    public TextView transactionNumberView;
    public TextView dateView;
    public TextView statusView;
    public TextView amountView;

    /**
     * The caller's list, kept by reference rather than copied. Its size drives getItemCount and
     * the length of every detail array, so it must not be null.
     */
    public List<TransactionRecord> requests;
    public Context context;

    /**
     * Parallel arrays where slot i holds that field of requests.get(i). They stay null until the
     * first bind and are replaced whole on each bind. With three records, each array has length 3,
     * and a click at position 2 reads slot 2 of each.
     */
    public String[] memberIds, memberNames, fromBanks, toBanks, toMembers, paymentModes,
            transactionNumbers, dates, statuses, amounts;

    /**
     * The dialog built by the latest More Info click; each click replaces it with a new one.
     */
    public AlertDialog detailsDialog;

    public FundRequestAdapter(Context context, List<TransactionRecord> requests) {
        this.context = context;
        this.requests = requests;
    }

    /**
     * Bind amount, transaction number, to member, payment mode, date and status of a fund
     * request, and copy the fields of every request for the details dialog
     *
     * */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only FundRequestHolder instances.
        final FundRequestHolder mHolder = (FundRequestHolder) holder;
        try {
            TransactionRecord currentRecord = requests.get(position);

            // Loaded and started on every bind, so a row slides in each time it is rebound, not
            // just the first time it appears.
            Animation animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.slide_in_left);
            mHolder.layout.startAnimation(animation);

            // A null field throws here instead of counting as empty. The catch then shows a toast,
            // and the views for later fields and the detail arrays keep their previous values.
            // Example: amount "500" is shown as "₨ 500/-".
            if (!currentRecord.amount.equalsIgnoreCase("")) {
                mHolder.amountView.setText("₨ " + currentRecord.amount + "/-");
            } else {
                mHolder.amountView
                        .setText(context.getResources().getString(R.string.null_));
            }

            if (!currentRecord.transactionNumber.equalsIgnoreCase("")) {
                mHolder.transactionNumberView.setText(currentRecord.transactionNumber);
            } else {
                mHolder.transactionNumberView
                        .setText(context.getResources().getString(R.string.null_));
            }

            // The record's toMember goes into the row view named toMemberIdView. The dialog shows
            // the same value in toMemberView.
            if (!currentRecord.toMember.equalsIgnoreCase("")) {
                mHolder.toMemberIdView.setText(currentRecord.toMember);
            } else {
                mHolder.toMemberIdView
                        .setText(context.getResources().getString(R.string.null_));
            }

            if (!currentRecord.paymentMode.equalsIgnoreCase("")) {
                mHolder.paymentModeView.setText(currentRecord.paymentMode);
            } else {
                mHolder.paymentModeView
                        .setText(context.getResources().getString(R.string.null_));
            }

            if (!currentRecord.date.equalsIgnoreCase("")) {
                mHolder.dateView.setText(currentRecord.date);
            } else {
                mHolder.dateView
                        .setText(context.getResources().getString(R.string.null_));
            }

            // Success, Pending and Reject, compared ignoring case, set their own colour. Any
            // other status, empty or not, uses the view's original colour.
            if (!currentRecord.status.equalsIgnoreCase("")) {
                if (currentRecord.status.equalsIgnoreCase("Success")) {
                    mHolder.statusView.setTextColor(context.getResources().getColor(R.color.green_Color));
                    mHolder.statusView.setText(currentRecord.status);
                } else if (currentRecord.status.equalsIgnoreCase("Pending")) {
                    mHolder.statusView.setTextColor(context.getResources().getColor(R.color.orange_color));
                    mHolder.statusView.setText(currentRecord.status);
                } else if (currentRecord.status.equalsIgnoreCase("Reject")) {
                    mHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_1));
                    mHolder.statusView.setText(currentRecord.status);
                } else {
                    // Holders are recycled, so the captured default colour must be put back.
                    // Otherwise a row that last showed Success in green would show its next,
                    // unlisted status in green too.
                    mHolder.statusView.setTextColor(mHolder.defaultStatusColors);
                    mHolder.statusView.setText(currentRecord.status);
                }
            } else {
                mHolder.statusView.setTextColor(mHolder.defaultStatusColors);
                mHolder.statusView
                        .setText(context.getResources().getString(R.string.null_));
            }

            // All ten arrays are rebuilt from the whole list on every bind, whatever position is
            // being bound. A click therefore sees the list as it stood at the most recent bind.
            memberIds = new String[requests.size()];
            memberNames = new String[requests.size()];
            fromBanks = new String[requests.size()];
            toBanks = new String[requests.size()];
            toMembers = new String[requests.size()];
            paymentModes = new String[requests.size()];
            transactionNumbers = new String[requests.size()];
            dates = new String[requests.size()];
            statuses = new String[requests.size()];
            amounts = new String[requests.size()];

            for (int i = 0; i < requests.size(); i++) {
                TransactionRecord g3_Pojo_Class = requests.get(i);
                memberIds[i] = g3_Pojo_Class.memberId;
                memberNames[i] = g3_Pojo_Class.memberName;
                fromBanks[i] = g3_Pojo_Class.fromBank;
                toBanks[i] = g3_Pojo_Class.toBank;
                toMembers[i] = g3_Pojo_Class.toMember;
                paymentModes[i] = g3_Pojo_Class.paymentMode;
                transactionNumbers[i] = g3_Pojo_Class.transactionNumber;
                dates[i] = g3_Pojo_Class.date;
                statuses[i] = g3_Pojo_Class.status;
                amounts[i] = g3_Pojo_Class.amount;
            }

        } catch (Exception e) {
            // Any exception in the bind, including a null field, ends here with a short toast and
            // is not rethrown to RecyclerView.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Inflate layout fund request list item view
     *
     * */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_* attributes get no parent LayoutParams, so
        // RecyclerView applies its layout manager's defaults to the row.
        View rowView = LayoutInflater.from(context).inflate(R.layout.distributer_my_fund_request_list_single_item, null);
        // The holder receives the same list reference the adapter holds.
        return new FundRequestHolder(rowView, context, requests);
    }

    /**
     * An inner, non-static class, so its click handler can read the adapter's detail arrays and
     * assign the adapter's dialog view fields.
     */
    public class FundRequestHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> requests;

        public TextView moreInfoButton;
        public RelativeLayout layout;
        public TextView amountView;
        public TextView transactionNumberView;
        public TextView toMemberIdView;
        public TextView paymentModeView;
        public TextView dateView;
        public TextView statusView;
        /**
         * The status view's text colours as inflated, before any bind changes them. Rows whose
         * status has no colour of its own are reset to these.
         */
        private ColorStateList defaultStatusColors;


        /**
         * Values of the row last clicked, copied from the detail arrays. They start empty and
         * change on each click, not on bind.
         */
        public String memberId = "", memberName = "", fromBank = "", toBank = "", toMember = "",
                paymentMode = "", transactionNumber = "", date = "", status = "", amount = "";

        public FundRequestHolder(View itemView, Context context, List<TransactionRecord> requests) {
            super(itemView);
            this.requests = requests;
            layout = (RelativeLayout) itemView.findViewById(R.id.lay_distributer_my_fund_request_list);
            amountView = (TextView) itemView.findViewById(R.id.txt_amount_mfr_distributer);
            transactionNumberView = (TextView) itemView.findViewById(R.id.txt_transcation_number_mfr_distributer);
            toMemberIdView = (TextView) itemView.findViewById(R.id.txt_to_member_id_distributer);
            paymentModeView = (TextView) itemView.findViewById(R.id.txt_payment_mode_distributer);
            dateView = (TextView) itemView.findViewById(R.id.txt_date_mfr_distributer);
            statusView = (TextView) itemView.findViewById(R.id.txt_status_mfr_distributer);
            // Captured in the constructor, before any bind sets a colour, so it holds the layout's
            // own colours.
            defaultStatusColors = statusView.getTextColors();
            moreInfoButton = (TextView) itemView.findViewById(R.id.txt_more_info);
            // The listener is attached once per holder. It looks up the position on every click
            // because a recycled holder shows different records over time.
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This index goes into the arrays. An unavailable or out-of-range value
                    // opens nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || memberIds == null || position >= memberIds.length) {
                        return;
                    }

                    // All ten values come from the same index, so the dialog shows one record as
                    // it was at the last bind.
                    memberId = memberIds[position];
                    memberName = memberNames[position];
                    fromBank = fromBanks[position];
                    toBank = toBanks[position];
                    toMember = toMembers[position];
                    paymentMode = paymentModes[position];
                    transactionNumber = transactionNumbers[position];
                    date = dates[position];
                    status = statuses[position];
                    amount = amounts[position];

                    // The dialog views are the adapter's fields, not this holder's
                    final View dialogue = LayoutInflater.from(FundRequestAdapter.this.context).inflate(R.layout.my_fund_request_details_single_dialog_layout, null);
                    closeButton = (ImageView) dialogue.findViewById(R.id.img_close_dialog);
                    memberIdView = (TextView) dialogue.findViewById(R.id.txt_member_id_mfr_dist_dialog);
                    memberNameView = (TextView) dialogue.findViewById(R.id.txt_member_name_mfr_dist_dialog);
                    fromBankView = (TextView) dialogue.findViewById(R.id.txt_from_bank_mfr_dist_dialog);
                    toBankView = (TextView) dialogue.findViewById(R.id.txt_to_bank_mfr_dist_dialog);
                    toMemberView = (TextView) dialogue.findViewById(R.id.txt_to_member_mfr_dist_dialog);
                    FundRequestAdapter.this.paymentModeView = (TextView) dialogue.findViewById(R.id.txt_payment_mode_mfr_dist_dialog);
                    FundRequestAdapter.this.transactionNumberView = (TextView) dialogue.findViewById(R.id.txt_transcation_number_mfr_dist_dialog);
                    FundRequestAdapter.this.dateView = (TextView) dialogue.findViewById(R.id.txt_date_mfr_dist);
                    FundRequestAdapter.this.statusView = (TextView) dialogue.findViewById(R.id.txt_status_mfr_dist_dialog);
                    FundRequestAdapter.this.amountView = (TextView) dialogue.findViewById(R.id.txt_amount_mfr_dist_dialog);

                    // Empty values are passed with R.string.null_ to AppUtils.setTextRes instead
                    // of being set directly. The amount uses the same "₨ amount/-" format as the
                    // row.
                    if (!amount.equalsIgnoreCase("")) {
                        FundRequestAdapter.this.amountView.setText("₨ " + amount + "/-");
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, FundRequestAdapter.this.amountView);
                    }

                    if (!transactionNumber.equalsIgnoreCase("")) {
                        FundRequestAdapter.this.transactionNumberView.setText(transactionNumber);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, FundRequestAdapter.this.transactionNumberView);
                    }

                    if (!memberId.equalsIgnoreCase("")) {
                        memberIdView.setText(memberId);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, memberIdView);
                    }

                    if (!memberName.equalsIgnoreCase("")) {
                        memberNameView.setText(memberName);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, memberNameView);
                    }

                    if (!fromBank.equalsIgnoreCase("")) {
                        fromBankView.setText(fromBank);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, fromBankView);
                    }

                    if (!toBank.equalsIgnoreCase("")) {
                        toBankView.setText(toBank);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, toBankView);
                    }

                    if (!toMember.equalsIgnoreCase("")) {
                        toMemberView.setText(toMember);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, toMemberView);
                    }

                    if (!paymentMode.equalsIgnoreCase("")) {
                        FundRequestAdapter.this.paymentModeView.setText(paymentMode);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, FundRequestAdapter.this.paymentModeView);
                    }

                    if (!date.equalsIgnoreCase("")) {
                        FundRequestAdapter.this.dateView.setText(date);
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, FundRequestAdapter.this.dateView);
                    }

                    // Success, Pending and Reject, compared ignoring case, each get the same
                    // colour resource as in the row, applied through AppUtils.setTextColorRes.
                    if (!status.equalsIgnoreCase("")) {
                        if (status.equalsIgnoreCase("Success")) {
                            AppUtils.setTextColorRes(FundRequestAdapter.this.context, R.color.green_Color, FundRequestAdapter.this.statusView);
                            FundRequestAdapter.this.statusView.setText(status);
                        } else if (status.equalsIgnoreCase("Pending")) {
                            AppUtils.setTextColorRes(FundRequestAdapter.this.context, R.color.orange_color, FundRequestAdapter.this.statusView);
                            FundRequestAdapter.this.statusView.setText(status);
                        } else if (status.equalsIgnoreCase("Reject")) {
                            AppUtils.setTextColorRes(FundRequestAdapter.this.context, R.color.red_1, FundRequestAdapter.this.statusView);
                            FundRequestAdapter.this.statusView.setText(status);
                        }
                    } else {
                        AppUtils.setTextRes(FundRequestAdapter.this.context, R.string.null_, FundRequestAdapter.this.statusView);
                    }

                    // Dialog
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder
                            (FundRequestAdapter.this.context);
                    // detailsDialog is stored on the adapter before show(). The close listener set
                    // below is given the adapter, so it can reach this dialog through that field.
                    detailsDialog = AppUtils.createDialogWithView(alertDialogBuilderUserInput, dialogue, false);

                    detailsDialog.show();

                    // Close Dialog
                    closeButton.setOnClickListener(new CancelDialogListener(FundRequestAdapter.this));
                }
            });
        }
    }

    /**
     * Get total count of fund request
     *
     * */
    @Override
    public int getItemCount() {
        // Counts the shared list as it is now, so added or removed records appear once
        // RecyclerView is notified.
        return requests.size();
    }
}
