package app.init;

import android.app.Application;

import app.core.DefaultText;

/**
 * Stand-in for the analytics agent's start-up parameters (outside code): technology, application id, beacon
 * address, the application and its holder.
 */
public class InitCallbacks {

    public final DefaultText technology;
    public final String appId;
    public final String beaconUrl;
    public final Application application;
    public final InitHandler handler;

    public InitCallbacks(DefaultText technology, String appId, String beaconUrl, Application application, InitHandler handler) {
        this.technology = technology;
        this.appId = appId;
        this.beaconUrl = beaconUrl;
        this.application = application;
        this.handler = handler;
    }
}
