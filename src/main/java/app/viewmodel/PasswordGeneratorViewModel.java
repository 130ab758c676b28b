package app.viewmodel;

import c.o.o;
import c.o.v;

import app.core.PasswordGenerator;

public class PasswordGeneratorViewModel extends v {

    public final o<String> password;
    public final o<Integer> length;

    /**
     * Starts at length 8 with every character class on, so a password exists before any user
     * input.
     */
    public PasswordGeneratorViewModel() {
        password = new o<>();
        password.i("");

        length = new o<>();
        length.i(8);

        generate(true, true, true, true);
    }

    public void generate(boolean capitals, boolean lowercase, boolean numbers, boolean symbols) {
        // Does nothing if length has been set to null.
        if (length.d() == null) return;

        String generated = PasswordGenerator.generatePassword(capitals, lowercase, numbers, symbols, length.d());
        password.i(generated);
    }

}
