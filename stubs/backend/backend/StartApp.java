/*
 * The program's start (README): starts the backend stand-in, points ApiConfig.BASE_URL at it, launches the
 * manifest's launcher activity under Robolectric (the host), prints each visible view of the screen (id,
 * type, text) and saves a PNG of it. Run by surefire on its own:
 *   mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * -Dstart.png=<file> chooses the PNG (default start-screen.png in the build directory, target/ or -Dbuild.dir); -Dstart.login=retailer (or
 * distributor, "master distributor", "state head") goes on through the login with the seed member of that role and shows
 * the home instead. The class name
 * matches none of surefire's test patterns, so the test suite does not run it.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilio.renrilio.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // AppTestCase has started the stand-in and pointed ApiConfig.BASE_URL at it
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(cls, launcher).setup().get();
        String login = System.getProperty("start.login", "");
        State.Member seed = backend.state.members.stream().filter(m -> m.role.equalsIgnoreCase(login)).findFirst().orElse(null);
        Activity activity = seed != null ? login(seed.mobile, seed.password, seed.tpin, seed.otp) : started;
        // the start-up requests (version check, screen settings) answer, then the login's first step shows
        waitFor("the first screen", () -> {
            View content = activity.findViewById(android.R.id.content);
            return shadowOf(android.os.Looper.getMainLooper()).isIdle() && content != null && texts(content).size() > 1;
        });
        // until the stand-in has had no new request for a while
        for (int i = 0, calls = -1; i < 20 && calls != backend.calls.size(); i++) {
            calls = backend.calls.size();
            settle();
        }

        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        out.append("Backend stand-in: ").append(app.api.ApiConfig.BASE_URL).append('\n');
        out.append("Launcher activity: ").append(cls.getName()).append('\n');
        out.append("Shown: ").append(activity.getClass().getName()).append('\n');
        out.append("Screen (visible views: id [type] text):\n");
        describe(root, 1, out);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            describe(dialog.getWindow().getDecorView(), 1, out);
        }

        File png = new File(System.getProperty("start.png", System.getProperty("build.dir", "target") + "/start-screen.png"))
                .getAbsoluteFile();
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.append("Screenshot: ").append(png).append(" (").append(root.getWidth()).append('x').append(root.getHeight())
                .append(")\n");
        System.out.print(out);
    }

    /** One line per visible view that has an id or a text, indented by depth. */
    private static void describe(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : name(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        String hint = v instanceof EditText && ((EditText) v).getHint() != null ? ((EditText) v).getHint().toString() : "";
        int next = depth;
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(id.isEmpty() ? "-" : id).append(" [").append(v.getClass().getSimpleName())
                    .append(']');
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (!hint.isEmpty()) {
                out.append(" (hint \"").append(hint).append("\")");
            }
            out.append('\n');
            next = depth + 1;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), next, out);
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }
}
