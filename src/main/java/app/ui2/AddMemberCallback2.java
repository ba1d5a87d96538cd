package app.ui2;

import app.util.AppUtils;

public class AddMemberCallback2 implements d.v.a.a.c_2 {
    public final MemberRegisterListener owner;

    public AddMemberCallback2(MemberRegisterListener owner) {
        this.owner = owner;
    }


    @Override
    public void a() {
        AppUtils.lastScreen = "Add_Member";
        // lastScreen is updated before onBackPressed, so it already holds "Add_Member" while back
        // navigation runs.
        owner.owner.getActivity().onBackPressed();
    }
}
