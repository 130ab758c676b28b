package app.core;

import java.security.SecureRandom;

/**
 * Makes random passwords from the chosen character classes.
 */
public final class PasswordGenerator {

    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String DIGITS = "0123456789";
    private static final String SYMBOLS = "!@#$%^&*()-_=+[]{};:,.?/";

    /**
     * One shared SecureRandom; it is thread-safe, so concurrent calls need no lock.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a password of the given length with at least one character of each chosen class
     * (as far as the length allows), the rest drawn from all of them; empty when no class is chosen.
     */
    public static String generatePassword(boolean upper, boolean lower, boolean digits, boolean symbols, int length) {
        StringBuilder pool = new StringBuilder();
        StringBuilder password = new StringBuilder();
        // The order upper, lower, digits, symbols decides which classes are guaranteed when length
        // is short: with length 2 and all four chosen, only one upper and one lower are picked.
        for (String chars : new String[]{upper ? UPPER : "", lower ? LOWER : "", digits ? DIGITS : "", symbols ? SYMBOLS : ""}) {
            if (chars.isEmpty()) continue;
            pool.append(chars);
            // One guaranteed character per class until length is reached.
            if (password.length() < length) password.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        // No class chosen gives "", whatever the length; a length of 0 or less also gives "".
        if (pool.length() == 0) return "";
        // Fills from all chosen classes; with all four the pool holds 86 characters.
        while (password.length() < length) {
            password.append(pool.charAt(RANDOM.nextInt(pool.length())));
        }
        // Shuffle, so the guaranteed characters don't always lead.
        for (int i = password.length() - 1; i > 0; i--) {
            // Fisher-Yates: j is in 0..i, so every order is equally likely.
            int j = RANDOM.nextInt(i + 1);
            char c = password.charAt(i);
            password.setCharAt(i, password.charAt(j));
            password.setCharAt(j, c);
        }
        return password.toString();
    }
}
