/*
 * RecyclerView adapter that lists TransactionRecord rows as "name | father | khataNumber" and
 * drives a lookup for a chosen khata. Tapping a row sends a GET with that khata and the district,
 * tehsil, village and paragana codes given to the constructor, and ImageUploadResponseListener and
 * KhataDetailsErrorListener handle the reply. showCaptchaDialog(imagePath, jsId) shows a captcha
 * image, and a confirmed submit builds a record URL from the same codes plus the entered captcha
 * and jsId and loads UpBhulekhFragment with it. The steps share state through public fields: a tap
 * sets khataNumber, the submit reuses it, and every bind rebuilds khataNumbers.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui2.UpBhulekhFragment;
import app.util.AppUtils;

import java.util.List;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Callback;

public class KhataNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<TransactionRecord> items;
    /**
     * Set by showCaptchaDialog and kept in a field so the Cancel button and the confirmation's Yes
     * handler can dismiss it; each call replaces it.
     */
    public AlertDialog captchaDialog;
    /**
     * Created on the first tap and reused for later lookups from this adapter.
     */
    private RequestQueue requestQueue;
    /**
     * The location codes are fixed at construction. khataNumber holds the last tapped row's khata
     * and captchaText the last submitted captcha, and both are read when the record URL is built.
     * khataNumbers mirrors items by position for the click handler.
     */
    public String districtCode = "", tehsilCode = "", villageCode = "", paraganaCode = "", khataNumber = "", captchaText = "",khataNumbers[];
    public KhataNumberAdapter(Context context, List<TransactionRecord> items,String districtCode, String tehsilCode, String villageCode, String paraganaCode ) {
        this.context = context;
        // The list is stored by reference, so getItemCount and the binds see later changes made to
        // it.
        this.items = items;
        this.districtCode = districtCode;
        this.tehsilCode = tehsilCode;
        this.villageCode = villageCode;
        this.paraganaCode = paraganaCode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        KhataViewHolder holder = (KhataViewHolder) viewHolder;

        try {
            final TransactionRecord item = items.get(position);

            // Each bind replays the slide-in animation, including when a recycled row scrolls back
            // into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.cardView.startAnimation(animation);

            // When name is empty the details text is not set. A null name throws and is
            // caught below.
            if (!item.name.equalsIgnoreCase("")) {
                holder.detailsText.setText(item.name+" | "+item.father+" | "+item.khataNumber);
            }

            // The array is rebuilt from the whole list on every bind, so after any bind it holds
            // each row's khata at its index. With 3 items, binding row 0 fills all three entries.
            khataNumbers = new String[items.size()];

            for (int i = 0; i < items.size(); i++) {
                TransactionRecord ld = items.get(i);
                khataNumbers[i] = ld.khataNumber;
            }

        } catch(Exception ex) {
            // Any failure during the bind, such as a null field, ends it early and shows an
            // "AD_Error" toast instead of crashing.
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout params from the XML are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.single_item_khata_number_up_bhulekh, null);
        return new KhataViewHolder(itemView, context, items);
    }

    /**
     * Inner class, so its click handler can write the adapter's khataNumber and read khataNumbers.
     */
    public class KhataViewHolder extends RecyclerView.ViewHolder {
        public CutCornerView cardView;
        public TextView detailsText;
        public List<TransactionRecord> items;

        public KhataViewHolder(View itemView, Context ctx, List<TransactionRecord> items) {
            super(itemView);

            this.items = items;
            cardView = itemView.findViewById(R.id.lay_khata_list_upKhata_ad);
            detailsText = itemView.findViewById(R.id.txt_khata_details_upKhataList_ad);

            // Set once here, since the holder is reused for other rows.
            detailsText.setTypeface(null, Typeface.BOLD);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position indexes khataNumbers, so at least one bind must have filled
                    // that array first.
                    int position = getAdapterPosition();
                    khataNumber = khataNumbers[position];

                    // context must be an Activity for this cast. Without a connection only an
                    // offline toast is shown and no request is sent.
                    if(AppUtils.isNetworkAvailable((Activity) context)) {
                        // An indeterminate dialog with no title or message; its content is then
                        // replaced by the custom loader layout, whose image Glide fills with the
                        // asclate_mini drawable.
                        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                        ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                        Glide.with(context).load(R.drawable.asclate_mini).into(img);

                        // Builds BASE_URL +
                        // "bhulackcaptchaapi.aspx?khata_number=<k>&districtcode=<d>&tehsilcode=<t>&villagecode=<v>&paraganacode=<p>".
                        // Spaces in each value become %20, so khata "12 A" is sent as 12%20A.
                        StringBuilder sb = new StringBuilder();
                        app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "bhulackcaptchaapi.aspx?", "khata_number=");
                        app.ui.helpers.AppUtils.appendReplacedAndSuffix(khataNumber," ","%20",sb,"&districtcode=");
                        app.ui.helpers.AppUtils.appendReplacedAndSuffix(districtCode," ","%20",sb,"&tehsilcode=");
                        app.ui.helpers.AppUtils.appendReplacedAndSuffix(tehsilCode," ","%20",sb,"&villagecode=");
                        app.ui.helpers.AppUtils.appendReplacedAndSuffix(villageCode," ","%20",sb,"&paraganacode=");

                        // Appends the last value with no suffix and returns the finished URL
                        // string.
                        String buildUrl = app.ui.helpers.AppUtils.appendReplaced(paraganaCode," ","%20",sb);

                        // Both listeners receive this adapter and the progress dialog; this method
                        // never dismisses the dialog itself.
                        ImageUploadResponseListener responseListener = new ImageUploadResponseListener(KhataNumberAdapter.this, progressDialog);
                        KhataDetailsErrorListener errorListener = new KhataDetailsErrorListener(KhataNumberAdapter.this, progressDialog);

                        // JsonObjectRequest parses the reply as a JSON object; the GET carries no
                        // body.
                        Request jsArrRequest = new JsonObjectRequest(Request.Method.GET,  buildUrl, null, responseListener, errorListener);
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                        }
                        // 60-second timeout with one retry. The backoff multiplier is 1, so the
                        // retry waits 60 + 60×1 = 120 s before the error listener runs.
                        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsArrRequest);
                    } else{
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    public void showCaptchaDialog(final String imagePath, String jsId){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.dialog_captcha_up_bhulekh, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final ProgressBar progressBar = promptView.findViewById(R.id.progressBar_captcha_upBhulekh_dia);
        final ImageView img_captcha = promptView.findViewById(R.id.img_captcha_upBhulekh_dia);
        TextInputLayout textInputLayout = promptView.findViewById(R.id.til_captcha_upBhulekh_dia);
        TextInputEditText captchaEdit = promptView.findViewById(R.id.edt_captcha_upBhulekh_dia);
        Button btn_submit = promptView.findViewById(R.id.btn_submit_upBhulekh_dia);
        Button btn_cancel = promptView.findViewById(R.id.btn_cancel_upBhulekh_dia);

        captchaDialog = app.ui.helpers.AppUtils.createDialogWithView(alertDialogBuilder, promptView, false);
        // The dialog is shown before the image loads; the progress bar stays visible until Picasso
        // reports success or failure.
        captchaDialog.show();

        Picasso.get().load("http://"+imagePath).into(img_captcha, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
                // On failure the app logo is shown in place of the captcha image.
                img_captcha.setImageResource(R.drawable.logo);
            }
        });

        // Cancel only closes the dialog; khataNumber and captchaText keep their values.
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                captchaDialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in the field, which the Yes handler reads when it runs.
                captchaText = captchaEdit.getText().toString();

                // Only an empty entry is rejected. Whitespace such as " " passes and is sent as
                // %20.
                if (captchaText.equalsIgnoreCase("")) {
                    textInputLayout.setError("Please Enter Captcha");
                    captchaEdit.requestFocus();

                } else{
                    // Clears the earlier empty-captcha error now that text is present.
                    textInputLayout.setErrorEnabled(false);
                    if(AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle bundle = new Bundle();

                                // Builds BASE_URL +
                                // "lulackrecordapi.aspx?khata_number=<k>&districtcode=<d>&tehsilcode=<t>&villagecode=<v>&paraganacode=<p>&captchcode=<c>&jsid=<j>",
                                // with spaces in each value turned into %20. The URL goes into the
                                // bundle under UP_BHULEKH_RECORT_URL and is not requested here.
                                StringBuilder sb = new StringBuilder();
                                app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "lulackrecordapi.aspx?", "khata_number=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(khataNumber," ","%20",sb,"&districtcode=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(districtCode," ","%20",sb,"&tehsilcode=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(tehsilCode," ","%20",sb,"&villagecode=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(villageCode," ","%20",sb,"&paraganacode=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(paraganaCode," ","%20",sb,"&captchcode=");
                                app.ui.helpers.AppUtils.appendReplacedAndSuffix(captchaText," ","%20",sb,"&jsid=");
                                bundle.putString("UP_BHULEKH_RECORT_URL", app.ui.helpers.AppUtils.appendReplaced(jsId," ","%20",sb));

                                // context must be a MainActivity for the cast; the fragment, the
                                // label "UP Bhulekh" and the bundle are passed to its
                                // loadFragment.
                                UpBhulekhFragment fragment = new UpBhulekhFragment();
                                ((MainActivity) context).loadFragment(fragment, "UP Bhulekh", bundle);

                                // The captcha dialog closes only after Yes.
                                captchaDialog.dismiss();
                            }
                        });

                        // No closes only the confirmation, so the captcha dialog stays open for
                        // another try.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else{
                        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }
}
