/*
 * Reacts to a FancyAlertDialog click by calling loadFdHistory on the listener reached through the
 * wrapped ResultResponseListener's owner.
 */
package app.ui;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class DisputeClickHandler implements FancyAlertDialogListener {
    public final ResultResponseListener handler;

    public DisputeClickHandler(ResultResponseListener action) {
        handler = action;
    }

    @Override
    public void OnClick() {
        handler.owner.listener.loadFdHistory();
    }
}
