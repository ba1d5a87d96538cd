/*
 * Adapter for the history screen: it shows one row per HistoryItem with a title and an optional
 * image, filters rows by title, and opens a report screen when a row is tapped. The filter reads
 * from allItems, a copy made at construction, and writes its results back into items, which is the
 * list passed in by the caller. Each tap looks up the row's title in a switch and asks the hosting
 * HistoryActivity to show the matching fragment; titles not listed there show a coming-soon
 * dialog. Binding applies optional theme colours from app.util.AppUtils and loads PNG/JPG images
 * through Picasso and GIF images through Glide, sharing the fileExtension field across all rows.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import app.model.HistoryItem;
import app.ui.helpers.AppUtils;
import app.ui2.AadharPayHistoryFragment;
import app.ui2.AadhaarUploadFragment;
import app.ui2.RoomBookingFragment;
import app.ui2.AddMoneyReportFragment;
import app.ui2.SelectionDialog;
import app.ui2.BalanceEnquiryFragment;
import app.ui2.BatchReportFragment;
import app.ui2.BbpsHistoryFragment;
import app.ui2.ReceiptSubmitFragment;
import app.ui2.CashDepositHistoryFragment;
import app.ui2.CashWithdrawalFragment;
import app.ui2.ChallanCallback;
import app.ui2.ConfirmDialogFragment;
import app.ui2.DisputeFragment;
import app.ui2.CreditCardFilterFragment;
import app.ui2.CreditCardHistoryFragment;
import app.ui2.DateRangeFragment;
import app.ui2.ProfileEditFragment;
import app.ui2.DatePickerHost;
import app.ui2.CashTransferHistoryFragment;
import app.ui2.DisputeHistoryFragment;
import app.ui2.DisputeHost;
import app.ui2.SettingsFragment;
import app.ui2.EducationFeesReportFragment;
import app.ui2.FdHistoryFragment;
import app.ui2.DateFragment;
import app.ui2.HistoryFragment;
import app.ui2.LostNsdlPanReportFragment;
import app.ui2.MicroAtmHistoryFragment;
import app.ui2.MiniStatementFragment;
import app.ui2.PosMachineReportFragment;
import app.ui2.RaiseIssueFragment;
import app.ui2.MicroAtmCashWithdrawalHistoryFragment;
import app.ui2.ScratchCardReportFragment;
import app.ui2.UtiHistoryFragment;


import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and has
 * to cast it to HistoryViewHolder.
 */
public class ReportTitleAdapter extends RecyclerView.Adapter implements Filterable {


    /**
     * This is shared by all rows. It is overwritten on every bind, and set to "" when a row has an
     * empty imageUrl.
     */
    public String fileExtension = "";

    // storing all the names in the list
    public ArrayList<HistoryItem> items, allItems;


    /**
     * Must be a HistoryActivity, since the click handler casts it to that class; it is also cast
     * to Activity for the coming-soon dialog.
     */
    public Context context;

