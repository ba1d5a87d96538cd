/*
 * Turns the live train status JSON delivered by Volley into the header text and stop list of a
 * LiveTrainStatusFragment. onResponse writes the train number and name, then the source and
 * destination codes, straight into the fragment's text views. It then converts each entry of
 * days_schedule into a TransactionRecord and appends it to the fragment's stationStops, the list
 * its adapter displays, looking up each station name through the fragment's getStationName. The
 * success path, both empty cases and the outer JSON error handler each dismiss the loading dialog
 * that was passed in with the fragment.
 */
package app.train;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStatusResponseListener implements Response.Listener<JSONObject>
{
    /**
     * Its text views, stationStops and stopsAdapter are written directly, so onCreateView must
     * have created them before a response arrives; the request is only sent after that method has
     * set them up.
     */
    public final LiveTrainStatusFragment fragment;
    /**
     * Loading dialog opened before the request was queued; closed here once the response has been
     * handled.
     */
    public final ProgressDialog dialog;

    public LiveStatusResponseListener(LiveTrainStatusFragment fragment,
                                      ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        JSONObject jsonObject = response;
        try
        {
            // An empty object has no fields to read, so only the dialog is closed, through the
            // else branch at the end.
            if(jsonObject.length() > 0)
            {
                // getString throws JSONException when any of these three keys is missing, which
                // jumps to the outer catch and leaves both header texts unchanged.
                String trainName = jsonObject.getString("train_name");
                String sourceStationCode = jsonObject.getString("source_station");
                String destinationStationCode = jsonObject.getString("destination_station");
                // Header reads number-name; for example trainNumber 12345 and train_name Express
                // give 12345-Express. trainNumber was set by the fragment from its arguments.
                fragment.trainNameText.setText(new StringBuilder().append(fragment.trainNumber)
                                                                  .append("-")
                                                                  .append(trainName)
                                                                  .toString());

                // Route appears in parentheses, for example source ABC and destination XYZ give
                // (ABC-XYZ).
                fragment.stationCodeText.setText(new StringBuilder().append("(")
                                                                    .append(sourceStationCode)
                                                                    .append("-")
                                                                    .append(destinationStationCode)
                                                                    .append(")")
                                                                    .toString());

                JSONArray daysSchedule = jsonObject.getJSONArray("days_schedule");
                // An empty days_schedule adds no stops and skips the adapter refresh; only the
                // dialog is closed.
                if(daysSchedule.length() != 0)
                {
                    for(int index = 0; index < daysSchedule.length(); index++)
                    {
                        // Each stop is parsed in its own try, so a malformed entry is dropped and
                        // the loop moves on to the next index instead of abandoning the whole
                        // schedule.
                        try
                        {
                            TransactionRecord model = new TransactionRecord();
                            JSONObject schedule = daysSchedule.getJSONObject(index);

                            String stationCode = schedule.getString("station_code");
                            // getStationName reads and scans the bundled station asset once per
                            // stop; an unknown code yields an empty name.
                            String stationName = fragment.getStationName(stationCode);

                            // Index 0 reads no actual departure time or date, so those stay unset
                            // on the first record; the last and middle branches read the same keys
                            // apart from departed. With a one-entry schedule, index 0 is both
                            // first and last and takes this first branch.
                            if(index == 0)
                            {
                                model.actualArrivalTime = schedule.getString("actual_arrival_time");

                                model.schArrivalTime = schedule.getString("sch_arrival_time");
                                model.schDepartureTime = schedule.getString("sch_departure_time");
                                model.distance = schedule.getString("distance");
                                model.stationCode = schedule.getString("station_code");

                                model.actualArrivalDate = schedule.getString("actual_arrival_date");
                                model.schArrivalDate = schedule.getString("sch_arrival_date");
                                model.schDepartureDate = schedule.getString("sch_departure_date");
                                model.stationName = stationName;
                            }
                            else if(index == (daysSchedule.length() - 1))
                            {
                                model.actualArrivalTime = schedule.getString("actual_arrival_time");
                                model.actualDepartureTime = schedule.getString("actual_departure_time");

                                model.schArrivalTime = schedule.getString("sch_arrival_time");
                                model.schDepartureTime = schedule.getString("sch_departure_time");
                                model.distance = schedule.getString("distance");
                                model.stationCode = schedule.getString("station_code");

                                model.actualArrivalDate = schedule.getString("actual_arrival_date");
                                model.schArrivalDate = schedule.getString("sch_arrival_date");
                                model.actualDepartureDate = schedule.getString("actual_departure_date");
                                model.schDepartureDate = schedule.getString("sch_departure_date");
                                model.stationName = stationName;
                            }
                            else
                            {
                                model.actualArrivalTime = schedule.getString("actual_arrival_time");
                                model.actualDepartureTime = schedule.getString("actual_departure_time");

                                model.schArrivalTime = schedule.getString("sch_arrival_time");
                                model.schDepartureTime = schedule.getString("sch_departure_time");
                                model.distance = schedule.getString("distance");
                                model.stationCode = schedule.getString("station_code");

                                // The departed value is not kept, but getString still throws when
                                // the key is absent, sending this stop to the inner catch so it is
                                // never added.
                                schedule.getString("departed");

                                model.actualArrivalDate = schedule.getString("actual_arrival_date");
                                model.schArrivalDate = schedule.getString("sch_arrival_date");
                                model.actualDepartureDate = schedule.getString("actual_departure_date");
                                model.schDepartureDate = schedule.getString("sch_departure_date");
                                model.stationName = stationName;
                            }

                            // Records are appended in schedule order, so the list mirrors
                            // days_schedule minus any entries that failed to parse.
                            fragment.stationStops.add(model);
                        }
                        catch(JSONException exception)
                        {
                            exception.printStackTrace();
                            dialog.dismiss();
                        }
                    }

                    // The adapter is refreshed once, after every surviving stop has been added.
                    dialog.dismiss();
                    fragment.stopsAdapter.notifyDataSetChanged();
                }
                else
                {
                    dialog.dismiss();
                }
            }
            else
            {
                dialog.dismiss();
            }
        }
        catch(JSONException exception)
        {
            exception.printStackTrace();
            dialog.dismiss();
        }
    }
}
