/*
 * Fragment that shows a three-column grid of other services and turns a single tap on a grid cell
 * into navigation. The tapped cell's title text is read and matched against fixed labels. Most
 * labels create a new fragment and pass it to the hosting MainActivity's loadFragment, Movie
 * Tickets starts a separate activity, and every other label shows a coming-soon dialog. The
 * Context saved in onAttach is used throughout and cast to Activity or MainActivity, so the host
 * must be a MainActivity. Each time the fragment resumes, the wallet balance and KYC status are
 * refreshed through AppUtils.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.Movie_Select_LocationActivity;

import java.util.ArrayList;

import app.model.OtherItem;
import app.ui.OtherServiceAdapter;
import app.util.AppUtils;

public class ServicesOthersFragment extends Fragment
{
    public RecyclerView recyclerView;

    public OtherServiceAdapter serviceAdapter;
    /**
     * Each per-service field holds only the latest fragment created for that service, and every
     * tap on that service overwrites it with a new instance.
     */
    public LpgBookingFragment lpgFragment;
    public BillPaymentFragment licFragment;
    public HospitalBillFragment hospitalFragment;
    public EducationFeesFragment educationFragment;
    public HousingSocietyFragment housingSocietyFragment;
    public MunicipalTaxesFragment municipalTaxesFragment;
    public SelectCityFragment hotelFragment;

    public HealthInsuranceFragment healthInsuranceFragment;
    public LifeInsuranceFragment lifeInsuranceFragment;

    public InsuranceFragment insuranceFragment;

    public EmiBillPayFragment emiFragment;

    public UtiPanCardFragment panCardFragment;

    public SubscriptionFragment subscriptionFragment;
    /**
     * Static pointer to the most recently created instance of this fragment, reassigned in
     * onCreate.
     */
    public static ServicesOthersFragment instance;
    /**
     * Host context saved in onAttach; it is null until the fragment is attached, and the layout
     * manager, toasts and every activity cast depend on it.
     */
    public Context context;
    public ProgressBar progressBar;

    public ArrayList<OtherItem> items = new ArrayList<>();
    public InsuranceEnrollmentFragment insuranceEnrollmentFragment;

    /**
     * Holds the last intent used to open the movie location screen.
     */
    public Intent movieIntent;
    public ChallanFragment challanFragment;

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Must run before onCreateView, which builds the grid layout manager with this context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_services_others, container, false);

        progressBar = rootView.findViewById( R.id.progressBar_service_others );

        recyclerView = rootView.findViewById(R.id.recyclerView_service_others);
        // Tells the RecyclerView that content changes never alter its own size, so adapter updates
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        // Three cells per row, so seven services would lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Reset on every view creation, so a recreated view starts with an empty list.
        items = new ArrayList<>();

        // Only single taps on a grid item open a service
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            // Returning true makes gestureDetector.onTouchEvent report true on the ACTION_UP that
            // ends a tap, while scrolls, flings and long presses report false and are left to the
            // RecyclerView.
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }

        });

        // A single listener on the RecyclerView handles taps for every cell, so the adapter does
        // not need click handlers of its own.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
        {
            // Left empty because all of the tap handling happens in onInterceptTouchEvent.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
            {
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e)
            {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
            {
                // Returns null when the touch lands on empty grid space, such as the unused cells
                // to the right of a partly filled last row.
                View child = rv.findChildViewUnder(e.getX(), e.getY());

                if (child != null && gestureDetector.onTouchEvent(e))
                {
                    // Every cell layout must contain txt_title, because its visible text is the
                    // only key used to pick the action.
                    TextView txt_title = child.findViewById(R.id.txt_title);
                    String text = txt_title.getText().toString();
                    ((MainActivity) getActivity()).prepareFragmentChange();
                    // The string switch uses exact, case-sensitive equality, so renaming a label
                    // in the adapter without changing it here sends that item to the default
                    // branch; prepareFragmentChange on the line above runs before every branch,
                    // including the toast and coming-soon ones.
                    switch (text)
                    {
                        case "Movie Tickets":
                            // The movie screen opens only when a network connection is available;
                            // when offline, the tap shows a toast and nothing else.
                            if (AppUtils.isNetworkAvailable((Activity) context))
                            {
                                movieIntent = new Intent(context, Movie_Select_LocationActivity.class);
                                context.startActivity(movieIntent);
                            } else
                            {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "LPG Booking":
                            // The second argument is the label passed to loadFragment with the new
                            // fragment, and it matches the tapped title for most branches.
                            lpgFragment = new LpgBookingFragment();
                            ((MainActivity) context).loadFragment(lpgFragment,"LPG Booking");
                            break;
                        case "LIC":
                            licFragment = new BillPaymentFragment();
                            ((MainActivity) context).loadFragment(licFragment,"LIC");
                            break;
                        case "Hotel Booking":
                            // The Hotel Booking tap opens the city selection fragment, and its
                            // label is Select City rather than the tapped title.
                            hotelFragment = new SelectCityFragment();
                            ((MainActivity) context).loadFragment(hotelFragment,"Select City");
                            break;
                        case "Bus Booking":
                            // Bus Booking and Flight Booking get the same coming-soon dialog as
                            // the default branch.
                            AppUtils.showCommingSoonDialog((Activity) context);
                            break;
                        case "Flight Booking":
                            AppUtils.showCommingSoonDialog((Activity) context);
                            break;
                        case "Hospital":
                            hospitalFragment = new HospitalBillFragment();
                            ((MainActivity) context).loadFragment(hospitalFragment,"Hospital");
                            break;
                        case "Education Fees":
                            educationFragment = new EducationFeesFragment();
                            ((MainActivity) context).loadFragment(educationFragment,"Education Fees");
                            break;
                        case "Housing Society":
                            housingSocietyFragment = new HousingSocietyFragment();
                            ((MainActivity) context).loadFragment(housingSocietyFragment,"Housing Society");
                            break;
                        case "Municipal Taxes":
                            municipalTaxesFragment = new MunicipalTaxesFragment();
                            ((MainActivity) context).loadFragment(municipalTaxesFragment,"Municipal Taxes");
                            break;
                        case "Health Insurance":
                            healthInsuranceFragment = new HealthInsuranceFragment();
                            ((MainActivity) context).loadFragment(healthInsuranceFragment,"Health Insurance");
                            break;
                        case "Life Insurance":
                            lifeInsuranceFragment = new LifeInsuranceFragment();
                            ((MainActivity) context).loadFragment(lifeInsuranceFragment,"Life Insurance");
                            break;
                        case "Insurance":
                            insuranceFragment = new InsuranceFragment();
                            ((MainActivity) context).loadFragment(insuranceFragment,"Insurance");
                            break;
                        case "EMI Bill Pay":
                            emiFragment = new EmiBillPayFragment();
                            ((MainActivity) context).loadFragment(emiFragment,"EMI Bill Pay");
                            break;
                        case "Pan Card (UTI)":
                            panCardFragment = new UtiPanCardFragment();
                            ((MainActivity) context).loadFragment(panCardFragment,"Pan Card (UTI)");
                            break;
                        case "Subscription":
                            subscriptionFragment = new SubscriptionFragment();
                            ((MainActivity) context).loadFragment(subscriptionFragment,"Subscription");
                            break;
                        case "Insurance Enrollment":
                            // Insurance Enrollment is the only fragment branch checked for a
                            // network connection before it loads.
                            if (AppUtils.isNetworkAvailable((Activity) context))
                            {
                                insuranceEnrollmentFragment = new InsuranceEnrollmentFragment();
                                ((MainActivity) context).loadFragment(insuranceEnrollmentFragment,"Insurance Enrollment");
                            } else
                            {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "Challan":
                            challanFragment = new ChallanFragment();
                            ((MainActivity) context).loadFragment(challanFragment,"Challan");
                            break;
                        // Any title without a case, such as a newly added grid item, ends up here
                        // and shows the coming-soon dialog.
                        default:
                            AppUtils.showCommingSoonDialog((Activity) context);
                    }
                    // Returning true claims the gesture for this listener, so the cell itself does
                    // not also handle the tap.
                    return true;

                } else
                {
                    // Returning false leaves the event to the RecyclerView, so scrolling and
                    // touches on empty space behave normally.
                    return false;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // These calls run on every resume, for example on returning from the movie activity, so
        // the wallet and KYC state are fetched again each time.
        AppUtils.fetchWalletAmount((Activity) context);
        AppUtils.checkKycStatus((Activity) context);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStart()
    {
        // Nothing beyond the superclass start happens here; the wallet and KYC refresh is done in
        // onResume instead.
        super.onStart();

    }

}
