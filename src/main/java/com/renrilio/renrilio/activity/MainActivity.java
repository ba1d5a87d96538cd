package com.renrilio.renrilio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.aeps.handlers.MainActivityDrawerListener;
import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.NavDrawerAdapter;
import app.ui2.HomeDashboardFragment;
import app.util.AppUtils;

/**
 * The retailer home: a toolbar title, the navigation drawer (NavDrawerAdapter, its header filled by
 * MainActivityDrawerListener), the screens in R.id.uiContainer (first the dashboard
 * HomeDashboardFragment) and a footer leading to the report hub; the payment-gateway return path of
 * AddMoneyFragment is PaymentHostActivity's.
 */
public class MainActivity extends PaymentHostActivity {

    public TextView toolbarTitle;
    public View headerView, footerView;
    public LinearLayout llSelectedCity, cityHeaderLayout;
    public TextView tv7;
    public DrawerLayout drawer;
    public RecyclerView navRecyclerView;
    public NavDrawerAdapter navDrawerAdapter;
    public ArrayList<TransactionRecord> navItems = new ArrayList<>();
    public ImageView profileImageView;
    public TextView profileNameText, profileMobileText, profileIdText;
    public SharedPreferences prefs;
    public IntentFilter intentFilter;
    public long lastBackPressTime = 0L;
    private RequestQueue requestQueue;

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String onlineStatus = intent.getStringExtra("online_status");
                if (!onlineStatus.equals("true")) {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(MainActivity.this);
                    }
                } else if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                    AppUtils.connectionState = "";
                    AppUtils.showConnectionDialog(MainActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("com.example.renrilio.gpstracker.prefs", MODE_PRIVATE);
        drawer = findViewById(R.id.drawer_layout_main);
        headerView = findViewById(R.id.lay_header_main);
        footerView = findViewById(R.id.lay_footer_main);
        toolbarTitle = findViewById(R.id.txt_title_main);
        // the header's own title is the bar's; its toolbar only carries a screen's menu (Hotel Booking's city search)
        setSupportActionBar(findViewById(R.id.toolbar_main));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        llSelectedCity = findViewById(R.id.lay_selected_city_main);
        cityHeaderLayout = findViewById(R.id.lay_city_header_main);
        tv7 = findViewById(R.id.txt_selected_city_main);
        ImageView menuButton = findViewById(R.id.img_menu_main);
        navRecyclerView = findViewById(R.id.recycler_view_nav_main);
        profileImageView = findViewById(R.id.img_profile_nav_main);
        profileNameText = findViewById(R.id.txt_name_nav_main);
        profileMobileText = findViewById(R.id.txt_mobile_nav_main);
        profileIdText = findViewById(R.id.txt_id_nav_main);
        TextView homeButton = findViewById(R.id.txt_home_footer_main);
        TextView reportButton = findViewById(R.id.txt_report_footer_main);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                toolbarTitle.setText(getResources().getString(R.string.app_name));
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });

        drawer.addDrawerListener(new MainActivityDrawerListener(this));
        navRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navDrawerAdapter = new NavDrawerAdapter(this, navItems, drawer, getSupportFragmentManager());
        navRecyclerView.setAdapter(navDrawerAdapter);
        loadNavigationMenu();
        AppUtils.fetchProfile(this);
        // the KYC and e-KYC status of the member (opens the KYC form for a Reject / New Registration member)
        AppUtils.checkKycAndOpenPage(this);
        // asks the server whether to offer the rating dialog (status 0)
        AppUtils.submitRating(this, "0");

        toolbarTitle.setText(getResources().getString(R.string.app_name));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.uiContainer, new HomeDashboardFragment(), getResources().getString(R.string.app_name))
                .commit();

        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        startService(new Intent(this, CheckInternetConnection.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    /** The drawer menu: servicesapi.aspx type Navigation, the active rows in order. */
    public void loadNavigationMenu() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = ApiConfig.BASE_URL + "servicesapi.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&type=" + "Navigation";
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONArray array = ((JSONObject) response).getJSONArray("DeshboardDetail");
                    navItems.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        if (row.getString("Isactive").equalsIgnoreCase("True")) {
                            TransactionRecord item = new TransactionRecord();
                            item.menuTitle = row.getString("Name");
                            item.menuIconUrl = row.getString("Icon");
                            navItems.add(item);
                        }
                    }
                    navDrawerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    navDrawerAdapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        getRequestQueue().add(request);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /** Shows a screen in R.id.uiContainer with its title in the toolbar; back returns to the previous one. */
    public void loadFragment(Fragment fragment, String title) {
        loadFragment(fragment, title, null);
    }

    /** The same, handing the screen its arguments. */
    public void loadFragment(Fragment fragment, String title, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        toolbarTitle.setText(title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
        transaction.replace(R.id.uiContainer, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /** Runs before a tile opens its screen: hides the keyboard and restores the toolbar and footer. */
    public void prepareFragmentChange() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        llSelectedCity.setVisibility(View.GONE);
        cityHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
                Toast.makeText(getApplicationContext(), "Press back again to Exit", Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        } else {
            fragmentManager.popBackStackImmediate();
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            int count = fragmentManager.getBackStackEntryCount();
            toolbarTitle.setText(count == 0 ? getResources().getString(R.string.app_name)
                    : fragmentManager.getBackStackEntryAt(count - 1).getName());
        }
    }

    /** Ends the session: tells the server, stops the GPS tracker, forgets the login and returns to the launcher. */
    public void logout() {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = ApiConfig.BASE_URL + "logout.aspx?" + "MobileNo=" + AppUtils.mobileNumber;
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            getRequestQueue().add(request);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        AppUtils.cancelGpsAlarm(this);
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("t_pin").apply();
        prefs.edit().remove("isLogged").apply();
        Intent intent = new Intent(MainActivity.this, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** After the add-money record is accepted: back to the dashboard, under the app's title. */
    @Override
    public void onAddMoneySuccess() {
        super.onAddMoneySuccess();
        toolbarTitle.setText(getResources().getString(R.string.app_name));
    }
}
