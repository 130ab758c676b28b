// Stands in for androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
// under its short name; its result is the short-named c.a.e.a.
package c.a.e.f;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import c.a.e.a;

public class c_2 extends ActivityResultContract<Intent, a> {

    private final ActivityResultContracts.StartActivityForResult contract =
            new ActivityResultContracts.StartActivityForResult();

    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public a parseResult(int resultCode, Intent intent) {
        ActivityResult result = contract.parseResult(resultCode, intent);
        return new a(result.getResultCode(), result.getData());
    }
}
