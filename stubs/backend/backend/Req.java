// Stand-in for the app's PHP backend: one request as a script sees it ($_POST/$_GET fields, the raw
// body, and the JSON a script decodes from it).
// Form fields come from the query string and the body: split on "&", each name and value trimmed
// (Handler.getData bodies join pairs with " & ") and then URL-decoded.
// volley(): Volley's StringRequest and JsonObjectRequest send a Content-Type with a charset
// ("application/x-www-form-urlencoded; charset=UTF-8", "application/json; charset=utf-8"); the
// HttpURLConnection path (Handler.getData) sets none, and the JDK then sends
// "application/x-www-form-urlencoded" without one.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {

    private final String method, path, contentType;
    private final byte[] bytes;
    private final Map<String, String> params = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        bytes = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery());
        if (!contentType.contains("json")) parseForm(body());
    }

    public String method() { return method; }

    public String path() { return path; }

    public String contentType() { return contentType; }

    /** True for requests sent by Volley (see the note at the top). */
    public boolean volley() { return contentType.toLowerCase().contains("charset"); }

    /** A form field, or "" when it was not sent. */
    public String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public boolean has(String key) { return params.containsKey(key); }

    public Map<String, String> params() { return params; }

    public byte[] bytes() { return bytes; }

    public String body() { return new String(bytes, StandardCharsets.UTF_8); }

    /**
     * The body as a JSON object: objects are Maps, arrays Lists, strings and numbers Strings
     * (numbers keep their text), true/false Booleans, null null.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> json() {
        int[] at = {0};
        Object o = value(body(), at);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private void parseForm(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        s = s.trim();
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // A small JSON reader, enough for the bodies the app sends.
    private static Object value(String s, int[] at) {
        skip(s, at);
        if (at[0] >= s.length()) return null;
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') { at[0]++; return m; }
            while (true) {
                skip(s, at);
                String k = (String) value(s, at);
                skip(s, at);
                at[0]++; // ':'
                m.put(k, value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == '}') return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') { at[0]++; return l; }
            while (true) {
                l.add(value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == ']') return l;
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            at[0]++;
            while (true) {
                char d = s.charAt(at[0]++);
                if (d == '"') return b.toString();
                if (d != '\\') { b.append(d); continue; }
                char e = s.charAt(at[0]++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; break;
                    default: b.append(e); // " \ /
                }
            }
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String word = s.substring(start, at[0]);
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        return word.equals("null") ? null : word;
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }
}
