package app.init;

import android.app.Application;

/** Stand-in for the analytics agent's start-up holder of the application (outside code). */
public class InitHandler {

    public final Application application;

    public InitHandler(Application application) {
        this.application = application;
    }
}
