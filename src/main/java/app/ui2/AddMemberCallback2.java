package app.ui2;

import app.util.AppUtils;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class AddMemberCallback2 implements FancyAlertDialogListener {
    public final MemberRegisterListener owner;

    public AddMemberCallback2(MemberRegisterListener owner) {
        this.owner = owner;
    }


    @Override
    public void OnClick() {
        AppUtils.lastCoWinAction = "Add_Member";
        // AppUtils.lastCoWinAction is updated before onBackPressed, so it already holds "Add_Member" while back
        // navigation runs.
        owner.owner.getActivity().onBackPressed();
    }
}
