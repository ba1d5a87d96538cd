/*
 * Shows dashboard items as a title plus an image loaded from the item's URL. The bind step reads
 * the file extension from the URL and uses it to choose the view. Png, jpg, jpeg and webp go
 * through Picasso into the still image view, gif goes through Glide into the second view, and an
 * empty URL hides both. The extension is kept in an adapter-wide field that each bind overwrites.
 */
package app.ui;

import android.content.Context;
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

import app.model.DistributerItem;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class DistributerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<DistributerItem> items;
    /**
     * Extension computed by the latest onBindViewHolder call. It is shared by all rows, so it only
     * holds meaning during the bind that set it.
     */
    public String FileExt2="";
    public DistributerAdapter(Context context, ArrayList<DistributerItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int listPosition)
    {
        final ItemHolder dataHolder=(ItemHolder)holder;
        try {
            // An empty title clears the text view, so a recycled holder does not keep the text
            // it had before.
            if(!items.get(listPosition).title.equalsIgnoreCase(""))
            {
                dataHolder.txtTitle.setText(items.get(listPosition).title);
            }
            else
            {
                dataHolder.txtTitle.setText("");
            }
            if(!items.get(listPosition).imageUrl.equalsIgnoreCase(""))
            {
                // MimeTypeMap.getFileExtensionFromUrl returns the text after the last dot of the
                // file name, e.g. "logo.PNG" gives "PNG", or "" when there is none. An empty
                // result skips both image branches below.
                FileExt2=MimeTypeMap.getFileExtensionFromUrl(items.get(listPosition).imageUrl);
            }
            else
            {
                // Reset so that an empty URL does not reuse the previous row's extension.
                FileExt2="";
                dataHolder.image_recharge.setVisibility(View.GONE);
                dataHolder.img_utility_gif.setVisibility(View.GONE);
            }
            if(!FileExt2.equalsIgnoreCase("")) {
                // equalsIgnoreCase makes each pair of checks match any letter case. Extensions
                // other than png, jpg, jpeg, webp and gif leave both image views as they were.
                if(FileExt2.equalsIgnoreCase("PNG") || FileExt2.equalsIgnoreCase("png") || FileExt2.equalsIgnoreCase("JPG") || FileExt2.equalsIgnoreCase("jpg") || FileExt2.equalsIgnoreCase("jpeg") || FileExt2.equalsIgnoreCase("webp"))
                {
                    dataHolder.image_recharge.setVisibility(View.VISIBLE);
                    dataHolder.img_utility_gif.setVisibility(View.GONE);
                    if (!items.get(listPosition).imageUrl.equalsIgnoreCase("")) {
                        // LogoLoadCallback receives both the adapter and this holder, so it can
                        // act on this row once Picasso finishes or fails.
                        Picasso.get().load(items.get(listPosition).imageUrl).into(dataHolder.image_recharge, new LogoLoadCallback(DistributerAdapter.this,dataHolder));
                    }
                }
                else if(FileExt2.equalsIgnoreCase("GIF") || FileExt2.equalsIgnoreCase("gif"))
                {
                    dataHolder.image_recharge.setVisibility(View.GONE);
                    dataHolder.img_utility_gif.setVisibility(View.VISIBLE);
                    if (!items.get(listPosition).imageUrl.equalsIgnoreCase("")) {
                        // Glide can play an animated GIF in its target view, which is why GIF URLs
                        // get their own view.
                        Glide.with(context).load(items.get(listPosition).imageUrl).into(dataHolder.img_utility_gif);
                    }

                }
            }
        }catch (Exception ae)
        {
            // Any exception in the bind, such as a null title or URL failing equalsIgnoreCase,
            // ends here with only a short toast.
            AppUtils.showAppToast(context,"AD_Error",Toast.LENGTH_SHORT);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deshboard_distributer_single_item_data, parent, false);
        return new ItemHolder(view);
    }
    /**
     * Static holder that caches the title and the two image views of one row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder
    {
        public TextView txtTitle;
        public ImageView image_recharge,img_utility_gif;
        public ItemHolder(View view)
        {
            super(view);
            txtTitle = (TextView)view.findViewById(R.id.txt_title);
            image_recharge = (ImageView)view.findViewById(R.id.img_recharge);
            img_utility_gif = (ImageView)view.findViewById(R.id.img_utility_gif);

            LinearLayout view1 = (LinearLayout)view.findViewById(R.id.view1);
        }
    }
}
