package refresh;

import app.screen.ActivityHost;
import nz.co.lorvario.phone.activities.MobilitiActivity;

// The signed-in session as a whole: ending it signs out and returns to the first screen
public class RefreshSession {

    public static void end() {
        ActivityHost host = MobilitiActivity.getInstance();
        if (host != null)
            host.logout(false);
    }
}
