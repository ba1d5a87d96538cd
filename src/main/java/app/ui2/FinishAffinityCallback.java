package app.ui2;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * OnClick() finishes the owner's activity and the activities below it in the task that share its
 * affinity.
 */
public class FinishAffinityCallback implements FancyAlertDialogListener {
    public final LoginResponse host;

    public FinishAffinityCallback(LoginResponse loginResponse) { this.host = loginResponse; }

    @Override
    public void OnClick() {
        host.owner.getActivity().finishAffinity();
    }
}
