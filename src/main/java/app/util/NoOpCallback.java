package app.util;

import d.v.a.a.c_2;

public class NoOpCallback implements c_2 {
    public NoOpCallback(AppUtils.DialogHolder move) {
    }

    @Override
    public void a() {
    }
}
