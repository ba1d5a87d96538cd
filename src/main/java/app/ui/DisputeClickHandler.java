package app.ui;

public class DisputeClickHandler implements d.v.a.a.c_2 {
    public final DisputeAction handler;

    public DisputeClickHandler(DisputeAction action) {
        handler = action;
    }

    @Override
    public void a() {
        // Reaches the fragment through the action's adapter and reloads it.
        handler.adapter.fragment.reload();
    }
}
