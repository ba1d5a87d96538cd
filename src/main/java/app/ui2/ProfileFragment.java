/*
 * Shows the signed-in member's profile and lets the user edit it or open the password,
 * transaction-password and mobile-number screens. onAttach stores the host context, which the
 * other methods cast to Activity or MainActivity. onCreateView binds the views, starts loadProfile
 * and wires the click handlers. loadProfile sends one Volley request, and its response fills the
 * string fields and the text views. onClick reads those same fields to prefill the edit dialog.
 * onActivityResult puts a chosen or captured photo into that dialog's image view and keeps it as a
 * bitmap and as a Base64 string.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    public Context context;
    /**
     * These hold Status and Message from the last profile response. message is set only when the
     * status is not "True".
     */
    public String status = "", message = "";
    public ImageView editButton;
    /**
     * These are cached from the last profile response whose status was "True", and onClick reads
     * them to prefill the edit dialog. They stay empty until such a response arrives.
     */
    public String firstName = "", lastName = "", imageUrl = "", email = "", address = "", landmark = "";
    public String city = "", state = "", zip = "";
    /**
     * profileImage belongs to the main layout. updateProfileImage is bound only once onClick has
     * built the edit dialog.
     */
    public CircleImageView profileImage, updateProfileImage;
    public TextView nameView, idView, mobileView, emailView, addressView, landmarkView, cityView, stateView, zipView;
    public CutCornerView changePasswordCard, changeMobileCard, changeTransactionPasswordCard;
    public Dialog updateDialog;
    /**
     * onActivityResult sets this from the photo placed in the edit dialog. It stays empty until a
     * photo is chosen or taken.
     */
    public String imageBase64 = "";
    public Bitmap selectedBitmap;
    /**
     * The queue is created on the first loadProfile call from the application context and reused
     * afterwards, so repeated loads share one queue.
     */
    private RequestQueue requestQueue;

    /**
     * Sends one profile request per call when the network is up and shows a custom loader until
     * the response or the error arrives. When offline it shows a toast and sends nothing.
     */
    public void loadProfile() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            boolean progress = true;
            // The fourth argument makes the dialog indeterminate. The custom layout set next
            // replaces the dialog's default content.
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, progress);
            dialog.setContentView(R.layout.custom_loader);

            // The loader's image view is looked up inside the dialog window so that Glide can load
            // the loader drawable into it.
            ImageView ivTimer     = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground
                    (0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);

            Glide.with(context).load(R.drawable.asclate_mini).into(ivTimer);

            StringBuilder builder = new StringBuilder();
            app.ui.helpers.AppUtils.appendFour(builder,
                    ApiConfig.BASE_URL,
                    "profile.aspx?",
                    "ClientIDs=",
                    "179");

            // The finished URL is BASE_URL + "profile.aspx?ClientIDs=179&MemberId=" + the stored
            // member id.
            String url = builder
                                 .append("&MemberId=")
                                 .append(AppUtils.memberId)
                                 .toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray parent = (JSONArray) response;
                    dialog.dismiss();

                    // A missing key stops the handler at that point. Fields already assigned keep
                    // their new values, later views stay as they were, and the exception is only
                    // printed.
                    try {
                        // An empty array leaves every field and view unchanged. Otherwise only the
                        // first object is read.
                        if (parent.length() > 0) {
                            JSONObject jsonObject = parent.getJSONObject(ZERO);
                            // The status is compared without regard to case, so "true" and "TRUE"
                            // also count as success.
                            status = jsonObject.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                imageUrl = jsonObject.getString("Image");
                                firstName = jsonObject.getString("First_Name");
                                lastName = jsonObject.getString("Last_Name");
                                email = jsonObject.getString("email");
                                address = jsonObject.getString("address");
                                landmark = jsonObject.getString("landmark");
                                city = jsonObject.getString("city_name");
                                state = jsonObject.getString("state");
                                zip = jsonObject.getString("zip");
                                // The image is loaded only when a URL is given.
                                // ProfileImageCallback receives the load outcome along with this
                                // fragment.
                                if (!imageUrl.equalsIgnoreCase("")) {
                                    Picasso.get().load(imageUrl).into(profileImage, new ProfileImageCallback(ProfileFragment.this));
                                }
                                // Name, Id and mobile are read straight from the JSON and are not
                                // kept in fields, so the edit dialog cannot prefill them. Each
                                // view is written only when its value is non-empty, so an empty
                                // value keeps the text the view already had.
                                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                                    nameView.setText(jsonObject.getString("Name"));
                                }
                                if (!jsonObject.getString("Id").equalsIgnoreCase("")) {
                                    idView.setText(jsonObject.getString("Id"));
                                }
                                if (!jsonObject.getString("mobile").equalsIgnoreCase("")) {
                                    mobileView.setText(jsonObject.getString("mobile"));
                                }
                                if (!email.equalsIgnoreCase("")) {
                                    emailView.setText(email);
                                }
                                if (!address.equalsIgnoreCase("")) {
                                    addressView.setText(address);
                                }
                                if (!landmark.equalsIgnoreCase("")) {
                                    landmarkView.setText(landmark);
                                }
                                if (!city.equalsIgnoreCase("")) {
                                    cityView.setText(city);
                                }
                                if (!state.equalsIgnoreCase("")) {
                                    stateView.setText(state);
                                }
                                if (!zip.equalsIgnoreCase("")) {
                                    zipView.setText(zip);
                                }
                            }
                            else{
                                // Any status other than "True" shows the server's Message in an
                                // error alert.
                                message = jsonObject.getString("Message");
                                AppUtils.showErrorAlert(((Activity) context), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The loader is closed on any Volley error, before the short failure toast
                    // appears.
                    dialog.dismiss();
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            };

            // FormJsonArrayRequest receives the URL, both listeners and two name/value pairs
            // holding the stored transaction and client passwords.
            JsonArrayRequest request = new FormJsonArrayRequest(url, listener, errorListener, "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue queue = requestQueue;
            // This policy gives a 60000 ms timeout, one retry and a backoff multiplier of 1, so
            // the retry also waits up to 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            queue.add(request);
        }
        else{
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the two photo sources for the edit dialog. Each one stores the bitmap, shows it in
     * updateProfileImage and encodes it with AppUtils.bitmapToBase64 into imageBase64.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reads the image from the content URI carried by the returned intent. A
        // null intent is ignored whatever the resultCode is.
        if(requestCode == 1) {
            if (data != null) {
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    updateProfileImage.setImageBitmap(selectedBitmap);
                    imageBase64 = AppUtils.bitmapToBase64(selectedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            }
        }
        else if(requestCode == 2){
            // Request code 2 reads the photo from the file at AppUtils.photoPath. A resultCode of
            // 0 is Activity.RESULT_CANCELED, so a cancelled capture is skipped.
            if(resultCode != 0){
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    selectedBitmap = BitmapFactory.decodeFile(AppUtils.photoPath,options);
                    Matrix matrix = new Matrix();

                    // The decoded bitmap is rotated 90 degrees into a new bitmap with filtering
                    // on. A 4000x3000 photo therefore becomes 3000x4000.
                    matrix.postRotate(90);
                    selectedBitmap = Bitmap.createBitmap(selectedBitmap,0,0,selectedBitmap.getWidth(),selectedBitmap.getHeight(),matrix,true);
                    updateProfileImage.setImageBitmap(selectedBitmap);
                    imageBase64 = AppUtils.bitmapToBase64(selectedBitmap);
                    // The file is deleted only after encoding. If decodeFile returns null,
                    // getWidth throws, the catch shows a toast, and the file stays where it is.
                    AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                }
                catch (Exception e) {
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        profileImage = (CircleImageView) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(rootView, R.id.img_profile);
        nameView = (TextView) rootView.findViewById(R.id.txt_name_profile);
        idView = (TextView) rootView.findViewById(R.id.txt_id_profile);
        mobileView = (TextView) rootView.findViewById(R.id.txt_mobile);
        emailView = (TextView) rootView.findViewById(R.id.txt_email);
        addressView = (TextView) rootView.findViewById(R.id.txt_address);
        landmarkView = (TextView) rootView.findViewById(R.id.txt_landmark);
        cityView = (TextView) rootView.findViewById(R.id.txt_city);
        stateView = (TextView) rootView.findViewById(R.id.txt_state);
        zipView = (TextView) rootView.findViewById(R.id.txt_zip);
        editButton = (ImageView) rootView.findViewById(R.id.img_edit);
        changePasswordCard = (CutCornerView) rootView.findViewById(R.id.lay_change_pass_profile);
        changeTransactionPasswordCard = (CutCornerView) rootView.findViewById(R.id.lay_change_t_pass_profile);
        changeMobileCard = (CutCornerView) rootView.findViewById(R.id.lay_change_mobile_number_profile);

        // context must already be set by onAttach, because it is cast to Activity here and inside
        // loadProfile.
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            loadProfile();
        }
        else{
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        // The fragment handles all four clicks itself, and onClick tells them apart by view id.
        editButton.setOnClickListener(this);
        changePasswordCard.setOnClickListener(this);
        changeTransactionPasswordCard.setOnClickListener(this);
        changeMobileCard.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the Retailer role, and the cast needs the host
        // activity to be MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")){
            ((MainActivity)context).toolbarTitle.setText("Profile");

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() ==R.id.img_edit) {
            // The current field values are copied into locals before the dialog is built. Any
            // field that is empty is not written into its edit box.
            final String fName = firstName;
            final String lName = lastName;
            final String fAddress = address;
            final String lAddress = landmark;
            // Each tap builds a new dialog and replaces the reference held in updateDialog. The
            // dialog fills the window and sits at the bottom.
            updateDialog = new Dialog(context, R.style.MaterialDialogSheet);
            updateDialog.setContentView(R.layout.update_profile_layout);
            updateDialog.setCancelable(true);
            updateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            updateDialog.getWindow().setGravity(Gravity.BOTTOM);
            updateDialog.show();

            // updateProfileImage is rebound to this dialog's image view. onActivityResult later
            // shows the chosen photo here.
            updateProfileImage = (CircleImageView) updateDialog.findViewById(R.id.img_profile_update);
            ImageView backButton = (ImageView) updateDialog.findViewById(R.id.img_back);
            TextInputLayout tilFName = (TextInputLayout) updateDialog.findViewById(R.id.til_f_name_update_profile);
            TextInputLayout tilLName = (TextInputLayout) updateDialog.findViewById(R.id.til_l_name_update_profile);
            TextInputLayout tilAddress = (TextInputLayout) updateDialog.findViewById(R.id.til_address);
            TextInputEditText edtFName = (TextInputEditText) updateDialog.findViewById(R.id.edt_f_name_update_profile);
            TextInputEditText edtLName = (TextInputEditText) updateDialog.findViewById(R.id.edt_l_name_update_profile);
            TextInputEditText edtAddress = (TextInputEditText) updateDialog.findViewById(R.id.edt_address);
            TextInputEditText edtLandmark = (TextInputEditText) updateDialog.findViewById(R.id.edt_landmark);
            Button btnUpload = (Button) updateDialog.findViewById(R.id.btn_update);

            if (!imageUrl.equalsIgnoreCase("")) {
                // The current profile image is loaded into the dialog only when a URL is known.
                Picasso.get().load(imageUrl).into(updateProfileImage, new ProfileImageLoadCallback(this));
            }
            if (!firstName.equalsIgnoreCase("")) {
                edtFName.setText(fName);
            }
            if (!lastName.equalsIgnoreCase("")) {
                edtLName.setText(lName);
            }
            if (!landmark.equalsIgnoreCase("")) {
                edtLandmark.setText(lAddress);
            }
            if (!address.equalsIgnoreCase("")) {
                edtAddress.setText(fAddress);
            }

            // The back, photo-picker and update handlers all receive this fragment.
            backButton.setOnClickListener(new ProfileUpdateDialogCloseListener(this));

            updateProfileImage.setOnClickListener(new ProfilePhotoPickerClickListener(this));

            // The update handler also receives the four edit boxes, in the order first name, last
            // name, landmark, address, followed by the three input layouts.
            btnUpload.setOnClickListener(new ProfileUpdateClickListener(this, edtFName, edtLName, edtLandmark,
                    edtAddress, tilFName, tilLName, tilAddress));
        }
        else if(view.getId() == R.id.lay_change_pass_profile){
            // Each card creates a new fragment and opens it through MainActivity.loadFragment with
            // the title that should be shown.
            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
            ((MainActivity)context).loadFragment(changePasswordFragment,"Change Password");
        }
        else if(view.getId() == R.id.lay_change_t_pass_profile){
            ChangeTpinFragment changeTpinFragment = new ChangeTpinFragment();
            ((MainActivity)context).loadFragment(changeTpinFragment,"Change Transaction Password");
        }
        else if(view.getId() == R.id.lay_change_mobile_number_profile){
            ChangeMobileNumberFragment changeMobileNumberFragment = new ChangeMobileNumberFragment();
            ((MainActivity)context).loadFragment(changeMobileNumberFragment,"Change Mobile Number");
        }
    }

    /**
     * The index of the only profile object read from the response array.
     */
    public static final int ZERO=0;
}
