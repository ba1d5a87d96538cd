package app.ui2;

public class MemberErrorListener implements d.a.b.q_2.a {
    public MemberErrorListener(DistributorRegistrationFragment distributorRegistrationFragment) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
