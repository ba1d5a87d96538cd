/*
 * Shows one card per travel class of a train in a horizontal RecyclerView, filling each card from
 * a JSON object keyed by class code. The row count comes from the classCodes array. Binding
 * rebuilds the code for a position by splitting the array's JSON text on commas and stripping
 * quotes and brackets, then looks that code up in classesInfo for fare, status, availability time
 * and colours. When the lookup or any field fails, the card switches to a layout that shows only
 * the name. The shared fields className and classInfo are overwritten on each bind and hold only
 * the latest row's values.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;

import app.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainAvailabilityAdapter extends RecyclerView.Adapter {

    // component - recyclerview
    public Context context;
    public List<TransactionRecord> journeys;
    /**
     * JSON array of class codes; its length is the row count.
     */
    public JSONArray classCodes;
    /**
     * Object mapping each class code to its fare, status, time and colour details.
     */
    public JSONObject classesInfo;
    public JSONObject classInfo;
    public String className = "";
    /**
     * Grows by one on each bind that gets past the class lookup; the position argument of
     * onBindViewHolder shadows it.
     */
    public int position = 0;

    // RecyclerView adapter constructor; the passed list is not kept
    public TrainAvailabilityAdapter(Context context, List<TransactionRecord> history, JSONArray classCodes, JSONObject classesInfo) {
        this.context = context;
        this.journeys = null;
        this.classCodes = classCodes;
        this.classesInfo = classesInfo;
    }

    // Return total item count
    @Override
    public int getItemCount() {

        return this.classCodes.length();
    }

    // onCreateViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create selected layout instance
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.train_availability_using_classes_list_single_item, null);

        // OnCreateViewHolder method returns a ViewHolder instance.
        return new ClassViewHolder(view, this.context, this.journeys);

    }


    // onBindViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassViewHolder viewHolder = (ClassViewHolder) holder;

        try {

            // The array's JSON text, for example ["X1","X2"], splits into ["X1" and "X2"]; the
            // replacements below strip quotes and brackets to leave X1 and X2.
            String temp = String.valueOf(classCodes);
            String[] values = temp.split(",");

            // Positions beyond the split pieces leave the holder as it was.
            if (position < values.length) {
                className = values[position].replace("\"", "");
                className = className.replace("[", "");
                className = className.replace("]", "");
                try {

                    // Throws when the code has no entry, which sends the card to the fallback
                    // layout below.
                    classInfo = classesInfo.getJSONObject(className);

                    viewHolder.showLayout.setVisibility(View.VISIBLE);
                    viewHolder.classNameLayout.setVisibility(View.GONE);

                    viewHolder.classNameText.setText(AppUtils.getTrainClassName(className) + " (" + className + ")");
                    viewHolder.fareText.setText("\u20b9 " + classInfo.getString("fare"));
                    viewHolder.availabilityText.setText(classInfo.getString("status"));
                    viewHolder.timeText.setText(classInfo.getString("time_of_availability"));

                    JSONObject colourHexCodes = classInfo.getJSONObject("colour_hexcode");
                    // Colour strings go through Color.parseColor, so a value it cannot parse also
                    // ends in the fallback, even though the texts above were already set.
                    viewHolder.showLayout1.setBackgroundColor(Color.parseColor(colourHexCodes.getString("background_hexcode")));
                    viewHolder.fareText.setTextColor(Color.parseColor(colourHexCodes.getString("price_hexcode")));
                    viewHolder.availabilityText.setTextColor(Color.parseColor(colourHexCodes.getString("status_hexcode")));

                } catch (Exception ex) {

                    // The fallback hides fare and status and shows only the class name on a fixed
                    // light background.
                    viewHolder.showLayout.setVisibility(View.GONE);
                    viewHolder.classNameLayout.setVisibility(View.VISIBLE);

                    viewHolder.showClassNameText.setText(AppUtils.getTrainClassName(className) + " (" + className + ")");
                    viewHolder.classNameLayout1.setBackgroundColor(Color.parseColor("#FCE8E6"));
                }
            }

            this.position = this.position + 1;

        } catch (Exception ex) {
        }

    }


    // View Holder
    public static class ClassViewHolder extends RecyclerView.ViewHolder {

        // component
        public List<TransactionRecord> journeys;

        // layout components

        public LinearLayout showLayout;
        public LinearLayout showLayout1;
        public LinearLayout classNameLayout;
        public LinearLayout classNameLayout1;

        public TextView classNameText;
        public TextView fareText;
        public TextView availabilityText;
        public TextView timeText;
        public TextView showClassNameText;


        /**
         * The list is stored only on the holder; the adapter always passes its journeys field,
         * which its constructor sets to null.
         */
        public ClassViewHolder(View itemView, Context context, List<TransactionRecord> ls) {
            super(itemView);
            this.journeys = ls;

            // layout referenc
            showLayout = (LinearLayout) itemView.findViewById(R.id.lay_show_train_availability_using_class_ad);
            showLayout1 = (LinearLayout) itemView.findViewById(R.id.lay_show_train_1_availability_using_class_ad);
            classNameLayout = (LinearLayout) itemView.findViewById(R.id.lay_class_name_train_availability_using_class_ad);
            classNameLayout1 = (LinearLayout) itemView.findViewById(R.id.lay_class_name_1_train_availability_using_class_ad);


            classNameText = (TextView) itemView.findViewById(R.id.txt_class_name_train_availability_using_class_ad);
            fareText = (TextView) itemView.findViewById(R.id.txt_fare_train_availability_using_class_ad);
            availabilityText = (TextView) itemView.findViewById(R.id.txt_availablity_sheet_train_availability_using_class_ad);
            timeText = (TextView) itemView.findViewById(R.id.txt_time_of_availability_train_availability_using_class_ad);
            showClassNameText = (TextView) itemView.findViewById(R.id.txt_show_class_name_train_availability_using_class_ad);

        }
    }

}
