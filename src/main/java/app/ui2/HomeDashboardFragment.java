package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TabPagerAdapter;
import app.api.ApiConfig;
import app.ui.pager.DepthPageTransformer;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;

public class HomeDashboardFragment extends Fragment implements View.OnClickListener {

    //Check If Resumed Or Not
    public boolean isResumed;

    //Context received in onAttach
    public Context context;
    public RotateAnimation rotateAnimation;
    //Holder Ids
    public LinearLayout balanceLayout, vanAccountLayout,upiLayout;
    public RelativeLayout totalBalanceLayout,newsLayout;
    public TextView totalBalanceText, transactionCountText, todayAmountText, todayCommissionText;
    public TextView balanceButton, viewVanAccountButton, viewUpiButton,statementUpiButton, vanStatementButton,statementService, addWalletButton;
    public TextView vanWalletBalanceText, vanIfscText, vanAccountNumberText,upiIdText;
    public ImageView refreshBalanceButton;
    public CutCornerView newsCardView;
    public AlertDialog alertDialog,newsDialog;

    //Declare Viewpager and its related tabs
    public ViewPager viewPager;
    //declare tabs
    public TextView rechargeTab, bankingTab, governmentTab, othersTab,newsTitleText,newsText;
    public ImageView newsCloseButton;
    //Declare Manager and its adapter
    public TabPagerAdapter adapter;
    public DepthPageTransformer depthPageTransformer;

    //Profile Banner Image and name
    public CircleImageView profileImage;
    public ProgressDialog progressDialog;

    //Wallet Statement Fragment
    public app.ui2.WalletFragment walletFragment;

    //Add Wallet Fragment Varibale
    public AddWalletFragment addWalletFragment;

    //Manage Request using KindOfRequest
    public String KindOfRequest = "", KindOfRequestApi = "";

