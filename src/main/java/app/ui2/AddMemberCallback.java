/*
 * Dialog listener whose click records "Add_Member" as AppUtils.lastCoWinAction and then sends a
 * back press to the activity reached through the owning listener's owner fragment.
 */
package app.ui2;

import app.util.AppUtils;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class AddMemberCallback implements FancyAlertDialogListener {
    public final MemberRegisterListener owner;

    public AddMemberCallback(MemberRegisterListener memberRegisterListener) {
        owner = memberRegisterListener;
    }

    @Override
    public void OnClick() {
        AppUtils.lastCoWinAction = "Add_Member";
        owner.owner.getActivity().onBackPressed();
    }
}
