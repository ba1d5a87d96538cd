package app.aeps.handlers;

import d.v.a.a.c_2;

/**
 * Callback that finishes the owner's activity together with the activities below it in the task
 * that share its affinity.
 */
public class FinishAffinityCallback2 implements c_2 {

    public final UpdateCheckHandler owner;

    public FinishAffinityCallback2(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finishAffinity();
    }
}
