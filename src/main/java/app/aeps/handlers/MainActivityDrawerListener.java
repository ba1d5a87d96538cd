/*
 * Fills the navigation drawer's profile header each time the drawer opens, reading the profile
 * fields that AppUtils holds statically. The slide, state-change and close events do nothing.
 * Because the work repeats on every open, changes to those AppUtils values show the next time the
 * drawer opens.
 */
package app.aeps.handlers;

import android.graphics.Typeface;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

public class MainActivityDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public MainActivityDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // An empty profileImage skips the fetch and leaves whatever image the view already shows.
        if (!AppUtils.profileImage.equalsIgnoreCase("")) {
            Picasso.get().load(AppUtils.profileImage).into(activity.profileImageView, new Callback() {
                @Override
                public void onError(Exception e) {
                    // A failed fetch falls back to the user drawable.
                    activity.profileImageView.setImageResource(R.drawable.user);
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        // Typefaces are reapplied on each open: the name is bold italic, and the mobile and id
        // lines are bold.
        activity.profileNameText.setTypeface(null, Typeface.BOLD_ITALIC);
        activity.profileMobileText.setTypeface(null, Typeface.BOLD);
        activity.profileIdText.setTypeface(null, Typeface.BOLD);

        activity.profileNameText.setText(AppUtils.profileName);
        // The prefix passed is the label resource followed by " : ". The helper receives that
        // prefix, the value and the target TextView.
        app.ui.helpers.AppUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.mobile_number)).append(" : "), AppUtils.profileMobile, activity.profileMobileText);
        app.ui.helpers.AppUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.agent_id)).append(" : "), AppUtils.profileId, activity.profileIdText);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
