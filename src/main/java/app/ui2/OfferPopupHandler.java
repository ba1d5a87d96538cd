/*
 * Volley success callback that turns the first object of a JSON array reply into an offer popup on
 * the home dashboard. It stores the reply's status on the fragment and shows a non-cancelable
 * dialog only when both status and isactive read true, ignoring case. The dialog is kept in
 * fragment.alertDialog, and OfferPopupCloseListener receives this handler for the close button.
 * Colors, texts, validity date and image are then applied field by field, with each empty string
 * leaving the layout default in place.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class OfferPopupHandler implements Response.Listener {
    public final HomeDashboardFragment fragment;
    public OfferPopupHandler(HomeDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;

        try {
            // An empty array shows nothing; only the element at index 0 is used even when more
            // arrive.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // KindOfRequestApi stays on the fragment after this call, so the status is kept
                // even when no popup is shown.
                fragment.KindOfRequestApi = jsonObject.getString("status");

                String isActiveString = jsonObject.getString("isactive");
                if (isActiveString.equalsIgnoreCase("true") && fragment.KindOfRequestApi.equalsIgnoreCase("True")) {
                    @SuppressLint("InflateParams") View confirmDialogView = LayoutInflater.from(fragment.context).inflate(R.layout.offer_popup, null);
                    TextView txtTittle = confirmDialogView.findViewById(R.id.txt_title_offer);
                    TextView txtValidUpto = confirmDialogView.findViewById(R.id.txt_valid_up);
                    TextView txtContent = confirmDialogView.findViewById(R.id.txt__offer_content);
                    ImageView imgClose = confirmDialogView.findViewById(R.id.img_close);
                    ImageView imgOffer = confirmDialogView.findViewById(R.id.img_offer);
                    ScrollView scrollView = confirmDialogView.findViewById(R.id.scroll_offer);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                    builder.setView(confirmDialogView);
                    // Not cancelable, so back presses and outside taps don't close it; the close
                    // image is the way out.
                    builder.setCancelable(false);
                    fragment.alertDialog = builder.create();
                    // The dialog is already showing before the fields below are read, so a missing
                    // key later throws JSONException and leaves a partly filled popup on screen.
                    fragment.alertDialog.show();
                    imgClose.setOnClickListener(new OfferPopupCloseListener(this));
                    // Color.parseColor throws IllegalArgumentException for text it can't parse,
                    // such as a missing leading "#"; the first bad color stops the later color
                    // fields being applied, but the text fields below still run.
                    try {
                    if (!jsonObject.getString("main_bg_color").equalsIgnoreCase("")) {
                        scrollView.setBackgroundColor(Color.parseColor(jsonObject.getString("main_bg_color")));
                    }

                    if (!jsonObject.getString("title_text_color").equalsIgnoreCase("")) {
                        txtTittle.setTextColor(Color.parseColor(jsonObject.getString("title_text_color")));
                    }

                    if (!jsonObject.getString("contant_text_color").equalsIgnoreCase("")) {
                        txtContent.setTextColor(Color.parseColor(jsonObject.getString("contant_text_color")));
                    }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    if (!jsonObject.getString("title_text").equalsIgnoreCase("")) {
                        txtTittle.setText(jsonObject.getString("title_text"));
                    }

                    if (!jsonObject.getString("contant").equalsIgnoreCase("")) {
                        txtContent.setText(jsonObject.getString("contant"));
                    }

                    // For a value of "31-12" the label reads "Valid Upto - 31-12".
                    if (!jsonObject.getString("valid_upto_date").equalsIgnoreCase("")) {
                        txtValidUpto.setText("Valid Upto - " + jsonObject.getString("valid_upto_date"));
                    }

                    if (!jsonObject.getString("image").equalsIgnoreCase("")) {
                        String imageUrl = jsonObject.getString("image");
                        String extension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
                        if (extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("jpg")) {
                            // Static PNG and JPG images go through Picasso with a callback that
                            // also gets the target view.
                            Picasso.get().load(imageUrl).into(imgOffer, new OfferImageLoadCallback(this, imgOffer));
                        } else if (extension.equalsIgnoreCase("GIF") || extension.equalsIgnoreCase("gif")) {
                            // GIFs go through Glide, which can play them as animations; the
                            // context is cast to Activity for Glide.with.
                            Glide.with((Activity) fragment.context).load(imageUrl).into(imgOffer);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
