package app.ui2;

public class SilentErrorListenerThree implements d.a.b.q_2.a {
    public SilentErrorListenerThree(FundRequestFragment fragment) {

    }

    @Override
    public void a(d.a.b.u error) {

    }
}
