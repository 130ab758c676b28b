package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in their own preferences file under encoded names (the master PIN under the
 * encoded name of "Password").
 */
public class SecureStorage {
    /** Encoded names worked out so far; reset() forgets them. */
    private static final Map<String, String> encodedNames = new ConcurrentHashMap<>();

    /**
     * A separate file from the default preferences, so clearing one leaves the other.
     */
    public final SharedPreferences preferences;
    /** Gives the encoded name a value is stored under (encode, or getCredential: the same). */
    public final KeyEncoder keyEncoder = new KeyEncoder();
    /**
     * The same encoder under a second name.
     */
    public final KeyEncoder keyProvider = keyEncoder;

    public SecureStorage(Context context) {
        preferences = context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE);
    }

    /** Forgets what was worked out in memory (the app is being left). */
    public static void reset() {
        // Only the cache is cleared; stored values stay readable, since encode gives the same name
        // again.
        encodedNames.clear();
    }

    public static class KeyEncoder {
        /** The name a value called name is stored under: Base64 of its SHA-256. */
        public String encode(String name) {
            // computeIfAbsent on a ConcurrentHashMap hashes each name once, even when called from
            // several threads.
            return encodedNames.computeIfAbsent(name, n -> {
                try {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(n.getBytes(StandardCharsets.UTF_8));
                    // 32 digest bytes give a 44-character name; NO_WRAP keeps it free of line
                    // breaks.
                    return Base64.encodeToString(digest, Base64.NO_WRAP);
                } catch (NoSuchAlgorithmException e) {
                    // SHA-256 must exist on every Java platform, so this is never expected.
                    throw new IllegalStateException(e);
                }
            });
        }

        public String getCredential(String name) {
            return encode(name);
        }
    }
}
