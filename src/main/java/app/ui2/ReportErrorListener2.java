package app.ui2;

public class ReportErrorListener2 implements d.a.b.q_2.a {
    public ReportErrorListener2(EducationFeesFragment educationFeesFragment) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
