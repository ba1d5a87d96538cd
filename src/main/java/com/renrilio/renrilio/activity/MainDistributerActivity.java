/*
 * Serves as the home screen for distributor-level users. It builds a banner slider, a service grid
 * and a shortcut strip, and fills them, the wallet and token totals and a news ticker from web
 * requests that all go through one lazily created Volley queue. Tapping a grid or strip item opens
 * a screen in frame_distributer through showFragment. That method uses the screen's label as both
 * fragment tag and back-stack name, so a later tap on the same item pops back to the existing
 * screen instead of stacking a second copy. The home layout is hidden while the back stack is
 * non-empty. A connectivity receiver is live only between onResume and onPause, and logout clears
 * the stored login keys before restarting at FirstActivity.
 */
package com.renrilio.renrilio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.nightonke.boommenu.BoomMenuButton;
import com.smarteist.autoimageslider.SliderView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.DistributerAdapter;
import app.ui.ImageSliderAdapter;
import app.ui.ShortcutMenuAdapter;
import app.api.ApiConfig;
import app.ui2.AboutUsFragment;
import app.ui2.AddMoneyFragment;
import app.ui2.AddMoneyReportFragment;
import app.ui2.AddSelfBankFragment;
import app.ui2.AddTokenFragment;
import app.ui2.DistributerDeactiveMemberFragment;
import app.ui2.DistributerFundRequestFragment;
import app.ui2.DistributorAddSelfTokenFragment;
import app.ui2.DistributorLoginHistoryFragment;
import app.ui2.DistributorMemberFragment;
import app.ui2.DistributorProfileFragment;
import app.ui2.DistributorRegistrationFragment;
import app.ui2.DistributorWalletTransactionFragment;
import app.ui2.FundRequestFragment;
import app.ui2.DistributorFundRequestFragment;
import app.ui2.DateFragment;
import app.ui2.FundTransferFragment;
import app.ui2.HelpFragment;
import app.ui2.SelfTokenReportFragment;
import app.ui2.TokenDetailFragment;
import app.ui2.TokenReportFragment;
import app.ui2.WalletTransactionFragment;
import app.aeps.handlers.DashboardResponseListener;
import app.aeps.handlers.DashboardResponseListener2;
import app.aeps.handlers.EmptyDashboardListener;
import app.aeps.handlers.MainDistributerNoopListener;
import app.model.DashboardItem;
import app.model.DistributerItem;
import app.util.AppUtils;
import app.util.BlankErrorListener;
import app.util.FormJsonObjectRequest;
import app.atm.core.util.BoomColors;
import app.util.HistoryListListener;
import app.util.IgnoredJsonListener;
import app.util.NewsTickerListener;
import app.util.NoOpErrorListener;
import app.util.SilentErrorListener;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.smarteist.autoimageslider.SliderAnimations;

import java.util.ArrayList;
import com.android.volley.toolbox.Volley;
import androidx.fragment.app.FragmentTransaction;
import com.nightonke.boommenu.OnBoomListenerAdapter;
import com.smarteist.autoimageslider.IndicatorAnimations;

/**
 * Fields hold the views looked up once in onCreate, the latest instance of each screen opened from
 * the menus, and the state shared by the tap handlers and back handling.
 */
