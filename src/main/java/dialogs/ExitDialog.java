package dialogs;

import android.app.Activity;

// The prompt shown when back is pressed at the root screen
public interface ExitDialog {
    void show(Activity activity);
}
