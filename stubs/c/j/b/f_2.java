// Stands in for the navigation helpers MainActivity calls under short names:
// p = the NavController of a view (null when it has none, as Navigation's lookup gives),
// F = NavigationUI.onNavDestinationSelected.
package c.j.b;

import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

public class f_2 {

    public static NavController p(View view) {
        try {
            return Navigation.findNavController(view);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public static boolean F(MenuItem item, NavController navController) {
        return NavigationUI.onNavDestinationSelected(item, navController);
    }
}
