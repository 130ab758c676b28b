// Stands in for androidx.lifecycle.ViewModel under its short name.
package c.o;

import androidx.lifecycle.ViewModel;

public class v extends ViewModel {
}
