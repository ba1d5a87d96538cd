package app.aeps.handlers;

import d.v.a.a.c_2;

/**
 * Finishes the activity held by the given screen when a() is called.
 */
public class CloseScreenCallback implements c_2 {

    public final SecondActionScreen screen;

    public CloseScreenCallback(SecondActionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
        screen.activity.finish();
    }
}
