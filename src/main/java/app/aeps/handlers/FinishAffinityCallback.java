package app.aeps.handlers;

/**
 * Closes the owner's activity and every activity below it in the same task.
 */
public class FinishAffinityCallback implements d.v.a.a.c_2 {
    public final UpdateCheckHandler owner;

    public FinishAffinityCallback(UpdateCheckHandler updateCheckHandler) {
        this.owner = updateCheckHandler;
    }

    @Override
    public void a() {
        this.owner.activity.finishAffinity();
    }
}
