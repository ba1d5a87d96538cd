/*
 * RecyclerView adapter that shows each transaction record as a fixed-deposit row with its id,
 * amount, interest, dates and a computed maturity total, and lets the user ask the server to close
 * an FD. Binding writes shared adapter fields: amount and interest feed the row's total, and fdIds
 * is refilled from every record's fdRef. The close button handler in the view holder looks up
 * fdIds by adapter position, asks for confirmation, and on Yes sends a close request through a
 * lazily created Volley queue. The response and error handlers receive the loader dialog shown for
 * that request.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import app.ui2.FdHistoryFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import java.util.List;
import com.android.volley.toolbox.Volley;

public class FdReportAdapter extends RecyclerView.Adapter {


    public Context context;
    public List<TransactionRecord> fdList;
    public FdHistoryFragment listener;
    /**
     * fdRef of the row whose close button was tapped last; the Yes handler reads this field when
     * it runs, not a copy taken at tap time.
     */
    public String selectedFdId = "";
    /**
     * Scratch values shared by all binds; each bind overwrites both before computing its row's
     * total, so they only reflect the most recently bound row.
     */
    public int amount = 0, interest= 0;
    /**
     * Parallel to fdList: index i holds the fdRef of record i. Null until the first bind.
     */
    public String fdIds[];
    /**
     * Created on the first confirmed close and reused for later requests.
     */
    private RequestQueue requestQueue;


    public FdReportAdapter(Context context, List<TransactionRecord> fdList,FdHistoryFragment listener) {
        this.context = context;
        this.fdList = fdList;
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return this.fdList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast sits outside the try, so it relies on onCreateViewHolder returning only
        // FdReportViewHolder.
        FdReportViewHolder fdReportViewHolder = (FdReportViewHolder) holder;
        // A null field, which makes equalsIgnoreCase throw, or an unparsable number lands in the
        // catch. The row is then left partly filled and only a toast is shown.
        try {
            TransactionRecord fdRow = fdList.get(position);
            Animation animSlideIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            fdReportViewHolder.rowLayout.startAnimation(animSlideIn);
            // An empty string and the literal text "null" in any case both display as N.A.
            if (fdRow.fdId.equalsIgnoreCase("") || fdRow.fdId.equalsIgnoreCase("null")) {
                fdReportViewHolder.fdIdText.setTypeface(null, Typeface.BOLD);
                fdReportViewHolder.fdIdText.setText("FD ID : N.A");
            } else {
                fdReportViewHolder.fdIdText.setTypeface(null, Typeface.BOLD);
                fdReportViewHolder.fdIdText.setText("FD ID : " + fdRow.fdId);
            }
            if (fdRow.amount.equalsIgnoreCase("") || fdRow.amount.equalsIgnoreCase("null")) {
                fdReportViewHolder.amountText.setText("Amount :  N.A");
                // A missing amount counts as 0 toward the maturity total.
                amount = 0;
            } else {
                fdReportViewHolder.amountText.setText("Amount : ₨ " + fdRow.amount + " /-");
                // Amount must be a whole-number string. "1500.50" throws NumberFormatException and
                // skips the rest of this bind.
                amount = Integer.parseInt(fdRow.amount);
            }
            if (fdRow.interest.equalsIgnoreCase("") || fdRow.interest.equalsIgnoreCase("null")) {
                fdReportViewHolder.interestText.setText("Interest : N.A");
                interest = 0;
            } else {
                fdReportViewHolder.interestText.setText("Interest : ₨ " + fdRow.interest + " /-");
                // Interest may be decimal; the cast truncates toward zero, so "87.9" becomes 87.
                interest = (int)  Double.parseDouble(fdRow.interest);
            }
            if (fdRow.fdDate.equalsIgnoreCase("") || fdRow.fdDate.equalsIgnoreCase("null")) {
                fdReportViewHolder.dateText.setText("FD Date : N.A");
            } else {
                fdReportViewHolder.dateText.setText("FD Date : " + fdRow.fdDate);
            }
            if (fdRow.maturityDate.equalsIgnoreCase("") || fdRow.maturityDate.equalsIgnoreCase("null")) {
                fdReportViewHolder.maturityDateText.setText("FD Maturity Date : N.A");
            } else {
                fdReportViewHolder.maturityDateText.setText("FD Maturity Date : " + fdRow.maturityDate);
            }
            // Only "True", in any case, shows the button. GONE also removes the space it takes.
            if(fdRow.closable.equalsIgnoreCase("True")) {
                fdReportViewHolder.closeButton.setVisibility(View.VISIBLE);
            }else{
                fdReportViewHolder.closeButton.setVisibility(View.GONE);
            }
            // Amount "10000" with interest "725.6" gives 10000 + 725, shown as "Maturity Amount :
            // ₨ 10725 /-".
            int totalAmount = amount + interest;
            fdReportViewHolder.maturityAmountText.setTypeface(null, Typeface.BOLD);
            fdReportViewHolder.maturityAmountText.setText("Maturity Amount : ₨ " + totalAmount + " /-");
            fdReportViewHolder.buttonTitleText.setTypeface(null, Typeface.BOLD);


            // The whole array is rebuilt on every bind so its length matches the current list and
            // click positions index a current entry.
            fdIds = new String[fdList.size()];
            for(int i=0; i< fdList.size(); i++){

                TransactionRecord fdRow1 = fdList.get(i);

                // The close request uses fdRef, not the fdId shown on the row.
                fdIds[i] = fdRow1.fdRef;
            }

        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the item's root are not applied.
        View layout = LayoutInflater.from(this.context).inflate(R.layout.history_fd_list_single_item, null);
        return new FdReportViewHolder(layout, context,fdList);
    }
    /**
     * Inner, not static, so the click handler can read fdIds and requestQueue and set selectedFdId
     * on the adapter.
     */
    public class FdReportViewHolder extends RecyclerView.ViewHolder {
        public CutCornerView rowLayout, closeButton;
        public TextView fdIdText,amountText, interestText, dateText, maturityDateText, maturityAmountText,buttonTitleText;
        public List<TransactionRecord> fdList;

        public FdReportViewHolder(View view, Context context, List<TransactionRecord> fdList) {
            super(view);
            this.fdList = fdList;
            this.rowLayout = (CutCornerView) view.findViewById(R.id.lay_fd_report_list_ad);
            this.fdIdText = (TextView) view.findViewById(R.id.txt_fd_id_fdReport_ad);
            this.amountText = (TextView) view.findViewById(R.id.txt_fd_amount_fdReport_ad);
            this.interestText = (TextView) view.findViewById(R.id.txt_fd_interest_amount_fdReport_ad);
            this.dateText = (TextView) view.findViewById(R.id.txt_fd_date_fdReport_ad);
            this.maturityDateText = (TextView) view.findViewById(R.id.txt_fd_maturity_date_fdReport_ad);
            this.maturityAmountText = (TextView) view.findViewById(R.id.txt_fd_maturity_amount_fdReport_ad);
            this.buttonTitleText = (TextView) view.findViewById(R.id.txt_btn_title_fdReport_ad);

            // The listener is attached once per holder at creation, not on each bind.
            closeButton = (CutCornerView) view.findViewById(R.id.lay_close_fd_fdReport_ad);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a recycled holder acts for the row it
                    // currently shows.
                    int pos = getAdapterPosition();
                    selectedFdId = fdIds[pos];
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    // Same warning in English and Hindi: closing before the maturity date forfeits
                    // any profit.
                    alertDialog.setMessage("Confirmation!!!\n Do you want to proceed to close FD? If you have not completed the FD maturity date, then you do not eligible for any profit.\n\n क्या आप FD को बंद करना चाहते हैं? यदि आपने FD परिपक्वता तिथि पूरी नहीं की है, तो आप किसी भी लाभ के लिए पात्र नहीं हैं।");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The cast requires the adapter's context to be an Activity; otherwise
                            // a ClassCastException is thrown here.
                            if (AppUtils.isNetworkAvailable((Activity) FdReportAdapter.this.context)) {
                                // Indeterminate loader shown at once; only the handlers it is
                                // passed to dismiss it.
                                final ProgressDialog progressDialog = ProgressDialog.show(FdReportAdapter.this.context,null, null, true);
                                // Swaps the dialog content for the custom loader layout and gets
                                // its image view; Glide then loads the loader drawable into it.
                                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                                Glide.with(FdReportAdapter.this.context).load(R.drawable.asclate_mini).into(imageView);
                                StringBuilder urlBuilder = new StringBuilder();
                                app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "fdcloseapi.aspx?", "memberid=");
                                // Member id and FD reference are concatenated as the memberid
                                // value and srid parameter without URL encoding.
                                String transactionUrl = urlBuilder.append(AppUtils.memberId)
                                        .append("&srid=").append(selectedFdId)
                                        .toString();

                                // The passwords go in the request as cpass and tpass pairs rather
                                // than in the URL.
                                Request jsonArrayRequest = new FormJsonArrayRequest(transactionUrl, new ResultResponseListener(FdReportAdapter.this, progressDialog), new FdReportDialogDismissHandler(FdReportAdapter.this, progressDialog), "cpass", AppUtils.cPassword, "tpass", AppUtils.transactionPassword);
                                if (requestQueue == null) {
                                    // The application context keeps the queue from holding on to
                                    // the activity.
                                    requestQueue = Volley.newRequestQueue(FdReportAdapter.this.context.getApplicationContext());
                                }
                                RequestQueue queue = requestQueue;
                                int socketTimeout = 60000;
                                // One retry with the default backoff multiplier of 1: the first
                                // attempt waits 60000 ms, and the retry waits 60000 + 60000 × 1 =
                                // 120000 ms.
                                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                jsonArrayRequest.setRetryPolicy(policy);
                                queue.add(jsonArrayRequest);
                            }
                            else {
                                // With no network nothing is sent, and an offline message from
                                // R.string.offline_text is shown instead.
                                Context appContext = FdReportAdapter.this.context.getApplicationContext();
                                app.ui.helpers.AppUtils.showContextToast(FdReportAdapter.this.context, R.string.offline_text, appContext, 0);
                            }
                        }
                    });

                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No closes the dialog without sending anything; selectedFdId keeps
                            // the tapped row's value.
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            });
        }
    }
}
