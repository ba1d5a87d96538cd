package app.ui;

import d.a.b.q_2;

/**
 * Error callback that does nothing, so a failed request gives the user no feedback. The
 * constructor argument is not kept.
 */
public class IgnoringErrorListener implements q_2.a {

    public IgnoringErrorListener(BatchReportAdapter batchReportAdapter) {
    }

    @Override
    public void a(d.a.b.u error) {

    }
}
