// Stands in for androidx.appcompat.app.AppCompatActivity under its short name.
package c.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class g extends AppCompatActivity {
}