public class MainDistributerActivity extends PaymentHostActivity {
    public TextView titleText;
    public TextView txt_walletBalance;
    public TextView txt_tottalToken;
    public TextView txt_news;
    public SliderView sliderView;
    public ImageSliderAdapter myCustomPagerAdapter;
    public RecyclerView recyclerViewService;
    public RecyclerView recyclerViewShortcutMenu;
    /**
     * The service-grid tap handler indexes this by adapter position, so it needs an entry for
     * every grid item before the grid is tapped. An entry opens a screen only if it equals one of
     * the switch's case labels exactly.
     */
    public String[] serviceNames;
    public String[] serviceCode;
    /**
     * The shortcut-strip tap handler indexes this by adapter position in the same way, so it also
     * needs one entry per strip item, each spelled exactly like a case label.
     */
    public String[] shortcutName;
    public DistributerAdapter servicesAdapter;
    /**
     * Opened in onCreate on the same preferences file whose login keys logout removes one by one.
     */
    public SharedPreferences prefs;
    public CardView cv_slider_mainActivityD;
    public ShortcutMenuAdapter shortcutMenuAdapter;
    /*----all fragment--------*/
    public DistributorMemberFragment myMemberFragment;
    /**
     * Each screen field holds the instance most recently created by a tap handler. A field is
     * reassigned only when no fragment with that screen's tag is found, and an already open screen
     * is located by tag, not through these fields.
     */
    public DistributorProfileFragment myProfileFragment;
    public DistributorRegistrationFragment newRegistrationFragment;
    public DistributerDeactiveMemberFragment deactiveMemberFragment;
    public DistributorWalletTransactionFragment myWalletTransactionFragment;
    public WalletTransactionFragment memberWalletTransactionFragment;
    public FundRequestFragment allWalletRequestFragment;
    public DistributerFundRequestFragment myFundRequestFragment;
    public DistributorFundRequestFragment fundRequestFragment;
    public FundTransferFragment fundTransferFragment;
    public AddSelfBankFragment addSelfBankFragment;
    public DistributorLoginHistoryFragment loginHistoryFragment;
    public TokenDetailFragment tokenDetailFragment;
    public TokenReportFragment tokenReportFragment;
    public AddTokenFragment addTokenFragment;
    public SelfTokenReportFragment selfTokenReportFragment;
    public AddMoneyFragment addMoneyFragment;
    public AddMoneyReportFragment addMoneyReportFragment;
    public DistributorAddSelfTokenFragment addSelfTokenFragment;
    public AboutUsFragment selfBankReportFragment;
    public HelpFragment retailerFundRequestFragment;
    public DateFragment fundRequestRepotFragment;
    /**
     * Built in onCreate with the single action "checkinternet". It must exist before onResume
     * registers the receiver with it.
     */
    public IntentFilter intentFilter;
    public ArrayList<DistributerItem> menuItems = new ArrayList<>();
    /**
     * Starts at 0, so on the first back press at home now minus 0 is far above 2000 ms, and the
     * press only shows the exit hint.
     */
    public long lastBackPressTime = 0L;
    /**
     * Set from the user role in onCreate and sent as the dashboard request's type. It stays empty
     * for any role the role checks do not match.
     */
    public String dashboardPage = "";
    public ArrayList<DashboardItem> serviceModelArrayList = new ArrayList<>();
    /**
     * Created on first use by queue() and stopped and cleared in onDestroy. Every request this
     * activity sends goes through it.
     */
    private RequestQueue sharedQueue;

