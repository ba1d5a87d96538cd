package app.ui2;

import app.util.AppUtils;

public class AddMemberCallback implements d.v.a.a.c_2 {
    public final MemberRegisterListener owner;

    public AddMemberCallback(MemberRegisterListener memberRegisterListener) {
        owner = memberRegisterListener;
    }

    @Override
    public void a() {
        AppUtils.returnScreen = "Add_Member";
        owner.owner.getActivity().onBackPressed();
    }
}
