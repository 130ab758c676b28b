/*
 * Keeps a generated password and its length as LiveData. The constructor sets the length to 8 and
 * generates once with all four character classes, and each later generate call replaces the
 * password using the current length.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.PasswordGenerator;

public class PasswordGeneratorViewModel extends ViewModel {

    public final MutableLiveData<String> password;
    public final MutableLiveData<Integer> length;

    public PasswordGeneratorViewModel() {
        password = new MutableLiveData<>();
        password.setValue("");

        length = new MutableLiveData<>();
        length.setValue(8);

        generate(true, true, true, true);
    }

    public void generate(boolean capitals, boolean lowercase, boolean numbers, boolean symbols) {
        if (length.getValue() == null) return;

        String generated = PasswordGenerator.generatePassword(capitals, lowercase, numbers, symbols, length.getValue());
        password.setValue(generated);
    }

}
