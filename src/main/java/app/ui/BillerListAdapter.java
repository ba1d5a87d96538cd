/*
 * Backs a RecyclerView list of selectable entries that runs in one of two modes, chosen by the
 * integer viewType. With viewType 0 the caller supplies the labels. A tap writes the chosen row
 * into the service form reached through host, then closes the list. With viewType 1 to 6 the
 * two-argument constructor picks one of six built-in name/code array pairs, and a tap reports the
 * row's name and code through callback. Rows map to arrays only by index, and the inner view
 * holder reads the adapter's viewType both when it is built and on every tap.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.ui2.CustomListFragment;
import app.ui2.DatacardForm;
import app.ui2.LandlineFragment;
import app.ui2.MobileRechargeFragment;
import app.ui2.ServicesFragment;

public class BillerListAdapter extends RecyclerView.Adapter<BillerListAdapter.BillerViewHolder>
{
    /**
     * Used only to get the LayoutInflater when new rows are created.
     */
    public Context context;
    /**
     * Mode switch for the whole adapter: 0 means caller-supplied labels routed into a service
     * form, 1 to 6 select a built-in list. The onCreateViewHolder parameter with the same name is
     * a different value.
     */
    public int viewType;
    /**
     * Row labels; getItemCount returns its length, so it must be non-null before the RecyclerView
     * asks for a count.
     */
    public String[] items;
    /**
     * Codes paired with items by index; only the non-zero viewType tap path reads it, and there it
     * must be at least as long as items.
     */
    public String[] itemCodes;

    /**
     * Receives taps when viewType is not 0; neither constructor sets it, so the owner must assign
     * it before the first tap.
     */
    public ListCallback callback;
    /**
     * Only used when viewType is 0, where onClick casts it to CustomListFragment; any other
     * ListHost implementation fails with ClassCastException on the first tap.
     */
    public ListHost host;


    /**
     * Labels for viewType 1. Entry i pairs with providerCodes[i], so adding or removing an entry
     * means making the same change at the same index in both arrays.
     */
    public String[] providerNames = {
            "Ajmer Vidyut Vitran Nigam Limited (AVVNL)",
            "Assam Power Distribution Company Ltd (RAPDR)",
            "Assam Power Distribution Company Ltd (NON-RAPDR)",
            "Bangalore Electricity Supply Co. Ltd (BESCOM)",
            "B.E.S.T. Undertaking",
            "Bharatpur Electricity Services Ltd",
            "Bikaner Electricity Supply Limited (BkESL)",
            "Brihan Mumbai Electric Supply and Transport Undertaking",
            "BSES (Rajdhani) Delhi(NCR)",
            "BSES (Yamuna) Delhi(NCR)",
            "Calcutta Electric Supply Corporation (CESC)",
            "Jodhpur Vidhyut Vitran Nigam Ltd.",
            "Jharkhand Bijli Vitran Nigam Limited (JBVNL)",
            "Jaipur Vidyut Vitran Nigam (JVVNL)",
            "Kota Electricity Distribution Limited (KEDL)",
            "M.P. Madhya Kshetra Vidyut Vitaran - RURAL",
            "M.P. Madhya Kshetra Vidyut Vitaran - URBAN",
            "M.P. Paschim Kshetra Vidyut Vitaran",
            "Madhya Gujarat Vij Company Limited (MGVCL)",
            "Maharashtra State Electricity Distbn Co Ltd",
            "MP Paschim Kshetra Vidyut Vitaran Co. Ltd (Indore)",
            "MSEB / MSEDC Ltd. Maharashtra",
            "Muzaffarpur Vidyut Vitran Limited",
            "NESCO, Odisha",
            "Noida Power",
            "North Bihar Power Distribution Company Ltd",
            "Paschim Gujarat Vij Company Limited (PGVCL)",
            "Punjab State Power Corporation Ltd (PSPCL)",
            "Reliance Energy",
            "SNDL Nagpur",
            "South Bihar Power Distribution Company Ltd",
            "SOUTHCO, Odisha",
            "Southern Power Distribution Company of AP Ltd",
            "Tata Power – Delhi",
            "Tata Power – Mumbai",
            "Tamil Nadu Electricity Board (TNEB)",
            "Torrent Power – Agra",
            "Torrent Power – Ahmedabad",
            "Torrent Power – Bhiwandi",
            "Torrent Power – Surat",
            "TSSPDCL",
            "TP Ajmer Distribution Ltd (TPADL)",
            "Tripura Electricity Corp Ltd",
            "Uttar Gujarat Vij Company Limited (UGVCL)",
            "Uttar Haryana Bijli Vitran Nigam (UHBVN)",
            "Uttar Pradesh Power Corp Ltd (UPPCL) - URBAN",
            "Uttar Pradesh Power Corp Ltd (UPPCL) - RURAL",
            "Uttarakhand Power Corporation Limited",
            "WESCO Utility",
            "West Bengal State Electricity Distribution Co. Ltd (WBSEDCL)",
            "Maharashtra State Electricity Distbn Co Ltd",
            "Telangana State Southern Power Distribution Company Ltd.",
            "Maharashtra Electricity",
            "Andhra Pradesh Southern Power",
            "Karnataka Hubli Electricity",
            "Karnataka Gulbarga Electricity",
            "Karnataka Chamundeshwari Electricity",
            "Jharkhand Electricity Govindpur",
            "Andhra Pradesh Southern Power",
            "Himachal Electricity",
            "Maharashtra 2461 KANDHAR",
            "Dakshin Gujarat Vij Company Ltd"
    };

    /**
     * Codes reported for viewType 1, matched to providerNames by index.
     */
    public String[] providerCodes = {
            "BBPSAJVVNL",
            "BBPSASSAM",
            "BBPSASMPNR",
            "BBPSBESCOM",
            "BESTINSTA",
            "BBPSBRTELE",
            "BBPSBKESL",
            "BBPSBEST",
            "BBPSBRAJ",
            "BBPSBYPL",
            "BBPSCESC",
            "BBPSJDVVNL",
            "BBPSJBVNL",
            "BBPSJVVNL",
            "BBPSKOTAEL",
            "BBPSMPMKR",
            "BBPSMPMKU",
            "BBPSMPPK",
            "BBPSMGVCL",
            "BBPSMSEDC",
            "MPPKVINSTA",
            "MSEBMUM",
            "BBPSMUZVVL",
            "BBPSNESCO",
            "BBPSNPCL",
            "BBPSNBIHPD",
            "BBPSPGVCL",
            "BBPSPSPCL",
            "BBPSREL",
            "BBPSSNDLNG",
            "BBPSSBIHPD",
            "BBPSSOUTHC",
            "BBPSSPDCAP",
            "BBPSTATPD",
            "BBPSTATPM",
            "BBPSTNEB",
            "BBPSTORPAG",
            "BBPSTORPAH",
            "BBPSTORPBH",
            "BBPSTORPSU",
            "APCPDCL",
            "BBPSTPAJMR",
            "BBPSTRIPEL",
            "BBPSUGVCL",
            "BBPSUHBVN",
            "BBPSUPPOCL",
            "BBPSUPPCLR",
            "BBPSUPPCL",
            "BBPSWESCO",
            "BBPSWBSEDCL",
            "BBPSMSEDCL",
            "BBPSTSSPDCL",
            "BBPSBESTINSTA",
            "BBPSAPSPDCL",
            "BBPSHESCOM",
            "BBPSGESCOM",
            "BBPSCHESC",
            "BBPSJBVNLGOVINDPUR",
            "BBPSAPSPDCL",
            "BBPSHPSEBL",
            "BBPSMSEDCL2461KANDHAR",
            "BBPSDGVCL",
    };


    /**
     * Labels for viewType 2; tapping row 3 reports gasProviderNames[3] with gasProviderCodes[3].
     */
    public String[] gasProviderNames =
            {
                    "Indraprasth Gas",
                    "Adani Gas – Gujarat",
                    "Adani Gas – Haryana",
                    "Charotar Gas Sahakari Mandali Limited",
                    "Gujarat Gas Limited",
                    "Haryana City Gas - Kapil Chopra Enterprise",
                    "Mahanagar Gas Limited",
                    "Maharashtra Natural Gas Limited (MNGL)",
                    "Sabarmati Gas Limited (SGL)",
                    "Siti Energy - Uttar Pradesh",
                    "Tripura Natural Gas",
                    "Unique Central Piped Gases Pvt Ltd (UCPGPL)\n",
            };

    /**
     * Codes for viewType 2, matched to gasProviderNames by index.
     */
    public String[] gasProviderCodes = {
            "BBPSINPGAS",
            "BBPSADAGU",
            "BBPSADAHA",
            "BBPSCHAROG",
            "BBPSGUJGAS",
            "BBPSHARCG",
            "BBPSMGL",
            "BBPSMNGL",
            "BBPSSGL",
            "BBPSSITIUT",
            "BBPSTRIGAS",
            "BBPSUCPGPL"
    };

    /**
     * Labels for viewType 3, paired by index with waterBoardCodes.
     */
    public String[] waterBoardNames =
            {
                    "Delhi Jal Board",
                    "Hyderabad Metropolitan Water Supply and Sewerage Board",
                    "Municipal Corporation of Gurugram",
                    "Urban Improvement Trust (UIT) - Bhiwadi",
                    "Uttarakhand Jal Sansthan"
            };

    /**
     * Codes for viewType 3, one per water board name.
     */
    public String[] waterBoardCodes = {
            "BBPSDJB",
            "BBPSHMWSSB",
            "BBPSMCGUR",
            "BBPSUITB",
            "BBPSUJSO",
    };

    /**
     * Labels for viewType 4, paired by index with broadbandCodes.
     */
    public String[] broadbandNames =
            {
                    "ACT Fibernet",
                    "Airtel",
                    "Alliance Broadband",
                    "Asianet Broadband",
                    "BSNL",
                    "Connect Broadband",
                    "Den Boomband",
                    "Dreamtel Broadband",
                    "Foxtel Broadband",
                    "Fusionnet",
                    "Hathway Broadband",
                    "ION",
                    "MTNL Delhi",
                    "MTNL Mumbai",
                    "Nextra Broadband",
                    "SPECTRA",
                    "Siti Broadband",
                    "Tikona Broadband",
                    "UCN Broadband",
                    "YFI Broadband"
            };

    /**
     * One code slot per broadband name, so a tap on any row has a code to read at the same index.
     */
    public String[] broadbandCodes =
            {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            };

    /**
     * Labels for viewType 5, paired by index with insuranceCodes.
     */
    public String[] insuranceNames =
            {
                    "Aditya Birla Sun Life Insurance",
                    "Aegon Life Insurance",
                    "Bharti AXA Life Insurance",
                    "Canara HSBC OBC Life Insurance",
                    "DHFL Pramerica Life Insurance",
                    "Edelweiss Tokio Life Insurance",
                    "Exide Life Insurance",
                    "Future Generali India General Insurance",
                    "Future Generali India Life Insurance",
                    "HDFC Ergo General Insurance",
                    "HDFC Life Insurance",
                    "ICICI Prudential Life Insurance",
                    "IDBI Federal Life Insurance",
                    "Iffco Tokio General Insurance",
                    "IndiaFirst Life Insurance",
                    "LIC of India",
                    "MAX Life Insurance",
                    "Reliance General Insurance",
                    "Reliance Nippon Life Insurance",
                    "Religare Health Insurance",
                    "Royal Sundaram General Insurance",
                    "SBI General Insurance Limited",
                    "SBI Life Insurance",
                    "Shriram General Insurance",
                    "Shriram Life Insurance",
                    "Star Health and  Allied Insurance",
                    "Star Union Dai- Ichi Life Insurance",
                    "TATA AIA Life Insurance",
                    "Universal Sompo General Insurance"
            };

    /**
     * One code slot per insurance name, matched by index.
     */
    public String[] insuranceCodes =
            {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            };


    /**
     * Labels for viewType 6, paired by index with metroCodes.
     */
    public String[] metroNames =
            {
                    "Delhi Metro",
                    "Hyderabad Metro",
                    "Mumbai Metro"
            };

    /**
     * One code slot per metro name, matched by index.
     */
    public String[] metroCodes =
            {
                    "",
                    "",
                    ""
            };


    /**
     * Caller-supplied labels. itemCodes stays null here, which the viewType 0 tap path tolerates
     * because it returns before reading codes.
     */
    public BillerListAdapter(Context context, int viewType, String[] items)
    {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
    }

    /**
     * Picks a built-in list from viewType without the caller passing arrays.
     */
    public BillerListAdapter(Context context, int viewType)
    {
        this.context = context;
        this.viewType = viewType;

        // Any value outside 1 to 6, 0 included, leaves items and itemCodes null, and getItemCount
        // would then throw NullPointerException.
        switch (this.viewType)
        {
            case 1:
                items = providerNames;
                itemCodes = providerCodes;
                break;

            case 2:
                items = gasProviderNames;
                itemCodes = gasProviderCodes;
                break;

            case 3:
                items = waterBoardNames;
                itemCodes = waterBoardCodes;
                break;

            case 4:
                items = broadbandNames;
                itemCodes = broadbandCodes;
                break;

            case 5:
                items = insuranceNames;
                itemCodes = insuranceCodes;
                break;

            case 6:
                items = metroNames;
                itemCodes = metroCodes;
                break;
        }
    }

    /**
     * Every row uses one layout chosen from the adapter's mode field, not from the shadowing
     * viewType parameter.
     */
    @NonNull
    @Override
    public BillerListAdapter.BillerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;
        // Mode 0 inflates custom_list_item and every other mode inflates custom_list_item2. The
        // holder looks up textView1 and cardView1 in both, so both layouts must contain those ids.
        if (this.viewType == 0)
        {
            view = LayoutInflater.from(context).inflate(R.layout.custom_list_item, parent, false);
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.custom_list_item2, parent, false);
        }
        return new BillerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillerListAdapter.BillerViewHolder holder, final int position)
    {
        // Only the label is bound here. The tap handler reads getAdapterPosition when the tap
        // happens rather than keeping this position.
        holder.titleView.setText(items[position]);
    }

    @Override
    public int getItemCount()
    {
        return items.length;
    }

    /**
     * Inner, not static, so it can read the enclosing adapter's viewType, host, callback, items
     * and itemCodes.
     */
    public class BillerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView titleView;
        public View cardView;

        public BillerViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // Both branches bind the same title and card. The listener sits on cardView1, so a
            // layout without that id makes setOnClickListener throw NullPointerException.
            if (viewType == 0)
            {
                titleView = itemView.findViewById(R.id.textView1);
                cardView = itemView.findViewById(R.id.cardView1);
                cardView.setOnClickListener(this);
            }
            else
            {
                ImageView imageView = itemView.findViewById(R.id.imageView1);
                titleView = itemView.findViewById(R.id.textView1);
                cardView = itemView.findViewById(R.id.cardView1);
                cardView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v)
        {
            // Mode 0 fills a service form and closes the list itself. Every other mode only
            // forwards the row to callback.
            if (viewType == 0)
            {
                // The chain of casts requires host to be a CustomListFragment whose listener is a
                // ServicesFragment. defaultText must be non-null, because a Java switch on a null
                // String throws NullPointerException.
                CustomListFragment fragment = (CustomListFragment) host;
                // Indexes the target form's own arrays directly, so the list on screen must be
                // built from the same array, in the same order, as the one read below.
                int position = getAdapterPosition();
                ServicesFragment services = (ServicesFragment) fragment.listener;

                // Hand the chosen entry to the form of the service that opened this list
                switch (services.defaultText)
                {
                    // pickerType 1 fills the operator field and 2 fills the circle field. Any
                    // other value changes nothing, but the list still closes below.
                    case "Landline":
                    {
                        LandlineFragment form = services.landlineFragment;
                        if (form.pickerType == 1)
                        {
                            form.selectedOperator = form.operator_arr[position];
                            String operatorCode = form.operatorCode[position];
                            form.selectOperator.setText(form.selectedOperator);
                        }
                        if (form.pickerType == 2)
                        {
                            form.selectedCircle = form.circle_arr[position];
                            String circleCode = form.circle_code_arr[position];
                            form.selectCircle.setText(form.selectedCircle);
                        }
                        break;
                    }

                    // selectionType 1 reads the prepaid arrays, 2 the postpaid arrays and 3 the
                    // circle arrays. For example, selectionType 2 at position 4 sets operatorName
                    // to postpaidOperatorNames[4] and operatorCode to postpaidOperatorIds[4], then
                    // copies them into slot1 and slot2.
                    case "Phone":
                    {
                        MobileRechargeFragment form = services.rechargeFragment;
                        if (form.selectionType == 1)
                        {
                            form.operatorName = form.prepaidOperatorNames[position];
                            form.operatorCode = form.prepaidOperatorIds[position];
                            // The flag tells the form an operator has been chosen, alongside the
                            // text shown in operatorText.
                            form.operatorSelected = true;
                            form.operatorText.setText(form.operatorName);
                            // Clears any error message left on the field by an earlier failed
                            // check, now that it holds a value.
                            form.operatorText.setError(null);
                            form.slot1 = form.operatorName;
                            form.slot2 = form.operatorCode;
                        }
                        if (form.selectionType == 2)
                        {
                            form.operatorName = form.postpaidOperatorNames[position];
                            form.operatorCode = form.postpaidOperatorIds[position];
                            form.operatorSelected = true;
                            form.operatorText.setText(form.operatorName);
                            form.operatorText.setError(null);
                            form.slot1 = form.operatorName;
                            form.slot2 = form.operatorCode;
                        }
                        if (form.selectionType == 3)
                        {
                            form.circleName = form.circleNames[position];
                            form.circleCode = form.circleIds[position];
                            // Circle picks set circleSelected and slot3 only; operator fields and
                            // slot1 and slot2 stay unchanged.
                            form.circleSelected = true;
                            form.circleText.setText(form.circleName);
                            form.circleText.setError(null);
                            form.slot3 = form.circleCode;
                        }
                        break;
                    }

                    // Only pickerType 1 (operator) and 3 (circle) are handled. Any other value
                    // leaves the form unchanged, but the list still closes.
                    case "Datacard":
                    {
                        DatacardForm form = services.datacardFragment;
                        if (form.pickerType == 1)
                        {
                            form.operatorName = form.operatorNames[position];
                            String operatorCode = form.operatorCodes[position];
                            form.operatorView.setText(form.operatorName);
                        }
                        if (form.pickerType == 3)
                        {
                            form.circleName = form.circleNames[position];
                            String circleCode = form.circleCodes[position];
                            form.circleView.setText(form.circleName);
                        }
                        break;
                    }
                }

                // Month and year lists are closed through the back stack, others like a back press
                if (!fragment.fieldName.equals("Month") && !fragment.fieldName.equals("Year"))
                {
                    fragment.getActivity().onBackPressed();
                }
                else
                {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                // Stops mode 0 from also reaching callback, which is never read in that mode.
                return;
            }
            // Passes the tapped row's label and code along with the adapter's mode. For example,
            // viewType 3 at row 1 sends waterBoardNames[1], waterBoardCodes[1] and 3.
            callback.itemClicked(items[getAdapterPosition()], itemCodes[getAdapterPosition()], viewType);
        }
    }

    /**
     * Implemented by whatever owns a non-zero viewType list, to receive the chosen entry.
     */
    public interface ListCallback
    {
        void itemClicked(String name, String code, int viewType);
    }

    /**
     * Marker type with no methods, so any implementer can be assigned to host, but the viewType 0
     * tap path only works with a CustomListFragment.
     */
    public interface ListHost{}
}
