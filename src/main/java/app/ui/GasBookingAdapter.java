/*
 * Fills the rows of a gas-booking history list from TransactionRecord objects. onCreateViewHolder
 * inflates one row layout, and the holder finds its text views by id once. onBindViewHolder then
 * writes each field of the record at that position behind a fixed label, and writes "N.A" when the
 * field is missing. The list is held by reference and read on every bind and count. Changes to it
 * appear only after RecyclerView is notified.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;

public class GasBookingAdapter extends RecyclerView.Adapter<GasBookingAdapter.GasBookingViewHolder>
{


    /**
     * Used for inflating rows, loading the row animation and showing the error toast.
     */
    public Context context;
    /**
     * Held by reference; it must not be null, since getItemCount calls size() on it.
     */
    public List<TransactionRecord> bookings;


    public GasBookingAdapter(Context context, List<TransactionRecord> bookings)
    {
        this.context = context;
        this.bookings = bookings;
    }


    @Override
    public GasBookingAdapter.GasBookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout parameters apply.
        View v =  LayoutInflater.from(context).inflate(R.layout.history_gas_booking_list_single_item, parent, false);
        // The holder gets the same list reference as the adapter.
        return new GasBookingViewHolder(v, context, bookings);
    }

    @Override
    public void onBindViewHolder(GasBookingAdapter.GasBookingViewHolder viewHolder, int position)
    {
        try
        {
            // position is the adapter position RecyclerView asks for, so it indexes bookings
            // directly.
            final TransactionRecord record = bookings.get(position);

            // The slide-in animation restarts on every bind, including when a recycled row scrolls
            // back into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.listLayout.startAnimation(animation);

            // A field counts as missing when it is empty or is the text "null" in any case. A null
            // reference counts as missing too.
            if (record.orderNo != null && !record.orderNo.equalsIgnoreCase("")&&!record.orderNo.equalsIgnoreCase("null"))
            {
                // Bold is set in both branches so a recycled row always ends up with the same
                // typeface.
                viewHolder.orderNumberView.setTypeface(null, Typeface.BOLD);
                viewHolder.orderNumberView.setText("Order No : "+record.orderNo);
            }else
            {
                viewHolder.orderNumberView.setTypeface(null, Typeface.BOLD);
                viewHolder.orderNumberView.setText("Order No : N.A");
            }

            if (record.bookingPrice != null && !record.bookingPrice.equalsIgnoreCase("")&&!record.bookingPrice.equalsIgnoreCase("null"))
            {
                viewHolder.priceView.setTypeface(null, Typeface.BOLD);
                viewHolder.priceView.setText("\u20A8"+" "+record.bookingPrice+" /-");
            }else
            {
                viewHolder.priceView.setTypeface(null, Typeface.BOLD);
                // The missing-price text has two spaces between the sign and "N.A".
                viewHolder.priceView.setText("\u20A8"+"  N.A");
            }

            if (record.noOfCylinder != null && !record.noOfCylinder.equalsIgnoreCase("")&&!record.noOfCylinder.equalsIgnoreCase("null"))
            {
                // Unlike order number and price, this and the later fields keep the layout's
                // typeface.
                viewHolder.cylinderCountView.setText("No of Cylinder : "+record.noOfCylinder);
            }else
            {
                viewHolder.cylinderCountView.setText("No of Cylinder : N.A");
            }

            if (record.invoiceNumber != null && !record.invoiceNumber.equalsIgnoreCase("")&&!record.invoiceNumber.equalsIgnoreCase("null"))
            {
                // Each remaining field follows the same rule: the label plus the value, or the
                // label plus "N.A".
                viewHolder.invoiceNumberView.setText("Invoice No : "+record.invoiceNumber);
            }else
            {
                viewHolder.invoiceNumberView.setText("Invoice No : N.A");
            }

            if (record.orderDate != null && !record.orderDate.equalsIgnoreCase("")&&!record.orderDate.equalsIgnoreCase("null"))
            {
                viewHolder.orderDateView.setText("Order Date : "+record.orderDate);
            }else
            {
                viewHolder.orderDateView.setText("Order Date : N.A");
            }

            if (record.bankName != null && !record.bankName.equalsIgnoreCase("")&&!record.bankName.equalsIgnoreCase("null"))
            {
                viewHolder.bankNameView.setText("Bank Name : "+record.bankName);
            }else
            {
                viewHolder.bankNameView.setText("Bank Name : N.A");
            }

            if (record.bankAccount != null && !record.bankAccount.equalsIgnoreCase("")&&!record.bankAccount.equalsIgnoreCase("null"))
            {
                viewHolder.bankAccountView.setText("Bank Account : "+record.bankAccount);
            }else
            {
                viewHolder.bankAccountView.setText("Bank Account : N.A");
            }

            if (record.accountName != null && !record.accountName.equalsIgnoreCase("")&&!record.accountName.equalsIgnoreCase("null"))
            {
                viewHolder.accountNameView.setText("Account Name : "+record.accountName);
            }else
            {
                viewHolder.accountNameView.setText("Account Name : N.A");
            }

            if (record.subsidyAmount != null && !record.subsidyAmount.equalsIgnoreCase("")&&!record.subsidyAmount.equalsIgnoreCase("null"))
            {
                viewHolder.subsidyAmountView.setText("Subsidy Amount : "+record.subsidyAmount);
            }else
            {
                viewHolder.subsidyAmountView.setText("Subsidy Amount : N.A");
            }

            if (record.deliveryDate != null && !record.deliveryDate.equalsIgnoreCase("")&&!record.deliveryDate.equalsIgnoreCase("null"))
            {
                viewHolder.deliveryDateView.setText("Delivery Data : "+record.deliveryDate);
            }else
            {
                viewHolder.deliveryDateView.setText("Delivery Data : N.A");
            }

            if (record.status != null && !record.status.equalsIgnoreCase("")&&!record.status.equalsIgnoreCase("null"))
            {
                // The status text is shown as received, with no mapping of codes to words.
                viewHolder.statusView.setText("Status : "+record.status);
            }else
            {
                viewHolder.statusView.setText("Status : N.A");
            }

        }catch (Exception e)
        {
            // Any failure while binding, such as a missing view, shows "AD_Error" and leaves the
            // rest of this row's views as they were.
            AppUtils.showAppToast(context, "AD_Error",Toast.LENGTH_SHORT);
        }
    }


    @Override
    public int getItemCount()
    {
        // One row per record; an empty list gives no rows.
        return bookings.size();
    }



    /**
     * Holds one row's views, looked up once so that binds do not search the view tree again.
     */
    public class GasBookingViewHolder extends RecyclerView.ViewHolder
    {
        public List<TransactionRecord> bookings;

        public RelativeLayout listLayout;
        public TextView orderNumberView;
        public TextView priceView;
        public TextView cylinderCountView;
        public TextView invoiceNumberView;
        public TextView orderDateView;
        public TextView bankNameView;
        public TextView bankAccountView;
        public TextView accountNameView;
        public TextView subsidyAmountView;
        public TextView deliveryDateView;
        public TextView statusView;

        /**
         * A missing id leaves that field null, and the next bind throws inside the try and shows
         * "AD_Error".
         */
        public GasBookingViewHolder(View itemView, Context context, List<TransactionRecord> bookings)
        {
            super(itemView);
            this.bookings = bookings;

            // The row's root layout, which is the target of the slide-in animation on bind.
            listLayout = (RelativeLayout)itemView.findViewById(R.id.lay_gasBookingReport_list);
            orderNumberView = (TextView) itemView.findViewById(R.id.txt_order_number_gasBookingReport_ad);
            priceView = (TextView) itemView.findViewById(R.id.txt_booking_price_gasBookingReport_ad);
            cylinderCountView = (TextView) itemView.findViewById(R.id.txt_no_of_cylinder_gasBookingReport_ad);
            invoiceNumberView = (TextView) itemView.findViewById(R.id.txt_invoice_number_gasBookingReport_ad);
            orderDateView = (TextView) itemView.findViewById(R.id.txt_order_date_gasBookingReport_ad);
            bankNameView = (TextView) itemView.findViewById(R.id.txt_bank_name_gasBookingReport_ad);
            bankAccountView = (TextView) itemView.findViewById(R.id.txt_bank_account_gasBookingReport_ad);
            accountNameView = (TextView) itemView.findViewById(R.id.txt_account_name_gasBookingReport_ad);
            subsidyAmountView = (TextView) itemView.findViewById(R.id.txt_subsidy_amount_gasBookingReport_ad);
            deliveryDateView = (TextView) itemView.findViewById(R.id.txt_delivery_date_gasBookingReport_ad);
            statusView = (TextView) itemView.findViewById(R.id.txt_status_gasBookingReport_ad);
        }
    }
}
