package app.ui2;

public class NoOpErrorListener8 implements d.a.b.q_2.a {

    public NoOpErrorListener8 (LifeInsuranceFragment fragment) {}

    @Override
    public void a(d.a.b.u error) {
        // errors are ignored
    }
}
