/*
 * Binds a list of mini statement records to expandable cards in a RecyclerView. Each bind fills
 * the card's text fields from one record, masks the Aadhaar number, picks a bank logo by name and
 * parses the record's JSON string of transactions into a nested list driven by
 * MiniStatementRowAdapter. The nested list starts hidden on every bind, and the holder's more and
 * less buttons toggle it. Holders are recycled, so each bind first resets the expand state, logo
 * and nested adapter before filling them again.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;
import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniStatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one card's views; the click handlers it installs only change visibility, so the expand
     * state lives in the views and persists until the next bind resets it.
     */
    public static class MiniStatementHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the adapter's whole item list from onCreateViewHolder, not a single row's data.
         */
        public List<TransactionRecord> cl;
        public CardView cardLayout;
        public TextView aadhaarNumber, bankName,bankRrn,merchantTxnId,balanceAmount,dateTimeView;
        public ImageView bankLogo,moreButton,lessButton;

        public RecyclerView transactionList;

       public MiniStatementHolder(View itemView, Context c, List<TransactionRecord> cl) {
            super(itemView);
            this.cl = cl;

            cardLayout = (CardView) itemView.findViewById(R.id.lay_mini_statement_history_list);
            bankName = (TextView) itemView.findViewById(R.id.txt_bank_name_mini_statement_history);
            aadhaarNumber = (TextView) itemView.findViewById(R.id.txt_aadhar_number_mini_statement_history);
            bankRrn = (TextView) itemView.findViewById(R.id.txt_bank_rrn_mini_statement_history);
            merchantTxnId = (TextView) itemView.findViewById(R.id.txt_merchant_txn_id_mini_statement_history);
            balanceAmount = (TextView) itemView.findViewById(R.id.txt_balance_amount_mini_statement_history);
            dateTimeView = (TextView) itemView.findViewById(R.id.txt_date_and_time_mini_statement_history);
            transactionList = (RecyclerView) itemView.findViewById(R.id.recyclerView_mini_statement_history);
            bankLogo = (ImageView) itemView.findViewById(R.id.img_bank_logo_ms_ad);
            moreButton = (ImageView) itemView.findViewById(R.id.img_more);
            lessButton = (ImageView) itemView.findViewById(R.id.img_less);

            // More shows the transaction list and swaps itself for the less button; the less
            // handler below undoes exactly these three changes.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transactionList.setVisibility(View.VISIBLE);
                    lessButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                }
            });


            lessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    transactionList.setVisibility(View.GONE);
                    lessButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    /**
     * Rows shown by this adapter; must be non-null, since getItemCount reads its size directly.
     */
    public List<TransactionRecord> items;
    /**
     * Rebuilt from the JSON on each bind that has transactions, so it holds only the most recently
     * bound row's entries; the nested adapter keeps its own reference to it.
     */
    public List<TransactionRecord> transactions;
    public MiniStatementRowAdapter innerAdapter;
    public Context context;
    public String date="",time="";

    public MiniStatementAdapter(Context context, List<TransactionRecord> item){
        this.context=context;
        this.items=item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public  void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        final MiniStatementHolder itemHolder = (MiniStatementHolder) holder;

        // Any failure not caught inside, such as a null text field on the record making
        // equalsIgnoreCase throw, skips the rest of the bind and shows a toast; views already set
        // keep their values.
        try{

            TransactionRecord item = items.get(position);

            // The slide-in animation replays every time the row is bound, including when a
            // recycled card scrolls back into view.
            Animation pushAnimation = AnimationUtils.loadAnimation(context,android.R.anim.slide_in_left);
            itemHolder.cardLayout.startAnimation(pushAnimation);

            // Collapses the card on each bind, since a recycled holder may still be expanded from
            // the row it showed before.
            itemHolder.transactionList.setVisibility(View.GONE);
            itemHolder.lessButton.setVisibility(View.GONE);
            itemHolder.moreButton.setVisibility(View.VISIBLE);

            // An empty value clears the view's text.
            if(!item.bankName.equalsIgnoreCase("")){
                itemHolder.bankName.setText(item.bankName);
            } else {
                itemHolder.bankName.setText("");
            }

            if(!item.aadhaarNumber.equalsIgnoreCase("")){

                String aadharLast4Digits="";

                // Keeps only the last four characters behind a fixed mask, so 123456789012 becomes
                // xxxxxxxx9012; a number of four or fewer characters shows as empty text.
                if(item.aadhaarNumber.length() > 4){
                    aadharLast4Digits = "xxxxxxxx"+item.aadhaarNumber.substring(item.aadhaarNumber.length() - 4);
                }

                itemHolder.aadhaarNumber.setText(aadharLast4Digits);
            }

            if(!item.bankRrn.equalsIgnoreCase("")){
                itemHolder.bankRrn.setText("Bank RRN : "+item.bankRrn);
            } else {
                itemHolder.bankRrn.setText("");
            }

            if(!item.merchantTxnId.equalsIgnoreCase("")){
                itemHolder.merchantTxnId.setText("Merchant Txn ID : "+item.merchantTxnId);
            } else {
                itemHolder.merchantTxnId.setText("");
            }

            if(!item.balanceAmount.equalsIgnoreCase("")){
                itemHolder.balanceAmount.setText("Balance Amount :  \u20B9 "+item.balanceAmount+" /-");
            } else {
                itemHolder.balanceAmount.setText("");
            }

            // date and time are adapter fields shared by all rows, reset on each bind. An item
            // with an empty date or time shows it empty.
            date = "";
            time = "";
            if(!item.statementDate.equalsIgnoreCase("")){
                date = item.statementDate;
            }

            if(!item.statementTime.equalsIgnoreCase("")){
                time = item.statementTime;
            }

            // Clearing first stops a recycled card from keeping the previous row's logo when this
            // row's name is empty or not one of the three below.
            itemHolder.bankLogo.setBackgroundResource(0);
            if(!item.bankLogoName.equalsIgnoreCase("")){

                // Only these three names, compared case-insensitively, pick a logo. Any other name
                // leaves no background.
                if(item.bankLogoName.equalsIgnoreCase("ICICI Bank")) {
                    itemHolder.bankLogo.setBackgroundResource(R.drawable.icici_bank_logo);
                } else if(item.bankLogoName.equalsIgnoreCase("Yes Bank")) {
                    itemHolder.bankLogo.setBackgroundResource(R.drawable.yes_bank_logo_without_space);
                } else if(item.bankLogoName.equalsIgnoreCase("Fino")) {
                    itemHolder.bankLogo.setBackgroundResource(R.drawable.fino_bank_logo);
                }
            }

            // Detaching the old adapter means an empty or unparsable JSON string leaves the nested
            // list empty instead of showing another row's transactions.
            itemHolder.transactionList.setAdapter(null);
            if(item.transactionsJson.length() != 0) {

                try {
                    // unescape quoted JSON before parsing
                    String transactionsJson = item.transactionsJson.replaceAll("[\\\\]{1}[\"]{1}", "\"");
                    JSONArray arr = new JSONArray(transactionsJson);
                    transactions = new ArrayList<>();

                    for (int i = 0; i < arr.length(); i++) {

                        try {

                            // Each element needs values for amount, txnType, date and narration; a
                            // missing key throws here, and that element is logged and left out
                            // while the rest are still added.
                            JSONObject arrObj = arr.getJSONObject(i);
                            TransactionRecord t = new TransactionRecord();
                            t.amount = arrObj.getString("amount");
                            t.txnType = arrObj.getString("txnType");
                            t.txnDate = arrObj.getString("date");
                            t.narration = arrObj.getString("narration");

                            transactions.add(t);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This setup runs once per element, each time attaching a fresh nested
                        // adapter over the same growing list and setting the shared static mode
                        // flag, so an empty array attaches no adapter.
                        app.util.AppUtils.miniStatementMode="More";
                        itemHolder.transactionList.setHasFixedSize(true);
                        itemHolder.transactionList.setLayoutManager(new LinearLayoutManager(context));
                        innerAdapter = new MiniStatementRowAdapter(context, transactions);
                        itemHolder.transactionList.setAdapter(innerAdapter);

                    }

                } catch (JSONException e) {
                    // A string that is not a valid JSON array lands here; the card still gets its
                    // date and time below.
                    e.printStackTrace();
                }

            }


            // With date D and time T the label reads Date/Time : D / T; empty values leave the
            // separators around blanks.
            itemHolder.dateTimeView.setText("Date/Time : "+date +" / "+ time);

        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the full items list, and viewType is ignored, so all rows use this
        // one layout.
        final View cardView = LayoutInflater.from(context).inflate(R.layout.history_mini_statement_list_single_item, null);
        return new MiniStatementHolder(cardView, context, items);
    }

}
