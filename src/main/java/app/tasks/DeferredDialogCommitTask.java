/*
 * Runnable that empties the host's fragment back stack, unless the stack is already empty or the
 * host is finishing, and then clears the host's pending transactions. Any exception is printed and
 * swallowed, so the task cannot crash whatever runs it.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

public class DeferredDialogCommitTask implements Runnable {
    public final FragmentHost host;

    public DeferredDialogCommitTask(FragmentHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            FragmentManager fragmentManager = host.getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0 && !host.isFinishing()) {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it pops
                // every back stack entry.
                fragmentManager.popBackStackImmediate(null, 1);
            }
            // The list is cleared even when nothing was popped, as long as no exception came
            // first.
            host.pendingTransactions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
