package app.ui2;

public class EmptyErrorListener4 implements d.a.b.q_2.a {
    public EmptyErrorListener4(ServicesFragment2 servicesFragment5) {

    }

    @Override
    public void a(d.a.b.u error) {
        // do nothing
    }
}