    /**
     * items keeps a reference to the caller's list, so filtering later clears and refills that
     * same list; allItems is a separate copy and keeps the full, unfiltered set.
     */
    public ReportTitleAdapter(Context context,ArrayList<HistoryItem> names) {
        this.context = context;
        this.items = names;
        // The copy is taken once, so items added to the caller's list after construction are not
        // seen by the filter and disappear the next time the filter runs.
        this.allItems = new ArrayList<>(names) ;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // Filter Logic
    public final Filter filter =new Filter() {
        // Runs on a background thread and only reads allItems, building a new list so that the
        // shared lists are not changed off the main thread.
        @Override
        public FilterResults performFiltering(CharSequence text) {
            List<HistoryItem> filteredList = new ArrayList<>();
            // A null or empty query restores every item from allItems.
            if (text == null || text.length() == 0) {
                filteredList.addAll(allItems);
            } else {
                // Matching is a case-insensitive substring test on the title; for example, the
                // query " Cash " becomes "cash" and matches both "Cash Withdrawal Report" and
                // "Cash Deposit Report".
                String filterPattern = text.toString().toLowerCase().trim();
                for (HistoryItem item : allItems) {
                    // A HistoryItem with a null title would throw here while filtering.
                    if (item.title.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            // Only values is set; count is left at its default, and publishResults does not read
            // it.
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }
        // Runs on the main thread and replaces the contents of items in place, so the caller's
        // list also ends up holding only the filtered rows.
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items.clear();
            items.addAll((List) results.values);
            // refresh the list with filtered data
            notifyDataSetChanged();
        }
    };

    /**
     * Every row uses the same layout, so viewType is ignored and each holder is a
     * HistoryViewHolder.
     */
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_single_item, parent, false);

        // The click listener is attached once here, inside the holder's constructor, rather than
        // on each bind; it reads the row's current position when it fires.
        return new HistoryViewHolder(view);

    }

    // Uses the View Holder pattern
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * titleText shows the item title; rechargeImage is used for PNG/JPG images and
         * utilityGifImage for GIFs, and at most one of the two is made visible by a bind.
         */
        public TextView titleText;
        public ImageView rechargeImage, utilityGifImage;
        public RelativeLayout rippleView;

        /**
         * Looks up the row views by id and registers the tap handler on rippleView, so only taps
         * on that view open a report.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txt_title);
            rechargeImage = itemView.findViewById(R.id.img_recharge);
            utilityGifImage = itemView.findViewById(R.id.img_utility_gif);
            rippleView = itemView.findViewById(R.id.view_ripple);

            // Opens the report screen matching the clicked title
            rippleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is read at click time because the holder may have been rebound
                    // to a different row since it was created.
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or the adapter is
                    // waiting for a layout pass; the click is ignored then, which avoids reading
                    // items with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // String.valueOf turns a null title into the text "null", which matches no
                    // case and falls through to the coming-soon dialog.
                    String selectedTitle = String.valueOf(items.get(position).title);


                    ((HistoryActivity) context).searchView.onActionViewCollapsed();
                    ((HistoryActivity) context).searchView.setVisibility(View.GONE);


                    // Matching is exact and case-sensitive, so each case string must equal the
                    // HistoryItem title character for character; the same text is passed to
                    // showFragment as the second argument.
                    switch (selectedTitle) {
                        // For example, a row titled "Mini Statement History" creates a new
                        // MiniStatementFragment on each tap and passes it with that title to
                        // showFragment.
                        case "Mini Statement History":
                            MiniStatementFragment miniHistory = new MiniStatementFragment();
                            ((HistoryActivity) context).showFragment(miniHistory, "Mini Statement History");
                            break;

                        case "AEPS Settlement History":
                            SelectionDialog aepsSettlementHistory = new SelectionDialog();
                            ((HistoryActivity) context).showFragment(aepsSettlementHistory, "AEPS Settlement History");
                            break;

                        case "Balance Enquiry Report":
                            BalanceEnquiryFragment balanceEnquiryReport = new BalanceEnquiryFragment();
                            ((HistoryActivity) context).showFragment(balanceEnquiryReport, "Balance Enquiry Report");
                            break;

                        case "Cash Withdrawal Report":
                            CashWithdrawalFragment cashWithdrawalReport = new CashWithdrawalFragment();
                            ((HistoryActivity) context).showFragment(cashWithdrawalReport, "Cash Withdrawal Report");
                            break;

                        case "Cash Deposit Report":
                            CashDepositHistoryFragment cashDepositReport = new CashDepositHistoryFragment();
                            ((HistoryActivity) context).showFragment(cashDepositReport, "Cash Deposit Report");
                            break;

                        case "M-ATM BE Report":
                            MicroAtmHistoryFragment miniBeHistory = new MicroAtmHistoryFragment();
                            ((HistoryActivity) context).showFragment(miniBeHistory, "M-ATM BE Report");
                            break;

                        case "M-ATM CW Report":
                            MicroAtmCashWithdrawalHistoryFragment miniCwHistory = new MicroAtmCashWithdrawalHistoryFragment();
                            ((HistoryActivity) context).showFragment(miniCwHistory, "M-ATM CW Report");
                            break;

                        case "DTH History":
                            DatePickerHost dthHistory = new DatePickerHost();
                            ((HistoryActivity) context).showFragment(dthHistory, "DTH History");
                            break;

                        case "Recharge History":
                            HistoryFragment rechargeHistory = new HistoryFragment();
                            ((HistoryActivity) context).showFragment(rechargeHistory, "Recharge History");
                            break;

                        case "Aadhar Pay History":
                            AadharPayHistoryFragment aadharPay = new AadharPayHistoryFragment();
                            ((HistoryActivity) context).showFragment(aadharPay, "Aadhar Pay History");
                            break;

                        case "Scratch Card Report":
                            ScratchCardReportFragment scratchCardReport = new ScratchCardReportFragment();
                            ((HistoryActivity) context).showFragment(scratchCardReport, "Scratch Card Report");
                            break;

                        case "DMT History":
                            CreditCardFilterFragment dmtFilter = new CreditCardFilterFragment();
                            ((HistoryActivity) context).showFragment(dmtFilter, "DMT History");
                            break;

                        case "Fund Request Report":
                            DateFragment fundRequestHistory = new DateFragment();
                            ((HistoryActivity) context).showFragment(fundRequestHistory, "Fund Request Report");
                            break;

                        case "Add Money Report":
                            AddMoneyReportFragment addMoneyHistory = new AddMoneyReportFragment();
                            ((HistoryActivity) context).showFragment(addMoneyHistory, "Add Money Report");
                            break;

                        case "Credit Card History":
                            CreditCardHistoryFragment creditCardHistory = new CreditCardHistoryFragment();
                            ((HistoryActivity) context).showFragment(creditCardHistory, "Credit Card History");
                            break;

                        // Both "Insurance History" and "Insurance Report" open a ReceiptSubmitFragment.
                        case "Insurance History":
                            ReceiptSubmitFragment insuranceHistory = new ReceiptSubmitFragment();
                            ((HistoryActivity) context).showFragment(insuranceHistory, "Insurance History");
                            break;


                        case "Pan(UTI) History":
                            UtiHistoryFragment utiPanHistory = new UtiHistoryFragment();
                            ((HistoryActivity) context).showFragment(utiPanHistory, "Pan(UTI) History");
                            break;

                        case "BBPS History":
                            BbpsHistoryFragment bbpsHistory = new BbpsHistoryFragment();
                            ((HistoryActivity) context).showFragment(bbpsHistory, "BBPS History");
                            break;

                        case "Lost NSDL Pan Card Report":
                            LostNsdlPanReportFragment lostNsdlPanCardReport = new LostNsdlPanReportFragment();
                            ((HistoryActivity) context).showFragment(lostNsdlPanCardReport, "Lost NSDL Pan Card Report");
                            break;

                        case "POS Machine Report":
                            PosMachineReportFragment posMachineReport = new PosMachineReportFragment();
                            ((HistoryActivity) context).showFragment(posMachineReport, "POS Machine Report");
                            break;

                        case "Fixed Deposit (FD) Report":
                            FdHistoryFragment fdHistory = new FdHistoryFragment();
                            ((HistoryActivity) context).showFragment(fdHistory, "Fixed Deposit (FD) Report");
                            break;

                        case "EMI Bill Pay Report":
                            DateRangeFragment emiHistory = new DateRangeFragment();
                            ((HistoryActivity) context).showFragment(emiHistory, "EMI Bill Pay Report");
                            break;

                        case "Housing Society Report":
                            SettingsFragment houseSocietyFragment = new SettingsFragment();
                            ((HistoryActivity) context).showFragment(houseSocietyFragment, "Housing Society Report");
                            break;

                        case "Municipal Taxes Report":
                            ProfileEditFragment municipalTaxesReport = new ProfileEditFragment();
                            ((HistoryActivity) context).showFragment(municipalTaxesReport, "Municipal Taxes Report");
                            break;

                        case "Challan Report":
                            ChallanCallback challanReport = new ChallanCallback();
                            ((HistoryActivity) context).showFragment(challanReport, "Challan Report");
                            break;

                        case "Education Fees Report":
                            EducationFeesReportFragment eduFeesReport = new EducationFeesReportFragment();
                            ((HistoryActivity) context).showFragment(eduFeesReport, "Education Fees Report");
                            break;

                        case "Insurance Report":
                            ReceiptSubmitFragment insuranceReport = new ReceiptSubmitFragment();
                            ((HistoryActivity) context).showFragment(insuranceReport, "Insurance Report");
                            break;

                        case "Health Insurance Report":
                            DisputeHost healthInsuranceReport = new DisputeHost();
                            ((HistoryActivity) context).showFragment(healthInsuranceReport, "Health Insurance Report");
                            break;

                        case "Subscription Report":
                            DisputeHistoryFragment subscriptionReport = new DisputeHistoryFragment();
                            ((HistoryActivity) context).showFragment(subscriptionReport, "Subscription Report");
                            break;

                        case "LPG Booking Report":
                            RoomBookingFragment lpgReport = new RoomBookingFragment();
                            ((HistoryActivity) context).showFragment(lpgReport, "LPG Booking Report");
                            break;

                        case "Hathway Report":
                            CashTransferHistoryFragment hathwayReport = new CashTransferHistoryFragment();
                            ((HistoryActivity) context).showFragment(hathwayReport, "Hathway Report");
                            break;

                        case "LIC Report":
                            DisputeFragment licReport = new DisputeFragment();
                            ((HistoryActivity) context).showFragment(licReport, "LIC Report");
                            break;

                        case "Life Insurance Report":
                            ConfirmDialogFragment lifeInsuranceReport = new ConfirmDialogFragment();
                            ((HistoryActivity) context).showFragment(lifeInsuranceReport, "Life Insurance Report");
                            break;

                        case "Batch Report":
                            BatchReportFragment batchReport = new BatchReportFragment();
                            ((HistoryActivity) context).showFragment(batchReport, "Batch Report");
                            break;

                        case "Hospital Report":
                            AadhaarUploadFragment hospitalReport = new AadhaarUploadFragment();
                            ((HistoryActivity) context).showFragment(hospitalReport, "Hospital Report");
                            break;

                        case "Complaint & Enquiry Report":
                            RaiseIssueFragment compEnquiryReport = new RaiseIssueFragment();
                            ((HistoryActivity) context).showFragment(compEnquiryReport, "Complaint & Enquiry Report");
                            break;

                        // This title is matched but opens nothing, so it never reaches the
                        // coming-soon dialog.
                        case "Loan Report":
                            break;

                        // Any title without a case, including one with different spacing or
                        // capitalisation, ends up here.
                        default:
                            app.util.AppUtils.showCommingSoonDialog((Activity) context);
                            break;

                    }

                }
            });
        }

    }

    // Binds each item in the ArrayList to a view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates HistoryViewHolder
        // instances.
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // Any exception during binding, such as a colour string that Color.parseColor cannot read
        // or a null title or URL, is caught and reported with a short toast instead of stopping
        // the list.
        try {
            // Theme colours are applied only when themeStatus is non-empty and equals "True"
            // ignoring case; the icon tint also needs iconActive to be "True". When themeStatus is
            // anything else, the colours stay as they are.
            if (!app.util.AppUtils.themeStatus.equalsIgnoreCase("")) {
                if (app.util.AppUtils.themeStatus.equalsIgnoreCase("True")) {
                    if (app.util.AppUtils.iconActive.equalsIgnoreCase("True")) {
                        // parseColor accepts forms such as "#RRGGBB"; an unreadable value throws
                        // IllegalArgumentException, which the catch block turns into a toast.
                        holder.rechargeImage.setColorFilter(Color.parseColor(app.util.AppUtils.iconColor));
                    }
                    holder.titleText.setTextColor(Color.parseColor(app.util.AppUtils.dashboardMainIconTextColor));
                }
            }

            if (!items.get(position).title.equalsIgnoreCase("")) {
                holder.titleText.setText(items.get(position).title);
            }

            // When the URL is empty, fileExtension is cleared and the row's images are emptied, so
            // the branch below is skipped.
            if (!items.get(position).imageUrl.equalsIgnoreCase("")) {
                // The extension is taken from the end of the URL path, without the dot; for
                // example, a URL ending in "/icons/dth.png" gives "png".
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(items.get(position).imageUrl);
            } else {
                fileExtension = "";
                // Cancelling the pending Picasso load and clearing the Glide target stops an image
                // requested by an earlier row from arriving later in this reused holder.
                Picasso.get().cancelRequest(holder.rechargeImage);
                holder.rechargeImage.setImageDrawable(null);
                Glide.with(context).clear(holder.utilityGifImage);
            }

            // The comparisons below ignore case, so "Png" and "JPG" match as well; any other
            // extension, such as "webp", matches neither branch and leaves both image views as the
            // previous bind left them.
            if (!fileExtension.equalsIgnoreCase("")) {
                if (fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")) {

                    // Shows the static image view and hides the GIF view so that a GIF shown
                    // earlier in this reused holder does not remain.
                    holder.rechargeImage.setVisibility(View.VISIBLE);
                    holder.utilityGifImage.setVisibility(View.GONE);

                    // The URL is checked again here, although only a non-empty URL can give a
                    // non-empty extension.
                    if (!items.get(position).imageUrl.equalsIgnoreCase("")) {
                        // The callback receives this adapter and the holder; what it does when the
                        // load succeeds or fails is handled in ImageLoadCallback2.
                        Picasso.get().load(items.get(position).imageUrl).into(holder.rechargeImage,
                                new ImageLoadCallback2(this, holder));
                    }

                } else if (fileExtension.equalsIgnoreCase("GIF") || fileExtension.equalsIgnoreCase("gif")) {
                    // The reverse swap of the static case: the GIF view is shown and the static
                    // image view is hidden.
                    holder.rechargeImage.setVisibility(View.GONE);
                    holder.utilityGifImage.setVisibility(View.VISIBLE);

                    if (!items.get(position).imageUrl.equalsIgnoreCase("")) {
                        // The image is loaded with Glide rather than Picasso and bound to this
                        // row's context.
                        Glide.with(context).load(items.get(position).imageUrl).into(holder.utilityGifImage);
                    }
                }
            }
        } catch (Exception e) {
            // The toast text is fixed, so it does not say which row or which value failed.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public int getItemCount() {
        // Counts items, the filtered list, not allItems, so the row count follows the most recent
        // filter result.
        return items.size();
    }


}
