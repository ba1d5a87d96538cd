package app.ui2;

public class SilentErrorListenerTwo implements d.a.b.q_2.a {
    public SilentErrorListenerTwo(DthRechargeFragment fragment) {

    }

    @Override
    public void a(d.a.b.u error) {

    }
}
