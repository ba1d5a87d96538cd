/*
 * Enum singleton that shares the socket event listener and status fields across the SDK.
 */
package app.upi.session;

import com.payu.socketverification.interfaces.PayUSocketEventListener;

public enum SdkSession {
    SINGLETON;
    public boolean isInitialized;
    public int statusCode;
    public PayUSocketEventListener socketListener;
}
