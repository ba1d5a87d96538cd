/*
 * Fills a RecyclerView with one row per TransactionRecord, showing member ID, type, full name,
 * email, mobile number and status, and opens a details dialog of fourteen fields when a row's
 * more-info view is tapped. onCreateViewHolder inflates a row and builds a MemberViewHolder that
 * shares the adapter's own list object. onBindViewHolder writes the record at the row's position
 * into that row's views, showing the null_ string for empty values. The holder's click handler
 * reads the member again from the shared list by adapter position, copies it into holder fields,
 * and fills a newly inflated dialog whose views are kept in adapter fields.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;

import java.util.List;
import androidx.fragment.app.Fragment;

/**
 * The adapter is typed on plain RecyclerView.ViewHolder, so onBindViewHolder casts each holder to
 * MemberViewHolder; the cast holds because onCreateViewHolder builds no other holder type.
 */
public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every MemberViewHolder gets this same object by reference, so binding, item count and the
     * dialog all read one list; reassigning this field after rows exist leaves the holders
     * pointing at the old list.
     */
    public List<TransactionRecord> memberList;
    public Context context;

    /**
     * These belong to the most recently opened details dialog; each tap on any row's more-info
     * view rebinds them to that dialog's views.
     */
    public ImageView closeImage;
    public TextView memberIdText, memberTypeText, firstNameText, lastNameText, emailText, mobileText, pinCodeText, stateText, cityText, landmarkText, landlineText, addressText, aepsKycText, statusText;
    /**
     * Set on every tap just before show(), so it always refers to the last dialog built.
     */
    public AlertDialog detailsDialog;

    /**
     * Index-aligned copies of every member's fields, rebuilt on each bind, so index i in each
     * array describes memberList.get(i).
     */
    public String[] memberIds,memberTypes,firstNames,lastNames,emails,mobileNumbers,pinCodes,states,cities,landmarks,landlines,addresses,aepsKycStatuses,statuses;

    /**
     * The Activity and Fragment arguments are accepted but not kept; only the context and the list
     * reference are stored, and the list is not copied.
     */
    public MemberListAdapter(Context context, List<TransactionRecord> memberList, Activity activity, Fragment fragment) {
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so layout_ attributes on the root apply.
        View view = LayoutInflater.from(this.context).inflate(R.layout.distributer_my_member_list_single_item, parent, false);
        // The holder gets the adapter's context and the same list object, not a copy.
        return new MemberViewHolder(view, context, memberList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        try {
            // position indexes straight into the shared list, so the list's size must still match
            // what getItemCount reported when the row was laid out.
            TransactionRecord record = memberList.get(position);

            // Loaded and started on every bind, so a row slides in from the left each time it is
            // bound, including a recycled row scrolling back into view.
            Animation animation = AnimationUtils.loadAnimation(
                    context,
                    android.R.anim.slide_in_left);
            holder.layout.startAnimation(animation);

            // equalsIgnoreCase("") is true only for an empty string, so this is an emptiness
            // check; a null field throws NullPointerException, which the catch below turns into a
            // toast, leaving this row's later views unset by this call.
            if (!record.memberId.equalsIgnoreCase("")) {
                holder.memberIdView.setText(record.memberId);
            } else {
                holder.memberIdView.setText(context.getResources().getString(R.string.null_));
            }
            if (!record.memberType.equalsIgnoreCase("")) {
                holder.memberTypeView.setText(record.memberType);
            } else {
                holder.memberTypeView.setText(context.getResources().getString(R.string.null_));
            }
            // Only the first name picks the branch: first name A with last name B shows "A B", an
            // empty last name still leaves a trailing space ("A "), and an empty first name shows
            // the null_ text even when a last name exists.
            if (!record.firstName.equalsIgnoreCase("")) {
                holder.firstNameView.setText(record.firstName+" "+record.lastName);
            } else {
                holder.firstNameView.setText(context.getResources().getString(R.string.null_));
            }
            if (!record.email.equalsIgnoreCase("")) {
                holder.emailView.setText(record.email);
            } else {
                holder.emailView.setText(context.getResources().getString(R.string.null_));
            }
            if (!record.mobileNumber.equalsIgnoreCase("")) {
                holder.mobileView.setText(record.mobileNumber);
            } else {
                holder.mobileView.setText(context.getResources().getString(R.string.null_));
            }
            // Active and DeActive, in any letter case, set the text and their own colour here.
            // Other non-empty statuses set the text with the view's original colour.
            if (!record.status.equalsIgnoreCase("")) {
                if (record.status.equalsIgnoreCase("Active")) {
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.green_Color));
                    holder.statusView.setText(record.status);
                } else if (record.status.equalsIgnoreCase("DeActive")) {
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.red_1));
                    holder.statusView.setText(record.status);
                } else {
                    // A recycled row may still carry green or red from an earlier bind, so other
                    // statuses restore the colours the view had when the holder was created.
                    holder.statusView.setTextColor(holder.defaultStatusColors);
                    holder.statusView.setText(record.status);
                }
            } else {
                // The colour is not touched here, so the null_ text keeps whatever colour the view
                // last had.
                holder.statusView.setText(context.getResources().getString(R.string.null_));
            }

            // Snapshot of every member's details
            memberIds = new String[memberList.size()];
            // Fourteen arrays of memberList.size() are allocated per bind; with 50 members that is
            // fourteen arrays of 50 for each bound row.
            memberTypes = new String[memberList.size()];
            firstNames = new String[memberList.size()];
            lastNames = new String[memberList.size()];
            emails = new String[memberList.size()];
            mobileNumbers = new String[memberList.size()];
            pinCodes = new String[memberList.size()];
            states = new String[memberList.size()];
            cities = new String[memberList.size()];
            landmarks = new String[memberList.size()];
            landlines = new String[memberList.size()];
            addresses = new String[memberList.size()];
            aepsKycStatuses = new String[memberList.size()];
            statuses = new String[memberList.size()];

            // One pass over the whole list, not just this row, so the loop copies 14 fields for
            // each member every time any row is bound, e.g. 700 assignments for 50 members.
            for (int i = 0; i < memberList.size(); i++) {
                TransactionRecord member = memberList.get(i);

                memberIds[i] = member.memberId;
                 memberTypes[i] =  member.memberType;
                 firstNames[i] =  member.firstName;
                 lastNames[i] = member.lastName;
                 emails[i] =  member.email;
                 mobileNumbers[i] =  member.mobileNumber;
                 pinCodes[i] =  member.pinCode;
                 states[i] =  member.state;
                 cities[i] =  member.city;
                 landmarks[i] =  member.landmark;
                 landlines[i] =  member.landline;
                 addresses[i] =  member.address;
                 aepsKycStatuses[i] =  member.aepsKycStatus;
                 statuses[i] = member.status;
            }

        } catch (Exception e) {
            // Any exception in this method, such as a null field or a position past the list's
            // end, shows a short toast with fixed text instead of reaching RecyclerView.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so adding or removing items must be
        // followed by the matching notify call before rows rebind.
        return memberList.size();
    }


    /**
     * A non-static inner class, so its click handler can reach the adapter's context and dialog
     * fields; one instance serves a row view and is reused for other positions as rows recycle.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public List<TransactionRecord> memberList;
        public RelativeLayout layout;
        public TextView memberIdView, memberTypeView, firstNameView, emailView, mobileView, statusView, moreInfoView;
        /**
         * The status view's colours as inflated, read once in the constructor before any bind
         * recolours it.
         */
        public ColorStateList defaultStatusColors;
        /**
         * Copies of the member chosen on the last tap; they start as empty strings and are
         * overwritten on every click before the dialog is filled.
         */
        public String memberId = "", memberType = "", firstName = "", lastName = "", email = "", mobileNumber = "", pinCode = "", state = "", city = "", landmark = "", landline = "", address = "", aepsKycStatus = "", status = "";

        public MemberViewHolder(View view, Context holderContext, List<TransactionRecord> memberList) {
            super(view);
            // This is the same list object the adapter holds. The click handler reads the
            // member from this list.
            this.memberList = memberList;

            layout = (RelativeLayout) view.findViewById(R.id.lay_distributer_my_member_list);
            memberIdView = (TextView) view.findViewById(R.id.txt_member_id_distributer);
            memberTypeView = (TextView) view.findViewById(R.id.txt_member_type_distributer);
            firstNameView = (TextView) view.findViewById(R.id.txt_first_name_distributer);
            emailView = (TextView) view.findViewById(R.id.txt_email_id_distributer);
            mobileView = (TextView) view.findViewById(R.id.txt_mobile_number_distributer);
            statusView = (TextView) view.findViewById(R.id.txt_status_distributer);
            // Read here because binding only happens after construction, so these are the layout's
            // own colours, not a bound status's green or red.
            defaultStatusColors = statusView.getTextColors();

            moreInfoView = (TextView) view.findViewById(R.id.txt_more_info);

            // Attached once per holder rather than per bind, so the member is looked up at click
            // time instead of being captured with a record.
            moreInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index from getAdapterPosition() selects the member from the current list;
                    // clicks while the row has no position are ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TransactionRecord selected = memberList.get(pos);

                    // Copied at tap time, so the dialog shows the list's current contents; a null
                    // field throws at its equalsIgnoreCase check below, which nothing in this
                    // handler catches.
                    memberId = selected.memberId;
                    memberType = selected.memberType;
                    firstName = selected.firstName;
                    lastName = selected.lastName;
                    email = selected.email;
                    mobileNumber = selected.mobileNumber;
                    pinCode = selected.pinCode;
                    state = selected.state;
                    city = selected.city;
                    landmark = selected.landmark;
                    landline = selected.landline;
                    address = selected.address;
                    aepsKycStatus = selected.aepsKycStatus;
                    status = selected.status;

                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with no parent, so layout_ attributes on the dialog's root view are
                    // not applied.
                    View dialogLayout = inflater.inflate(R.layout.member_details_single_dialog_layout, null);

                    // Each tap inflates a new layout and rebinds these adapter-level fields to its
                    // views.
                    closeImage = (ImageView) dialogLayout.findViewById(R.id.img_close_dialog);

                    memberIdText = (TextView) dialogLayout.findViewById(R.id.txt_member_id_dialog);
                    memberTypeText = (TextView) dialogLayout.findViewById(R.id.txt_member_type_dialog);
                    firstNameText = (TextView) dialogLayout.findViewById(R.id.txt_first_name_dialog);
                    lastNameText = (TextView) dialogLayout.findViewById(R.id.txt_last_name_dialog);
                    emailText = (TextView) dialogLayout.findViewById(R.id.txt_email_id_dialog);
                    mobileText = (TextView) dialogLayout.findViewById(R.id.txt_mobile_number_dialog);
                    pinCodeText = (TextView) dialogLayout.findViewById(R.id.txt_pin_code_dialog);
                    stateText = (TextView) dialogLayout.findViewById(R.id.txt_state_dialog);
                    cityText = (TextView) dialogLayout.findViewById(R.id.txt_city_dialog);
                    landmarkText = (TextView) dialogLayout.findViewById(R.id.txt_landmark_dialog);
                    landlineText = (TextView) dialogLayout.findViewById(R.id.txt_landline_dialog);
                    addressText = (TextView) dialogLayout.findViewById(R.id.txt_address_dialog);
                    aepsKycText = (TextView) dialogLayout.findViewById(R.id.txt_aeps_kyc_dialog);
                    statusText = (TextView) dialogLayout.findViewById(R.id.txt_status_dialog);

                    // Each field shows its value when non-empty and the null_ string otherwise;
                    // unlike the row, first and last names go to separate views here.
                    if (!memberId.equalsIgnoreCase("")) {
                        memberIdText.setText(memberId);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, memberIdText);
                    }
                    if (!memberType.equalsIgnoreCase("")) {
                        memberTypeText.setText(memberType);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, memberTypeText);
                    }
                    if (!firstName.equalsIgnoreCase("")) {
                        firstNameText.setText(firstName);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, firstNameText);
                    }
                    if (!lastName.equalsIgnoreCase("")) {
                        lastNameText.setText(lastName);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, lastNameText);
                    }
                    if (!email.equalsIgnoreCase("")) {
                        emailText.setText(email);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, emailText);
                    }
                    if (!mobileNumber.equalsIgnoreCase("")) {
                        mobileText.setText(mobileNumber);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, mobileText);
                    }
                    if (!pinCode.equalsIgnoreCase("")) {
                        pinCodeText.setText(pinCode);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, pinCodeText);
                    }
                    if (!state.equalsIgnoreCase("")) {
                        stateText.setText(state);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, stateText);
                    }
                    if (!city.equalsIgnoreCase("")) {
                        cityText.setText(city);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, cityText);
                    }
                    if (!landmark.equalsIgnoreCase("")) {
                        landmarkText.setText(landmark);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, landmarkText);
                    }
                    if (!landline.equalsIgnoreCase("")) {
                        landlineText.setText(landline);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, landlineText);
                    }
                    if (!address.equalsIgnoreCase("")) {
                        addressText.setText(address);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, addressText);
                    }
                    if (!aepsKycStatus.equalsIgnoreCase("")) {
                        aepsKycText.setText(aepsKycStatus);
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, aepsKycText);
                    }
                    if (!status.equalsIgnoreCase("")) {
                        statusText.setText(status);
                        // Only Active (green) and DeActive (red), in any letter case, set a
                        // colour; any other status keeps the layout's colour because this view was
                        // just inflated and never recoloured.
                        if (status.equalsIgnoreCase("Active")) {
                            AppUtils.setTextColorRes(context, R.color.green_Color, statusText);
                            statusText.setText(status);
                        } else if (status.equalsIgnoreCase("DeActive")) {
                            AppUtils.setTextColorRes(context, R.color.red_1, statusText);
                            statusText.setText(status);
                        }
                    } else {
                        AppUtils.setTextRes(context, R.string.null_, statusText);
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    detailsDialog = AppUtils.createDialogWithView(alertDialogBuilder, dialogLayout, false);
                    // show() runs before the close listener is attached, but both run in the same
                    // click callback on the UI thread, so the listener is in place before the
                    // close image can be tapped.
                    detailsDialog.show();

                    // A new listener is made for each dialog and is given the adapter, not the
                    // dialog.
                    closeImage.setOnClickListener(new DismissClickListener(MemberListAdapter.this));
                }
            });
        }
    }
}
