/*
 * When the fancy alert's button is pressed, calls onRefresh on the listener held by the given
 * ResultResponseListener's owner.
 */
package app.ui;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class RefreshCallback implements FancyAlertDialogListener {

    public final ResultResponseListener owner;

    public RefreshCallback(ResultResponseListener adapter) {
        owner = adapter;
    }

    @Override
    public void OnClick() {
        owner.owner.listener.onRefresh();
    }
}
