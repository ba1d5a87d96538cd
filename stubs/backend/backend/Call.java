/* Part of the backend stand-in (see Backend): one request, its parameters from the query, a form body or a multipart body. */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Call {
    /** The request's whole path, e.g. "/api/aadhar_verify_otp/submit_otp". */
    public final String path;
    public final State state;
    /** Parameters by lower-case name: query first, then the body's. */
    public final Map<String, String> params = new LinkedHashMap<>();

    Call(String path, String rawQuery, String contentType, byte[] body, State state) {
        this.path = path;
        this.state = state;
        parseForm(rawQuery);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{") || text.trim().startsWith("[")) {
                params.put("body", text);
            } else {
                parseForm(text);
            }
        }
    }

    /** The first of these parameters that the request holds (names without regard to case), or "". */
    public String get(String... names) {
        for (String name : names) {
            String value = params.get(name.toLowerCase(Locale.ROOT));
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    public boolean has(String name) {
        return params.containsKey(name.toLowerCase(Locale.ROOT));
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            key = decode(key).toLowerCase(Locale.ROOT);
            if (!params.containsKey(key)) {
                params.put(key, decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String key = name.group(1).toLowerCase(Locale.ROOT);
            if (!head.contains("filename=")) {   // a file part's bytes are not kept
                params.put(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
