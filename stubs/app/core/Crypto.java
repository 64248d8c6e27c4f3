package app.core;

import app.config4.RequestThrottle;

/**
 * Stand-in for the analytics agent's immediate crash sender (outside code). There is no beacon uploader in this
 * app, so a crash is never sent at once: send() answers false and the crash is saved as an event instead.
 */
public class Crypto {

    public void prepare() {
    }

    public boolean send(CrashReport report, int mode, RequestThrottle throttle) {
        return false;
    }
}
