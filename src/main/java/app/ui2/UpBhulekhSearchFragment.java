package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for looking up UP Bhulekh land records. The user picks district, then tehsil, then
 * village, then a search type, and finally passes a captcha. Each pick loads the next list. The
 * listeners named in the requests fill the code arrays and later steps.
 */
public class UpBhulekhSearchFragment extends Fragment implements View.OnClickListener {
    public SearchableSpinner districtSpinner;
    public SearchableSpinner tehsilSpinner;
    /**
     * These start as "" rather than null, so the equalsIgnoreCase("") checks below never meet
     * null. An empty searchType means no radio is chosen, and the search button then only
     * validates the input.
     */
    public String districtCode="",tehsilCode="",villageCode="",searchNumber="",paraganaCode="",searchType="",khataNumber="",naamText="",captchaText="";
    public CutCornerView searchLayout;
    public LinearLayout tehsilLayout;
    public LinearLayout villageLayout;
    public LinearLayout resultLayout;
    public SearchableSpinner villageSpinner;
    public String[] districtNames,tehsilNames,villageNames;
    public String[] districtCodes,tehsilCodes,villageCodes,paraganaCodes;
    public Context context;
    public RadioGroup searchTypeGroup;
    public RadioButton khasraRadio,naamRadio,khataRadio;
    public TextInputLayout searchInputLayout;
    public TextInputEditText searchInput;
    public TextView hindiNameText;
    public Button searchButton;
    public AlertDialog captchaDialog;
    private RequestQueue requestQueue;


    public UpBhulekhSearchFragment() {
        // Required empty public constructor
    }

