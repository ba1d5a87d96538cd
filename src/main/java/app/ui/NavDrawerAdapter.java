/*
 * Fills a navigation drawer list from TransactionRecord items, each row showing a menu title and
 * an icon loaded with Picasso, and turns a tap on a row into navigation. Binding any row also
 * rebuilds menuTitles from the whole list. The row's click handler looks up its title there by
 * adapter position and matches it, ignoring case, against fixed labels. Most labels create a new
 * fragment, keep it in a field and pass it to openFragment, which asks MainActivity to load it
 * only when the network is up and then closes the drawer. Rate Us opens the store listing, and
 * Logout asks for confirmation first. The activity passed in must be a MainActivity, or the casts
 * in those calls fail.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.model.TransactionRecord;
import app.ui2.AboutUsFragment;
import app.ui2.CallPopupSettingFragment;
import app.ui2.ChangeMobileNumberFragment;
import app.ui2.ChangePasswordFragment;
import app.ui2.ChangeTpinFragment;
import app.ui2.DistributorFundRequestFragment;
import app.ui2.HelpFragment;
import app.ui2.InviteShareFragment;
import app.ui2.ProfileFragment;
import app.ui2.QrPrintFragment;
import app.ui2.DocumentFormFragment;
import app.ui2.HomeDashboardFragment;
import app.ui2.VirtualAccountFragment;
import app.ui2.WalletFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.squareup.picasso.Picasso;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class NavDrawerAdapter extends RecyclerView.Adapter {


    public Activity activity;
    public DrawerLayout drawer;
    /**
     * Shared with every view holder made by onCreateViewHolder; its order sets both the row order
     * and the position lookup in menuTitles.
     */
    public ArrayList<TransactionRecord> items;
    /**
     * Copy of each item's menuTitle in list order, rebuilt on every bind; a click reads it by
     * adapter position, so it is null until at least one row has been bound.
     */
    public String[] menuTitles;
    /**
     * Label of the last tapped row; it is also passed to openFragment as the screen title for
     * every fragment except Home.
     */
    public String selectedMenu = "";
    /**
     * Each fragment field gets a new instance on every tap of its row, so it only refers to the
     * most recently created one, whether or not it was shown.
     */
    public HomeDashboardFragment homeFragment;
    public ProfileFragment profileFragment;
    public VirtualAccountFragment virtualAccountFragment;
    public QrPrintFragment printQrFragment;
    public ChangePasswordFragment changePasswordFragment;
    public ChangeTpinFragment changeTxnPasswordFragment;
    public ChangeMobileNumberFragment changeMobileFragment;
    public WalletFragment walletFragment;
    public DistributorFundRequestFragment fundRequestFragment;
    public InviteShareFragment  inviteFragment;
    public HelpFragment helpFragment;
    public AboutUsFragment aboutFragment;
    public DocumentFormFragment complaintFragment;
    public CallPopupSettingFragment settingFragment;
    /**
     * Used only by the Home branch to pop the back stack; loading itself goes through
     * MainActivity.
     */
    public FragmentManager fragmentManager;

    /**
     * Keeps the given list reference, so later changes to it show once the caller notifies the
     * adapter.
     */
    public NavDrawerAdapter(Activity activity, ArrayList<TransactionRecord> items, DrawerLayout drawer, FragmentManager fragmentManager) {

        this.activity = activity;
        this.items = items;
        this.drawer = drawer;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavDrawerViewHolder drawerHolder = (NavDrawerViewHolder) holder;
        TransactionRecord data = items.get(position);
        // The animation is started on every bind, so rows animate again when they are rebound
        // during scrolling.
        Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.anim_down_slow_2);
        drawerHolder.layout.startAnimation(animation1);

        // An empty title is shown as the literal text Null in bold, and a real title is shown in
        // bold italic; both branches set the typeface so a recycled row does not keep the other
        // style.
        if (!data.menuTitle.equalsIgnoreCase("")) {
            drawerHolder.titleText.setTypeface(null, Typeface.BOLD_ITALIC);
            drawerHolder.titleText.setText(data.menuTitle);
        } else {
            drawerHolder.titleText.setTypeface(null, Typeface.BOLD);
            drawerHolder.titleText.setText("Null");
        }

        // An empty URL skips the load and clears the icon.
        if (!data.menuIconUrl.equalsIgnoreCase("")) {
            Picasso.get().load(data.menuIconUrl).into(drawerHolder.icon, null);
        } else {
            Picasso.get().cancelRequest(drawerHolder.icon);
            drawerHolder.icon.setImageDrawable(null);
        }


        // Rebuilt from the full list on each single-row bind, so with n items every bind writes n
        // entries and the array matches the list as of the latest bind.
        menuTitles = new String[items.size()];
        for (int myCounter = 0; myCounter < items.size(); myCounter++) {
            TransactionRecord model = items.get(myCounter);
            menuTitles[myCounter] = model.menuTitle;

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the adapter's activity as its context and the same items list.
        View itemView = LayoutInflater.from(activity).inflate(
                R.layout.navigation_drawer_single_item_adapter_layout, null);
        return new NavDrawerViewHolder(itemView, activity, items);
    }

    /**
     * Inner class, so its click handler reads the adapter's menuTitles, drawer and fragmentManager
     * directly.
     */
    public class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView icon;
        public TextView titleText;
        public List<TransactionRecord> items;

        public NavDrawerViewHolder(View rootView, final Context context, List<TransactionRecord> items) {
            super(rootView);
            this.items = items;
            layout = rootView.findViewById(R.id.lay_nav_single_item_ad);
            icon = rootView.findViewById(R.id.img_nav_drawer_item_img_adapter);
            titleText = rootView.findViewById(R.id.txt_nav_drawer_item_title_adapter);

            // The listener is set once per holder and resolves the row at click time through
            // getAdapterPosition, so it still fits after the holder is recycled to another row.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A title that matches none of the labels below, including an empty title
                    // (shown as Null), makes the click do nothing.
                    selectedMenu = menuTitles[position];
                    if (selectedMenu.equalsIgnoreCase("Home")) {
                        // Pops the back stack before Home is loaded; Home is the only screen
                        // titled with the app name instead of its menu label.
                        fragmentManager.popBackStackImmediate(null, 1);
                        homeFragment = new HomeDashboardFragment();
                        openFragment(homeFragment, context.getResources().getString(R.string.app_name));
                    } else if (selectedMenu.equalsIgnoreCase("Profile")) {
                        profileFragment = new ProfileFragment();
                        openFragment(profileFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Virtual Account")) {
                        virtualAccountFragment = new VirtualAccountFragment();
                        openFragment(virtualAccountFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Print QR")) {
                        printQrFragment = new QrPrintFragment();
                        openFragment(printQrFragment, selectedMenu);

                    }

                    else if (selectedMenu.equalsIgnoreCase("Change Password")) {
                        changePasswordFragment = new ChangePasswordFragment();
                        openFragment(changePasswordFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Change Transaction Password")) {
                        changeTxnPasswordFragment = new ChangeTpinFragment();
                        openFragment(changeTxnPasswordFragment, selectedMenu);

                    }
                    else if (selectedMenu.equalsIgnoreCase("Change Mobile Number")) {
                        changeMobileFragment = new ChangeMobileNumberFragment();
                        openFragment(changeMobileFragment, selectedMenu);

                    }
                    else if (selectedMenu.equalsIgnoreCase("Wallet")) {
                        walletFragment = new WalletFragment();
                        openFragment(walletFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Fund Request")) {
                        fundRequestFragment = new DistributorFundRequestFragment();
                        openFragment(fundRequestFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Invite & Share")) {
                        inviteFragment = new InviteShareFragment();
                        openFragment(inviteFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("Help & Support")) {
                        helpFragment = new HelpFragment();
                        openFragment(helpFragment, selectedMenu);

                    }else if (selectedMenu.equalsIgnoreCase("About Us")) {
                        aboutFragment = new AboutUsFragment();
                        openFragment(aboutFragment, selectedMenu);

                    }
                    else if (selectedMenu.equalsIgnoreCase("Complaints & Enquiry")) {
                        complaintFragment = new DocumentFormFragment();
                        openFragment(complaintFragment, selectedMenu);

                    }
                    else if (selectedMenu.equalsIgnoreCase("Rate Us")) {
                        // Opens a market URI for this app's own package name; if no app can handle
                        // it, the exception is swallowed and the drawer is still closed below.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getApplicationInfo().packageName)));
                        } catch (ActivityNotFoundException e) {
                            // No app can open the store listing on this device.
                        }
                        // This branch does not go through openFragment, so it closes the drawer
                        // itself and does no network check.
                        if (drawer.isDrawerOpen(8388611)) {
                            drawer.closeDrawer(8388611);
                        }
                    }
                    else if (selectedMenu.equalsIgnoreCase("Setting")) {
                        settingFragment = new CallPopupSettingFragment();
                        openFragment(settingFragment, selectedMenu);

                    }

                    else if (selectedMenu.equalsIgnoreCase("Logout")) {
                        // The dialog uses the holder's context, which onCreateViewHolder sets to
                        // the adapter's activity.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle("Logout!!");
                        dialog.setMessage("Are you sure you want to exit.");
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((MainActivity) activity).logout();
                                // After MainActivity.logout runs, the saved id entry is removed
                                // from this preferences file; apply writes the change in the
                                // background.
                                SharedPreferences pref10 = context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
                                pref10.edit().remove("id").apply();
                            }
                        });
                        final AlertDialog alertDialog = dialog.create();
                        alertDialog.show();
                    }

                }
            });
        }
    }

    /**
     * Loads the fragment with its title only when AppUtils reports a network. Offline, it shows
     * the offline text as a short toast and leaves the drawer open, so the fragment just created
     * is never shown.
     */
    public void openFragment(Fragment fragment, String title) {
        if (AppUtils.isNetworkAvailable(activity)) {
            ((MainActivity) activity).loadFragment(fragment, title);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            Toast.makeText(applicationContext, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
