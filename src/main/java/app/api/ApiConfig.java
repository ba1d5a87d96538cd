package app.api;

/**
 * Where the app finds its backend. Every call is {@code BASE_URL + "name.aspx?..."}; a run or a test
 * points BASE_URL at the backend it uses (the stand-in on 127.0.0.1, see README).
 */
public final class ApiConfig {

    /** The backend root, ending in "/". */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Where the other hosts that the code names literally (railway, PAN, QR images, ...) are reached:
     * null reaches the named host itself; a URL ending in "/" takes the place of each named host.
     */
    public static String otherHosts;

    private ApiConfig() {
    }

    /** The URL as written, or with its scheme and host replaced by {@link #otherHosts} when that is set. */
    public static String host(String url) {
        if (otherHosts == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return otherHosts + (path < 0 ? "" : url.substring(path + 1));
    }
}
