package app.ui2;

/**
 * a() finishes the owner's activity and the activities below it in the task that share its
 * affinity.
 */
public class FinishAffinityCallback implements d.v.a.a.c_2 {
    public final LoginResponse host;

    public FinishAffinityCallback(LoginResponse loginResponse) { this.host = loginResponse; }

    @Override
    public void a() {
        host.owner.getActivity().finishAffinity();
    }
}
