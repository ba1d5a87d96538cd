package app.aeps.handlers;

import d.v.a.a.c_2;

/**
 * When a() fires, it finishes the activity held by the given owner.
 */
public class FinishHostListener implements c_2 {
    public final VideoUploadSuccessListener owner;

    public FinishHostListener(VideoUploadSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finish();
    }
}
