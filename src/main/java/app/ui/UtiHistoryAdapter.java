/*
 * Lists UTI history records in a RecyclerView and lets the user raise a dispute on a record
 * through a bottom-sheet dialog kept on the hosting UtiHistoryFragment. onBindViewHolder fills a
 * row's transaction id, amount, Pan Token and date-time, picks which dispute button shows from the
 * record's dispute flag, and rebuilds the shared utis array from every record's srNo. The dispute
 * button's listener reads utis at the row's adapter position into selectedUti, then builds the
 * dialog's view, behavior and button listeners on fields of the fragment. Each row's transaction
 * id text runs a shimmer animation while the row is attached to the window.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.romainpiel.shimmer.ShimmerTextView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import app.ui2.ActionChooserClickListener;
import app.ui2.DismissDialogListener;
import app.ui2.UtiHistoryDisputeClickListener;
import app.ui2.UtiHistoryFragment;

import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.romainpiel.shimmer.Shimmer;

import java.util.List;

public class UtiHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; the count and every bind read its current contents.
     */
    public List<TransactionRecord> items;
    public Context context;
    /**
     * These hold the date and time of the row bound last. A record with an empty date or time shows
     * that part empty.
     */
    public String lastDate = "", lastTime = "";
    /**
     * srNo of every record, indexed like items; rebuilt in full on every bind and read by the
     * dispute click.
     */
    public String [] utis;
    /**
     * Must be a UtiHistoryFragment, because the dispute click casts it to that type to reach the
     * dialog fields.
     */
    public Fragment dialogHost;
    /**
     * Set from utis on each dispute click and passed to that dialog's submit listener.
     */
    public String selectedUti = "";

    public UtiHistoryAdapter(Context context, List<TransactionRecord> items, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.dialogHost = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates UtiViewHolder instances.
        UtiViewHolder utiViewHolder = (UtiViewHolder)viewHolder;
        // An exception from any step, such as a null field on the record, shows a short toast and
        // skips the rest of the bind, including the utis rebuild.
        try {
            TransactionRecord record = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            utiViewHolder.layout.startAnimation(animation);

            // Empty values clear the view's text, so a recycled row does not keep another
            // record's text.
            if (!record.transactionId.equalsIgnoreCase("")) {
                utiViewHolder.transactionIdText.setText("Transcation ID : " + record.transactionId);
            } else {
                utiViewHolder.transactionIdText.setText("");
            }
            if (!record.totalAmount.equalsIgnoreCase("")) {
                utiViewHolder.amountText.setText("₹ " + record.totalAmount+" /-");
            } else {
                utiViewHolder.amountText.setText("");
            }
            if (!record.panToken.equalsIgnoreCase("")) {
                utiViewHolder.panTokenText.setText("Pan Token : " + record.panToken);
            } else {
                utiViewHolder.panTokenText.setText("");
            }
            if(!record.date.equalsIgnoreCase("")) {
                lastDate = record.date;
            } else {
                lastDate = "";
            }
            if(!record.time.equalsIgnoreCase("")){
                lastTime = record.time;
            } else {
                lastTime = "";
            }
            // Both parts are joined with a dash even when one is empty, so a record with a date
            // and no time shows the date followed by a trailing dash.
            utiViewHolder.dateTimeText.setText("Date-Time : " + lastDate + "-" + lastTime);

            // Only "0" and "1" change the buttons: "0" shows the dispute button, "1" shows the
            // disputed one, and any other value leaves both as the holder's previous bind set
            // them.
            if (record.dispute.equalsIgnoreCase("0")) {
                utiViewHolder.disputeButton.setVisibility(View.VISIBLE);
                utiViewHolder.disputedButton.setVisibility(View.GONE);
            } else if (record.dispute.equalsIgnoreCase("1")) {
                utiViewHolder.disputeButton.setVisibility(View.GONE);
                utiViewHolder.disputedButton.setVisibility(View.VISIBLE);
            }

            // For a list of 4 records the array gets 4 slots, filled from positions 0 to 3
            // whichever row is being bound.
            utis = new String[items.size()];
            for (int response = 0; response < items.size(); response++) {
                TransactionRecord roomDB_response = items.get(response);
                String getUti = roomDB_response.srNo;
                utis[response] = getUti;
            }
        } catch (Exception e){
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and RecyclerView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.history_uti_list_single_item, null);
        UtiViewHolder holder = new UtiViewHolder(view, context, items);
        return holder;
    }

    public class UtiViewHolder extends RecyclerView.ViewHolder{
        public List<TransactionRecord> items;
        public RelativeLayout layout;
        public ShimmerTextView transactionIdText;
        public TextView panTokenText, dateTimeText;
        public TextView amountText;
        public Button disputeButton, disputedButton;
        public Shimmer shimmer;

        /**
         * Finds the row's views, starts the shimmer and sets the listeners once, so later binds
         * only change text and visibility; the context argument is not used here.
         */
        public UtiViewHolder(@NonNull View itemView, Context context, List<TransactionRecord> result) {
            super(itemView);

            this.items = result;
            layout = itemView.findViewById(R.id.lay_uti_list);
            transactionIdText = itemView.findViewById(R.id.txt_transcation_id);
            panTokenText = itemView.findViewById(R.id.txt_pan_token);
            dateTimeText = itemView.findViewById(R.id.txt_date_and_time);
            amountText = itemView.findViewById(R.id.txt_total_Amount);
            disputeButton = itemView.findViewById(R.id.btn_dispute_uti);
            disputedButton = itemView.findViewById(R.id.btn_disputed_uti);
            // Each holder owns its Shimmer, which is cancelled when the row leaves the window and
            // restarted on reattach only if it is not already running, so reattaching does not
            // start a second run.
            shimmer = new Shimmer();
            shimmer.start(transactionIdText);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shimmer.isAnimating()) {
                        shimmer.start(transactionIdText);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    shimmer.cancel();
                }
            });

            disputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // A holder that has been removed, or that is waiting for layout, reports
                    // NO_POSITION; the click is then ignored rather than indexing utis with -1.
                    if (i == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The id is read at click time, so a holder rebound to another record disputes
                    // that record. Below, a new sheet view and dialog are built on every click and
                    // stored on the fragment, replacing earlier ones. setCancelable(false) stops
                    // back presses and outside touches from closing the dialog. The behavior is
                    // taken from the sheet view's parent, which exists only after setContentView.
                    selectedUti = utis[i];
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetView = View.inflate(((UtiHistoryFragment)dialogHost).context,R.layout.bottomsheetdialog_dispute_layout,null);
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetDialog = new BottomSheetDialog(((UtiHistoryFragment)dialogHost).context, R.style.BottomSheetStyle);
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetDialog.setContentView(((UtiHistoryFragment)dialogHost).dateBottomSheetView);
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetDialog.setCancelable(false);
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetBehavior = BottomSheetBehavior.from((View) ((UtiHistoryFragment)dialogHost).dateBottomSheetView.getParent());

                    // The narration field is handed to the submit listener, while profileImage is
                    // stored on the fragment rather than kept locally, so code on the fragment can
                    // reach the attachment image view.
                    TextInputEditText narrationEditText = ((UtiHistoryFragment)dialogHost).dateBottomSheetView.findViewById(R.id.edt_narration_dispute);
                    ((UtiHistoryFragment)dialogHost).profileImage = ((UtiHistoryFragment)dialogHost).dateBottomSheetView.findViewById(R.id.img_attachment_dispute);
                    Button uploadImage = ((UtiHistoryFragment)dialogHost).dateBottomSheetView.findViewById(R.id.btn_browser_attachment_dispute);
                    Button cancelButton = ((UtiHistoryFragment)dialogHost).dateBottomSheetView.findViewById(R.id.btn_cancel_dispute_dispute);
                    Button submitButton = ((UtiHistoryFragment)dialogHost).dateBottomSheetView.findViewById(R.id.btn_submit_dispute_dispute);

                    // Each of the three buttons gets a listener bound to the fragment; the submit
                    // listener also captures selectedUti as it stands at this click.
                    cancelButton.setOnClickListener(new DismissDialogListener((UtiHistoryFragment)dialogHost));
                    submitButton.setOnClickListener(new UtiHistoryDisputeClickListener((UtiHistoryFragment)dialogHost, narrationEditText, selectedUti));
                    uploadImage.setOnClickListener(new ActionChooserClickListener((UtiHistoryFragment)dialogHost));

                    ((UtiHistoryFragment)dialogHost).dateBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ((UtiHistoryFragment)dialogHost).dateBottomSheetDialog.show();
                }
            });
        }
    }
}
