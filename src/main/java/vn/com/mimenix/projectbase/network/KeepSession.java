package vn.com.mimenix.projectbase.network;

import java.util.Map;

/**
 * Keeps the session cookie the server set last and sends it back with later requests.
 */
public class KeepSession {
    private static final String SET_COOKIE = "Set-Cookie";
    private static final String COOKIE = "Cookie";
    private static KeepSession instance;
    private String sessionCookie;

    public static synchronized KeepSession get() {
        if (instance == null) {
            instance = new KeepSession();
        }
        return instance;
    }

    /**
     * Keeps the "name=value" part of a Set-Cookie answer header.
     */
    public void checkSessionCookie(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        String cookie = headers.get(SET_COOKIE);
        if (cookie != null && !cookie.isEmpty()) {
            sessionCookie = cookie.split(";")[0];
        }
    }

    public void addSessionCookie(Map<String, String> headers) {
        if (sessionCookie != null && headers != null) {
            String cookie = headers.get(COOKIE);
            headers.put(COOKIE, cookie == null || cookie.isEmpty() ? sessionCookie : cookie + "; " + sessionCookie);
        }
    }
}
