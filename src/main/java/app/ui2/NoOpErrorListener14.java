package app.ui2;

/**
 * Ignores every error. The owner argument is not kept.
 */
public class NoOpErrorListener14 implements d.a.b.q_2.a {
    public NoOpErrorListener14(HathwayBillFragment owner) { }

    @Override
    public void a(d.a.b.u error) { }
}
