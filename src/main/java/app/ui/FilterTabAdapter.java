/*
 * Shows one tappable tab per title string and highlights the tab at selectedPosition by swapping
 * the fill and text colours of its background drawable. Each bound tab gets a
 * FilterTabClickListener holding this adapter and the tab's position. That listener reads titles
 * and filterJson from the public fields here, refills items in place, and asks the adapter held in
 * listener to redraw.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

public class FilterTabAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One tab per entry, and getItemCount follows this list's size.
     */
    public ArrayList<String> titles;
    public List<TransactionRecord> items;
    /**
     * Source rows the click listener filters into items; each object is read for the edge_banner,
     * title, language, screenFormat and censor keys.
     */
    public JSONArray filterJson;
    /**
     * Index of the highlighted tab; as an int field it starts at 0, so the first tab is
     * highlighted until a tap changes it.
     */
    public int selectedPosition;
    /**
     * Told to redraw by the click listener once items has been refilled.
     */
    public MovieListAdapter listener;


    /**
     * Keeps the given list and array as references without copying, so later changes made through
     * them are seen here.
     */
    public FilterTabAdapter(Context ctx, ArrayList<String> titles, JSONArray jsonArray, MovieListAdapter listener, List<TransactionRecord> items2) {
        context = ctx;
        this.titles = titles;
        filterJson = jsonArray;
        this.listener = listener;
        items = items2;

    }

    @Override
    public int getItemCount() {

        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FilterTabViewHolder holder = (FilterTabViewHolder) viewHolder;

        // Any failure while binding, such as a background that is not a GradientDrawable, is
        // caught and turned into a short toast instead of stopping the bind.
        try {
            //Getting current category data from its position
            holder.titleText.setText(titles.get(position).toString());
            // A new listener is attached on every bind so its stored position matches the row this
            // recycled holder now shows.
            holder.titleText.setOnClickListener(new FilterTabClickListener(this, position));
            // Both branches must set colours because holders are recycled and would otherwise keep
            // an earlier row's highlight; getCurrent() yields the drawable for the current state
            // when the background is a state list.
            if (selectedPosition == position) {
                GradientDrawable cardDrawable = (GradientDrawable) holder.titleText.getBackground().getCurrent();
                cardDrawable.setColor(Color.parseColor("#00bbfb"));
                holder.titleText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                GradientDrawable cardDrawable = (GradientDrawable) holder.titleText.getBackground().getCurrent();
                cardDrawable.setColor(Color.parseColor("#ffffff"));
                holder.titleText.setTextColor(Color.parseColor("#00bbfb"));
            }
        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Inflated with the parent and attachToRoot false, so layout params come from the RecyclerView
     * without the view being added twice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Creating the view object from Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_filter_tab_single_item, parent, false);


        //Returning the view holder object
        return new FilterTabViewHolder(view);
    }

    /**
     * Holds only the title TextView, looked up once when the row view is created.
     */
    public static class FilterTabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public FilterTabViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_filter_title);
        }
    }

}
