/*
 * Fills a description text view and an image carousel from a JSON object string. After closing the
 * progress dialog it parses the object and sets the "discription" text. Each element of the
 * "image" array becomes a carousel item with an empty caption, appended to the caller's list, and
 * then the list is handed to the carousel and auto-play starts.
 */
package app.util;

import android.app.ProgressDialog;
import android.widget.TextView;

import java.util.List;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;
import org.imaginativeworld.whynotimagecarousel.CarouselItem;

public final class BannerResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final TextView descriptionView;
    /**
     * Owned by the caller; this listener only appends to it and never clears it.
     */
    public final List imageList;
    public final ImageCarousel carousel;

    public BannerResponseListener(ProgressDialog dialog, TextView descriptionView, List imageList, ImageCarousel carousel) {
        this.dialog = dialog;
        this.descriptionView = descriptionView;
        this.imageList = imageList;
        this.carousel = carousel;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        dialog.dismiss();
        try {
            // An empty body skips everything, leaving the text view and carousel untouched.
            if (response.length() > 0) {
                JSONObject object = new JSONObject(response);
                String share = object.getString("discription");
                descriptionView.setText(share);
                JSONArray jsonArray = object.getJSONArray("image");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element has its own try, so a malformed one is skipped and the rest
                    // still load. For example, if element 1 of 3 lacks "image_name", only elements
                    // 0 and 2 are added.
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        jsonObject.getString("image");
                        jsonObject.getString("image_name");
                        imageList.add(new CarouselItem(jsonObject.getString("image"), ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                carousel.setData(imageList);
                carousel.setAutoPlay(true);
                carousel.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
