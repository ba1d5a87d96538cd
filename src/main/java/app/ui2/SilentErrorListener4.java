package app.ui2;

public class SilentErrorListener4 implements d.a.b.q_2.a {
    public SilentErrorListener4(DistributorMemberFragment distributorMemberFragment) {

    }
    @Override
    public void a(d.a.b.u error) {
        // Do Nothing
    }
}
