/*
 * Shows hotel search results as cards and opens a hotel's detail screen from the card's "view
 * details" button. onBindViewHolder fills the image, name, address, price and star row from the
 * TransactionRecord at that position. It also rebuilds four parallel arrays from the whole list.
 * The holder's click listener reads those arrays at the clicked position and copies the values
 * into static AppUtils fields before MainActivity loads the fragment. Details therefore work only
 * after at least one bind has built the arrays, and only when context is a MainActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import app.model.TransactionRecord;
import app.ui2.HotelDetailsFragment;
import app.util.AppUtils;

import java.util.List;
import com.squareup.picasso.Picasso;

/**
 * Shows hotel cards. On "view details" it stores the chosen hotel in AppUtils and opens
 * HotelDetailsFragment.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.HotelViewHolder>
{
    /**
     * Parallel arrays indexed by adapter position; they are null until the first successful bind
     * reaches the loop.
     */
    public String[] hotelKeys;
    public String[] hotelRegions;
    public String[] hotelCategories;
    public String[] hotelNames;

    public Context context;
    public List<TransactionRecord> hotels;


    /**
     * The list is held by reference, and a null list makes getItemCount throw.
     */
    public HotelListAdapter(Context context, List<TransactionRecord> hotels)
    {
        this.context = context;
        this.hotels = hotels;
    }


    @Override
    public HotelListAdapter.HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with a null root drops the root's layout_ attributes, so RecyclerView gives
        // the card default layout parameters.
        View v =  LayoutInflater.from(context).inflate(R.layout.hotel_list_3_single_item, null);
        return new HotelListAdapter.HotelViewHolder(v, context, hotels);
    }

    @Override
    public void onBindViewHolder(HotelListAdapter.HotelViewHolder viewHolder, int position)
    {
        try
        {
            // position indexes hotels directly, since the adapter shows one card per record.
            final TransactionRecord record = hotels.get(position);

            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            // Every bind replays the slide-in animation on the card.
            viewHolder.cardLayout.startAnimation(animation);

            // With an empty URL no load starts, and the image view is cleared.
            if (!record.hotelPicture.equalsIgnoreCase(""))
            {
                // Picasso loads the image asynchronously into the view; ImageLoadListener gets the
                // adapter and holder for the load outcome. A null hotelPicture throws here and
                // ends the bind in the catch.
                Picasso.get().load(record.hotelPicture).into(viewHolder.hotelImage, new ImageLoadListener(HotelListAdapter.this, viewHolder));
            }
            else
            {
                // Cancelling stops a load started for an earlier record on this recycled holder
                // from filling the image later.
                Picasso.get().cancelRequest(viewHolder.hotelImage);
                viewHolder.hotelImage.setImageDrawable(null);
            }

            // An empty name or address clears the text view.
            if (!record.hotelName.equalsIgnoreCase(""))
            {
                // A null name or address throws on equalsIgnoreCase and ends the bind with the
                // toast.
                viewHolder.hotelNameView.setText(record.hotelName);
            }
            else
            {
                viewHolder.hotelNameView.setText("");
            }

            if (!record.hotelAddress.equalsIgnoreCase(""))
            {
                viewHolder.hotelAddressView.setText(record.hotelAddress);
            }
            else
            {
                viewHolder.hotelAddressView.setText("");
            }

            viewHolder.priceView.setText("\u20B9 "+String.valueOf(record.publishedPrice)+" /-");

            // Only "1" to "5" are matched. All stars are hidden first, so any other rating shows
            // none.
            viewHolder.starImage1.setVisibility(View.GONE);
            viewHolder.starImage2.setVisibility(View.GONE);
            viewHolder.starImage3.setVisibility(View.GONE);
            viewHolder.starImage4.setVisibility(View.GONE);
            viewHolder.starImage5.setVisibility(View.GONE);
            // "4" shows the first four stars; the branches are exclusive, so only one runs.
            if (record.starRating.equalsIgnoreCase("1"))
            {
                viewHolder.starImage1.setVisibility(View.VISIBLE);
            }else if (record.starRating.equalsIgnoreCase("2"))
            {
                viewHolder.starImage1.setVisibility(View.VISIBLE);
                viewHolder.starImage2.setVisibility(View.VISIBLE);
            }else if (record.starRating.equalsIgnoreCase("3"))
            {
                viewHolder.starImage1.setVisibility(View.VISIBLE);
                viewHolder.starImage2.setVisibility(View.VISIBLE);
                viewHolder.starImage3.setVisibility(View.VISIBLE);
            }else if (record.starRating.equalsIgnoreCase("4"))
            {
                viewHolder.starImage1.setVisibility(View.VISIBLE);
                viewHolder.starImage2.setVisibility(View.VISIBLE);
                viewHolder.starImage3.setVisibility(View.VISIBLE);
                viewHolder.starImage4.setVisibility(View.VISIBLE);
            }else if (record.starRating.equalsIgnoreCase("5"))
            {
                viewHolder.starImage1.setVisibility(View.VISIBLE);
                viewHolder.starImage2.setVisibility(View.VISIBLE);
                viewHolder.starImage3.setVisibility(View.VISIBLE);
                viewHolder.starImage4.setVisibility(View.VISIBLE);
                viewHolder.starImage5.setVisibility(View.VISIBLE);
            }

            // Lookup tables used by the "view details" click handler
            hotelKeys = new String[hotels.size()];
            // The arrays are replaced on every bind, so each bind costs time in proportion to the
            // list size, and a click reads the copy from the latest bind.
            hotelRegions = new String[hotels.size()];
            hotelCategories = new String[hotels.size()];
            hotelNames = new String[hotels.size()];

            // For three hotels, index 0 to 2 of each array matches the card at that adapter
            // position, as long as the list order has not changed since the bind.
            for (int i = 0; i<hotels.size(); i++)
            {
                TransactionRecord object = hotels.get(i);
                hotelKeys[i] = object.srdvIndex;
                hotelRegions[i] = object.resultIndex;
                hotelCategories[i] = object.hotelCode;
                hotelNames[i] = object.hotelName;
            }

        }catch (Exception e)
        {
            // A throw before the loop leaves the arrays from an earlier bind, or null if no bind
            // got that far.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }


    @Override
    public int getItemCount()
    {
        // The card count follows the list size at the time of the call.
        return hotels.size();
    }


    public class HotelViewHolder extends RecyclerView.ViewHolder
    {
        public List<TransactionRecord> hotels;

        public CutCornerView cardLayout;
        public ImageView hotelImage;
        public ImageView starImage1;
        public ImageView starImage2;
        public ImageView starImage3;
        public ImageView starImage4;
        public ImageView starImage5;
        public TextView hotelNameView;
        public TextView hotelAddressView;
        public TextView priceView;
        public TextView viewDetailsButton;

        /**
         * Views are found once per holder, and the click listener is attached here rather than in
         * onBindViewHolder.
         */
        public HotelViewHolder(View itemView, Context context, List<TransactionRecord> hotels)
        {
            super(itemView);
            this.hotels = hotels;

            cardLayout = (CutCornerView)itemView.findViewById(R.id.lay_hotel_list_3_ad);
            hotelImage = (ImageView)itemView.findViewById(R.id.img_hotel_list_3_ad);
            starImage1 = (ImageView)itemView.findViewById(R.id.img_star_1_hotel_list_3_ad);
            starImage2 = (ImageView)itemView.findViewById(R.id.img_star_2_hotel_list_3_ad);
            starImage3 = (ImageView)itemView.findViewById(R.id.img_star_3_hotel_list_3_ad);
            starImage4 = (ImageView)itemView.findViewById(R.id.img_star_4_hotel_list_3_ad);
            starImage5 = (ImageView)itemView.findViewById(R.id.img_star_5_hotel_list_3_ad);
            hotelNameView = (TextView) itemView.findViewById(R.id.txt_hotel_name_hotel_list_3_ad);
            hotelAddressView = (TextView) itemView.findViewById(R.id.txt_hotel_address_hotel_list_3_ad);
            priceView = (TextView) itemView.findViewById(R.id.txt_price_hotel_list_3_ad);
            viewDetailsButton = (TextView) itemView.findViewById(R.id.txt_view_details_hotel_list_3_ad);

            // The listener is set once per holder and calls getAdapterPosition() at click time rather than keeping
            // a position from creation.
            viewDetailsButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition gives the holder's current position, or NO_POSITION while
                    // the holder is being removed or the data changes.
                    int position = HotelViewHolder.this.getAdapterPosition();
                    // Returning here keeps a click before any bind, or during a layout change,
                    // from indexing a null array or using -1.
                    if (position == RecyclerView.NO_POSITION || hotelKeys == null)
                    {
                        return;
                    }

                    // These AppUtils fields are static, so each click overwrites the values from
                    // the previous one.
                    AppUtils.srdvIndex = hotelKeys[position];

                    AppUtils.resultIndex = hotelRegions[position];

                    AppUtils.hotelCode = hotelCategories[position];

                    AppUtils.hotelTitle = hotelNames[position];

                    // context is cast to MainActivity, so the adapter must be created with that
                    // activity; the hotel name is passed along as the fragment's title.
                    HotelDetailsFragment hotelFragment = new HotelDetailsFragment();
                    ((MainActivity) context).loadFragment(hotelFragment, AppUtils.hotelTitle);
                }
            });
        }
    }
}
