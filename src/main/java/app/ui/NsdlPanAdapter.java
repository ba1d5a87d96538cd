/*
 * Lists transaction records, showing PAN number, order id and date for each row, with "N.A" in
 * place of empty or "null" values. Each row also offers a PAN card download. Every bind rebuilds
 * twelve parallel arrays from the whole list. A download tap copies the row's entries from those
 * arrays into the adapter's string fields, asks for confirmation, then sends a JSON GET request
 * built from those fields. A loader dialog stays up while the request runs and is passed with the
 * adapter to the response and error handlers. One lazily built Volley queue serves all rows.
 */
package app.ui;

import app.api.ApiConfig;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import app.ui2.LostNsdlPanReportFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

public class NsdlPanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public List<TransactionRecord> records;
    public LostNsdlPanReportFragment presenter;

    /**
     * Parallel arrays indexed by adapter position, holding one column each of the records list;
     * the download button reads from them, and they are refilled on every bind.
     */
    public String[] panNumbers, orderIds, siValues, random4Values, txnIds, bankTxnIds, txnDates, ackNos, uniqueRefNos, sexValues,
            sidValues, dobValues;

    /**
     * Values of the row last chosen for download, overwritten on each tap and read when the
     * request URL is built; txnDate is replaced by its URL-encoded form just before the request.
     */
    public String panNumber="",orderId="",si="",random4="",txnId="",bankTxnId="", txnDate="", ackNo="",uniqueRefNo="",sex="",sid="",dob="";

    private RequestQueue requestQueue;

    /**
     * Builds the queue on first use from the application context and returns the same instance
     * afterwards, so all download requests share it.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    public NsdlPanAdapter(Context context, List<TransactionRecord> records, LostNsdlPanReportFragment presenter) {
        this.context = context;
        this.records = records;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size also sets the length of the parallel arrays.
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates PanViewHolder instances.
        PanViewHolder lostNsdlPanViewHolder = (PanViewHolder) holder;

        // Any exception while binding, such as a null field reaching equalsIgnoreCase, is caught
        // and reported with a short toast, leaving the row as far as it got.
        try {

            TransactionRecord transactionRecord =  records.get( position );

            Animation animation1 = AnimationUtils.loadAnimation( context,android.R.anim.slide_in_left);
            lostNsdlPanViewHolder.cardLayout.startAnimation(animation1);


            // The check ignores case, so "NULL" also counts as missing and shows N.A.
            if( transactionRecord.panNumber.equalsIgnoreCase("") || transactionRecord.panNumber.equalsIgnoreCase("null")){

                lostNsdlPanViewHolder.panText.setTypeface(null, Typeface.BOLD);
                lostNsdlPanViewHolder.panText.setText("PAN No : N.A");

            }else{

                lostNsdlPanViewHolder.panText.setTypeface(null,Typeface.BOLD);
                lostNsdlPanViewHolder.panText.setText("PAN No : " + transactionRecord.panNumber);
            }

            if( transactionRecord.orderId.equalsIgnoreCase("") || transactionRecord.orderId.equalsIgnoreCase("null")) {

                lostNsdlPanViewHolder.orderIdText.setText("Order ID : N.A");

            }else {

                lostNsdlPanViewHolder.orderIdText.setText("Order ID : " + transactionRecord.orderId );

            }

            if( transactionRecord.date.equalsIgnoreCase("") || transactionRecord.date.equalsIgnoreCase("null")) {

                lostNsdlPanViewHolder.dateText.setText("Date : N.A");

            }else {

                lostNsdlPanViewHolder.dateText.setText("Date : " + transactionRecord.date );
            }

            // The arrays are reallocated at the current list size on each bind, so a longer or
            // shorter list is picked up the next time any row binds.
            panNumbers = new String[records.size()];
            orderIds = new String[records.size()];
            siValues = new String[records.size()];
            random4Values = new String[records.size()];
            txnIds = new String[records.size()];
            bankTxnIds = new String[records.size()];
            txnDates = new String[records.size()];
            ackNos = new String[records.size()];
            uniqueRefNos = new String[records.size()];
            sexValues = new String[records.size()];
            sidValues = new String[records.size()];
            dobValues = new String[records.size()];

            // Copies every record, not just the bound one, so each array index lines up with the
            // same adapter position.
            for( int i=0;i<records.size();i++){

                TransactionRecord record = records.get( i );

                panNumbers[i]=record.panNumber;
                orderIds[i]=record.orderId;
                siValues[i]=record.si;
                random4Values[i]=record.random4;
                txnIds[i] = record.txnId;
                bankTxnIds[i]=record.bankTxnId;
                txnDates[i]=record.txnDate;
                ackNos[i] = record.ackNo;
                uniqueRefNos[i]= record.uniqueRefNo;
                sexValues[i]= record.sex;
                sidValues[i]= record.sid;
                dobValues[i]= record.dob;

            }


        }catch (Exception e){

            AppUtils.showAppToast( context, "AD_Error", Toast.LENGTH_SHORT );
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from( context );
        // Inflated without a parent, so the XML root's layout parameters are not resolved against
        // the RecyclerView.
        View itemView = layoutInflater.inflate(R.layout.history_lostnsdlpancard_list_single_item, null );

        // The holder keeps a reference to the same records list the adapter uses.
        return  new PanViewHolder( itemView, context, records );
    }



    /**
     * Inner class, so its click listener can read the adapter's arrays and write the adapter's
     * download fields directly.
     */
    public class PanViewHolder extends RecyclerView.ViewHolder {

        public CutCornerView cardLayout;
        public TextView panText, orderIdText, dateText;
        public List<TransactionRecord> items;
        public Button downloadButton;

        public PanViewHolder(View itemView, final Context context, List<TransactionRecord> listNsdlCardRecords) {
            super(itemView);

            items = listNsdlCardRecords;

            cardLayout = itemView.findViewById( R.id.lay_lostnsdlpancard_report_list_ad );
            panText = itemView.findViewById(R.id.txt_pan_number_lostnsdlpancard_ad);
            orderIdText = itemView.findViewById( R.id.txt_order_id_lostnsdlpancard_ad );
            dateText = itemView.findViewById( R.id.txt_date_lostnsdlpancard_ad );
            downloadButton = itemView.findViewById( R.id.btn_download_lostnsdlpancard_ad);

            downloadButton.setOnClickListener(new View.OnClickListener() { //Download btn-------
                @Override
                public void onClick(View v) {


                    // Gives the row's current index into the parallel arrays; when the row is
                    // being removed it returns NO_POSITION (-1), and the lookups below would then
                    // throw.
                    int position = getAdapterPosition();

                    panNumber = panNumbers[ position ];
                    orderId = orderIds[ position ];
                    si = siValues[ position ];
                    random4 = random4Values[ position ];
                    txnId = txnIds[ position ];
                    bankTxnId = bankTxnIds[ position ];
                    txnDate = txnDates[ position ];
                    ackNo = ackNos[ position ];
                    uniqueRefNo = uniqueRefNos[ position ];
                    sex = sexValues[ position ];
                    sid = sidValues[ position ];
                    dob = dobValues[ position ];


                    // The positive button starts the download and the negative one only closes the
                    // dialog.
                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setMessage("Confirmation!!!\n Do you want to proceed to download NSDL Pan Card ?");

                    b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                // The context is cast to Activity here, so the adapter must be
                                // built with an Activity context.
                                if( app.util.AppUtils.isNetworkAvailable((Activity) context)){

                                    ProgressDialog progressDialog = ProgressDialog.show(context,
                                            null, null, true);

                                    ImageView imageView = (ImageView) AppUtils.findViewWithBackground(0,
                                            AppUtils.setContentAndGetWindow( progressDialog, R.layout.custom_loader),
                                            progressDialog, R.id.gif_img_custom_loader);

                                    // Loads the animated loader drawable into the dialog's image
                                    // view.
                                    AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                                            Glide.with( context ), imageView);

                                    try {

                                        // Only txnDate is URL-encoded; for example "a b/c" becomes
                                        // "a+b%2Fc". Because each tap reloads txnDate from the
                                        // array, a value is never encoded twice.
                                        txnDate = URLEncoder.encode(txnDate, "utf-8");

                                        // All other values go into the query unencoded and in
                                        // fixed order, with order_id appearing twice; no JSON body
                                        // is sent.
                                        Request nsdlCardRequest = new JsonObjectRequest
                                                (Request.Method.GET, ApiConfig.host("http://203.0.113.10/e_pan/nine.php?") + "TXNID=" + txnId +
                                                        "&order_id=" + orderId + "&BANKTXNID=" + bankTxnId + "&TXNDATE=" + txnDate +
                                                        "&AckNo=" + ackNo + "&order_id=" + orderId + "&unique_ref_no=" + uniqueRefNo +
                                                        "&si=" + si + "&random4=" + random4 + "&sex=" + sex + "&sid=" + sid + "&dob=" + dob, null,
                                                        new PanCardResponseHandler( NsdlPanAdapter.this, progressDialog),
                                                        new DownloadErrorListener( NsdlPanAdapter.this, progressDialog));

                                        RequestQueue queue = getRequestQueue( context );
                                        // Allows 60 seconds per attempt and one retry with the
                                        // default backoff.
                                        nsdlCardRequest.setRetryPolicy(new DefaultRetryPolicy(
                                                60000,
                                                1,
                                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        queue.add( nsdlCardRequest );

                                    } catch (UnsupportedEncodingException e) {

                                        // UTF-8 is a standard charset, so this branch is not
                                        // expected to run; it still closes the loader so the
                                        // dialog does not stay on screen.
                                        e.printStackTrace();

                                        progressDialog.dismiss();

                                    }

                                }else{

                                    Context mContext = context.getApplicationContext();
                                    // Shows the offline message when no network is available, and
                                    // no request is made.
                                    AppUtils.showContextToast( context, R.string.offline_text, mContext, 0 );
                                }
                            }
                    });

                    b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Declining leaves the download fields holding this row's values until
                            // the next tap.
                            dialog.dismiss();

                        }
                    });

                    AlertDialog dialog = b.create();
                    dialog.show();



                }
            });
        }
    }
}
