/*
 * Hosts three pages (booking, PNR check, train status) in a ViewPager, with three tab-like layouts
 * above them. Swiping and tapping keep the tabs in step: tapping repaints and moves the pager,
 * while swiping repaints through onPageSelected. The selected tab gets a colorPrimaryDark
 * background with white icon and text, and the others get white with secondaryDarkColor. When the
 * view is built online with a usable railway agent id, a Volley GET for session data is queued,
 * and SessionResponseListener stores the result in AppUtils. The queue lives while the fragment is
 * attached and is stopped in onDetach.
 */
package app.train;

import app.api.ApiConfig;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.adapter.TabPagerAdapter;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class TrainFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and later cast to Activity and MainActivity, so the host must be a
     * MainActivity.
     */
    public Context context;
    public LinearLayout bookTicketsLayout, checkPnrLayout, trainStatusLayout;
    public ImageView bookTicketsIcon, checkPnrIcon, trainStatusIcon;
    public TextView bookTicketsText, checkPnrText, trainStatusText;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Created on the first session request, reused if the view is rebuilt while attached, and
     * stopped and cleared in onDetach.
     */
    private RequestQueue sessionRequestQueue;

    public TrainFragment() {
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
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train, container, false);

        bookTicketsLayout = (LinearLayout) view.findViewById(R.id.lay_book_tickets_train);
        checkPnrLayout = (LinearLayout) view.findViewById(R.id.lay_check_pnr_train);
        trainStatusLayout = (LinearLayout) view.findViewById(R.id.lay_train_status_train);

        bookTicketsIcon = (ImageView) view.findViewById(R.id.img_book_tickets_train);
        checkPnrIcon = (ImageView) view.findViewById(R.id.img_check_pnr_train);
        trainStatusIcon = (ImageView) view.findViewById(R.id.img_train_status_train);

        bookTicketsText = (TextView) view.findViewById(R.id.txt_book_tickets_train);
        checkPnrText = (TextView) view.findViewById(R.id.txt_check_pnr_train);
        trainStatusText = (TextView) view.findViewById(R.id.txt_train_status_train);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager_train);

        // The availability check takes an Activity, hence the cast of the attached context.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An empty agent id, or the literal text "null" in any case, skips the session request
            // entirely without any message.
            if(!AppUtils.railwayAgentId.equalsIgnoreCase("") && !AppUtils.railwayAgentId.equalsIgnoreCase("null")) {
                // Call Session API to retrieve Cookie and URL Session data
                String url = ApiConfig.host("https://203.0.113.10/railway/?userid=") + AppUtils.railwayAgentId;
                // Success and failure are handed to the two listener classes.
                Request<String> request = new StringRequest(Request.Method.GET, url,
                        new SessionResponseListener(this), new SessionErrorListener(this));
                int socketTimeout = 60000;
                // With Volley's DefaultRetryPolicy, 60000 ms, one retry and multiplier 1f mean the
                // first try waits 60 s. The timeout then grows by 60000 × 1 to 120 s for the
                // retry, so about 180 s in the worst case.
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
                // Reusing one queue avoids starting new dispatcher threads each time the view is
                // recreated.
                if (sessionRequestQueue == null) {
                    sessionRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue requestQueue = sessionRequestQueue;
                request.setRetryPolicy(policy);
                requestQueue.add(request);
            }
        }
        else {
            // Offline, only a short toast is shown, and the pager below is still built as usual.
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Page 0 is painted as selected up front to match the pager's first page, because the
        // listener below repaints only when the selection changes.
        bookTicketsLayout.setBackgroundResource(R.color.colorPrimaryDark);
        bookTicketsIcon.setColorFilter(getResources().getColor(R.color.white_Color));
        bookTicketsText.setTextColor(getResources().getColor(R.color.white_Color));

        // fragments and titles are parallel lists: insertion order fixes positions 0, 1 and 2,
        // which onPageSelected and onClick rely on.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.fragments.add(new TrainBookingFragment());
        pagerAdapter.titles.add("Page 1");
        pagerAdapter.fragments.add(new PnrCheckFragment());
        pagerAdapter.titles.add("Page 2");
        pagerAdapter.fragments.add(new TrainStatusFragment());
        pagerAdapter.titles.add("Page 3");
        viewPager.setAdapter(pagerAdapter);

        // Repaints the tabs after a swipe, using the same colour scheme as onClick.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position outside 0 to 2 leaves the colours unchanged.
                if (position == 0) {
                    bookTicketsLayout.setBackgroundResource(R.color.colorPrimaryDark);
                    checkPnrLayout.setBackgroundResource(R.color.white_Color);
                    trainStatusLayout.setBackgroundResource(R.color.white_Color);

                    bookTicketsIcon.setColorFilter(getResources().getColor(R.color.white_Color));
                    checkPnrIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                    trainStatusIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));

                    bookTicketsText.setTextColor(getResources().getColor(R.color.white_Color));
                    checkPnrText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                    trainStatusText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                }
                else if (position == 1) {
                    bookTicketsLayout.setBackgroundResource(R.color.white_Color);
                    checkPnrLayout.setBackgroundResource(R.color.colorPrimaryDark);
                    trainStatusLayout.setBackgroundResource(R.color.white_Color);

                    bookTicketsIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                    checkPnrIcon.setColorFilter(getResources().getColor(R.color.white_Color));
                    trainStatusIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));

                    bookTicketsText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                    checkPnrText.setTextColor(getResources().getColor(R.color.white_Color));
                    trainStatusText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                }
                else if (position == 2) {
                    bookTicketsLayout.setBackgroundResource(R.color.white_Color);
                    checkPnrLayout.setBackgroundResource(R.color.white_Color);
                    trainStatusLayout.setBackgroundResource(R.color.colorPrimaryDark);

                    bookTicketsIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                    checkPnrIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                    trainStatusIcon.setColorFilter(getResources().getColor(R.color.white_Color));

                    bookTicketsText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                    checkPnrText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                    trainStatusText.setTextColor(getResources().getColor(R.color.white_Color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bookTicketsLayout.setOnClickListener(this);
        checkPnrLayout.setOnClickListener(this);
        trainStatusLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case paints the tapped tab as selected and then moves the pager. When the page
        // changes, setCurrentItem also fires onPageSelected, which applies the same colours, so
        // the two blocks must stay matching.
        switch (view.getId()) {
            case R.id.lay_book_tickets_train : {
                bookTicketsLayout.setBackgroundResource(R.color.colorPrimaryDark);
                checkPnrLayout.setBackgroundResource(R.color.white_Color);
                trainStatusLayout.setBackgroundResource(R.color.white_Color);

                bookTicketsIcon.setColorFilter(getResources().getColor(R.color.white_Color));
                checkPnrIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                trainStatusIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));

                bookTicketsText.setTextColor(getResources().getColor(R.color.white_Color));
                checkPnrText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                trainStatusText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));

                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.lay_check_pnr_train : {
                bookTicketsLayout.setBackgroundResource(R.color.white_Color);
                checkPnrLayout.setBackgroundResource(R.color.colorPrimaryDark);
                trainStatusLayout.setBackgroundResource(R.color.white_Color);

                bookTicketsIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                checkPnrIcon.setColorFilter(getResources().getColor(R.color.white_Color));
                trainStatusIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));

                bookTicketsText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                checkPnrText.setTextColor(getResources().getColor(R.color.white_Color));
                trainStatusText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));

                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.lay_train_status_train : {
                bookTicketsLayout.setBackgroundResource(R.color.white_Color);
                checkPnrLayout.setBackgroundResource(R.color.white_Color);
                trainStatusLayout.setBackgroundResource(R.color.colorPrimaryDark);

                bookTicketsIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                checkPnrIcon.setColorFilter(getResources().getColor(R.color.secondaryDarkColor));
                trainStatusIcon.setColorFilter(getResources().getColor(R.color.white_Color));

                bookTicketsText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                checkPnrText.setTextColor(getResources().getColor(R.color.secondaryDarkColor));
                trainStatusText.setTextColor(getResources().getColor(R.color.white_Color));

                viewPager.setCurrentItem(2);
                break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stopping halts the queue's dispatchers, so a pending session request is not processed
     * further. Clearing the field makes the next view creation build a fresh queue.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (sessionRequestQueue != null) {
            sessionRequestQueue.stop();
            sessionRequestQueue = null;
        }
    }

    @Override
    public void onResume() {
        // The toolbar title is set only for the "Retailer" role in any letter case, and the cast
        // needs the host activity to be MainActivity.
        super.onResume();
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity)context).toolbarTitle.setText("Train");
        }
    }
}
