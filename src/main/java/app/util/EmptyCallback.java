package app.util;

import d.v.a.a.c_2;

public class EmptyCallback implements c_2 {
    public EmptyCallback(AppUtils.DialogHolder move) {
    }

    @Override
    public void a() {
    }
}
