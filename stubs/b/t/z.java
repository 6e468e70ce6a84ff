package b.t;

import android.util.Log;

/**
 * Stand-in for the checks and logging helpers that Google Mobile Ads' callers use, which are not
 * served here.
 */
public class z {
    private static final String TAG = "Ads";

    /** Throws a NullPointerException with the message when the value is null. */
    public static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Logs an error. */
    public static void b(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs a warning. */
    public static void c(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
