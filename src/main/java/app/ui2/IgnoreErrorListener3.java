package app.ui2;

public class IgnoreErrorListener3 implements d.a.b.q_2.a {

    @Override
    public void a(d.a.b.u error) {
        // Do Nothing
    }

    public IgnoreErrorListener3(UpBhulekhFragment2 upBhulekhFragment) {
    }
}
