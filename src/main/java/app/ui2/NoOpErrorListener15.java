package app.ui2;

public class NoOpErrorListener15 implements d.a.b.q_2.a {
    public NoOpErrorListener15(ChangePasswordFragment changePasswordFragment) {
    }

    @Override
    public void a(d.a.b.u volleyError) {
    }
}
