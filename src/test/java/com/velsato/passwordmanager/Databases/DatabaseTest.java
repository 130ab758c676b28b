/*
 * Checks that EntryDatabase.changePassword rekeys the database to a passphrase containing quote
 * characters without losing rows. The test opens the database with "1234" and waits for the
 * background defaults. It then adds a "Bank" category, closes the instance, rekeys, verifies the
 * new passphrase and reopens with it.
 */
package com.velsato.passwordmanager.Databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.Category;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void tearDown() {
        EntryDatabase.closeInstance();
    }

    /** The four default categories, once the creation callback has added them in the background. */
    static List<String> awaitDefaults(EntryDatabase database) throws InterruptedException {
        // Polls up to 1000 times at 10 ms until four categories exist, then returns whatever names
        // are there, so a timeout shows up in the caller's assertions.
        for (int i = 0; i < 1000 && database.categoryDao().getAll().size() < 4; i++) Thread.sleep(10);
        List<String> names = new ArrayList<>();
        for (Category category : database.categoryDao().getAll()) names.add(category.name);
        return names;
    }

    @Test
    public void rekeyTakesQuotesInThePassphraseAndKeepsTheRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EntryDatabase database = EntryDatabase.getInstance(context, "1234", null);
        assertEquals(4, awaitDefaults(database).size());
        database.categoryDao().insert(new Category("Bank"));
        // The instance is closed before rekeying, and the later getInstance call opens it again
        // under the new passphrase.
        EntryDatabase.closeInstance();

        // Two quotes in a row stay two only if changePassword doubles each of them.
        assertTrue(EntryDatabase.changePassword(context, "1234", "it''s", "database.db"));
        assertTrue(EntryDatabase.verifyPassword(context, "it''s", "database.db"));
        // Finding "Bank" after reopening shows that rekeying kept the rows as well as the
        // defaults.
        assertTrue(awaitDefaults(EntryDatabase.getInstance(context, "it''s", null)).contains("Bank"));
    }
}
