/*
 * Lists records in a RecyclerView, showing a family ID, name and father's name per row, and lets
 * the user open a PDF for one row. Each bind rebuilds three parallel arrays of hhid, pmrssmid and
 * stateId from the whole item list. A row's download button uses its adapter position to read
 * those arrays and copies the values into the selected* fields. After a Yes confirmation, it opens
 * an address built from them as a PDF view intent. The holder class is non-static, which lets its
 * click handler write these adapter fields.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;

import com.renrilio.renrilio.R;

import java.util.List;

public class AyushmanCardDownloadAdapter extends RecyclerView.Adapter<AyushmanCardDownloadAdapter.AyushmanCardViewHolder > {
    /**
     * Parallel arrays indexed by adapter position, where slot i holds hhid, pmrssmid and stateId
     * of items.get(i); they are rebuilt in full on every bind and stay null until the first row
     * has been bound.
     */
    public String[] familyIds, memberIds, stateIds;
    /**
     * Copied from the arrays when a download button is tapped and read later by the confirmation
     * callback to build the query; they keep the last tapped row's values even if that dialog is
     * declined.
     */
    public String selectedFamilyId="", selectedMemberId="", selectedStateId="";
    public Context context;
    public List<TransactionRecord> items;

    public AyushmanCardDownloadAdapter(Context context, List<TransactionRecord> homeServiceList){
        this.context=context;
        this.items=homeServiceList;
    }

    @Override
    public AyushmanCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes from XML are not
        // applied to the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.ayushmancard_download_list_single_item,null);
        return new AyushmanCardDownloadAdapter.AyushmanCardViewHolder(view, context, items);
    }

    @Override
    public void onBindViewHolder(AyushmanCardViewHolder holder, int position) {
        // Any exception while binding, such as a null hhid, userName or fatherName reaching
        // equalsIgnoreCase, is caught and only reported as the AD_Error toast, leaving the row
        // partly filled.
        try {
            TransactionRecord homeServiceListItem = items.get(position);

            Animation animation= AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
            holder.layout.startAnimation(animation);

            // Each of the three fields gets its label when non-empty and is cleared otherwise, so
            // a recycled row never keeps a previous record's text.
            if (!homeServiceListItem.hhid.equalsIgnoreCase("")) {
                holder.familyIdText.setText("Family ID : "+homeServiceListItem.hhid);
            } else {
                holder.familyIdText.setText("");
            }

            if (!homeServiceListItem.userName.equalsIgnoreCase("")) {
                holder.nameText.setText("Name : "+homeServiceListItem.userName);
            } else {
                holder.nameText.setText("");
            }

            if (!homeServiceListItem.fatherName.equalsIgnoreCase("")) {
                holder.fatherNameText.setText("Father Name : "+homeServiceListItem.fatherName);
            } else {
                holder.fatherNameText.setText("");
            }

            // Rebuilding from the whole list on each bind keeps the array lengths equal to
            // items.size() at the latest bind; with 5 items, all three arrays get 5 slots filled
            // from positions 0 to 4.
            familyIds = new String[items.size()];
            memberIds = new String[items.size()];
            stateIds = new String[items.size()];
            int i = 0;
            for (i = 0; i < items.size(); i++) {
                final TransactionRecord json = items.get(i);
                familyIds[i] = json.hhid;
                memberIds[i] = json.pmrssmid;
                stateIds[i] = json.stateId;

            }



        } catch (Exception ex) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AyushmanCardViewHolder extends RecyclerView.ViewHolder{
        public List<TransactionRecord> items;
        public TextView familyIdText, nameText, fatherNameText;
        public Button downloadButton;
        public RelativeLayout layout;

        public AyushmanCardViewHolder(View viewItem, Context context, List<TransactionRecord> homeServiceListArrayList) {
            super(viewItem);

            this.items=homeServiceListArrayList;

            layout=(RelativeLayout) viewItem.findViewById(R.id.lay_ayushmanCardDownload_list_adapter);
            familyIdText=(TextView) viewItem.findViewById(R.id.txt_family_id_ayushmanCardDownload_list_adapter);
            nameText=(TextView) viewItem.findViewById(R.id.txt_user_name_ayushmanCardDownload_list_adapter);
            fatherNameText=(TextView) viewItem.findViewById(R.id.txt_father_name_ayushmanCardDownload_list_adapter);
            downloadButton=(Button) viewItem.findViewById(R.id.btn_download_ayushmanCardDownload_list_adapter);

            //click events
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is not bound to a
                    // current item, and indexing the arrays with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedFamilyId = familyIds[position];
                    selectedMemberId = memberIds[position];
                    selectedStateId = stateIds[position];

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The cast requires the adapter's context to be an Activity; any other
                            // Context throws ClassCastException here.
                            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                // The query carries the three selected IDs; for example, family
                                // F1, member M2 and state 9 give familyid=F1&id=M2&stid=9.
                                String urlFinal = "https://roboprint.in/Download1.php?familyid=" + selectedFamilyId+"&id="+selectedMemberId+"&stid="+selectedStateId;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Data and type are set in one call because setData alone clears
                                // the type; the intent then resolves against handlers of
                                // application/pdf for this URI.
                                intent.setDataAndType(Uri.parse(urlFinal), "application/pdf");
                                // setFlags replaces any flags already on the intent rather than
                                // adding to them.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);

                            } else {
                                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        }


    }
}
