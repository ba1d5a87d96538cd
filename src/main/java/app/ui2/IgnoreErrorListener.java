package app.ui2;

public class IgnoreErrorListener implements d.a.b.q_2.a {
    public IgnoreErrorListener(IgnoreErrorHost ignoreErrorHost) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