    /**
     * Acts only on changes of state, using AppUtils.connectionState as a shared flag. Going
     * offline sets the flag to "Open_Page" and shows the dialog once, and coming back online
     * clears it and calls showConnectionDialog again, so repeated broadcasts with the same status
     * do nothing.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actioncheckString = intent.getAction();
            // Only the "checkinternet" action is handled, and its intent is expected to carry an
            // "online_status" extra holding "true" when connected.
            if (actioncheckString.equals("checkinternet")) {

                String online_status = intent.getStringExtra("online_status");
                // Any status other than exactly "true" counts as offline. The flag check stops a
                // second dialog while one is already marked open.
                if (!online_status.equals("true")) {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(MainDistributerActivity.this);
                    }
                } else {
                    // Back online: only reacts if the offline branch set the flag earlier, and
                    // clears it so the next outage can show the dialog again.
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(MainDistributerActivity.this);
                    }

                }

            }

        }
    };

    /**
     * Sends a server-side logout when a network is available, then always clears the local
     * session. Local cleanup does not wait for the request, whose result and errors are ignored by
     * its listeners.
     */
    public void logout() {

        // With no network the user still gets logged out locally; only the server call is skipped,
        // and a toast tells them they are offline.
        if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {
            StringBuilder result = new StringBuilder();
            result.append(ApiConfig.BASE_URL);
            result.append("logout.aspx?");
            result.append("MobileNo=");
            String Url = result.append(AppUtils.mobileNumber).toString();

            // GET to logout.aspx with the mobile number as the only parameter. Both listeners
            // discard what comes back.
            Request jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, Url, null, new IgnoredJsonListener(), new BlankErrorListener());

            // Volley's policy is a 60000 ms first timeout, one retry and backoff multiplier 1.0.
            // The retry timeout grows by timeout times multiplier, so 60000 + 60000 × 1.0 = 120000
            // ms, for at most two attempts.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));


            RequestQueue requestQueue = queue();
            requestQueue.add(jsonObjectRequest);

        } else {
            String offlineText = getResources().getString(R.string.offline_text);
            Context mContext = getApplicationContext();
            Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the request was queued, so the GPS alarm and stored credentials are
        // cleared even when offline.
        AppUtils.cancelGpsAlarm(this);
        // Each key is removed with its own apply(). All seven keys, including "isLogged", must go
        // so that nothing from the session is left for a later start.
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("t_pin").apply();
        prefs.edit().remove("isLogged").apply();
        Intent logoutIntent = new Intent(MainDistributerActivity.this, FirstActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task before FirstActivity starts, so Back
        // cannot return to this screen after logout.
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Set before startActivity so code reached from the new activity can already see that a
        // logout happened.
        AppUtils.isLoggedOut = true;
        startActivity(logoutIntent);
    }

    /**
     * The title doubles as the fragment tag and the back-stack entry name. The tap handlers depend
     * on this when they call findFragmentByTag(label) and popBackStack(label, 0) with the same
     * string.
     */
    public void showFragment(Fragment mFragment, String title) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction1;
        mFragmentTransaction1 = mFragmentManager.beginTransaction();
        mFragmentTransaction1.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
        // replace swaps whatever is in frame_distributer for this fragment. The back-stack
        // listener set in onCreate then hides the home layout, because the stack is no longer
        // empty.
        mFragmentTransaction1.replace(R.id.frame_distributer, mFragment, title);
        // Adding to the back stack is what lets Back remove this screen and lets a repeated tap
        // pop back to it by name.
        mFragmentTransaction1.addToBackStack(title);
        mFragmentTransaction1.commit();


    }

