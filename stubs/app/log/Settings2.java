package app.log;

import android.os.Build;

import log.LogLevel;

/** Stand-in for the analytics agent's platform level source (outside code): the running Android API level. */
public class Settings2 implements LogLevel {
    @Override
    public int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
