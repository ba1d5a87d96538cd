package app.ui2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

/** Helpers of the citizen-service and account tests: dialogs, spinners, picked photos, screens. */
public abstract class CitizenAccountTestBase extends AppTestCase {

    /** The latest dialog's positive button ("Yes" of the confirmations). */
    protected static void yes() {
        Dialog d = latestDialog();
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        b.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for a showing dialog that shows a text containing this and returns it. */
    protected static Dialog dialogShowing(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog showing \"" + text + "\"", () -> {
            found[0] = dialogWith(text);
            return found[0] != null;
        });
        return found[0];
    }

    /** The newest showing dialog that shows a text containing this, or null (no waiting). */
    protected static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null
                    && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text))) {
                return d;
            }
        }
        return null;
    }

    /** Every text under root once its lists have room for all their rows. */
    protected static List<String> allTexts(View root) {
        expandLists(root);
        return texts(root);
    }

    /** Waits until the activity's container shows a fragment of this class. */
    protected static <T extends Fragment> T screen(FragmentActivity activity, int container, Class<T> type) {
        waitFor("the screen " + type.getSimpleName(), () -> type.isInstance(shown(activity, container))
                && shown(activity, container).isResumed() && shown(activity, container).getView() != null);
        return type.cast(shown(activity, container));
    }

    protected static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        return screen(activity, R.id.uiContainer, type);
    }

    /** Marks a Government service as activated for the retailer (legalserviceapi.aspx then answers 200). */
    protected void activate(String serviceName) {
        backend.state.byMobile(RETAILER).extra.put("service:" + serviceName.toLowerCase(Locale.ROOT), "activated");
    }

    /** Waits for the spinner's items and selects the one showing this text. */
    protected static void select(AdapterView<?> spinner, String text) {
        int[] at = {-1};
        waitFor("the item " + text, () -> {
            Adapter a = spinner.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                if (String.valueOf(a.getItem(i)).equals(text)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        spinner.setSelection(at[0]);
        if (spinner.getOnItemSelectedListener() != null) {
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, at[0], at[0]);
        }
        settle();
    }

    /** A picture in the gallery: a content Uri whose stream is a small PNG. */
    protected static Uri galleryPhoto(String name) {
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Answers the activity's request for a picture (the gallery the app opened) with this one; other requests are skipped. */
    protected static void answerWithPhoto(Activity activity, String name) {
        Intent[] asked = new Intent[1];
        waitFor("a request for a picture", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                String action = String.valueOf(r.intent.getAction());
                if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_CHOOSER)) {
                    asked[0] = r.intent;
                }
            }
            return asked[0] != null;
        });
        assertNotNull(asked[0]);
        shadowOf(activity).receiveResult(asked[0], Activity.RESULT_OK, new Intent().setData(galleryPhoto(name)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks item n of the latest list dialog ("Select Action": gallery / camera). */
    protected static void chooseItem(int n) {
        Dialog d = latestDialog();
        android.widget.ListView list = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        list.performItemClick(list.getChildCount() > n ? list.getChildAt(n) : new View(list.getContext()), n, n);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
