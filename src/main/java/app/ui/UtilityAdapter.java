/*
 * Shows dashboard utility tiles, one per BankingItem, each with a bold title and an icon. When
 * AppUtils.themeStatus is "True", the icon tint and the title colour come from AppUtils colour
 * strings. The file extension of the icon URL picks the loader. A png or jpg goes through Picasso
 * into the static image view, a gif goes through Glide into the second image view, and no
 * extension clears both. Any exception while binding shows a short toast.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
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

import com.renrilio.renrilio.R;

import java.util.ArrayList;

import app.model.BankingItem;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class UtilityAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Set on every bind from the bound item's imageUrl. An empty imageUrl gives an empty string.
     */
    public String extension = "";
    /**
     * The caller's list is kept as given, and getItemCount reads its size directly.
     */
    public ArrayList<BankingItem> items ;
    public class UtilityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView rechargeImage;
        public ImageView gifImage;

        public UtilityViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            rechargeImage = (ImageView) itemView.findViewById(R.id.img_recharge);
            gifImage = (ImageView) itemView.findViewById(R.id.img_utility_gif);
            LinearLayout layout1 = (LinearLayout) itemView.findViewById(R.id.view1);

        }
    }
    public UtilityAdapter(Context context, ArrayList<BankingItem> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UtilityViewHolder rechargeViewHolder =(UtilityViewHolder) holder;
        try {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, and the catch then skips the title and icon for this tile.
            if(!AppUtils.themeStatus.equalsIgnoreCase("")) {
                if (AppUtils.themeStatus.equalsIgnoreCase("True")) {
                    if(AppUtils.iconActive.equalsIgnoreCase("True")) {
                        rechargeViewHolder.rechargeImage.setColorFilter(Color.parseColor(AppUtils.iconColor));
                    }
                    rechargeViewHolder.titleText.setTextColor(Color.parseColor(AppUtils.dashboardMainIconTextColor));

                }
            }
            // An empty title leaves the text view as it was, so a recycled tile keeps its earlier
            // title.
            if (!items.get(position).title.equalsIgnoreCase("")) {
                rechargeViewHolder.titleText.setTypeface(null, Typeface.BOLD);
                rechargeViewHolder.titleText.setText(items.get(position).title);
            }
            // For ".../icon.png" this gives "png". With no URL or no extension it gives an empty string.
            extension = MimeTypeMap.getFileExtensionFromUrl(items.get(position).imageUrl);

            // Matching ignores case, so the paired upper and lower case checks below accept the
            // same values, and "JPG" and "jpg" both count. An extension such as "jpeg" or "webp"
            // matches neither branch, so neither view's visibility or image is changed.
            if(!extension.equalsIgnoreCase("")) {
                if (extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("jpg")) {
                    rechargeViewHolder.rechargeImage.setVisibility(View.VISIBLE);
                    rechargeViewHolder.gifImage.setVisibility(View.GONE);
                    if (!items.get(position).imageUrl.equalsIgnoreCase("")) {
                        // Picasso reports success or failure to ImageLoadCallback, which is given
                        // this adapter and the holder.
                        Picasso.get().load(items.get(position).imageUrl).into(rechargeViewHolder.rechargeImage, new ImageLoadCallback(this, rechargeViewHolder));
                    }

                } else {
                    if (extension.equalsIgnoreCase("GIF") || extension.equalsIgnoreCase("gif")) {
                        rechargeViewHolder.rechargeImage.setVisibility(View.GONE);
                        rechargeViewHolder.gifImage.setVisibility(View.VISIBLE);
                        if (!items.get(position).imageUrl.equalsIgnoreCase("")) {
                            // Glide plays the animated GIF in the image view.
                            Glide.with(context).load(items.get(position).imageUrl).into(rechargeViewHolder.gifImage);
                        }

                    }
                }
            } else {
                // Cancelling a pending Picasso load keeps a recycled tile from receiving an image
                // requested for an earlier item. Visibility is left as it was.
                Picasso.get().cancelRequest(rechargeViewHolder.rechargeImage);
                rechargeViewHolder.rechargeImage.setImageDrawable(null);
                rechargeViewHolder.gifImage.setImageDrawable(null);
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the root's layout parameters without
        // attaching the view, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deshboard_single_item_utility, parent, false);
        return new UtilityViewHolder(view);
    }
}
