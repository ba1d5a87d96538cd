package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class TokenErrorListener implements q_2.a {
    public final TokenReportFragment host;

    public TokenErrorListener(TokenReportFragment host) {
        this.host = host;
    }

    /**
     * Dismissing the host's progress dialog is the only effect of an error.
     */
    public void a(u error) {
        this.host.progressDialog.dismiss();
    }
}
