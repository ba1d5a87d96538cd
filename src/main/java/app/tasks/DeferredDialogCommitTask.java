package app.tasks;

import c.o.d.b0;

public class DeferredDialogCommitTask implements Runnable {
    public final FragmentHost host;

    public DeferredDialogCommitTask(FragmentHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            b0 fragmentManager = host.T();
            if (fragmentManager.K() > 0 && !host.isFinishing()) {
                fragmentManager.b0(null, 1);
            }
            // Cleared whether or not the condition above held, unless an earlier call throws.
            host.pendingTransactions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
