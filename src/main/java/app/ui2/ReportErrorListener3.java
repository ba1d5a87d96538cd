package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class ReportErrorListener3 implements q_2.a {
    public final SettingsFragment fragment;

    public ReportErrorListener3(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u error) {
        fragment.progressDialog.dismiss();
    }
}
