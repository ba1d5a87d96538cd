package app.ui2;

public class SilentErrorListener3 implements d.a.b.q_2.a {
    public SilentErrorListener3(CoWinAddMemberFragment fragment) {
    }

    @Override
    public void a(d.a.b.u error) {

    }
}
