/*
 * Shows a list of stations in a RecyclerView, one row per CityItem with station name, city name
 * and station code, and turns a tap on a row into a choice on the booking screen. Binding reads
 * the list by position. The row's click handler reads the same list by adapter position, reaches
 * the booking fragment through clickListener and that fragment's callback, and writes the station
 * as source or destination according to the fragment's pendingSelection. clickListener has to be
 * assigned before any row is tapped, because the handler casts it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.train.TrainBookingFragment;
import app.train.TrainCityListFragment;
import app.model.CityItem;

import app.util.AppUtils;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {

    /**
     * Used only to show the error toast while binding.
     */
    public Context context;
    /**
     * Backing list; its size is the row count, and both binding and clicks index into it directly.
     */
    public List<CityItem> cities;
    /**
     * Read only when a row is tapped; it stays null until a caller assigns it.
     */
    public CityClickListener clickListener;

    public CityListAdapter(List<CityItem> cityItems, Context context) {

        this.cities = cityItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params, while RecyclerView itself adds the view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.train_city_list_single_item, parent, false);
        return new CityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CityViewHolder viewHolder = (CityViewHolder) holder;

        try {

            // An index past the end of the list or a null item lands in the catch below, so the
            // row keeps whatever a reused holder showed before.
            CityItem currentItem = cities.get(position);

            // Empty fields are cleared. A null field throws and shows the toast,
            // leaving the later fields unbound.
            if (!currentItem.stationName.equalsIgnoreCase("")) {
                viewHolder.nameText.setText(currentItem.stationName);
            } else {
                viewHolder.nameText.setText("");
            }

            if (!currentItem.cityName.equalsIgnoreCase("")) {
                viewHolder.stateText.setText(currentItem.cityName);
            } else {
                viewHolder.stateText.setText("");
            }

            if (!currentItem.stationCode.equalsIgnoreCase("")) {
                viewHolder.codeText.setText(currentItem.stationCode);
            } else {
                viewHolder.codeText.setText("");
            }

        } catch (Exception ex) {
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, stateText, codeText;
        public View rootLayout;

        public CityViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.txt_city_name_train_citylist_ad);
            stateText = (TextView) itemView.findViewById(R.id.txt_state_name_train_citylist_ad);
            codeText = (TextView) itemView.findViewById(R.id.txt_city_code_train_citylist_ad);

            rootLayout = itemView.findViewById(R.id.linearLayout1);
            // The holder handles its own clicks, so onClick can use getAdapterPosition to find the
            // tapped item.
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // clickListener must be a TrainCityListFragment whose callback is a
            // TrainBookingFragment. Any other type throws ClassCastException, which nothing here
            // catches.
            CityClickListener listener = clickListener;
            // Both lookups use the holder's current adapter position, which follows the item if
            // the adapter was told the list shifted after binding.
            String name = cities.get(getAdapterPosition()).stationName;
            String code = cities.get(getAdapterPosition()).stationCode;

            // The listener is the city list screen; hand the chosen city to the booking screen
            TrainCityListFragment cityListFragment = (TrainCityListFragment) listener;
            TrainBookingFragment bookingFragment = (TrainBookingFragment) cityListFragment.callback;

            // 1 = source city is being picked
            if (bookingFragment.pendingSelection == 1) {
                bookingFragment.sourceName = name;
                // The name is stored and also shown, so the booking screen updates without being
                // rebuilt.
                bookingFragment.sourceText.setText(name);
                bookingFragment.sourceCode = code;
                bookingFragment.sourceSelected = true;
            }

            // 2 = destination city is being picked
            if (bookingFragment.pendingSelection == 2) {
                bookingFragment.destinationName = name;
                bookingFragment.destinationText.setText(name);
                bookingFragment.destinationCode = code;
                bookingFragment.destinationSelected = true;
            }

            // Back is pressed whatever pendingSelection is, so a mode other than 1 or 2 closes the
            // list without storing a city.
            cityListFragment.getActivity().onBackPressed();
            // The keyboard is hidden after navigating back; cityListFragment.context has to be an
            // Activity or this cast throws.
            AppUtils.hideKeyboard((Activity) cityListFragment.context);
        }

    }

    /**
     * Declares no methods; onClick never calls through it and uses it only as the value it casts.
     */
    public interface CityClickListener {
    }

}
