package app.ui;

/**
 * Refresh hook that reaches the fragment through the response listener's owner.
 */
public class RefreshCallback implements d.v.a.a.c_2 {

    public final ResultResponseListener owner;

    public RefreshCallback(ResultResponseListener adapter) {
        owner = adapter;
    }

    @Override
    public void a() {
        owner.owner.fragment.refresh();
    }
}
