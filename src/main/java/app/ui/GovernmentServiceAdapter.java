/*
 * Binds GovernmentItem entries into RecyclerView dashboard tiles, each with a title and either a
 * static image loaded by Picasso or a GIF loaded by Glide. onCreateViewHolder inflates a tile.
 * onBindViewHolder applies optional theme colours from app.util.AppUtils statics, sets the title,
 * then picks which image view to show from the URL's file extension. That extension sits in the
 * shared fileExtension field, which is written on each bind before it is read. Any exception in a
 * bind shows an AD_Error toast and leaves the rest of that tile unchanged.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GovernmentItem;
import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class GovernmentServiceAdapter extends RecyclerView.Adapter {

    /**
     * This field is shared by every bind. When an item's imageUrl is empty, it is reset to an
     * empty string.
     */
    public String fileExtension = "";

    public Context context;
    public ArrayList<GovernmentItem> utilities;

    /**
     * Holds the title and both image views; a bind makes one image view visible once it sees a
     * PNG, JPG or GIF extension.
     */
    public class UtilityViewHolder extends RecyclerView.ViewHolder {

        public ImageView rechargeIcon, gifIcon;

        public TextView titleText;

        public UtilityViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.txt_title);

            rechargeIcon = (ImageView) view.findViewById(R.id.img_recharge);

            gifIcon = (ImageView) view.findViewById(R.id.img_utility_gif);

            LinearLayout subLay1 = (LinearLayout) view.findViewById(R.id.view1);

        }
    }

    public GovernmentServiceAdapter(Context context, ArrayList<GovernmentItem> utilities) {
        this.context = context;
        this.utilities = utilities;
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at each call, so changes to the list only show after the
        // adapter is notified.
        return utilities.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final UtilityViewHolder rechargeViewHolder = (UtilityViewHolder) holder;

        try {

            // Theme colours apply only when themeStatus equals True, ignoring case, and the icon
            // tint also needs iconActive to be True. A colour string that Color.parseColor rejects
            // throws, and the catch then skips the title and image steps for this tile.
            if (!app.util.AppUtils.themeStatus.equalsIgnoreCase("")) {

                if (app.util.AppUtils.themeStatus.equalsIgnoreCase("True")) {

                    if (app.util.AppUtils.iconActive.equalsIgnoreCase("True"))
                        rechargeViewHolder.rechargeIcon.setColorFilter(android.graphics.Color.parseColor(app.util.AppUtils.iconColor));

                    rechargeViewHolder.titleText.setTextColor(android.graphics.Color.parseColor(app.util.AppUtils.dashboardMainIconTextColor));
                }
            }

            // An empty title leaves whatever text the holder already had, which for a recycled
            // holder is the previous tile's title.
            if (!utilities.get(position).title.equalsIgnoreCase("")) {

                rechargeViewHolder.titleText.setTypeface(null, Typeface.BOLD);
                rechargeViewHolder.titleText.setText(utilities.get(position).title);

            }

            if (!utilities.get(position).imageUrl.equalsIgnoreCase("")) {

                // getFileExtensionFromUrl returns the suffix of the URL's last path segment, e.g.
                // .../icons/bill.png gives png. A URL without a suffix gives an empty string, so
                // no image is loaded.
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(utilities.get(position).imageUrl);

            } else {

                // With no URL, the pending Picasso request is cancelled and both image views are
                // cleared, so a recycled holder does not keep the previous tile's image.
                fileExtension = "";
                Picasso.get().cancelRequest(rechargeViewHolder.rechargeIcon);
                rechargeViewHolder.rechargeIcon.setImageDrawable(null);
                Glide.with(context).clear(rechargeViewHolder.gifIcon);

            }

            if (!fileExtension.equalsIgnoreCase("")) {

                // The checks ignore case, so Png or jPg also match. Other extensions, such as jpeg
                // or webp, fall through both branches, load nothing and leave visibility as it
                // was.
                if (fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")) {

                    rechargeViewHolder.rechargeIcon.setVisibility(View.VISIBLE);
                    rechargeViewHolder.gifIcon.setVisibility(View.GONE);

                    if (!utilities.get(position).imageUrl.equalsIgnoreCase("")) {

                        // Picasso reports the result of this load to a LogoFallbackCallback built
                        // from this adapter and the holder.
                        Picasso.get().load(utilities.get(position).imageUrl).into(rechargeViewHolder.rechargeIcon, new LogoFallbackCallback(this, rechargeViewHolder));

                    }

                } else if (fileExtension.equalsIgnoreCase("GIF") || fileExtension.equalsIgnoreCase("gif")) {

                    rechargeViewHolder.rechargeIcon.setVisibility(View.GONE);
                    rechargeViewHolder.gifIcon.setVisibility(View.VISIBLE);

                    if (!utilities.get(position).imageUrl.equalsIgnoreCase("")) {
                        Glide.with(context)
                                .load(utilities.get(position).imageUrl)
                                .into(rechargeViewHolder.gifIcon);
                    }

                }

            }

        } catch (Exception e) {
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so the parent supplies layout params and RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deshboard_single_item_utility, parent, false);

        return new UtilityViewHolder(itemView);
    }
}
