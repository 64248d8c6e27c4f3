package app.fingerprint;

import android.content.Context;

// Told the context once a screen has one (BankingFragment's VisibilityListener)
public interface LogLevel {

    void onContextReady(Context context);
}
