/*
 * Volley success listener that reads the first object of a JSON array response and stores its
 * Status in activity.designStatus, the only state it writes. When Status is True, in any letter
 * case, it fetches a fixed series of Train_ styling keys; when it is False it fetches Message.
 * Each fetch uses getString, which throws JSONException on an absent key, so the first missing key
 * sends control to the catch and no later key is read.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSettingsStatusHandler implements Response.Listener {
    public final FirstActivity activity;

    public TrainSettingsStatusHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray, since the cast sits outside the try; an empty array
        // leaves designStatus unchanged.
        JSONArray jsonarray = (JSONArray) response;
        try {
            if (jsonarray.length() > 0) {
                // Only index 0 is read; any further elements are ignored.
                JSONObject jsonobject = jsonarray.getJSONObject(0);

                // This writes the same activity.designStatus field as FirstActivityStatusHandler, so
                // whichever response is handled last decides its value.
                activity.designStatus = jsonobject.getString("Status");
                // Compared ignoring case, so "true" and "TRUE" take this branch; a value such as
                // "Pending" matches neither branch and only designStatus changes.
                if (activity.designStatus.equalsIgnoreCase("True")) {

                    // Each key is read up to twice, once for the emptiness test and again when it
                    // is non-empty; comparing against "" ignoring case matches only the empty
                    // string.
                    if (!jsonobject.getString("Train_main_bg1").equalsIgnoreCase("")) {
                        jsonobject.getString("Train_main_bg1");
                    }
                    if (!jsonobject.getString("Train_book_ticket_header_text").equalsIgnoreCase("")) {
                        jsonobject.getString("Train_book_ticket_header_text");
                    }
                    // For example, if Train_check_pnr_header_text is absent, the two keys above
                    // are read, getString throws at this test, and every later key is skipped.
                    if (!jsonobject.getString("Train_check_pnr_header_text").equalsIgnoreCase("")) {
                        jsonobject.getString("Train_check_pnr_header_text");
                    }
                    if (!jsonobject.getString("Train_train_status_header_text").equalsIgnoreCase("")) {
                        jsonobject.getString("Train_train_status_header_text");
            }
            if (!jsonobject.getString("Train_select_text_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_select_text_color");
            }
            if (!jsonobject.getString("Train_select_bg_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_select_bg_color");
            }
            if (!jsonobject.getString("Train_deselect_text_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_deselect_text_color");
            }
            if (!jsonobject.getString("Train_deselect_bg_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_deselect_bg_color");
            }

            if (!jsonobject.getString("Train_book_ticket_bg").equalsIgnoreCase("")) {
                jsonobject.getString("Train_book_ticket_bg");
            }
            if (!jsonobject.getString("Train_check_pnr_bg").equalsIgnoreCase("")) {
                jsonobject.getString("Train_check_pnr_bg");
            }
            if (!jsonobject.getString("Train_train_status_bg").equalsIgnoreCase("")) {
                jsonobject.getString("Train_train_status_bg");
            }
            if (!jsonobject.getString("Train_book_ticket_button_text").equalsIgnoreCase("")) {
                jsonobject.getString("Train_book_ticket_button_text");
            }
            if (!jsonobject.getString("Train_book_ticket_button_text_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_book_ticket_button_text_color");
            }
            if (!jsonobject.getString("Train_book_ticket_button_bg_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_book_ticket_button_bg_color");
            }

            if (!jsonobject.getString("Train_check_pnr_button_text").equalsIgnoreCase("")) {
                jsonobject.getString("Train_check_pnr_button_text");
            }
            if (!jsonobject.getString("Train_check_pnr_button_text_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_check_pnr_button_text_color");
            }
            if (!jsonobject.getString("Train_check_pnr_button_bg_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_check_pnr_button_bg_color");
            }
            if (!jsonobject.getString("Train_train_status_button_text").equalsIgnoreCase("")) {
                jsonobject.getString("Train_train_status_button_text");
            }
            if (!jsonobject.getString("Train_train_status_button_text_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_train_status_button_text_color");
            }
            if (!jsonobject.getString("Train_train_status_button_bg_color").equalsIgnoreCase("")) {
                jsonobject.getString("Train_train_status_button_bg_color");
            }
        }
        else if (activity.designStatus.equalsIgnoreCase("False")) {
            // A False response without Message also throws into the catch, with designStatus
            // already set to False.
            if (!jsonobject.getString("Message").equalsIgnoreCase("")) {
                jsonobject.getString("Message");
            }
        }
    }
    } catch (JSONException e) {
            // The exception is only printed as a stack trace, so after a partial pass designStatus
            // still holds the value read from the Status key.
            e.printStackTrace();
    }
    }
}
