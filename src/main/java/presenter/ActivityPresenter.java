package presenter;

import android.app.Activity;

// Something shown over an activity (a pop-up prompt)
public interface ActivityPresenter {
    void showIn(Activity activity);
}