    /**
     * The argument is sent as khata_number, together with the currently selected location codes.
     * Only spaces are replaced with %20; every other character goes into the query as it is.
     */
    public void fetchCaptcha(String url){
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            // The loader is shown first and its content is then swapped for the custom GIF layout.
            // It stays up until the response or the error listener dismisses it.
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            Window window = dialog.getWindow();
            // ColorDrawable(0) has alpha 0, so the dialog frame is transparent and only the GIF is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("bhulackcaptchaapi.aspx?").append("khata_number=");
            sb.append(url.replace(" ", "%20")).append("&districtcode=");
            sb.append(districtCode.replace(" ", "%20")).append("&tehsilcode=");
            sb.append(tehsilCode.replace(" ", "%20")).append("&villagecode=");
            sb.append(villageCode.replace(" ", "%20")).append("&paraganacode=");
            sb.append(paraganaCode.replace(" ", "%20"));
            String url2= sb.toString();
            JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissing first means a JSONException while parsing can't leave the
                            // loader on screen.
                            dialog.dismiss();
                            try {
                                // The captcha dialog opens only when the response is non-empty,
                                // has "imageurl", and both imageurl and jsid are non-empty.
                                // Otherwise nothing is shown. A missing "jsid" key throws and is
                                // only printed.
                                if (response.length() > 0) {
                                    if (response.has("imageurl")) {
                                        String fetchedCaptchaUrl = response.getString("imageurl");
                                        String fetchedJsid = response.getString("jsid");
                                        if (!fetchedCaptchaUrl.equalsIgnoreCase("")&&!fetchedJsid.equalsIgnoreCase("")){
                                            showCaptchaDialog(fetchedCaptchaUrl,fetchedJsid);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed captcha request just closes the loader and tells the user nothing.
                    dialog.dismiss();
                }
            });
            // All of this fragment's requests share one queue, created on first use.
            RequestQueue rQ = getRequestQueue();
            // 60000 ms initial timeout, one retry, backoff multiplier 1.0. The retry timeout grows
            // to 60000 + 60000×1.0 = 120000 ms, so a dead server reaches the error listener after
            // about 180 s.
            jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQ.add(jreq);
        } else {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the captcha image and collects the typed answer. On confirmation it hands the record
     * URL to UpBhulekhFragment, and fetchedJsid travels with that URL.
     */
    public void showCaptchaDialog(String fetchedCaptchaUrl,String fetchedJsid){
        LayoutInflater inf = LayoutInflater.from(context);
        final View mView = inf.inflate(R.layout.dialog_captcha_up_bhulekh, null);
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        final ProgressBar progressBar=mView.findViewById(R.id.progressBar_captcha_upBhulekh_dia);
        final ImageView captchaImg=mView.findViewById(R.id.img_captcha_upBhulekh_dia);
        final TextInputLayout tilCaptcha=mView.findViewById(R.id.til_captcha_upBhulekh_dia);
        final TextInputEditText edtCaptcha=mView.findViewById(R.id.edt_captcha_upBhulekh_dia);
        Button btnSubmit=mView.findViewById(R.id.btn_submit_upBhulekh_dia);
        final Button btnCancel=mView.findViewById(R.id.btn_cancel_upBhulekh_dia);
        build.setView(mView);
        // Not cancelable, so only Cancel or a confirmed submit closes it. Back and outside taps
        // have no effect.
        build.setCancelable(false);
        // Each call replaces the field, so the Cancel and Yes handlers close the most recently
        // shown captcha dialog.
        captchaDialog=build.create();
        captchaDialog.show();
        Picasso.get().load("http://"+fetchedCaptchaUrl).into(captchaImg, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
                captchaImg.setImageResource(R.drawable.logo);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the search number, the captcha text is not trimmed. Surrounding spaces
                // are sent, encoded as %20.
                captchaText=edtCaptcha.getText().toString();
                if (captchaText.equalsIgnoreCase("")){
                    tilCaptcha.setError("Please Enter Captcha");
                    edtCaptcha.requestFocus();
                }
                else{
                    tilCaptcha.setErrorEnabled(false);
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder b = new AlertDialog.Builder(context);
                        // Pressing No only closes this confirmation. The captcha dialog stays open
                        // for another try.
                        b.setMessage("Confirmation!!! \n Do you want to proceed");
                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                Bundle args = new Bundle();
                                StringBuilder sb = new StringBuilder();
                                // The URL has to be built before the fields are cleared below,
                                // because it reads them.
                                sb.append(ApiConfig.BASE_URL).append("lulackrecordapi.aspx?").append("khata_number=");
                                sb.append(khataNumber.replace(" ", "%20")).append("&districtcode=");
                                sb.append(districtCode.replace(" ", "%20")).append("&tehsilcode=");
                                sb.append(tehsilCode.replace(" ", "%20")).append("&villagecode=");
                                sb.append(villageCode.replace(" ", "%20")).append("&paraganacode=");
                                sb.append(paraganaCode.replace(" ", "%20")).append("&captchcode=");
                                sb.append(captchaText.replace(" ", "%20")).append("&jsid=");
                                sb.append(fetchedJsid.replace(" ", "%20"));
                                String url2= sb.toString();
                                // UpBhulekhFragment has to read this exact key to get the record
                                // URL.
                                args.putString("UP_BHULEKH_RECORT_URL",url2);
                                Fragment fragment=new UpBhulekhFragment();
                                ((MainActivity) context).loadFragment(fragment,"UP Bhulekh", args);
                                captchaDialog.dismiss();
                                resultLayout.setVisibility(View.GONE);
                                // setText("") runs the text watcher while searchType still holds
                                // its old value. In NAAM mode this reassigns naamText and sends
                                // one more suggestion request before searchType is cleared below.
                                searchInput.setText("");
                                // Clearing the codes and searchType means a later search can't
                                // reuse this selection until the spinners and radio set them
                                // again. captchaText is left as is and is overwritten on the next
                                // submit.
                                districtCode="";
                                tehsilCode="";
                                villageCode="";
                                searchNumber="";
                                paraganaCode="";
                                searchType="";
                                khataNumber="";
                                naamText="";
                                khasraRadio.setChecked(false);
                                naamRadio.setChecked(false);
                                khataRadio.setChecked(false);
                            }
                        });

                        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        AlertDialog alert = b.create();
                        alert.show();
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every cast of this context assumes the host is MainActivity. The casts throw
        // ClassCastException under any other Activity.
        this.context=context;
    }

    @Override
    public void onClick(View view) {
        // Only the search button is registered with this listener, at the end of onCreateView.
        switch (view.getId()){
            case R.id.btn_search_up_bhulekh:
                // Trimmed only for the emptiness check and the number searches. The name search
                // sends naamText, which the text watcher fills with the raw, untrimmed input.
                searchNumber= searchInput.getText().toString().trim();
                if(searchNumber.equalsIgnoreCase("")){
                    // The error reuses the current hint, so the message follows the chosen search
                    // type.
                    searchInputLayout.setError(searchInputLayout.getHint().toString());
                    searchInput.requestFocus();
                }else{
                    searchInputLayout.setErrorEnabled(false);
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        // These literals must match the values set in the radio listener. Any
                        // other value, including "", falls through without a request.
                        if (searchType.equalsIgnoreCase("KHASRA_NUMBER")){
                            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                dialog.setContentView(R.layout.custom_loader);
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
                                StringBuilder sb = new StringBuilder();
                                // Khasra searches send the input as kcnno. Khata searches below
                                // send it as acnno. Both are scoped to the selected village only.
                                sb.append(ApiConfig.BASE_URL).append("searchbykcnbulack.aspx?").append("villagecode=");
                                sb.append(villageCode.replace(" ", "%20")).append("&kcnno=");
                                sb.append(searchNumber.replace(" ", "%20"));
                                String url2= sb.toString();
                                JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                                        new KhataLoadListener(this, dialog),
                                        new DismissLoaderErrorListener(this, dialog));
                                RequestQueue rQ = getRequestQueue();
                                jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                rQ.add(jreq);
                            } else {
                                Context applicationContext = context.getApplicationContext();
                                Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (searchType.equalsIgnoreCase("NAAM")){
                            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                dialog.setContentView(R.layout.custom_loader);
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
                                StringBuilder sb = new StringBuilder();
                                sb.append(ApiConfig.BASE_URL).append("searchbynamebuleckapi.aspx?").append("villagecode=");
                                sb.append(villageCode.replace(" ", "%20")).append("&name=");
                                // The name search relies on naamText, which is set only while
                                // searchType is NAAM. Text typed before choosing NAAM is not in
                                // it.
                                sb.append(android.net.Uri.encode(naamText));
                                String url2= sb.toString();
                                JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                                        new UpBhulekhResponseListener(this, dialog),
                                        new UpBhulekhProgressDismissListener(this, dialog));
                                RequestQueue rQ = getRequestQueue();
                                jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                rQ.add(jreq);
                            } else {
                                Context applicationContext = context.getApplicationContext();
                                Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (searchType.equalsIgnoreCase("KHATA_NUMBER")){
                            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                dialog.setContentView(R.layout.custom_loader);
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
                                StringBuilder sb = new StringBuilder();
                                sb.append(ApiConfig.BASE_URL).append("searchbyacnbhulack.aspx?").append("villagecode=");
                                sb.append(villageCode.replace(" ", "%20")).append("&acnno=");
                                sb.append(searchNumber.replace(" ", "%20"));
                                String url2= sb.toString();
                                JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                                        new UpBhulekhResponse(this, dialog),
                                        new DismissErrorProgressListener(this, dialog));
                                RequestQueue rQ = getRequestQueue();
                                jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                rQ.add(jreq);
                            } else {
                                Context applicationContext = context.getApplicationContext();
                                Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Unlike the other branches, this uses the fragment's getString, which
                        // needs the fragment to still be attached.
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The district list is requested as soon as the view is built. Its listener is what fills
        // districtNames and districtCodes.
        View rooView=inflater.inflate(R.layout.fragment_up_bhulekh, container, false);
        searchLayout=rooView.findViewById(R.id.lay_search_up_bhulekh);
        tehsilLayout=rooView.findViewById(R.id.lay_thesil_chune_up_bhulekh);
        villageLayout=rooView.findViewById(R.id.lay_village_name_village_code_up_bhulekh);
        resultLayout=rooView.findViewById(R.id.lay_search_2_up_bhulekh);
        districtSpinner=rooView.findViewById(R.id.sp_janpad_chune_up_bhulekh);
        tehsilSpinner=rooView.findViewById(R.id.sp_thesil_chune_up_bhulekh);
        villageSpinner=rooView.findViewById(R.id.sp_village_name_village_code_up_bhulekh);
        searchTypeGroup=rooView.findViewById(R.id.radioGroup_up_bhulekh);
        khasraRadio=rooView.findViewById(R.id.rb_khasra_number_up_bhulekh);
        naamRadio=rooView.findViewById(R.id.rb_naam_up_bhulekh);
        khataRadio=rooView.findViewById(R.id.rb_khata_number_up_bhulekh);
        searchInputLayout=rooView.findViewById(R.id.til_title_up_bhulekh);
        searchInput=rooView.findViewById(R.id.edt_title_up_bhulekh);
        hindiNameText=rooView.findViewById(R.id.txt_name_hindi_up_bhulekh);
        searchButton=rooView.findViewById(R.id.btn_search_up_bhulekh);
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("upbulackdistrict.aspx?");
            JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, sb.toString(), null,
                    new DistrictResponseListener(this, dialog),
                    new DismissDialogOnErrorListener2(this, dialog));
            RequestQueue rQ = getRequestQueue();
            jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQ.add(jreq);
        } else {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // A Spinner reports its initial selection once an adapter is set. That means the item at
        // position 0 also triggers this handler unless its code is "".
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // districtCodes must run parallel to the spinner's items: position i indexes both.
                // A shorter array throws ArrayIndexOutOfBoundsException here.
                districtCode=districtCodes[i];
                // An empty code skips the request, so the tehsil list is left as it was.
                if (!districtCode.equalsIgnoreCase("")){
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                        dialog.setContentView(R.layout.custom_loader);
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
                        StringBuilder sb = new StringBuilder();
                        sb.append(ApiConfig.BASE_URL).append("bulecktehsilapi.aspx?").append("districtcode=");
                        sb.append(districtCode.replace(" ", "%20"));
                        String url2= sb.toString();
                        JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                                new TehsilListResponseListener(UpBhulekhSearchFragment.this, dialog),
                                new UpBhulekhErrorListener(UpBhulekhSearchFragment.this, dialog));
                        RequestQueue rQ = getRequestQueue();
                        jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rQ.add(jreq);
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tehsilSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The village request sends the districtCode current at this moment together with
                // the chosen tehsil.
                tehsilCode=tehsilCodes[i];
                if (!tehsilCode.equalsIgnoreCase("")){
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                        dialog.setContentView(R.layout.custom_loader);
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        ImageView customLoader = dialog.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(context).load(R.drawable.asclate_mini).into(customLoader);
                        StringBuilder sb = new StringBuilder();
                        sb.append(ApiConfig.BASE_URL).append("bhulackvillageapi.aspx?").append("districtcode=");
                        sb.append(districtCode.replace(" ", "%20")).append("&tehsilcode=");
                        sb.append(tehsilCode.replace(" ", "%20"));
                        String url2= sb.toString();
                        JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url2, null,
                                new VillageListListener(UpBhulekhSearchFragment.this, dialog),
                                new ProgressDismissErrorListener5(UpBhulekhSearchFragment.this, dialog));
                        RequestQueue rQ = getRequestQueue();
                        jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rQ.add(jreq);
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // villageCodes and paraganaCodes must both run parallel to the village spinner's
                // items.
                villageCode=villageCodes[i];
                paraganaCode=paraganaCodes[i];
                // The search area appears only when both the village and paragana codes are
                // non-empty. The captcha and record URLs need both.
                if (!villageCode.equalsIgnoreCase("")&&!paraganaCode.equalsIgnoreCase("")){
                    searchLayout.setVisibility(View.VISIBLE);
                }
                else{
                    searchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each choice sets the searchType literal that onClick tests. It also reveals the
                // input area and swaps the hint, which onClick also uses as the empty-input error.
                switch (checkedId){
                    case R.id.rb_khasra_number_up_bhulekh:
                        searchType="KHASRA_NUMBER";
                        resultLayout.setVisibility(View.VISIBLE);
                        hindiNameText.setVisibility(View.GONE);
                        searchInputLayout.setHint("खसरा नंबर दर्ज करें");
                        searchInputLayout.setErrorEnabled(false);
                        break;
                    case R.id.rb_naam_up_bhulekh:
                        searchType="NAAM";
                        resultLayout.setVisibility(View.VISIBLE);
                        hindiNameText.setVisibility(View.GONE);
                        searchInputLayout.setHint("नाम दर्ज करें");
                        searchInputLayout.setErrorEnabled(false);
                        break;
                    case R.id.rb_khata_number_up_bhulekh:
                        searchType="KHATA_NUMBER";
                        resultLayout.setVisibility(View.VISIBLE);
                        hindiNameText.setVisibility(View.GONE);
                        searchInputLayout.setHint("खाता नंबर दर्ज करें");
                        searchInputLayout.setErrorEnabled(false);
                        break;
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This fires on every character change. In NAAM mode each keystroke sends its own
                // transliteration request, each through the fragment's shared queue.
                if (searchType.equalsIgnoreCase("NAAM")){
                    naamText=""+charSequence;
                    // onTextChanged also runs for programmatic setText, so the reset after a
                    // confirmed submit passes through here too.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        String typedName = naamText;
                        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                            // Ask the transliteration service for Hindi spellings of the typed name
                            StringRequest transRequest = new StringRequest(Request.Method.GET,
                                    ApiConfig.host("https://transservice.ecinet.in/api/Transliteration/GetSuggestions?itext=") + android.net.Uri.encode(typedName) + "&transliteration=NAME&locale=hi_in&transRev=false",
                                    new VoterSearchResponseListener(UpBhulekhSearchFragment.this),
                                    new IgnoreErrorListener3(UpBhulekhSearchFragment.this));
                            RequestQueue rQ = getRequestQueue();
                            transRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            rQ.add(transRequest);
                        } else {
                            Context applicationContext = context.getApplicationContext();
                            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchButton.setOnClickListener(this);
        return rooView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The comparison ignores case, so any casing of "Retailer" gets the toolbar title. Other
        // roles keep whatever title was already shown.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("UP Bhulekh");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
