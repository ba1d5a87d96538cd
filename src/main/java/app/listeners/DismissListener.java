/*
 * Single no-argument callback invoked when something is dismissed.
 */
package app.listeners;

public interface DismissListener {
    void onDismiss();
}
