/*
 * Shows a list of member records as animated rows and, when a row's "more info" text is tapped,
 * opens a dialog with that member's full details. onBindViewHolder fills the row's summary fields.
 * It also rebuilds eleven adapter-wide String arrays from the whole list, one slot per entry, and
 * the holder's click listener later reads those arrays by adapter position. The arrays and the
 * dialog view fields are shared by all holders, so they hold the data from the latest bind and the
 * views of the latest opened dialog. Empty text values are shown as the null_ string resource,
 * both in the rows and in the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;

public class DeactiveMemberAdapter extends RecyclerView.Adapter {


    public Context context;
    public List<TransactionRecord> members;

    /**
     * Set on each more-info tap from the newly inflated dialog layout, so these fields point at
     * the views of the most recently opened dialog.
     */
    public ImageView closeDialogImage;

    public TextView dialogMemberIdText, dialogFirstNameText, dialogLastNameText, dialogEmailText,
            dialogMobileText, dialogPinCodeText, dialogStateText, dialogCityText, dialogLandmarkText,
            dialogLandlineText, dialogAddressText;




    /**
     * Holds the most recently shown details dialog. Each tap replaces it, and the close icon's
     * listener is given this adapter, not the dialog itself.
     */
    public AlertDialog dialog;
    /**
     * Parallel arrays indexed by adapter position: slot i holds the matching field of
     * members.get(i) as of the last bind. For example, with three members, memberId[2] is the
     * third record's memberId.
     */
    public String[] memberId;
    public String[] firstName;
    public String[] lastName;
    public String[] email;
    public String[] mobileNumber;
    public String[] pinCode;
    public String[] state;
    public String[] city;
    public String[] landmark;
    public String[] landline;
    public String[] address;

    public DeactiveMemberAdapter(Context context, List<TransactionRecord> members) {
        this.context = context;
        this.members = members;
    }//Constructor

    @Override
    public int getItemCount() {
        return members.size();
    }//getItemCount

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a DeactiveMemberHolder.
        DeactiveMemberHolder mainHolder = (DeactiveMemberHolder) holder;
        // Any exception during the bind jumps to the catch, leaving the row partly filled and
        // showing a short AD_Error toast. One example is a null field reaching equalsIgnoreCase.
        try {

            TransactionRecord transactionRecord = members.get(position);
            // The slide-in animation runs on every bind, so a recycled row that scrolls back into
            // view slides in again.
            Animation animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.slide_in_left);
            mainHolder.itemLayout.startAnimation(animation);

            // An empty memberId is shown as the null_ string resource instead of a blank. A null
            // memberId throws and is handled by the catch.
            if (!transactionRecord.memberId.equalsIgnoreCase(""))
                mainHolder.memberIdText.setText(transactionRecord.memberId);
            else mainHolder.memberIdText.setText(context.getResources().getString(R.string.null_));


            if (!transactionRecord.memberType.equalsIgnoreCase(""))
                mainHolder.memberTypeText.setText(transactionRecord.memberType);
            else
                mainHolder.memberTypeText.setText(context.getResources().getString(R.string.null_));


            // Only firstName decides the fallback, and lastName is appended as is. firstName "Ann"
            // with an empty lastName gives "Ann ", and an empty firstName hides any lastName.
            if (!transactionRecord.firstName.equalsIgnoreCase("")) {

                String name = transactionRecord.firstName + " " + transactionRecord.lastName;
                mainHolder.nameText.setText(name);
            } else
                mainHolder.nameText.setText(context.getResources().getString(R.string.null_));


            if (!transactionRecord.email.equalsIgnoreCase(""))
                mainHolder.emailText.setText(transactionRecord.email);
            else
                mainHolder.emailText.setText(context.getResources().getString(R.string.null_));


            if (!transactionRecord.mobile.equalsIgnoreCase(""))
                mainHolder.mobileText.setText(transactionRecord.mobile);
            else
                mainHolder.mobileText.setText(context.getResources().getString(R.string.null_));


            // The arrays are rebuilt from the whole list on every bind, not just for this
            // position, so after any bind every slot matches the list at that moment. The click
            // listener depends on at least one bind having run before a tap.
            memberId = new String[members.size()];
            firstName = new String[members.size()];
            lastName = new String[members.size()];
            email = new String[members.size()];
            mobileNumber = new String[members.size()];
            pinCode = new String[members.size()];
            state = new String[members.size()];
            city = new String[members.size()];
            landmark = new String[members.size()];
            landline = new String[members.size()];
            address = new String[members.size()];

            for (int i = 0; i < members.size(); i++) {

                TransactionRecord tRecord = members.get(i);
                memberId[i] = tRecord.memberId;
                firstName[i] = tRecord.firstName;
                lastName[i] = tRecord.lastName;
                email[i] = tRecord.email;
                mobileNumber[i] = tRecord.mobile;
                pinCode[i] = tRecord.pinCode;
                state[i] = tRecord.state;
                city[i] = tRecord.city;
                landmark[i] = tRecord.landmark;
                landline[i] = tRecord.landline;
                address[i] = tRecord.address;

            }


        } catch (Exception ex) {
            // The toast is the only report; the exception itself is dropped.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }//onBindViewHolder

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.distributer_deactive_member_list_single_item, null);
        // Each holder receives the adapter's context and the same list object, not a copy.
        DeactiveMemberHolder holder = new DeactiveMemberHolder(view, context, members);
        return holder;
    }//onCreateViewHolder

    /**
     * A non-static inner class, so its click listener can read the adapter's arrays and write the
     * adapter's dialog fields directly.
     */
    public class DeactiveMemberHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> items;
        public RelativeLayout itemLayout;
        public TextView memberIdText, memberTypeText, nameText, emailText, mobileText, moreInfoText;

        /**
         * Per-holder copies of the tapped member's fields. They start empty and are overwritten on
         * each tap.
         */
        public String memberId = "", firstName = "", lastName = "", email = "", mobile = "",
                pinCode = "", state = "", city = "", landmark = "", landline = "", address = "";

        public DeactiveMemberHolder(View itemView, Context context, List<TransactionRecord> items) {
            super(itemView);

            this.items = items;
            itemLayout = itemView.findViewById(R.id.lay_distributer_deactive_member_list);
            memberIdText = itemView.findViewById(R.id.txt_member_id_distributer);
            memberTypeText = itemView.findViewById(R.id.txt_member_type_distributer);
            nameText = itemView.findViewById(R.id.txt_first_name_distributer);
            emailText = itemView.findViewById(R.id.txt_email_id_distributer);
            mobileText = itemView.findViewById(R.id.txt_mobile_number_distributer);
            moreInfoText = itemView.findViewById(R.id.txt_more_info);

            // Each tap copies the array entries at the current position into the holder, inflates
            // a fresh dialog layout, fills it and shows it as a new dialog.
            moreInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This can be NO_POSITION (-1) while the adapter is updating. The click is
                    // ignored in that case.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // Qualified names are needed because the holder's fields shadow the adapter
                    // arrays of the same name. mobileNumber has no holder counterpart, so the next
                    // lines but one use it unqualified.
                    DeactiveMemberHolder.this.memberId = DeactiveMemberAdapter.this.memberId[position];
                    DeactiveMemberHolder.this.firstName = DeactiveMemberAdapter.this.firstName[position];
                    DeactiveMemberHolder.this.lastName = DeactiveMemberAdapter.this.lastName[position];
                    DeactiveMemberHolder.this.email = DeactiveMemberAdapter.this.email[position];
                    DeactiveMemberHolder.this.mobile = mobileNumber[position];
                    DeactiveMemberHolder.this.pinCode = DeactiveMemberAdapter.this.pinCode[position];
                    DeactiveMemberHolder.this.state = DeactiveMemberAdapter.this.state[position];
                    DeactiveMemberHolder.this.city = DeactiveMemberAdapter.this.city[position];
                    DeactiveMemberHolder.this.landmark = DeactiveMemberAdapter.this.landmark[position];
                    DeactiveMemberHolder.this.landline = DeactiveMemberAdapter.this.landline[position];
                    DeactiveMemberHolder.this.address = DeactiveMemberAdapter.this.address[position];

                    LayoutInflater layoutInflater = LayoutInflater.from(DeactiveMemberAdapter.this.context);
                    View view = layoutInflater.inflate(R.layout.deactive_member_details_single_dialog_layout, null);

                    closeDialogImage = view.findViewById(R.id.img_close_dialog);
                    dialogMemberIdText = view.findViewById(R.id.txt_member_id_dialog);
                    dialogFirstNameText = view.findViewById(R.id.txt_first_name_dialog);
                    dialogLastNameText = view.findViewById(R.id.txt_last_name_dialog);
                    dialogEmailText = view.findViewById(R.id.txt_email_id_dialog);
                    dialogMobileText = view.findViewById(R.id.txt_mobile_number_dialog);
                    dialogPinCodeText = view.findViewById(R.id.txt_pin_code_dialog);
                    dialogStateText = view.findViewById(R.id.txt_state_dialog);
                    dialogCityText = view.findViewById(R.id.txt_city_dialog);
                    dialogLandmarkText = view.findViewById(R.id.txt_landmark_dialog);
                    dialogLandlineText = view.findViewById(R.id.txt_landline_dialog);
                    dialogAddressText = view.findViewById(R.id.txt_address_dialog);

                    // These unqualified names resolve to the holder's String fields just set, not
                    // to the adapter arrays, because the inner class fields shadow them. Each
                    // empty value falls back to the null_ resource through setTextRes.
                    if (!memberId.equalsIgnoreCase(""))
                        dialogMemberIdText.setText(memberId);
                    else
                        AppUtils.setTextRes(context, R.string.null_, dialogMemberIdText);



                    if (!firstName.equalsIgnoreCase(""))
                        dialogFirstNameText.setText(firstName);
                    else AppUtils.setTextRes(context, R.string.null_, dialogFirstNameText);




                    if (!lastName.equalsIgnoreCase(""))
                        dialogLastNameText.setText(lastName);
                    else AppUtils.setTextRes(context, R.string.null_, dialogLastNameText);




                    if (!email.equalsIgnoreCase(""))
                        dialogEmailText.setText(email);
                    else AppUtils.setTextRes(context, R.string.null_, dialogEmailText);



                    if (!mobile.equalsIgnoreCase(""))
                        dialogMobileText.setText(mobile);
                    else AppUtils.setTextRes(context, R.string.null_, dialogMobileText);


                    if (!pinCode.equalsIgnoreCase(""))
                        dialogPinCodeText.setText(pinCode);
                    else AppUtils.setTextRes(context, R.string.null_, dialogPinCodeText);



                    if (!state.equalsIgnoreCase(""))
                        dialogStateText.setText(state);
                    else AppUtils.setTextRes(context, R.string.null_, dialogStateText);



                    if (!city.equalsIgnoreCase(""))
                        dialogCityText.setText(city);
                    else AppUtils.setTextRes(context, R.string.null_, dialogCityText);


                    if (!landmark.equalsIgnoreCase(""))
                        dialogLandmarkText.setText(landmark);
                    else AppUtils.setTextRes(context, R.string.null_, dialogLandmarkText);


                    if (!landline.equalsIgnoreCase(""))
                        dialogLandlineText.setText(landline);
                    else AppUtils.setTextRes(context, R.string.null_, dialogLandlineText);



                    if (!address.equalsIgnoreCase(""))
                        dialogAddressText.setText(address);
                    else AppUtils.setTextRes(context, R.string.null_, dialogAddressText);



                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DeactiveMemberAdapter.this.context);
                     // The returned dialog is stored in the adapter's dialog field before it is
                     // shown.
                     dialog = AppUtils.createDialogWithView(alertBuilder, view, false);
                    dialog.show();

                    // The close listener is wired after show() and receives the adapter, whose
                    // dialog field now points at this dialog.
                    closeDialogImage.setOnClickListener(new DismissClickListener3(DeactiveMemberAdapter.this));

                }
            });

        }//DeactiveMemberHolder
    }//DeactiveMemberHolder
}//DeactiveMemberAdapter
