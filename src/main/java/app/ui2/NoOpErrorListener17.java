package app.ui2;

public class NoOpErrorListener17 implements d.a.b.q_2.a {

    public NoOpErrorListener17(FundRequestFragment2 fundRequestFragment) {

    }

    @Override
    public void a(d.a.b.u error) {
        // nothing to do when error response
    }
}
