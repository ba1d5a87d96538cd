/*
 * Loads and shows a distributor's profile screen and a change-password dialog. onAttach stores the
 * Context, and onCreateView relies on it: it binds the profile views, then, if the network is up,
 * shows a loader dialog and queues a Volley request whose success listener and error callback both
 * receive this fragment and that dialog. When offline it only shows a toast. Tapping the
 * change-password row builds a dialog whose inputs and button are kept in public fields, and its
 * close and change listeners are given this fragment.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class DistributorProfileFragment extends Fragment implements View.OnClickListener {
    public Button changePassButton;
    public ImageView closeDialogImage;
    public TextView nameText;
    public TextView emailText;
    public TextView mobileText;
    public TextView addressText;
    public TextView landmarkText;
    public TextView stateText;
    public TextView cityText;
    public TextView pinCodeText;
    public LinearLayout changePassLayout;
    /**
     * Assigned in onAttach, which runs before onCreateView; onCreateView casts it to Activity for
     * the network check and uses it for the dialogs and the request queue.
     */
    public Context context;
    public String mobileNo;
    public String cpass;
    public String tpass;

    public TextInputLayout currentPassLayout, newPassLayout, reEnterPassLayout;
    public TextInputEditText currentPassEdit, newPassEdit, reEnterPassEdit;

    public AlertDialog changePassDialog;

    /**
     * Created lazily from the application context on the first profile load, then reused if this
     * fragment instance inflates its view again.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_profile, container, false);
        CircleImageView profileImage = view.findViewById(R.id.img_profile_distributer);
        nameText = view.findViewById(R.id.txt_profile_name_distributer);
        emailText = view.findViewById(R.id.txt_profile_email_distributer);
        mobileText = view.findViewById(R.id.txt_profile_mobile_number_distributer);

        addressText = view.findViewById(R.id.txt_address_distributer_profile);
        landmarkText = view.findViewById(R.id.txt_landmark_distributer_profile);
        stateText = view.findViewById(R.id.txt_state_distributer_profile);
        cityText = view.findViewById(R.id.txt_city_distributer_profile);
        pinCodeText = view.findViewById(R.id.txt_pin_code_distributer_profile);

        changePassLayout = view.findViewById(R.id.lay_change_pass_distributer);

        // Offline, no request is sent and no loader is shown; only the toast appears, but the
        // change-password click listener is still set below.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            // transparent background behind the loader animation
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImage);
            StringBuilder builder = new StringBuilder();
            // Builds base URL + "distibutormyprofile.aspx?ClientIDs=179" with a fixed client id,
            // then appends "&MobileNo=" and the stored mobile number.
            builder.append(ApiConfig.BASE_URL).append("distibutormyprofile.aspx?").append("ClientIDs=").append("179");
            String url = builder.append("&MobileNo=").append(AppUtils.mobileNumber).toString();
            // Besides the URL, the request carries two extra key/value pairs, "Tpass" and "cpass",
            // taken from AppUtils. The success listener and the error callback both get the loader
            // dialog.
            JsonArrayRequest req = new FormJsonArrayRequest((url), new ProfileFetchListener(this, dialog), new DismissOnErrorCallback(this, dialog), "Tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;
            // 60000 ms timeout with one retry; with the default backoff multiplier of 1.0, the
            // retry's timeout grows to 120000 ms.
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(req);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        changePassLayout.setOnClickListener(this);

        return view;
    }


    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
    }


    @Override
    public void onClick(View view) {

        // Only the change-password row is handled; clicks from any other view are ignored.
        if (view.getId() == R.id.lay_change_pass_distributer) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog_layout, null);
            closeDialogImage = dialogView.findViewById(R.id.img_close_dialog);

            currentPassLayout = dialogView.findViewById(R.id.til_current_pass_dist_dialog);
            newPassLayout = dialogView.findViewById(R.id.til_new_pass_dist_dialog);
            reEnterPassLayout = dialogView.findViewById(R.id.til_re_enter_pass_dist_dialog);

            currentPassEdit = dialogView.findViewById(R.id.edt_current_pass_dist_dialog);
            newPassEdit = dialogView.findViewById(R.id.edt_new_pass_dist_dialog);
            reEnterPassEdit = dialogView.findViewById(R.id.edt_re_enter_pass_dist_dialog);

            changePassButton = dialogView.findViewById(R.id.btn_change_pass_dist_dialog);

            // The dialog is not cancelable, so the back key and outside taps do not close it. Its
            // fields are all assigned above, before the listeners that get this fragment are
            // attached.
            changePassDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
            changePassDialog.show();

            // The close icon and the change button each get a listener holding this fragment,
            // which can reach the dialog and its input fields.
            closeDialogImage.setOnClickListener(new CancelDialogClickListener(this));

            changePassButton.setOnClickListener(new PasswordChangeClickListener(this));
        }
    }
}
