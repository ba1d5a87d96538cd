package app.tasks;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity whose fragment transactions can wait until it is safe to commit them
 * (DeferredDialogCommitTask pops its back stack and clears the waiting ones).
 */
public abstract class FragmentHost extends FragmentActivity {
    public final List<Runnable> pendingTransactions = new ArrayList<>();
}
