/*
 * Builds the about screen: binds the views of fragment_about, restyles them from the static
 * about-us settings in AppUtils, and picks a still or animated image view by the file extension of
 * the image URL. When the network is up it also shows a loader dialog and sends one Volley GET to
 * the helpsupport.aspx page of ApiConfig.BASE_URL. The dialog and this fragment are handed to the
 * response and error listeners. The request queue lives from onCreateView to onDestroyView, and
 * onResume sets the host toolbar title for the Retailer role.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.Objects;

import androidx.fragment.app.Fragment;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Callback;

public class AboutUsFragment extends Fragment {

    /**
     * Saved in onAttach. The host must be an Activity for the network-check casts below, and a
     * MainActivity when the role is Retailer.
     */
    public Context context;
    public TextView urlText,titleText,detailsText,detailsText1;
    public LinearLayout detailsLayout;
    public ImageView aboutImage,aboutGifImage;
    /**
     * Set from the image URL only when one is configured, so it stays empty and the whole image
     * branch is skipped when AppUtils.aboutUsImage is empty.
     */
    public String imageExtension = "";
    /**
     * Parsed by the urlText click handler. This field is public and is distinct from the local url
     * that onCreateView builds for the request.
     */
    public String url="";
    /**
     * Created for each view in onCreateView, then stopped and cleared in onDestroyView.
     */
    private RequestQueue queue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_about, container, false);
        urlText = (TextView) v.findViewById(R.id.urlText);
        titleText = (TextView) v.findViewById(R.id.txt_title);
        detailsText = (TextView) v.findViewById(R.id.txt_about_us_details);
        detailsText1 = (TextView) v.findViewById(R.id.txt_about_us_details_1);
        aboutImage = (ImageView) v.findViewById(R.id.img_about_us);
        aboutGifImage = (ImageView) v.findViewById(R.id.img_gif_about_us);
        detailsLayout = (LinearLayout) v.findViewById(R.id.linear_layout_about_us_details_1);

        // Customisation applies only when AppUtils.aboutUsStatus is "True" in any letter case. Empty
        // or other values keep the layout defaults, and each setting below is skipped when empty.
        if(!AppUtils.aboutUsStatus.equalsIgnoreCase(""))
        {
            if(AppUtils.aboutUsStatus.equalsIgnoreCase("True"))
            {
                if(!AppUtils.aboutUsHeaderBottomTextColor.equalsIgnoreCase(""))
                {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on text it cannot parse, which would abort
                    // onCreateView.
                    titleText.setTextColor(Color.parseColor(AppUtils.aboutUsHeaderBottomTextColor));
                }
                if(!AppUtils.aboutUsDetailsTextColor.equalsIgnoreCase(""))
                {
                    detailsText.setTextColor(Color.parseColor(AppUtils.aboutUsDetailsTextColor));
                    detailsText1.setTextColor(Color.parseColor(AppUtils.aboutUsDetailsTextColor));
                }
                if(!AppUtils.aboutUsHeaderBottomText.equalsIgnoreCase(""))
                {
                    titleText.setText(AppUtils.aboutUsHeaderBottomText);
                }
                if(!AppUtils.aboutUsDetailsText.equalsIgnoreCase(""))
                {
                    detailsText.setText(AppUtils.aboutUsDetailsText);
                }
                if(!AppUtils.aboutUsImage.equalsIgnoreCase(""))
                {
                    imageExtension = MimeTypeMap.getFileExtensionFromUrl(AppUtils.aboutUsImage);
                }
                if(!imageExtension.equalsIgnoreCase(""))
                {
                    // equalsIgnoreCase already ignores letter case, so "Png" also counts as a
                    // still image and goes to Picasso.
                    if(imageExtension.equalsIgnoreCase("PNG") || imageExtension.equalsIgnoreCase("png") || imageExtension.equalsIgnoreCase("JPG") || imageExtension.equalsIgnoreCase("jpg"))
                    {
                        aboutImage.setVisibility(View.VISIBLE);
                        aboutGifImage.setVisibility(View.GONE);
                        if(!AppUtils.aboutUsImage.equalsIgnoreCase(""))
                        {
                            Picasso.get()
                                    .load(AppUtils.aboutUsImage)
                                    .into(aboutImage, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // If Picasso cannot load the URL, the still view falls
                                            // back to the app logo.
                                            aboutImage.setImageResource(R.drawable.logo);
                                        }
                                    });
                        }
                    }
                    else if(imageExtension.equalsIgnoreCase("GIF") || imageExtension.equalsIgnoreCase("gif"))
                    {
                        aboutImage.setVisibility(View.GONE);
                        aboutGifImage.setVisibility(View.VISIBLE);
                        if(!AppUtils.aboutUsImage.equalsIgnoreCase(""))
                        {
                            // Glide is used for GIF URLs so the animation plays in the separate
                            // GIF view.
                            Glide.with(context).load(AppUtils.aboutUsImage).into(aboutGifImage);
                        }
                    }
                    else
                    {
                        // Any other extension, e.g. "webp", ignores the configured image and shows
                        // the bundled passion drawable in the GIF view instead.
                        aboutImage.setVisibility(View.GONE);
                        aboutGifImage.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.passion).into(aboutGifImage);
                    }
                }
            }
        }

        urlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time, since it may differ from when the
                // view was built.
                if (AppUtils.isNetworkAvailable((Activity) context))
                {
                    try
                    {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // startActivity throws ActivityNotFoundException when no app can view the
                        // parsed URI; the catch keeps that from crashing the screen.
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An indeterminate loader is shown before the request is queued. After this point,
            // only the two listeners built below hold the dialog.
            final ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            // The transparent window background leaves only the custom_loader layout visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);
            String url = app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "helpsupport.aspx?");

            WebUrlResponseListener webUrlResponseListener = new WebUrlResponseListener(AboutUsFragment.this, dialog);
            DialogErrorListener dialogErrorListener = new DialogErrorListener(AboutUsFragment.this, dialog);
            Request request = new StringRequest(Request.Method.GET,
                    url, webUrlResponseListener,
                    dialogErrorListener);

            queue = Volley.newRequestQueue(context);
            // The timeout is 60000 ms with one retry. With Volley's default multiplier of 1, the
            // retry's timeout doubles to 120000 ms, so a failure can take about three minutes to
            // reach the error listener.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return v;
    }
    @Override
    public void onDestroyView() {
        // Stopping the queue halts its dispatcher threads for this view. Clearing the field lets
        // the next onCreateView create a fresh queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroyView();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The MainActivity cast runs only for the Retailer role; other roles keep the toolbar
        // title as it is.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("About Us");
        }
    }
}
