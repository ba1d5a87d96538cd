/*
 * Shows support contacts from a list of TransactionRecord entries in a RecyclerView and lets the
 * user open a WhatsApp chat with a contact. onBindViewHolder fills a row's type, name, email and
 * mobile views and rebuilds the shared contacts array from every record's mobile number. The click
 * listener set up in SupportDataViewHolder reads that array at the row's adapter position, so a
 * click sees the numbers as filled by the most recent bind. The holder class is non-static so it
 * can reach the adapter's contacts, phoneNumber, activity and context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;

public class SupportDataAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TransactionRecord> items ;
    /**
     * Mobile numbers of all items, indexed like the list and rebuilt in full on every bind.
     */
    public String [] contacts;
    /**
     * Holds the number from the last WhatsApp click, with the "+91" prefix added.
     */
    public String phoneNumber = "";
    /**
     * Used for the network checks and toasts in the click handler, while context starts the chat
     * activity.
     */
    public Activity activity;

    public SupportDataAdapter(Context context, List<TransactionRecord> items, Activity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates SupportDataViewHolder instances.
        SupportDataViewHolder supportDataViewHolder = (SupportDataViewHolder)viewHolder;
        // An exception here, such as one from a null field, shows a short toast and skips the rest
        // of the bind, including the contacts rebuild for this pass.
        try {
            TransactionRecord record = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            supportDataViewHolder.supportDataLayout.startAnimation(animation);
            // Empty fields clear the text, so a recycled row does not keep a previous contact's text.
            if (!record.memberType.equalsIgnoreCase("")){
                supportDataViewHolder.userTypeText.setText(record.memberType);
            } else {
                supportDataViewHolder.userTypeText.setText("");
            }
            if (!record.memberName.equalsIgnoreCase("")){
                supportDataViewHolder.userNameText.setText(record.memberName);
            } else {
                supportDataViewHolder.userNameText.setText("");
            }
            if (!record.email.equalsIgnoreCase("")){
                supportDataViewHolder.userEmailText.setText(record.email);
            } else {
                supportDataViewHolder.userEmailText.setText("");
            }
            if (!record.mobileNumber.equalsIgnoreCase("")){
                supportDataViewHolder.userMobileText.setText(record.mobileNumber);
            } else {
                supportDataViewHolder.userMobileText.setText("");
            }
            // The rebuild covers the whole list, not just this row, so a list of 3 records gives a
            // 3-slot array whichever position is bound.
            contacts = new String[items.size()];
            for(int response = 0; response<items.size(); response++){
                TransactionRecord roomDB_response = items.get(response);
                String getMobileNo = roomDB_response.mobileNumber;
                contacts[response] = getMobileNo;
            }

        } catch (Exception e){
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and RecyclerView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.support_data_list_single_item, null);
        SupportDataViewHolder holder = new SupportDataViewHolder(view, context, items);
        return holder;
    }

    public class SupportDataViewHolder extends RecyclerView.ViewHolder{
        public List<TransactionRecord> items;
        public LinearLayout supportDataLayout, whatsAppLayout;
        public TextView userTypeText, userNameText, userEmailText, userMobileText;

        public SupportDataViewHolder(@NonNull View itemView, final Context context, List<TransactionRecord> result) {
            super(itemView);
            this.items = result;
            supportDataLayout = itemView.findViewById(R.id.lay_support_data_list);
            whatsAppLayout = itemView.findViewById(R.id.lay_whatsup_help_support);
            userTypeText = itemView.findViewById(R.id.txt_user_type);
            userNameText = itemView.findViewById(R.id.txt_user_name);
            userEmailText = itemView.findViewById(R.id.txt_user_email);
            userMobileText = itemView.findViewById(R.id.txt_user_mobile_number);

            // The listener is set once per holder and looks up the row's position at click time,
            // so it follows the holder when it is rebound to another record.
            whatsAppLayout.setOnClickListener(new View.OnClickListener() 
            { 
                @Override 
                public void onClick(View view) 
                { 
                    if (app.util.AppUtils.isNetworkAvailable(activity)) {
                        int i = getAdapterPosition();
                        // A stored number "12345" becomes "+9112345", which goes into the WhatsApp
                        // send URL with the preset text "Hi Sir".
                        phoneNumber = AppUtils.newInputBuilder("+91").append(contacts[i]).toString();
                        String contact = phoneNumber;
                        String url = "https://api.whatsapp.com/send?phone=" + contact + "&text=" + "Hi Sir"; 
                        // The network is checked a second time; when it is up, an ACTION_VIEW
                        // intent for the URL lets the system choose an app to open it.
                        if (app.util.AppUtils.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
                            SupportDataAdapter.this.context.startActivity(intent); 
                        } else { 
                            Context applicationContext = SupportDataAdapter.this.context.getApplicationContext(); 
                            AppUtils.showActivityToast(activity, R.string.offline_text, applicationContext, Toast.LENGTH_SHORT); 
                        } 
                    } else { 
                        Context applicationContext = context.getApplicationContext(); 
                        AppUtils.showContextToast(context, R.string.offline_text, applicationContext, Toast.LENGTH_SHORT); 
                    } 
                } 
            });
        }
    }
}