    /**
     * At home, it requires two presses within 2 seconds to leave. With screens open, each press
     * pops only the top one.
     */
    @Override
    public void onBackPressed() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        int count = mFragmentManager.getBackStackEntryCount();
        // The title is reset on every press, including when popping to an earlier screen rather
        // than to home, so after a pop it shows the app name instead of that screen's title.
        titleText.setText(AppUtils.appName);
        if (count == 0) {
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms stores 10000 and shows the hint. A second press at
            // 11500 gives 1500, which is not above 2000, so the activity's default back handling
            // runs. A second press at 13000 gives 3000, shows the hint again and restarts the
            // window.
            if (now - lastBackPressTime > 2000)
            {
                lastBackPressTime = now;
                Toast.makeText(getApplicationContext(), "Press back again to Exit", Toast.LENGTH_SHORT).show();
            }
            else
            {	/*-----------Press back second time within 2 seconds-------------*/
                super.onBackPressed();
            }
        } else
        {
            // With a null name and flags 0, only the top entry is popped. When the stack becomes
            // empty, the back-stack listener shows the home layout again.
            mFragmentManager.popBackStack(null, 0);
        }
    }

    /**
     * Lets the parent handle the success first, then puts the title back to the app name, as a
     * back press does.
     */
    @Override
    public void onAddMoneySuccess() {
        super.onAddMoneySuccess();
        titleText.setText(AppUtils.appName);
    }

    /**
     * Builds the home screen in this order: views and back-stack visibility, slider, list layouts,
     * then the banner, dashboard, wallet, news and shortcut loads. After that come the
     * connectivity filter, the tap handlers for both lists and the boom menu buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_distributer);

        // The same preferences file logout later clears.
        prefs = getSharedPreferences("com.example.renrilio.gpstracker.prefs", MODE_PRIVATE);
        titleText = (TextView) findViewById(R.id.txt_app_name_distributer);
        cv_slider_mainActivityD = (CardView) findViewById(R.id.cv_slider_mainActivityDistributer);
        txt_walletBalance = (TextView) findViewById(R.id.txt_wallet_balance_distributer);
        txt_tottalToken = (TextView) findViewById(R.id.txt_tottal_token_distributer);
        txt_news = (TextView) findViewById(R.id.txt_news);
        sliderView = (SliderView) findViewById(R.id.sliderView);
        recyclerViewService = (RecyclerView) findViewById(R.id.recycler_view_distributer_services);
        recyclerViewShortcutMenu = (RecyclerView) findViewById(R.id.recyclerView_shortcut_menu_distributer);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_distributer);
        View homePage = findViewById(R.id.lay_home_distributer);
        // A screen opened in frame_distributer takes the home page's place until the back stack is empty again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> homePage.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));

        titleText.setText(AppUtils.appName);

        // The slider gets an adapter created here; the banner request's listener is handed this
        // same adapter and the slider card.
        myCustomPagerAdapter = new ImageSliderAdapter(MainDistributerActivity.this);
        sliderView.setSliderAdapter(myCustomPagerAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        // Declared here and passed as the piece colour to every boom menu button built at the end
        // of onCreate.
        Integer textColor = -1;
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.BLACK);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        // start the auto cycle
        sliderView.startAutoCycle();

        /*----------RecyclerView setting for services-----------*/
        recyclerViewService.setHasFixedSize(true);

        // Services show in a grid four columns wide; setHasFixedSize above assumes item changes do
        // not resize the RecyclerView itself.
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        recyclerViewService.setLayoutManager(layoutManager1);

        recyclerViewShortcutMenu.setHasFixedSize(true);

        // Shortcuts scroll horizontally in a single row, left to right, since reverseLayout is
        // false.
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShortcutMenu.setLayoutManager(layoutManager2);


        // Each home-screen load checks the network separately, so when offline the user can see up
        // to three identical offline toasts from onCreate.
        if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

            StringBuilder result2 = new StringBuilder();

            result2.append(ApiConfig.BASE_URL);
            result2.append("distibutorbanner.aspx?");
            result2.append("MobileNo=");
            result2.append(AppUtils.mobileNumber);
            String url2 = result2.toString();
            // Banner request carrying the form field "Tpass" with the stored transaction password.
            // Its result goes to HistoryListListener along with the slider card and adapter, and
            // errors go to a silent listener.
            Request jsonObject = new FormJsonObjectRequest(url2, new HistoryListListener(cv_slider_mainActivityD, myCustomPagerAdapter), new SilentErrorListener(), "Tpass", AppUtils.transactionPassword);

            // Same 60 s timeout, one-retry policy used by every request in this activity.
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));

            RequestQueue requestQueue = queue();
            requestQueue.add(jsonObject);
        } else {
            String offlineText = getResources().getString(R.string.offline_text);
            Context mContext = getApplicationContext();
            Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
        }


        if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

            // Role names compare case-insensitively. Distributor, Master Distributor and State
            // Head each pick their own dashboard type, and any other role leaves dashboardPage
            // empty.
            if (AppUtils.userRole.equalsIgnoreCase("Distributor")) {
                dashboardPage = "DistributorDeshboard";
            } else if (AppUtils.userRole.equalsIgnoreCase("Master Distributor")) {
                dashboardPage = "MasterDeshboard";
            } else if (AppUtils.userRole.equalsIgnoreCase("State Head")) {
                dashboardPage = "StateDeshboard";
            }

            // Builds the services URL from the ApiConfig host with ClientIDs, then appends
            // dashboardPage as the type parameter.
            String path = new StringBuilder()
                    .append(ApiConfig.host("https://app.service-api.example/servicesapi.aspx?ClientIDs="))
                    .append("YOUR_CLIENT_ID")
                    .append("&type=")
                    .append(dashboardPage)
                    .toString();

            // Success goes to DashboardResponseListener and failure to
            // MainDistributerNoopListener; both are given this activity.
            Request serviceRequest = new JsonObjectRequest(Request.Method.GET, path, null, new DashboardResponseListener(this), new MainDistributerNoopListener(this));
            serviceRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            RequestQueue serviceempty = queue();
            serviceempty.add(serviceRequest);
        } else {
            String offlineText = getResources().getString(R.string.offline_text);
            Context mContext = getApplicationContext();
            Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
        }



        // Wallet balance and token totals are loaded through AppUtils, which is given this
        // activity.
        AppUtils.fetchWalletAndTokens(this);


        // Kept as a final local so the ticker view can be handed to the news listener.
        final TextView newsTicker = txt_news;
        if (AppUtils.isNetworkAvailable(MainDistributerActivity.this))
        {
            StringBuilder result = new StringBuilder();
            result.append(ApiConfig.BASE_URL);
            result.append("News.aspx?");

            String url = result.toString();


            // The news list is a JSON array fetched without parameters. Its listener is given the
            // ticker view, and errors are dropped.
            Request jsonObjReq11 = new JsonArrayRequest(Request.Method.GET, url, null,
                    new NewsTickerListener(newsTicker), new NoOpErrorListener());

            jsonObjReq11.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));

            RequestQueue requestQueue11 = queue();
            requestQueue11.add(jsonObjReq11);

        }
        else
        {
            String offlineText = getResources().getString(R.string.offline_text);
            Context mContext = getApplicationContext();
            Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
        }


        // Distributor gets "Distibutershortcut", and Master Distributor and State Head share
        // "Stateshortcut". Any other role sends an empty type, just as dashboardPage does.
        String shortcutType = "";
        if (AppUtils.userRole.equalsIgnoreCase("Distributor")) {
            shortcutType = "Distibutershortcut";
        } else if (AppUtils.userRole.equalsIgnoreCase("Master Distributor")||AppUtils.userRole.equalsIgnoreCase("State Head")) {
            shortcutType = "Stateshortcut";
        }

        // The shortcut URL already has the client ID and "type=" in the base string, so only the
        // shortcut type is appended.
        String shortcutRequestString = ApiConfig.host("https://app.service-api.example/servicesapi.aspx?ClientIDs=YOUR_CLIENT_ID&type=") + shortcutType;

        // Unlike the three loads above, this request is queued without a network check. Its
        // failures go to EmptyDashboardListener.
        Request shortcutRequest = new JsonObjectRequest(Request.Method.GET, shortcutRequestString, null, new DashboardResponseListener2(this), new EmptyDashboardListener(this));
        shortcutRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        RequestQueue shortcutQueue = queue();
        shortcutQueue.add(shortcutRequest);



        // The filter is only built here; the receiver is registered in onResume and removed in
        // onPause.
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        // Starts the CheckInternetConnection service alongside the receiver that listens for
        // "checkinternet".
        startService(new Intent(this, CheckInternetConnection.class));
        // Both lists share this detector. onTouchEvent returns true only when onSingleTapUp fires,
        // which is when a finger lifts at the end of a tap, so drags, flings and plain down events
        // never open a screen.
        final GestureDetector simpleGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });


        // Reads taps on the service grid by intercepting touch events rather than through click
        // listeners on the item views.
        recyclerViewService.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the item under the touch point; a touch between items yields null and is
                // left alone.
                View child = rv.findChildViewUnder(e.getX(), e.getY());

                // The child check comes first, so the detector sees only events that land on an
                // item. This means it never sees a gesture that starts in a gap between items.
                if (child != null && simpleGestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);

                    // The adapter position is the index into serviceNames, so the order of
                    // serviceNames must match the adapter's item order.
                    String serviceName = serviceNames[position];


                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // A name that matches no case does nothing, yet the tap is still consumed by
                    // the return true below.
                    switch (serviceName) {

                        case "My Member":
                            // Every case follows the same pattern: offline shows a toast; online
                            // sets the title, then opens the screen or returns to it.
                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {
                                // The tag is the same label showFragment gets below, so this finds
                                // the screen if it is still in the fragment manager.
                                Fragment myMember = fragmentManager.findFragmentByTag("My Member");
                                titleText.setText(getResources().getString(R.string.my_member));
                                // When it is new, it is created and pushed. When it already
                                // exists, popBackStack with the label and flags 0 removes every
                                // entry above it and keeps it on top, so it is never on the stack
                                // twice.
                                if (myMember == null) {
                                    myMemberFragment = new DistributorMemberFragment();
                                    showFragment(myMemberFragment, "My Member");
                                } else
                                    fragmentManager.popBackStack("My Member", 0);
                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "New Registration":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment newReg = fragmentManager.findFragmentByTag("New Registration");
                                titleText.setText(getResources().getString(R.string.new_registration));
                                if (newReg == null) {
                                    newRegistrationFragment = new DistributorRegistrationFragment();
                                    showFragment(newRegistrationFragment, "New Registration");
                                } else
                                    fragmentManager.popBackStack("New Registration", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // Uses FundRequestFragment, the same class "Retailer Fund Request" uses.
                        // The two tags differ, so each can be open separately, and both assign
                        // allWalletRequestFragment.
                        case "All Wallet Request":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment allWalletReq = fragmentManager.findFragmentByTag("All Wallet Request");
                                titleText.setText(getResources().getString(R.string.all_wallet_request));
                                if (allWalletReq == null) {
                                    allWalletRequestFragment = new FundRequestFragment();
                                    showFragment(allWalletRequestFragment, "All Wallet Request");
                                } else
                                    fragmentManager.popBackStack("All Wallet Request", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "My Fund Request":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment myWalletReq = fragmentManager.findFragmentByTag("My Fund Request");
                                titleText.setText(getResources().getString(R.string.my_fund_request));
                                if (myWalletReq == null) {
                                    myFundRequestFragment = new DistributerFundRequestFragment();
                                    showFragment(myFundRequestFragment, "My Fund Request");
                                } else
                                    fragmentManager.popBackStack("My Fund Request", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Deactive Member":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment deactiveMember = fragmentManager.findFragmentByTag("Deactive Member");
                                titleText.setText(getResources().getString(R.string.deactive_member));
                                if (deactiveMember == null) {
                                    deactiveMemberFragment = new DistributerDeactiveMemberFragment();
                                    showFragment(deactiveMemberFragment, "Deactive Member");
                                } else
                                    fragmentManager.popBackStack("Deactive Member", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "My Wallet Transaction":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment myWalletTransaction = fragmentManager.findFragmentByTag("My Wallet Transaction");
                                titleText.setText(getResources().getString(R.string.my_wallet_transaction));
                                if (myWalletTransaction == null) {
                                    myWalletTransactionFragment = new DistributorWalletTransactionFragment();
                                    showFragment(myWalletTransactionFragment, "My Wallet Transaction");
                                } else
                                    fragmentManager.popBackStack("My Wallet Transaction", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "Fund Transfer":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment fundTransfer = fragmentManager.findFragmentByTag("Fund Transfer");
                                titleText.setText(getResources().getString(R.string.fund_transfer));
                                if (fundTransfer == null) {
                                    fundTransferFragment = new FundTransferFragment();
                                    showFragment(fundTransferFragment, "Fund Transfer");
                                } else
                                    fragmentManager.popBackStack("Fund Transfer", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "Add Self Bank":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment addSelfBank = fragmentManager.findFragmentByTag("Add Self Bank");
                                titleText.setText(getResources().getString(R.string.add_self_bank));
                                if (addSelfBank == null) {
                                    addSelfBankFragment = new AddSelfBankFragment();
                                    showFragment(addSelfBankFragment, "Add Self Bank");
                                } else
                                    fragmentManager.popBackStack("Add Self Bank", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "Login History":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {
                                Fragment loginReport = fragmentManager.findFragmentByTag("Login History");
                                titleText.setText(getResources().getString(R.string.login_history));
                                if (loginReport == null) {
                                    loginHistoryFragment = new DistributorLoginHistoryFragment();
                                    showFragment(loginHistoryFragment, "Login History");
                                } else
                                    fragmentManager.popBackStack("Login History", 0);
                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;


                        case "Member Wallet Transaction":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment memberWalletTransaction = fragmentManager.findFragmentByTag("Member Wallet Transaction");
                                titleText.setText(getResources().getString(R.string.member_wallet_transaction));
                                if (memberWalletTransaction == null) {
                                    memberWalletTransactionFragment = new WalletTransactionFragment();
                                    showFragment(memberWalletTransactionFragment, "Member Wallet Transaction");
                                } else
                                    fragmentManager.popBackStack("Member Wallet Transaction", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "My Profile":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {
                                Fragment perProfile = fragmentManager.findFragmentByTag("My Profile");
                                titleText.setText(getResources().getString(R.string.my_profile));


                                if (perProfile == null) {
                                    myProfileFragment = new DistributorProfileFragment();
                                    showFragment(myProfileFragment, "My Profile");
                                } else
                                    fragmentManager.popBackStack("My Profile", 0);
                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;


                        case "Add Token":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment addToken = fragmentManager.findFragmentByTag("Add Token");
                                titleText.setText(getResources().getString(R.string.add_token));
                                if (addToken == null) {
                                    addTokenFragment = new AddTokenFragment();
                                    showFragment(addTokenFragment, "Add Token");
                                } else
                                    fragmentManager.popBackStack("Add Token", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Token Report":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment addTokenReport = fragmentManager.findFragmentByTag("Token Report");
                                titleText.setText(getResources().getString(R.string.token_report));
                                if (addTokenReport == null) {
                                    tokenReportFragment = new TokenReportFragment();
                                    showFragment(tokenReportFragment, "Token Report");
                                } else
                                    fragmentManager.popBackStack("Token Report", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Token Detail":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment addTokenDetail = fragmentManager.findFragmentByTag("Token Detail");
                                titleText.setText(getResources().getString(R.string.token_detail));
                                if (addTokenDetail == null) {
                                    tokenDetailFragment = new TokenDetailFragment();
                                    showFragment(tokenDetailFragment, "Token Detail");
                                } else
                                    fragmentManager.popBackStack("Token Detail", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Add Money Report":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment addMoneyR = fragmentManager.findFragmentByTag("Add Money Report");
                                titleText.setText(getResources().getString(R.string.add_money_report));
                                if (addMoneyR == null) {
                                    addMoneyReportFragment = new AddMoneyReportFragment();

                                    showFragment(addMoneyReportFragment, "Add Money Report");


                                } else {

                                    fragmentManager.popBackStack("Add Money Report", 0);
                                }

                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Fund Request":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment fundR = fragmentManager.findFragmentByTag("Fund Request");
                                titleText.setText(getResources().getString(R.string.fund_request));
                                if (fundR == null) {
                                    fundRequestFragment = new DistributorFundRequestFragment();

                                    showFragment(fundRequestFragment, "Fund Request");


                                } else {

                                    fragmentManager.popBackStack("Fund Request", 0);
                                }

                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // Same fragment class and field as "All Wallet Request" but under its own
                        // tag and title. The field holds whichever of the two was created last.
                        case "Retailer Fund Request":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment retailerFundRquest = fragmentManager.findFragmentByTag("Retailer Fund Request");
                                titleText.setText(getResources().getString(R.string.retailer_fund_request));
                                if (retailerFundRquest == null) {
                                    allWalletRequestFragment = new FundRequestFragment();

                                    showFragment(allWalletRequestFragment, "Retailer Fund Request");


                                } else {

                                    fragmentManager.popBackStack("Retailer Fund Request", 0);
                                }

                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                    }


                    // Returning true consumes the tap so the item view itself gets no click for
                    // it, and any further events of the gesture go to this listener's empty
                    // onTouchEvent.
                    return true;
                }

                // Not a tap on an item: the event passes on to the RecyclerView for normal
                // scrolling.
                return false;
            }

            // Left empty: the screen opens when the event is intercepted, so events sent here
            // after an interception need no handling.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same tap-by-interception scheme as the service grid, but it maps positions through
        // shortcutName and opens the shortcut screens.
        recyclerViewShortcutMenu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());

                if (child != null && simpleGestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);

                    // Shortcut positions index shortcutName in the adapter's item order.
                    String shortName = MainDistributerActivity.this.shortcutName[position];


                    FragmentManager fragmentManager = getSupportFragmentManager();

                    switch (shortName) {
                        case "Add Self Token":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment addSelfToken = fragmentManager.findFragmentByTag("Add Self Token");
                                titleText.setText(getResources().getString(R.string.add_self_token));

                                if (addSelfToken == null) {
                                    addSelfTokenFragment = new DistributorAddSelfTokenFragment();
                                    showFragment(addSelfTokenFragment, "Add Self Token");
                                } else
                                    fragmentManager.popBackStack("Add Self Token", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // The label must equal the shortcutName entry exactly as spelled here; it
                        // is also the tag and back-stack name used for this screen.
                        case "Fund Request Repot":
                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {


                                Fragment fundReport = fragmentManager.findFragmentByTag("Fund Request Repot");
                                titleText.setText(getResources().getString(R.string.fund_request_report));

                                if (fundReport== null) {
                                    fundRequestRepotFragment = new DateFragment();
                                    showFragment(fundRequestRepotFragment, "Fund Request Repot");
                                } else
                                    fragmentManager.popBackStack("Fund Request Repot", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case "Add Money":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment addMoney = fragmentManager.findFragmentByTag("Add Money");
                                titleText.setText(getResources().getString(R.string.add_money));
                                if (addMoney == null) {
                                    addMoneyFragment = new AddMoneyFragment();
                                    showFragment(addMoneyFragment, "Add Money");
                                } else
                                    fragmentManager.popBackStack("Add Money", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case "Self Token Report":

                            if (AppUtils.isNetworkAvailable(MainDistributerActivity.this)) {

                                Fragment tokenReport = fragmentManager.findFragmentByTag("Self Token Report");
                                titleText.setText(getResources().getString(R.string.self_token_report));
                                if (tokenReport == null) {
                                    selfTokenReportFragment = new SelfTokenReportFragment();
                                    showFragment(selfTokenReportFragment, "Self Token Report");
                                } else
                                    fragmentManager.popBackStack("Self Token Report", 0);


                            } else {
                                Context mContext = getApplicationContext();
                                String offlineText = getResources().getString(R.string.offline_text);
                                Toast.makeText(mContext, offlineText, Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }

                    // Consumes every tap on an item, matched or not, like the service grid.
                    return true;
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Builds one circle button per piece of the menu's configured piece layout, each with the
        // next normal and highlighted colours in turn.
        BoomMenuButton bmb_menu = (BoomMenuButton) findViewById(R.id.bmb_distributer);

        // The button count comes from the piece-place setting of bmb_menu, so the layout decides
        // how many builders are added.
        for (int i = 0; i < bmb_menu.getPiecePlaceEnum().pieceNumber(); i++) {

            BoomButtonBuilder builder = new SimpleCircleButton.Builder();

            // take the next colors in turn, starting over at the end of each list
            int normalIndex = BoomColors.normalIndex;
            int[] normalColors = BoomColors.normalColors;
            // The indexes are static in BoomColors, so they carry over between builds and
            // recreations. Example: with 3 normal colours and index 3, it resets to 0, colour 0 is
            // used and the index becomes 1.
            if (normalIndex >= normalColors.length) {
                BoomColors.normalIndex = 0;
            }
            // Post-increment: reads the colour at the current index, then advances it for the next
            // button.
            int normalColor = normalColors[BoomColors.normalIndex++];
            builder.normalColor(normalColor);

            int highlightedIndex = BoomColors.highlightedIndex;
            int[] highlightedColors = BoomColors.highlightedColors;
            // Highlighted colours wrap on their own index, so the two lists may have different
            // lengths without going out of range.
            if (highlightedIndex >= highlightedColors.length) {
                BoomColors.highlightedIndex = 0;
            }
            int highlightedColor = highlightedColors[BoomColors.highlightedIndex++];
            builder.highlightedColor(highlightedColor);

            // Every button shares the same piece colour, textColor from earlier in onCreate.
            builder.pieceColor(textColor);

            bmb_menu.addBuilder(builder);
        }
        // An adapter with no overrides, so opening, closing or clicking the menu triggers nothing
        // in this activity.
        bmb_menu.setOnBoomListener(new OnBoomListenerAdapter() {});

    }

    /**
     * Unregisters in step with onResume's registration, so connectivity broadcasts are only
     * handled while this screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Registers with the filter built in onCreate, which has always run before the first onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Stops the shared queue and clears the reference, so a later queue() call would build a new
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
    }

    /** Loads the home screen again (banners, services, wallet, news): the retry of a failed load. */
    public void retry() {
        // recreate() tears this instance down through onDestroy, which stops the queue, and runs
        // onCreate on a new instance, which queues every home-screen request again.
        recreate();
    }

    /**
     * Lazily creates a single Volley queue on the application context and returns the same one on
     * every later call until onDestroy clears it.
     */
    private RequestQueue queue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    /** The activity a dialog's button listeners (MainDistributerRetryListener, MainDistributerDismissListener) act on. */
    public static class DialogHost {
        /**
         * Final and set once by the constructor: the activity these dialog listeners refer to.
         */
        public final MainDistributerActivity outer;

        public DialogHost(MainDistributerActivity outer) {
            this.outer = outer;
        }
    }

}
