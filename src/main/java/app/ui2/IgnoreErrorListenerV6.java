package app.ui2;

public class IgnoreErrorListenerV6 implements d.a.b.q_2.a {
    public IgnoreErrorListenerV6(ErrorHost errorHost) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
