/*
 * Shows the mobile-plan categories for one operator and circle as six swipeable tabs, and reacts
 * to changes in connectivity. onCreate copies the operator and circle codes from the launch extras
 * into the static AppUtils.operatorCode and AppUtils.circleId. It then starts the
 * CheckInternetConnection service and builds the pager from six fragments created without
 * arguments. connectivityReceiver handles "checkinternet" broadcasts only between onResume and
 * onPause.
 */
package com.renrilio.renrilio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.material.tabs.TabLayout;

import app.ui2.BrowsePlanTopupFragment;
import app.ui2.BrowsePlanFragment;
import app.ui2.PlanDataFragment;
import app.ui2.PlanListFragment;
import app.ui2.RoamingPlanFragment;
import app.ui2.BrowsePlanFragment2;
import app.ui.pager.DepthPageTransformer;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlanActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public PlanPagerAdapter pagerAdapter;
    public DepthPageTransformer pageTransformer;

    /**
     * Empty until onCreate reads the launch extras; with no extras they stay empty and the title
     * shows nothing.
     */
    public String operatorName = "", operatorCode = "", circleCode = "";

    /**
     * Matches only the "checkinternet" action that connectivityReceiver handles.
     */
    public IntentFilter pageFilter;
    /**
     * AppUtils.connectionState set to "Open_Page" marks that the offline state has already been
     * reported. Going offline sets it and shows the connection dialog once, and further offline
     * broadcasts are ignored. An online broadcast clears the mark and calls showConnectionDialog
     * again.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String stateapp = intent.getStringExtra("online_status");

                // online_status is compared as a string: only "true" counts as online, and any
                // other value takes the offline branch.
                if (stateapp.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";

                        AppUtils.showConnectionDialog(BrowsePlanActivity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";

                        AppUtils.showConnectionDialog(BrowsePlanActivity.this);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operatorName = bundle.getString("operator_name");
            operatorCode = bundle.getString("operator_code");
            circleCode = bundle.getString("circle_code");
            // Stored in static AppUtils fields, which keep their values after this activity
            // finishes.
            AppUtils.operatorCode = operatorCode;
            AppUtils.circleId = circleCode;
        }

        pageFilter = new IntentFilter();
        pageFilter.addAction("checkinternet");

        // Started on every create; its broadcasts reach connectivityReceiver only while the
        // receiver is registered.
        startService(new Intent(BrowsePlanActivity.this, CheckInternetConnection.class));

        titleView  = findViewById(R.id.txt_title);
        backButton = findViewById(R.id.img_back);
        viewPager  = findViewById(R.id.pager);
        tabLayout  = findViewById(R.id.tabs);

        pageTransformer = new DepthPageTransformer();
        // Passing true reverses the drawing order, so lower-positioned pages are drawn above later
        // ones while DepthPageTransformer animates the swipe.
        viewPager.setPageTransformer(true, pageTransformer);

        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        // Each fragment is added together with its title, so index i of fragments and of titles
        // describes the same tab. The order of these calls is the order of the tabs.
        pagerAdapter.fragments.add(new BrowsePlanFragment());
        pagerAdapter.titles.add("Popular");
        pagerAdapter.fragments.add(new BrowsePlanFragment2());
        pagerAdapter.titles.add("Special Recharge");
        pagerAdapter.fragments.add(new BrowsePlanTopupFragment());
        pagerAdapter.titles.add("Topup");
        pagerAdapter.fragments.add(new PlanDataFragment());
        pagerAdapter.titles.add("2G/3G/4G Data");
        pagerAdapter.fragments.add(new PlanListFragment());
        pagerAdapter.titles.add("Full Talktime");
        pagerAdapter.fragments.add(new RoamingPlanFragment());
        pagerAdapter.titles.add("Roaming");

        // The adapter is filled before setAdapter, and setupWithViewPager then creates one tab per
        // page, labelled by getPageTitle.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        titleView.setText(operatorName);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so the receiver is live only while this
        // screen is in front.
        registerReceiver(connectivityReceiver, pageFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back)
            finish();
    }

    /**
     * Fixed-page adapter backed by two parallel lists. getCount() returns the page count, getPageTitle() the tab
     * title and getItem() the page at a position. A position past either list throws.
     */
    public static class PlanPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
