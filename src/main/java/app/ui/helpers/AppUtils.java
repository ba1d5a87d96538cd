package app.ui.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.activity.AEPSActivity;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;
import com.renrilio.renrilio.activity.FirstActivity;
import com.renrilio.renrilio.activity.MainDistributerActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui2.UtiPanCardFragment;
import app.ui2.HomeDashboardFragment;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared static helpers for string building, toasts, dialogs, windows and views.
 */
public class AppUtils {

    // ──────────────────────────────────────────────────────────────────────────
    // StringBuilder helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Appends {@code value} (int) and {@code separator} (String) to {@code sb}, returns the result. */
    public static String appendIntAndString(StringBuilder sb, int value, String separator) {
        sb.append(value);
        sb.append(separator);
        // The returned String is a snapshot. Later appends to sb change sb but not this value.
        return sb.toString();
    }

    /** Appends {@code prefix} and two chars to {@code sb}, returns the result. */
    public static String appendStringAndChars(StringBuilder sb, String prefix, char open, char close) {
        sb.append(prefix);
        sb.append(open);
        sb.append(close);
        return sb.toString();
    }

    /** Appends two Strings to {@code sb}, returns the result. */
    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /** Appends three Strings to {@code sb}, returns the result. */
    public static String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    // ──────────────────────────────────────────────────────────────────────────
    // XML pull-parser helpers
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Appends the current parser position description and {@code suffix} to {@code sb},
     * returns the result.
     */
    public static String appendParserPosition(XmlPullParser xpp, StringBuilder sb, String suffix) {
        sb.append(xpp.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    // ──────────────────────────────────────────────────────────────────────────
    // New StringBuilder helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Creates a new StringBuilder with {@code initialContent} appended. */
    public static StringBuilder newInputBuilder(String initialContent) {
        // A null initialContent is appended as the text "null".
        return new StringBuilder().append(initialContent);
    }

    /** Creates a new StringBuilder with {@code prefix}, {@code value} and {@code suffix} appended. */
    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        // Example: "a", 3 and "b" give "a3b".
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /** Creates a new StringBuilder with two ints placed between three Strings. */
    public static StringBuilder newBuilderWithTwoInts(String first, int firstValue, String second,
                                                      int secondValue, String third) {
        return new StringBuilder().append(first).append(firstValue).append(second)
                .append(secondValue).append(third);
    }

    /** Creates a new StringBuilder with two Strings appended. */
    public static StringBuilder newBuilderWithTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** Creates a new StringBuilder with three Strings appended. */
    public static StringBuilder newBuilderWithThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Appends {@code str} to {@code sb}, appends the content of {@code sb} to {@code result},
     * then returns a new StringBuilder holding {@code newContent}.
     */
    public static StringBuilder appendAndAccumulate(StringBuilder sb, String str,
                                                    StringBuilder result, String newContent) {
        // sb keeps the appended text. result receives all of sb, not just str: sb "a", str "b" and
        // result "x" leave result as "xab". The returned builder is new and holds only newContent.
        sb.append(str);
        result.append(sb.toString());
        return new StringBuilder(newContent);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Params / Map helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Creates a HashMap holding a single entry. */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Creates a HashMap holding two entries. */
    public static HashMap singletonMapWithFile(String extraKey, String extraValue,
                                               String fileKey, String fileValue) {
        // If both keys are equal, the second put wins, leaving one entry that maps to fileValue.
        HashMap map = new HashMap<>();
        map.put(extraKey, extraValue);
        map.put(fileKey, fileValue);
        return map;
    }

    /** Returns an unmodifiable copy of {@code map}. */
    public static Map unmodifiableCopy(HashMap map) {
        // The copy is taken first, so later changes to map do not show through. Callers that try
        // to modify the returned map get UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Polygon builder helper
    // ──────────────────────────────────────────────────────────────────────────

    /** Adds two points and returns {@code acc + addend}. */
    public static float addTwoPointsAndSum(float x0, float y0, ArrayList list,
                                           float x1, float y1,
                                           float acc, float addend) {
        // The points are added in argument order. The returned sum depends only on acc and addend,
        // not on the points.
        list.add(new PointF(x0, y0));
        list.add(new PointF(x1, y1));
        return acc + addend;
    }

    /** Adds a single point (no accumulation). */
    public static void addPoint(float x, float y, ArrayList list) {
        list.add(new PointF(x, y));
    }

    /** Adds two points without accumulation. */
    public static void addTwoPoints(float x0, float y0, ArrayList list,
                                    float x1, float y1) {
        list.add(new PointF(x0, y0));
        list.add(new PointF(x1, y1));
    }

    /** Adds a single point and returns {@code acc + addend}. */
    public static int addPointAndSumInts(float x, float y, ArrayList list,
                                         int acc, int addend) {
        list.add(new PointF(x, y));
        // The int sum wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        return acc + addend;
    }

    /** Adds a single point and returns {@code acc + addend}. */
    public static float addPointAndSum(float x, float y, ArrayList list,
                                       float acc, float addend) {
        list.add(new PointF(x, y));
        return acc + addend;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Image helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Loads the image resource {@code resId} into {@code view}. */
    public static void loadImageIntoView(int resId, RequestManager requestManager, ImageView view) {
        requestManager.load(resId).into(view);
    }

    /** Loads the image resource into {@code view}, then returns {@code source.replaceAll(regex, replacement)}. */
    public static String loadImageAndReplace(int resId, RequestManager requestManager, ImageView view,
                                             String source, String regex, String replacement) {
        requestManager.load(resId).into(view);
        // The image load is started before the replacement, and the returned text does not depend
        // on it.
        return source.replaceAll(regex, replacement);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Toast helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Shows a toast with the string resource {@code resId} of {@code activity}. */
    public static void showActivityToast(Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    /** Shows a toast with the string resource {@code resId} of {@code source}. */
    public static void showContextToast(Context source, int resId, Context context, int duration) {
        Toast.makeText(context, source.getString(resId), duration).show();
    }

    /** Shows a toast with {@code message} on the application context. */
    public static void showAppToast(Context context, String message, int duration) {
        // The application context is used, so the toast holds no reference to the caller's
        // activity while it is shown.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    /**
     * This and the typed overloads below behave like showActivityToast: the text is resolved on
     * the first argument and shown through context.
     */
    public static void showAepsToast(AEPSActivity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showAirtelToast(AEPS_Airtel_Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showNsdlBankToast(AEPS_NSDLBank_Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showPaytmToast(AEPS_Paytm_Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showSbmToast(AEPS_SBM_Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showYesBankToast(AEPS_YesBank_Activity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showFirstActivityToast(FirstActivity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showDistributerToast(MainDistributerActivity activity, int resId, Context context, int duration) {
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showPanCardToast(UtiPanCardFragment fragment, int resId, Context context, int duration) {
        Toast.makeText(context, fragment.getString(resId), duration).show();
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Bluetooth helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Appends the device name and {@code suffix} to {@code sb}. */
    public static void appendDeviceName(BluetoothDevice device, StringBuilder sb, String suffix) {
        // getName() may return null, which is appended as "null". On newer Android versions this
        // call needs the Bluetooth connect permission, or it throws SecurityException.
        sb.append(device.getName());
        sb.append(suffix);
    }

    /** Appends the device address to {@code sb}, returns the result. */
    public static String appendDeviceAddress(BluetoothDevice device, StringBuilder sb) {
        sb.append(device.getAddress());
        return sb.toString();
    }

    // ──────────────────────────────────────────────────────────────────────────
    // TextView helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Sets the text color of {@code view} from the color resource {@code colorRes}. */
    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        // This uses the theme-less Resources lookup, so the color resource is resolved without the
        // caller's theme.
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Sets the text of {@code view} from the string resource {@code resId}. */
    public static void setTextRes(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }

    public static void setDistributerTextRes(MainDistributerActivity activity, int resId, TextView view) {
        view.setText(activity.getResources().getString(resId));
    }

    public static void setServicesTextColor(HomeDashboardFragment fragment, int colorRes, TextView view) {
        view.setTextColor(fragment.getResources().getColor(colorRes));
    }

    /** Returns {@code view.getText().toString().trim()}. */
    public static String trimmedText(TextView view) {
        // A null from getText() throws NullPointerException. trim() removes only leading and
        // trailing characters up to U+0020.
        return view.getText().toString().trim();
    }

    /** Returns {@code et.getText().toString().trim()}. */
    public static String trimmedInputText(TextInputEditText et) {
        // getText() must return non-null here; a null Editable throws NullPointerException.
        return et.getText().toString().trim();
    }

    /** Sets {@code text} on {@code target} and returns the text of {@code source}. */
    public static String setTextAndRead(TextView target, String text, TextView source) {
        // The target is written before the source is read. If both are the same view, the returned
        // text is the new text.
        target.setText(text);
        return source.getText().toString();
    }

    /** Sets {@code first + second} as the text of {@code view}. */
    public static void setConcatenatedText(String first, String second, TextView view) {
        // A null part is written as "null": null and "x" give "nullx".
        view.setText(first + second);
    }

    /** Appends {@code str} to {@code sb} and shows the result in {@code view}. */
    public static void appendAndSetText(StringBuilder sb, String str, TextView view) {
        sb.append(str);
        view.setText(sb.toString());
    }

    /** Appends two Strings to {@code sb} and shows the result in {@code view}. */
    public static void appendTwoAndSetText(StringBuilder sb, String first, String second, TextView view) {
        sb.append(first);
        sb.append(second);
        view.setText(sb.toString());
    }

    /** Appends {@code str} to {@code sb} and sets the result as error of {@code layout}. */
    public static void appendAndSetError(StringBuilder sb, String str, TextInputLayout layout) {
        sb.append(str);
        // The error text is never null, so this call never clears the error.
        layout.setError(sb.toString());
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Dialog / Window helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Sets a solid background on {@code window} and returns the view {@code viewId} of {@code dialog}. */
    public static View findViewWithBackground(int color, Window window, ProgressDialog dialog, int viewId) {
        // The color is a packed ARGB int, so a color of 0 gives a fully transparent background.
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.findViewById(viewId);
    }

    /** Sets {@code layoutId} as content of {@code dialog} and returns its non-null window. */
    public static Window setContentAndGetWindow(ProgressDialog dialog, int layoutId) {
        dialog.setContentView(layoutId);
        Window win = dialog.getWindow();
        // This throws NullPointerException here if the dialog has no window, instead of at the
        // caller's first use of it.
        Objects.requireNonNull(win);
        return win;
    }

    /** Sets a solid background on {@code window}. */
    public static void applyWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Sets a solid background on {@code window}, which must not be null. */
    public static void setWindowBackground(Window window, int color) {
        // A null window fails here with NullPointerException before any drawable is created.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Sets {@code view} and cancelable flag on {@code builder} and creates the dialog. */
    public static AlertDialog createDialogWithView(AlertDialog.Builder builder, View view, boolean cancelable) {
        // The builder settings are read when create() runs, so both must be applied before it.
        builder.setView(view);
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /** Resets the VM policy to an empty one and returns the view {@code viewId} of {@code root}. */
    public static View resetVmPolicyAndFindView(View root, int viewId) {
        // This replaces the process-wide VM policy with one that detects nothing. Any VM checks
        // set earlier, including the file URI exposure check, stay off for the whole process from
        // here on, not just for this view.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return root.findViewById(viewId);
    }

    /** Pops {@code manager}'s back stack to {@code name} with {@code flags} (FragmentManager.popBackStack). */
    public static void enqueueNamedOperation(FragmentManager manager, String name, int id, int flags, boolean allowStateLoss) {
        manager.popBackStack(name, flags);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Math helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Returns {@code total - (a + b) * factor}. */
    public static float subtractScaledSum(float a, float b, float factor, float total) {
        // Example: a 2, b 3, factor 0.5 and total 10 give 10 - 2.5 = 7.5.
        return total - (a + b) * factor;
    }

    /** Returns {@code (a - b) * factor + offset}. */
    public static float scaleDifferenceAndAdd(float a, float b, float factor, float offset) {
        // Example: a 5, b 2, factor 2 and offset 1 give 7.
        return (a - b) * factor + offset;
    }

    /** Returns {@code a * b + c + d}. */
    public static float multiplyAndAdd(float a, float b, float c, float d) {
        // Example: 2 * 3 + 1 + 1 gives 8.
        return a * b + c + d;
    }

    /** Returns {@code value * multiplier / divisor + offset}. */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Integer arithmetic, with the multiply done before the divide: 7 * 3 / 2 + 1 gives 21 / 2
        // + 1 = 11, while dividing first would give 9. The division truncates toward zero, a
        // divisor of 0 throws ArithmeticException, and a large product wraps silently.
        return value * multiplier / divisor + offset;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Misc non-UI helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Returns the item {@code offset} places before the end of {@code pool}. */
    public static Object getFromEnd(ArrayList pool, int offset) {
        // An offset of 1 returns the last item. An offset of 0 or one larger than the size throws
        // IndexOutOfBoundsException.
        return pool.get(pool.size() - offset);
    }

    /** Appends {@code value} as hex to {@code sb}, returns the result. */
    public static String appendHex(int value, StringBuilder sb) {
        // The value is read as unsigned, in lowercase with no leading zeros: 255 gives "ff" and -1
        // gives "ffffffff".
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /** Returns the substring of {@code source} starting {@code offset} from its end. */
    public static String tailSubstring(String source, int offset) {
        // The offset is added to the length, so it must be zero or negative: "abcdef" with -2
        // gives substring(4), which is "ef". A positive offset, or one below minus the length,
        // throws StringIndexOutOfBoundsException.
        return source.substring(source.length() + offset);
    }

    /** Appends {@code source.replaceAll(regex, replacement)} to {@code sb}, returns the result. */
    public static String appendReplaced(String source, String regex, String replacement, StringBuilder sb) {
        // The regex and replacement follow String.replaceAll. A '$' or backslash in replacement is
        // read as a group reference or escape, not as a literal.
        sb.append(source.replaceAll(regex, replacement));
        return sb.toString();
    }

    /** Appends {@code source.replaceAll(regex, replacement)} and {@code suffix} to {@code sb}. */
    public static void appendReplacedAndSuffix(String source, String regex, String replacement,
                                               StringBuilder sb, String suffix) {
        sb.append(source.replaceAll(regex, replacement));
        sb.append(suffix);
    }

    /** Appends {@code first}, {@code separator} and {@code second} to {@code sb}. */
    public static void appendWithSeparator(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }

    /** Appends three Strings to {@code sb}. */
    public static void appendThree(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    /** Appends four Strings to {@code sb}. */
    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Concatenation helpers
    // ──────────────────────────────────────────────────────────────────────────

    public static String concatInt(String prefix, int value) {
        // A null prefix is written as "null": null and 5 give "null5".
        return prefix + value;
    }

    public static String concatTwoInts(String first, int firstValue, String second, int secondValue) {
        // Concatenation runs left to right from a String, so the ints are never summed: "a", 1,
        // "b", 2 gives "a1b2".
        return first + firstValue + second + secondValue;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        // The Uri goes in through its toString(), and a null Uri becomes "null".
        return prefix + uri;
    }

    public static String concatAround(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFourAndInt(String first, String second, String third, String fourth, int value) {
        // value is appended as text after the four Strings, for example "a" + "b" + "c" + "d" + 5
        // gives "abcd5".
        return first + second + third + fourth + value;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Log helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Logs {@code first + second} at verbose level under {@code tag}. */
    public static void logVerbose(String first, String second, String tag) {
        // The message is concatenated even when verbose output for tag is filtered out.
        Log.v(tag, first + second);
    }

    /** Logs {@code first + second + third} at warning level under {@code tag}. */
    public static void logWarning(String first, String second, String third, String tag) {
        Log.w(tag, first + second + third);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Intent helpers
    // ──────────────────────────────────────────────────────────────────────────

    /** Creates an intent for {@code action}, limited to {@code packageName}, with one String extra. */
    public static Intent createPackageIntent(String action, String packageName, String extraKey, String extraValue) {
        Intent intent = new Intent(action);
        // The intent then resolves only to components in packageName. Passing null removes that
        // restriction.
        intent.setPackage(packageName);
        intent.putExtra(extraKey, extraValue);
        return intent;
    }
}
