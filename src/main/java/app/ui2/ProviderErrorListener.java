package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class ProviderErrorListener implements q_2.a {
    public ProviderErrorListener(GasBillFragment host) {
    }

    /**
     * Errors have no effect here, and the host argument is not stored.
     */
    public void a(u error) {
    }
}