    //Constructor
    public HomeDashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            String pin = "YOUR_CLIENT_ID";
            String btype = "offer";
            String url = ApiConfig.host("https://app.service.example/designapi.aspx?ClientIDs=") + pin + "&type=" + btype;
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray array) {
                    try {

                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String imgBtype = object.getString("Design_type");
                            if (imgBtype.equalsIgnoreCase("offer")) {
                                String imgUrl = object.getString("Design_url");
                                View alertView = LayoutInflater.from(context).inflate(R.layout.banner_alert_dialog,null);
                                ImageView offerImage = alertView.findViewById(R.id.image_view_offer_alert);
                                ImageView closeBtn = alertView.findViewById(R.id.btn_close_offer_alert);
                                //createDialog
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                AlertDialog dialog = dialogBuilder.setView(alertView).setCancelable(true).create();
                                dialog.show();
                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                Glide.with(context).load(imgUrl).into(offerImage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);

        //Initialize Holders
        newsLayout = rootView.findViewById(R.id.lay_news);
        balanceLayout = rootView.findViewById(R.id.lay_view_total_saving);
        totalBalanceLayout = rootView.findViewById(R.id.lay_show_total_saving);
        balanceButton = rootView.findViewById(R.id.txt_view_balance_service);
        viewVanAccountButton = rootView.findViewById(R.id.txt_view_my_van_account_detail);
        vanAccountNumberText = rootView.findViewById(R.id.txt_account_number_my_van_account_detail);
        vanIfscText = rootView.findViewById(R.id.txt_ifsc_my_van_account_detail);
        viewUpiButton = rootView.findViewById(R.id.txt_view_my_upi_id_detail);
        statementUpiButton = rootView.findViewById(R.id.txt_statement_my_upi_id_detail);
        upiIdText = rootView.findViewById(R.id.txt_upi_id_detail);
        vanWalletBalanceText = rootView.findViewById(R.id.txt_wallaet_balance_my_van_account_detail);
        vanStatementButton = rootView.findViewById(R.id.txt_statement_service_my_van_account_detail);
        vanAccountLayout = rootView.findViewById(R.id.lay_show_my_van_account_detail);
        upiLayout = rootView.findViewById(R.id.lay_show_my_upi_id_detail);

        //Initialize Tab Linear Layout Holders
        viewPager = rootView.findViewById(R.id.viewPager_services);
        LinearLayout rejectRefundedDDLayout = rootView.findViewById(R.id.linear_layout_utilities_3);

        //Initialize News Text
        newsTitleText = rootView.findViewById(R.id.txt_news_service);


        //Inilaise Tab Holders
        TextView utilitiesText3 = rootView.findViewById(R.id.txt_utilities_title_3);
        rechargeTab = rootView.findViewById(R.id.txt_recharge_title_service);
        bankingTab = rootView.findViewById(R.id.txt_banking_title_service);
        governmentTab = rootView.findViewById(R.id.txt_government_title_service);
        othersTab = rootView.findViewById(R.id.txt_others_title_service);


        //Initialize TexView Holders
        totalBalanceText = rootView.findViewById(R.id.txt_total_balance_service);
        transactionCountText = rootView.findViewById(R.id.txt_transaction_count_service);
        profileImage = rootView.findViewById(R.id.img_user_profile_main);

        //Initilaise Image Button & Its Animation
        refreshBalanceButton = rootView.findViewById(R.id.img_refresh_balance_service);

        //Initialise Todat Transection Layout
        todayAmountText = rootView.findViewById(R.id.txt_amount_today_tracscation_service);
        todayCommissionText = rootView.findViewById(R.id.txt_comission_today_tracscation_service);

        //Initailse News Card
        newsCardView = rootView.findViewById(R.id.news_view_service);
        statementService = rootView.findViewById(R.id.txt_statement_service);

        //Initialise Add Wallet Button
        addWalletButton = rootView.findViewById(R.id.txt_add_wallet_service);

        //Restore the selected category tab
        if (AppUtils.categoryName.equalsIgnoreCase("Recharge")) {

            //Recharge Tab
            rechargeTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
            //Banking
            bankingTab.setBackgroundResource(R.color.white_Color);
            //Government
            governmentTab.setBackgroundResource(R.color.white_Color);
            //Others
            othersTab.setBackgroundResource(R.color.white_Color);

            //Text Color
            rechargeTab.setTextColor(getResources().getColor(R.color.white));
            bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            app.util.AppUtils.categoryName = "Recharge";

            AppUtils.loadDashboardCategories((Activity) context);

        } else if (AppUtils.categoryName.equalsIgnoreCase("Banking")) {

            //Recharge Tab
            rechargeTab.setBackgroundResource(R.color.white_Color);
            //Banking
            bankingTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
            //Government
            governmentTab.setBackgroundResource(R.color.white_Color);
            //Others
            othersTab.setBackgroundResource(R.color.white_Color);

            //Text Color
            rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            bankingTab.setTextColor(getResources().getColor(R.color.white_Color));
            governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            app.util.AppUtils.categoryName = "Banking";

            AppUtils.loadDashboardCategories((Activity) context);

        } else if (AppUtils.categoryName.equalsIgnoreCase("Government")) {

            //Recharge Tab
            rechargeTab.setBackgroundResource(R.color.white_Color);
            //Banking
            bankingTab.setBackgroundResource(R.color.white_Color);
            //Government
            governmentTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
            //Others
            othersTab.setBackgroundResource(R.color.white_Color);


            //Text Color
            rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            governmentTab.setTextColor(getResources().getColor(R.color.white));
            othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            app.util.AppUtils.categoryName = "Government";

            AppUtils.loadDashboardCategories((Activity) context);

        } else if (AppUtils.categoryName.equalsIgnoreCase("Other")) {

            //Recharge Tab
            rechargeTab.setBackgroundResource(R.color.white_Color);
            //Banking
            bankingTab.setBackgroundResource(R.color.white_Color);
            //Government
            governmentTab.setBackgroundResource(R.color.white_Color);
            //Others
            othersTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);

            //Text Color
            rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            othersTab.setTextColor(getResources().getColor(R.color.white));
            app.util.AppUtils.categoryName = "Other";

            AppUtils.loadDashboardCategories((Activity) context);

        }

        //Create Adapter For ViewPager
        FragmentManager fragmentManager = getChildFragmentManager();
        adapter = new TabPagerAdapter(fragmentManager);
        adapter.fragments.add(new ServicesFragment());
        adapter.titles.add("Page 1");
        adapter.fragments.add(new ServicesBankingFragment());
        adapter.titles.add("Page 2");
        adapter.fragments.add(new GovernmentServicesFragment());
        adapter.titles.add("Page 3");
        adapter.fragments.add(new ServicesOthersFragment());
        adapter.titles.add("Page 4");
        viewPager.setOffscreenPageLimit(2);
        depthPageTransformer = new DepthPageTransformer();
        viewPager.setPageTransformer(true, depthPageTransformer);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        //Listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    //Recharge Tab
                    rechargeTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                    //Banking
                    bankingTab.setBackgroundResource(R.color.white_Color);
                    //Government
                    governmentTab.setBackgroundResource(R.color.white_Color);
                    //Others
                    othersTab.setBackgroundResource(R.color.white_Color);

                    //Text Color
                    rechargeTab.setTextColor(getResources().getColor(R.color.white));
                    bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    AppUtils.categoryName = "Recharge";
                } else if (position == 1) {
                    //Recharge Tab
                    rechargeTab.setBackgroundResource(R.color.white_Color);
                    //Banking
                    bankingTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                    //Government
                    governmentTab.setBackgroundResource(R.color.white_Color);
                    //Others
                    othersTab.setBackgroundResource(R.color.white_Color);

                    //Text Color
                    rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    bankingTab.setTextColor(getResources().getColor(R.color.white_Color));
                    governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    app.util.AppUtils.categoryName = "Banking";

                } else if (position == 2) {
                    //Recharge Tab
                    rechargeTab.setBackgroundResource(R.color.white_Color);
                    //Banking
                    bankingTab.setBackgroundResource(R.color.white_Color);
                    //Government
                    governmentTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                    //Others
                    othersTab.setBackgroundResource(R.color.white_Color);

                    //Text Color
                    rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    governmentTab.setTextColor(getResources().getColor(R.color.white));
                    othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    app.util.AppUtils.categoryName = "Government";

                } else if (position == 3) {
                    //Recharge Tab
                    rechargeTab.setBackgroundResource(R.color.white_Color);
                    //Banking
                    bankingTab.setBackgroundResource(R.color.white_Color);
                    //Government
                    governmentTab.setBackgroundResource(R.color.white_Color);
                    //Others
                    othersTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                    //Text Color
                    rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    othersTab.setTextColor(getResources().getColor(R.color.white));
                    app.util.AppUtils.categoryName = "Other";
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //Fetch profile details
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder bannerUrlBuilder = new StringBuilder();
            String ClientIDs = "YOUR_CLIENT_ID";
            bannerUrlBuilder.append(ApiConfig.BASE_URL).append("profile.aspx?").append("ClientIDs=").append(ClientIDs);
            bannerUrlBuilder.append("&").append("MemberId=").append(app.util.AppUtils.memberId);
            String url = bannerUrlBuilder.toString();
            JsonArrayRequest jsonArrayRequest = new FormJsonArrayRequest(url, new Response.Listener<JSONArray>() {


                @Override

                public void onResponse(JSONArray array) {

                    try {

                        if (array.length() > 0) {

                            JSONObject jsonObject = array.getJSONObject(0);

                            String photoPath = jsonObject.getString("photopath");
                            String name  = jsonObject.getString("name");
                            app.util.AppUtils.memberName = name;

                            photoPath = photoPath.replaceAll("\\\\", "/");

                            Glide.with(HomeDashboardFragment.this).load(photoPath.trim()).into(profileImage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {

                }
            }, "tpass", app.util.AppUtils.transactionPassword, "cpass", app.util.AppUtils.cPassword);

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        //Fetch News Ticker
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            JsonArrayRequest newsRequest = new JsonArrayRequest(Request.Method.GET, ApiConfig.BASE_URL + "News.aspx?", null, new NewsResponseListener(this), new NewsErrorListener(this));
            newsRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.newRequestQueue(context).add(newsRequest);
        }

        //Set OnClickListener
        balanceButton.setOnClickListener(this);
        viewVanAccountButton.setOnClickListener(this);
        viewUpiButton.setOnClickListener(this);
        statementService.setOnClickListener(this);
        addWalletButton.setOnClickListener(this);
        vanStatementButton.setOnClickListener(this);
        statementUpiButton.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);
        bankingTab.setOnClickListener(this);
        governmentTab.setOnClickListener(this);
        othersTab.setOnClickListener(this);
        refreshBalanceButton.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        //return
        return rootView;
    }


    //Override On Resume
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        app.util.AppUtils.fetchWalletAmount((Activity) context);
        app.util.AppUtils.checkKycStatus((Activity)context);
        //Fetch News From Web
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder statmentUrlWallet = new StringBuilder();
            statmentUrlWallet.append(ApiConfig.BASE_URL).append("News.aspx?");
            String url = statmentUrlWallet.toString();
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

                @Override

                public void onResponse(JSONArray array) {

                    try {

                        if (array.length() > 0) {


                            JSONObject news = array.getJSONObject(0);
                            String newsLw = news.getString("NewsLW");
                            app.util.AppUtils.slotLw = newsLw;

                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {
                }
            });

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    //Create listener for every click case
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_recharge_title_service:
                //Recharge Tab
                rechargeTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                //Banking
                bankingTab.setBackgroundResource(R.color.white_Color);
                //Government
                governmentTab.setBackgroundResource(R.color.white_Color);
                //Others
                othersTab.setBackgroundResource(R.color.white_Color);

                //Text Color
                rechargeTab.setTextColor(getResources().getColor(R.color.white));
                bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                app.util.AppUtils.categoryName = "Recharge";
                viewPager.setCurrentItem(0);
                break;

            case R.id.txt_banking_title_service:
                //Recharge Tab
                rechargeTab.setBackgroundResource(R.color.white_Color);
                //Banking
                bankingTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                //Government
                governmentTab.setBackgroundResource(R.color.white_Color);
                //Others
                othersTab.setBackgroundResource(R.color.white_Color);

                //Text Color
                rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bankingTab.setTextColor(getResources().getColor(R.color.white_Color));
                governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                app.util.AppUtils.categoryName = "Banking";
                viewPager.setCurrentItem(1);
                break;
            case R.id.txt_government_title_service:
                //Recharge Tab
                rechargeTab.setBackgroundResource(R.color.white_Color);
                //Banking
                bankingTab.setBackgroundResource(R.color.white_Color);
                //Government
                governmentTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
                //Others
                othersTab.setBackgroundResource(R.color.white_Color);

                //Text Color
                rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                governmentTab.setTextColor(getResources().getColor(R.color.white));
                othersTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                app.util.AppUtils.categoryName = "Government";
                viewPager.setCurrentItem(2);
                break;
            case R.id.txt_others_title_service:
                //Recharge Tab
                rechargeTab.setBackgroundResource(R.color.white_Color);
                //Banking
                bankingTab.setBackgroundResource(R.color.white_Color);
                //Government
                governmentTab.setBackgroundResource(R.color.white_Color);
                //Others
                othersTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);

                //Text Color
                rechargeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bankingTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                governmentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                othersTab.setTextColor(getResources().getColor(R.color.white));
                app.util.AppUtils.categoryName = "Other";
                viewPager.setCurrentItem(3);
                break;
            case R.id.txt_view_balance_service:
                //Manage Request
                KindOfRequest = "wal_detail";
                fetchWalletBalance();
                break;
            case R.id.txt_statement_service:

                //wallet fragment
                walletFragment = new WalletFragment();
                ((MainActivity) context).loadFragment(walletFragment, "Wallet");
                break;

            case R.id.txt_statement_service_my_van_account_detail:
                //wallet fragment
                walletFragment = new WalletFragment();
                ((MainActivity) context).loadFragment(walletFragment, "Wallet");
                break;

            case R.id.txt_statement_my_upi_id_detail:
                //wallet fragment
                walletFragment = new WalletFragment();
                ((MainActivity) context).loadFragment(walletFragment, "Wallet");
                break;

            case R.id.txt_add_wallet_service:
                if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                    //add wallet fragment
                    addWalletFragment = new AddWalletFragment();
                    ((MainActivity) context).loadFragment(addWalletFragment, "Add Wallet");
                } else {
                    //Show Kyc Message
                    app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                }
                break;
            case R.id.txt_view_my_van_account_detail:
                KindOfRequest = "van_detail";
                fetchWalletBalance();
                openVanAccount("First");
                break;
            case R.id.txt_view_my_upi_id_detail:
                if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                    createVpaAccount("First","");
                } else {
                    //Show Kyc Message
                    app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                }
                break;
            case R.id.img_refresh_balance_service:
                rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(2000);
                refreshBalanceButton.startAnimation(rotateAnimation);
                KindOfRequest = "wal_detail";
                fetchWalletBalance();
                break;
            case R.id.lay_news:
                View dialView = LayoutInflater.from(context).inflate(R.layout.dialog_news,null);
                newsText = dialView.findViewById(R.id.txt_news_dialog);
                newsCloseButton = dialView.findViewById(R.id.img_close_news_dialog);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                newsDialog = dialogBuilder.setView(dialView).setCancelable(false).create();
                newsDialog.show();
                newsText.setText(app.util.AppUtils.slotLw);
                newsCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newsDialog.dismiss();
                    }
                });
                break;
            default:
                break;//do nothing
        }
    }

    //Fetch Wallet Amount Function
    public void fetchWalletBalance() {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            if (KindOfRequest.equalsIgnoreCase("wal_detail")) {

                //Create progress pop up dialog
                progressDialog = ProgressDialog.show(context,null, null,true);
                progressDialog.setContentView(R.layout.custom_loader);
                //Remove an Unwanted window background
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //Setup loader into the imageview
                ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
            }

            //Build request URL
            StringBuilder statmentUrlWallet = new StringBuilder();
            statmentUrlWallet.append(ApiConfig.BASE_URL).append("walletamount.aspx?");
            String memberId = "memberid=";
            statmentUrlWallet.append(memberId).append(app.util.AppUtils.memberId);
            String fetch_amount_url = statmentUrlWallet.toString();
            //Volley Code
            JsonArrayRequest jsonArray = new FormJsonArrayRequest(fetch_amount_url,
                    response -> {
                        if (KindOfRequest.equalsIgnoreCase("wal_detail")) {
                            progressDialog.dismiss();
                        }
                        try {

                            if (response.length() > 0) {
                                JSONObject resultObject = response.getJSONObject(0);
                                String status = resultObject.getString("Status");
                                if (status.equalsIgnoreCase("True")) {
                                    String walletAmount = resultObject.getString("wallet_amount");
                                    String todayAmountTransection = resultObject.getString("Today_Transection_Amount");
                                    String todayCountTransection = resultObject.getString("Today_Transection_Count");
                                    String TodayCommition = resultObject.getString("Today_Commission");

                                    walletAmount = "₹ " + walletAmount;
                                    todayAmountTransection = "₹ " + todayAmountTransection;
                                    TodayCommition = "₹ " + TodayCommition;

                                    if (KindOfRequest.equalsIgnoreCase("wal_detail")) {
                                        HomeDashboardFragment.this.balanceLayout.setVisibility(View.GONE);
                                        HomeDashboardFragment.this.totalBalanceLayout.setVisibility(View.VISIBLE);

                                        HomeDashboardFragment.this.totalBalanceText.setText(walletAmount);
                                        HomeDashboardFragment.this.transactionCountText.setText(todayCountTransection);
                                        HomeDashboardFragment.this.todayAmountText.setText(todayAmountTransection);
                                        HomeDashboardFragment.this.todayCommissionText.setText(TodayCommition);
                                        HomeDashboardFragment.this.refreshBalanceButton.clearAnimation();

                                        app.util.AppUtils.walletAmount = resultObject.getString("wallet_amount");
                                    }else if(KindOfRequest.equalsIgnoreCase("van_detail")){
                                        vanWalletBalanceText.setText(walletAmount);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                if (KindOfRequest.equalsIgnoreCase("wal_detail")) {
                    progressDialog.dismiss();
                }
            }, "tpass", app.util.AppUtils.transactionPassword, "cpass", app.util.AppUtils.cPassword);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArray.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArray);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    //Create VPA ID
    public void createVpaAccount(String requestType,String upiId) {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            //Remove an Unwanted window background
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //Setup loader into the imageview
            ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
            //Build request URL
            StringBuilder statmentUrlWallet = new StringBuilder();
            statmentUrlWallet.append(ApiConfig.BASE_URL).append("vpaidcreateapi.aspx?");
            String memberId = "memberid=";
            String type = "&type=";
            String vpaidUrl = "&vpaid=";
            statmentUrlWallet.append(memberId).append(app.util.AppUtils.memberId).append(type).append(requestType).append(vpaidUrl).append(upiId);
            String fetch_amount_url = statmentUrlWallet.toString();
            //Volley
            JsonArrayRequest jsonArray = new FormJsonArrayRequest(fetch_amount_url,
                    response -> {
                        progressDialog.dismiss();

                        try {

                            if (response.length() > 0) {
                                JSONObject resultObject = response.getJSONObject(0);

                                String error_code = resultObject.getString("Error_Code");
                                String message = resultObject.getString("Message");
                                if (error_code.equalsIgnoreCase("200")) {
                                    if(requestType.equalsIgnoreCase("First")){
                                        String bankName = resultObject.getString("Bank_Name");
                                        HomeDashboardFragment.this.upiIdText.setText(bankName);
                                        HomeDashboardFragment.this.upiLayout.setVisibility(View.VISIBLE);
                                        HomeDashboardFragment.this.viewUpiButton.setVisibility(View.GONE);
                                    }else if(requestType.equalsIgnoreCase("Second")){
                                        //Show Success Message
                                        AppUtils.showSuccessAlert((Activity) context, message);
                                    }
                                } else {
                                    if(message.equalsIgnoreCase("No VPA ID")){
                                        resultObject.getString("Bank_Ifsc");
                                        resultObject.getString("Bank_Accountno");
                                        createVpaAccount("Second", app.util.AppUtils.mobileNumber);
                                    }else{
                                        //show error message
                                        app.util.AppUtils.showErrorAlert((Activity) context, message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }, error -> {
                progressDialog.dismiss();

            }, "tpass", app.util.AppUtils.transactionPassword, "pass", app.util.AppUtils.cPassword);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArray.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArray);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }


    //Open Van Account
    public void openVanAccount(String request) {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            //Remove an Unwanted window background
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //Setup loader into the imageview
            ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);

            //Build request URL
            StringBuilder statmentUrlWallet = new StringBuilder();
            statmentUrlWallet.append(ApiConfig.BASE_URL).append("vanaccountopenapi.aspx?");
            String memberId = "memberid=";
            String type = "&type=";
            statmentUrlWallet.append(memberId).append(app.util.AppUtils.memberId).append(type).append(request);
            String fetch_amount_url = statmentUrlWallet.toString();
            //Volley
            JsonArrayRequest jsonArray = new FormJsonArrayRequest(fetch_amount_url,
                    response -> {
                        progressDialog.dismiss();
                        try {

                            if (response.length() > 0) {
                                JSONObject resultObject = response.getJSONObject(0);
                                String successTreu = resultObject.getString("Status");
                                String message = resultObject.getString("Message");
                                if (successTreu.equalsIgnoreCase("True")) {
                                    HomeDashboardFragment.this.vanAccountLayout.setVisibility(View.VISIBLE);
                                    HomeDashboardFragment.this.viewVanAccountButton.setVisibility(View.GONE);
                                    HomeDashboardFragment.this.vanAccountNumberText.setText(resultObject.getString("Bank_Accountno"));
                                    HomeDashboardFragment.this.vanIfscText.setText(resultObject.getString("Bank_Ifsc"));
                                } else {
                                    HomeDashboardFragment.this.vanAccountLayout.setVisibility(View.GONE);
                                    HomeDashboardFragment.this.viewVanAccountButton.setVisibility(View.VISIBLE);
                                    String requestType = "Second";
                                    if (request.equalsIgnoreCase("First")) {
                                        openVanAccount(requestType);
                                    } else {
                                        //show error message
                                        app.util.AppUtils.showErrorAlert((Activity) context, message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }, error -> {
                progressDialog.dismiss();

            }, "tpass", app.util.AppUtils.transactionPassword, "pass", app.util.AppUtils.cPassword);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            jsonArray.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArray);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }
    }

    //onDetach Method Override
    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
    }

}
