/*
 * Settings screen with one labeled switch bound to a stored boolean flag. onAttach keeps the
 * context. onCreateView reads the flag from a private preferences file into the switch and
 * installs a listener that writes every toggle back. onResume retitles the host toolbar for one
 * user role.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

public class CallPopupSettingFragment extends Fragment{

    /**
     * Set in onAttach and used by onCreateView and onResume, so it is null until the fragment is
     * attached.
     */
    public Context context;
    public SharedPreferences prefs;
    public String popupStatus = "";
    public LabeledSwitch callPopupSwitch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        callPopupSwitch = root.findViewById(R.id.toggle_btn_call_popup_setting);
        prefs = context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
        // A missing key reads as false, so the switch starts off until the user first turns it on.
        boolean isEnabled = prefs.getBoolean("call_popup_status" , false);
        // A boolean only ever becomes "true" or "false", so exactly one of the two branches below
        // always runs.
        popupStatus = String.valueOf(isEnabled);
        if (popupStatus.equalsIgnoreCase("true")) {
            callPopupSwitch.setOn(true);
        } else if (popupStatus.equalsIgnoreCase("false")) {
            callPopupSwitch.setOn(false);
        }

        callPopupSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // Writes to the same key that onCreateView reads, so the next time this view is
                // built the switch shows the last toggle.
                prefs.edit().putBoolean("call_popup_status", isOn).apply();
            }
        });
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is MainActivity whenever the user role is "Retailer".
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            (((MainActivity) context).toolbarTitle).setText("Setting");
        }
    }

}
