/*
 * Shows service tiles in a three-column grid and, on a single tap, opens the screen whose title
 * matches the tapped tile's text through MainActivity.loadFragment. It keeps the last screen it
 * created of each kind. It registers itself as listener, host or callback of the recharge,
 * landline and datacard screens. For those screens, openCustomList slides a CustomListFragment
 * into the bottom container. The tiles are requested through AppUtils.loadDashboardCategories when
 * the shared category is empty or "Recharge". Every resume refreshes the wallet amount and KYC
 * status.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;

import app.model.ServiceMenuItem;
import app.ui.UtilityMenuAdapter;
import app.util.AppUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ServicesFragment extends Fragment implements MobileRechargeFragment.SelectionListener, CustomListFragment.CustomListListener, DatacardForm.PickerHost, LandlineFragment.PickerCallback {

    /**
     * Points at the most recently created ServicesFragment and is overwritten by each new one in
     * onCreate.
     */
    public static ServicesFragment instance;
    public Context context;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ArrayList<ServiceMenuItem> items = new ArrayList<>();
    public UtilityMenuAdapter adapter;
    public MobileRechargeFragment rechargeFragment;
    public DatacardForm datacardFragment;
    public LandlineFragment landlineFragment;
    public ElectricityFragment electricityFragment;
    public CreditCardFragment creditCardFragment;
    public HathwayCableFragment hathwayFragment;
    public DthRechargeFragment dthFragment;
    public WaterBillFragment waterFragment;
    public GasBillFragment gasFragment;
    public BroadbandBillFragment broadbandFragment;
    public FastagRechargeFragment fastagFragment;
    public LoanFragment loanFragment;
    public String defaultText="";
    /**
     * Created in onCreateView and reused by every openCustomList call, so openCustomList needs the
     * view to have been created first.
     */
    public CustomListFragment customListFragment;

    /**
     * Passes list and field as the "list" and "field" arguments. It replaces whatever is in
     * bottomContainer with the shared CustomListFragment, tagged "CustomList".
     */
    public void openCustomList(String[] list, String field){
        CustomListFragment fragment = customListFragment;
        // When the list is already showing, the back press pops it. The retry reaches the else
        // branch once resumed has turned false.
        if(fragment.resumed){
            // A list is already showing: close it first, then open the new one
            getActivity().onBackPressed();
            openCustomList(list, field);

        }else{
            Bundle bundle =new Bundle();
            bundle.putStringArray("list", list);
            bundle.putString("field", field);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y,R.anim.pop_exit_y);

            CustomListFragment fragment1 = fragment;
            // Reset on every open because the same instance is reused across calls.
            fragment1.mode = 0;
            fragment1.setArguments(bundle);
            fragment1.listener = this;
            fragmentTransaction.replace(R.id.bottomContainer, fragment1, "CustomList");
            // Adding to the back stack is what lets the back press at the top of this method close
            // the list again.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_recharge, container, false);

        progressBar = view.findViewById(R.id.progressBar_service_recharge);
        recyclerView = view.findViewById(R.id.recyclerView_service_recharge);
        recyclerView.setHasFixedSize(true);
        // Three tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // A new instance per view creation, so openCustomList never holds one from an earlier
        // view.
        customListFragment = new CustomListFragment();
        items = new ArrayList<>();

        // Only onSingleTapUp returns true, so the detector reports true only for the up event of a
        // tap. Down and move events return false, and scrolling is not intercepted.
        final GestureDetector gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }


            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Touches in the gaps between tiles find no child and fall through to the false
                // branch.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    View itemView = child;
                    // Dispatch goes by the tile's visible title, so the case labels below must
                    // match the titles exactly.
                    TextView txt_title = itemView.findViewById(R.id.txt_title);
                    String itemText = txt_title.getText().toString();
                    ((MainActivity) getActivity()).prepareFragmentChange();

                    // Each case creates a new screen, stores it in its field and loads it with its
                    // title as the tag. Recharge, Landline and Datacard also get this fragment as
                    // their listener so their selection callbacks return here.
                    switch (itemText) {
                        case "Recharge":
                            rechargeFragment = new MobileRechargeFragment();
                            rechargeFragment.listener = ServicesFragment.this;
                            ((MainActivity) context).loadFragment(rechargeFragment, "Recharge");
                            break;
                        case "DTH":
                            dthFragment = new DthRechargeFragment();
                            ((MainActivity) context).loadFragment(dthFragment, "DTH");
                            break;
                        case "Landline":
                            landlineFragment = new LandlineFragment();
                            landlineFragment.pickerCallback = ServicesFragment.this;
                            ((MainActivity) context).loadFragment(landlineFragment, "Landline");
                            break;
                        case "Electricity":
                            electricityFragment = new ElectricityFragment();
                            ((MainActivity) context).loadFragment(electricityFragment, "Electricity");
                            break;
                        case "Datacard":
                            datacardFragment = new DatacardForm();
                            datacardFragment.host = ServicesFragment.this;
                            ((MainActivity) context).loadFragment(datacardFragment, "Datacard");
                            break;
                        case "Loan":
                            loanFragment = new LoanFragment();
                            ((MainActivity) context).loadFragment(loanFragment, "Loan");
                            break;
                        case "Water":
                            waterFragment = new WaterBillFragment();
                            ((MainActivity) context).loadFragment(waterFragment, "Water");
                            break;
                        case "Gas":
                            gasFragment = new GasBillFragment();
                            ((MainActivity) context).loadFragment(gasFragment, "Gas");
                            break;
                        case "Broadband":
                            broadbandFragment = new BroadbandBillFragment();
                            ((MainActivity) context).loadFragment(broadbandFragment, "Broadband");
                            break;
                        case "Creditcard":
                            creditCardFragment = new CreditCardFragment();
                            ((MainActivity) context).loadFragment(creditCardFragment, "Creditcard");
                            break;
                        case "Fastag Recharge":
                            fastagFragment = new FastagRechargeFragment();
                            ((MainActivity) context).loadFragment(fastagFragment, "Fastag Recharge");
                            break;

                        case "Hathway Cable TV":
                            hathwayFragment = new HathwayCableFragment();
                            ((MainActivity) context).loadFragment(hathwayFragment, "Hathway Cable TV");
                            break;

                        // Any title not listed, including a tile whose text differs only in case,
                        // shows the coming-soon dialog instead of a screen.
                        default:
                            AppUtils.showCommingSoonDialog((Activity) context);
                            break;
                    }
                    // Intercepting the tap keeps the RecyclerView's own handlers from also acting
                    // on it.
                    return true;

                } else {
                    // Not a tap on a tile, so the RecyclerView handles the event normally.
                    return false;
                }
            }

        });
        // The pager shows this page first: its tiles load once it is built (a tab or a swipe loads the others).
        if (AppUtils.categoryName.equalsIgnoreCase("") || AppUtils.categoryName.equalsIgnoreCase("Recharge")) {
            // Normalises the category, since equalsIgnoreCase also accepts a value such as
            // "recharge". Other categories leave loading to their own pages.
            AppUtils.categoryName = "Recharge";
            AppUtils.loadDashboardCategories((Activity) context);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a service screen, so the wallet and KYC
        // state are refreshed after each one.
        AppUtils.fetchWalletAmount((Activity) context);
        AppUtils.checkKycStatus((Activity) context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
