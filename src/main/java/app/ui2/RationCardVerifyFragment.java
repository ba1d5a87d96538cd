/*
 * Shows ration card details read from the JSON text cached in AppUtils.rationCardDetailsJson.
 * onCreateView binds and bolds the text views. When that text is not empty, it shows a loader,
 * parses the "pd" object, takes the applicant name from the member whose relationship is SELF,
 * fills each field or "N.A", and reveals the card layout. Parsing runs synchronously inside
 * onCreateView, so the loader is shown and dismissed before the view is returned. onResume sets
 * the Retailer toolbar title.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import app.util.AppUtils;
import com.bumptech.glide.Glide;

public class RationCardVerifyFragment extends Fragment {

    public Context context;
    /**
     * Made visible only after every field has been filled; on the other paths it keeps its
     * layout-defined visibility.
     */
    public CutCornerView cardLayout;
    public TextView titleText,applicantNameText,rationCardNoText,schemeNameText,dealerFpsCodeText,districtText,stateText,addressText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the loader dialog, Glide and the MainActivity cast in onResume.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ration_card_verify_details,container,false);

        // This CutCornerView wraps all the detail fields and is bound here so it can be revealed
        // after parsing.
        cardLayout = (CutCornerView)v.findViewById(R.id.lay_ration_card_rationCardVerifyDetails);

        titleText = (TextView)v.findViewById(R.id.txt_ration_card_title_rationCardVerifyDetails);
        applicantNameText = (TextView)v.findViewById(R.id.txt_applicant_name_rationCardVerifyDetails);
        rationCardNoText = (TextView)v.findViewById(R.id.txt_ration_card_no_rationCardVerifyDetails);
        schemeNameText = (TextView)v.findViewById(R.id.txt_scheme_name_rationCardVerifyDetails);
        dealerFpsCodeText = (TextView)v.findViewById(R.id.txt_dealer_fps_code_rationCardVerifyDetails);
        districtText = (TextView)v.findViewById(R.id.txt_district_rationCardVerifyDetails);
        stateText = (TextView)v.findViewById(R.id.txt_state_rationCardVerifyDetails);
        addressText = (TextView)v.findViewById(R.id.txt_address_rationCardVerifyDetails);

        // Passing null with BOLD makes each label use the bold default typeface.
        titleText.setTypeface(null, Typeface.BOLD);
        applicantNameText.setTypeface(null, Typeface.BOLD);
        rationCardNoText.setTypeface(null, Typeface.BOLD);
        schemeNameText.setTypeface(null, Typeface.BOLD);
        dealerFpsCodeText.setTypeface(null, Typeface.BOLD);
        districtText.setTypeface(null, Typeface.BOLD);
        stateText.setTypeface(null, Typeface.BOLD);
        addressText.setTypeface(null, Typeface.BOLD);


        // An empty cache skips both parsing and the loader, leaving the card at its layout
        // default.
        if(!AppUtils.rationCardDetailsJson.equalsIgnoreCase(""))
        {
            // The loader is dismissed after a successful fill, when "pd" holds too few entries, or on a JSONException.
            ProgressDialog dialog = ProgressDialog.show(context, null,null, true);
            Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(dialog,R.layout.custom_loader);
            ImageView imageView = (ImageView)app.ui.helpers.AppUtils.findViewWithBackground(0,window,dialog,R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context),imageView);
            try
            {
                // Every key is read before any text is set. A malformed string or a missing key
                // therefore throws JSONException before any field changes, and the card is not
                // revealed.
                JSONObject jsonObject = new JSONObject(AppUtils.rationCardDetailsJson);
                JSONObject responseObject = jsonObject.getJSONObject("pd");
                // More than two keys counts as a full record; for example, a "pd" holding only two
                // keys is treated as having no data and just closes the loader.
                if(responseObject.length()>2)
                {
                    // For a JSON null value, org.json's getString returns the text "null", which
                    // is why each field below is also tested against "null".
                    String rcId = responseObject.getString("rcId");
                    String homeStateName = responseObject.getString("homeStateName");
                    String homeDistName = responseObject.getString("homeDistName");
                    String fpsId = responseObject.getString("fpsId");
                    String schemeName = responseObject.getString("schemeName");
                    String address = responseObject.getString("address");
                    JSONArray memberDetailsArray = responseObject.getJSONArray("memberDetailsList");
                    // the applicant is the member whose relationship is SELF
                    String memberName = "";
                    // If several members are marked SELF, the last one wins. A member missing the
                    // needed keys is skipped by the inner catch rather than aborting the fill.
                    for(int i=0;i<memberDetailsArray.length();i++)
                    {
                        try
                        {
                            JSONObject memberObject = memberDetailsArray.getJSONObject(i);
                            String relName = memberObject.getString("releationship_name");
                            if(relName.equalsIgnoreCase("SELF"))
                            {
                                memberName = memberObject.getString("memberName");
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // For example, when no member is SELF, memberName stays empty and "N.A" is
                    // shown; every field below follows the same empty-or-"null" fallback.
                    if (!memberName.equalsIgnoreCase("") && !memberName.equalsIgnoreCase("null"))
                    {
                        applicantNameText.setText(memberName);
                    }
                    else
                    {
                        applicantNameText.setText("N.A");
                    }
                    if (!rcId.equalsIgnoreCase("") && !rcId.equalsIgnoreCase("null"))
                    {
                        rationCardNoText.setText(rcId);
                    }
                    else
                    {
                        rationCardNoText.setText("N.A");
                    }
                    if (!schemeName.equalsIgnoreCase("") && !schemeName.equalsIgnoreCase("null"))
                    {
                        schemeNameText.setText(schemeName);
                    }
                    else
                    {
                        schemeNameText.setText("N.A");
                    }
                    if (!fpsId.equalsIgnoreCase("") && !fpsId.equalsIgnoreCase("null"))
                    {
                        dealerFpsCodeText.setText(fpsId);
                    }
                    else
                    {
                        dealerFpsCodeText.setText("N.A");
                    }
                    if (!homeDistName.equalsIgnoreCase("") && !homeDistName.equalsIgnoreCase("null") )
                    {
                        districtText.setText(homeDistName);
                    }
                    else
                    {
                        districtText.setText("N.A");
                    }
                    if (!homeStateName.equalsIgnoreCase("") && !homeStateName.equalsIgnoreCase("null") )
                    {
                        stateText.setText(homeStateName);
                    }
                    else
                    {
                        stateText.setText("N.A");
                    }
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase("null"))
                    {
                        addressText.setText(address);
                    }
                    else
                    {
                        addressText.setText("N.A");
                    }
                    dialog.dismiss();
                    cardLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // With too few keys, nothing is filled and the card is not revealed.
                    dialog.dismiss();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // Dismissing here too keeps the loader from staying on screen after a parse
                // failure.
                dialog.dismiss();
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role casts the host to MainActivity to set the title.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("Ration Card Detail's");
        }
    }
}
