/*
 * Help-and-support screen that loads support contacts from the server and lets the user save them
 * into the device contacts. When online, onCreateView shows a loader and queues a form request
 * whose response and error listeners are given this fragment and the loader. contactNames,
 * contactLabels and phoneNumbers are public fields that onClick reads but this class never
 * assigns. Tapping the save text inserts one raw contact per phone number, each in its own batch,
 * with a display name of name(label) and that number.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.SupportDataAdapter;
import app.util.AppUtils;
import app.util.FormStringRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class HelpFragment extends Fragment implements View.OnClickListener {
    /**
     * Parallel arrays read by the same index. onClick loops over phoneNumbers' length, so the
     * other two must be at least that long.
     */
    public String[] contactNames, contactLabels, phoneNumbers;
    public TextView saveButton;
    public TextView companyNameView;
    public RecyclerView helpList;
    public Context context;
    public List<TransactionRecord> supportItems;
    public SupportDataAdapter helpAdapter;
    /**
     * Created on the first online onCreateView and reused if the view is recreated on the same
     * fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context kept here is used for the loader, toasts, network check and content
        // resolver. It is cast to Activity for the network check and to MainActivity in onResume.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        helpList = root.findViewById(R.id.recyclerView_help);
        saveButton = root.findViewById(R.id.txt_click_to_save);
        companyNameView = root.findViewById(R.id.txt_help_and_support_compeny_name);

        // With an app name X, the label reads "Save X Contacts to Your Device."
        StringBuilder textBuilder = app.ui.helpers.AppUtils.newInputBuilder("Save ")
                .append(getResources().getString(R.string.app_name))
                .append(" Contacts to Your Device.");

        companyNameView.setText(textBuilder.toString());
        supportItems = new ArrayList<>();
        // Offline: no request is sent and only a short toast appears.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            ProgressDialog loader = ProgressDialog.show(context, null, null,
                    true);
            loader.setContentView(R.layout.custom_loader);
            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loader.getWindow(), loader, R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
            StringBuilder urlBuilder = new StringBuilder();
            // The URL is BASE_URL + "support.aspx?MobileNo=" followed by the stored mobile number,
            // appended without encoding.
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "support.aspx?", "MobileNo=");
            urlBuilder.append(AppUtils.mobileNumber);
            String url = urlBuilder.toString();
            SupportMembersResponseListener responseListener = new SupportMembersResponseListener(this,loader);
            DismissProgressListener errorListener = new DismissProgressListener(this,loader);
            // The request is given "Tpass" paired with the stored transaction password, alongside
            // the URL and both listeners.
            Request request = new FormStringRequest(url, responseListener, errorListener, "Tpass", AppUtils.transactionPassword);
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;
            // 60-second timeout with one retry, using the default backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // The listener is set even when offline. onClick guards on phoneNumbers being non-null.
        saveButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // Until phoneNumbers is set, a tap does nothing.
        if (v.getId() == R.id.txt_click_to_save && phoneNumbers != null) {
            for (int i = 0; phoneNumbers.length > i; i++) {
                String phoneNumber = phoneNumbers[i];
                String aFirstName = contactNames[i];
                String aDepartment = contactLabels[i];
                // A fresh operation list per contact makes each contact its own batch, so one
                // failing insert does not stop the others, and each contact gets its own toast.
                ArrayList<ContentProviderOperation> contactOperationsList = new ArrayList<>();

                // Position of the raw-contact insert in the batch, which is 0 here. The two data
                // rows use it as a back reference so they attach to the raw contact that insert
                // creates.
                int rawContactInsertionID = contactOperationsList.size();
                // Null account type and name mean the raw contact is not tied to any sync account.
                contactOperationsList.add(ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

                // The display name joins name and label, for example "Support(Billing)".
                contactOperationsList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertionID)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                aFirstName + "(" + aDepartment + ")").build());

                contactOperationsList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertionID)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, 2).build());

                // A failed batch only shows a toast for that contact, and the loop moves on to the
                // next number.
                try {
                    ContentResolver cr = context.getContentResolver();
                    cr.applyBatch(ContactsContract.AUTHORITY, contactOperationsList);
                    Toast.makeText(context.getApplicationContext(), "Contact is successfully added", Toast.LENGTH_SHORT).show();
                } catch (RemoteException | OperationApplicationException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), "Unable to add contact", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for the Retailer role (any case) is the host toolbar retitled, which requires the
        // context to be a MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Help & Support");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
