package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renrilio.renrilio.AppTestCase;

import java.math.BigDecimal;

import backend.State;

/** Helpers of the screens' tests (A1011's parts): spinners, dialogs, field errors, the stand-in's members. */
public abstract class ScreenTestCase extends AppTestCase {

    /** Chooses the spinner's item at this position (as a finger would). */
    protected static void choose(View root, int spinnerId, int position) {
        AdapterView<?> spinner = (AdapterView<?>) view(root, spinnerId);
        waitFor("the spinner's items", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        ((android.widget.Spinner) spinner).setSelection(position);
        settle();
    }

    /** The dialog dialogShowing found last. */
    protected static android.app.Dialog shownDialog;

    /** Waits for a showing dialog (the latest of them that shows this text) and returns every text it shows. */
    protected static String dialogShowing(String text) {
        waitFor("a dialog showing \"" + text + "\"", () -> (shownDialog = showing(text)) != null);
        return String.join("\n", texts(shownDialog.getWindow().getDecorView()));
    }

    private static android.app.Dialog showing(String text) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog d = dialogs.get(i);
            if (d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the button (or any view) that shows exactly this text in the dialog dialogShowing found last. */
    protected static void clickInDialog(String text) {
        View v = textView(shownDialog.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
        settle();
    }

    /** The error a TextInputLayout shows, or null. */
    protected static String error(View root, int layoutId) {
        CharSequence e = ((com.google.android.material.textfield.TextInputLayout) view(root, layoutId)).getError();
        return e == null ? null : e.toString();
    }

    protected State.Member member(String id) {
        return backend.state.byId(id);
    }

    protected BigDecimal wallet(String id) {
        return member(id).wallet;
    }
}
