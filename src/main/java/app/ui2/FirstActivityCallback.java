package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;

public class FirstActivityCallback implements d.v.a.a.c_2 {

    public final LoginResponse owner;
    public final String value;

    public FirstActivityCallback(LoginResponse owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void a() {
        MobileNumberFragment.MobileNumberCallback callback = owner.owner.callback;
        boolean shouldPresentView = Boolean.parseBoolean(value);
        String phone = owner.phoneNumber;
        ((FirstActivity) callback).showLoginOrRegistration(shouldPresentView, phone);
    }
}
