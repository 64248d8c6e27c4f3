package app.device;

/** Stand-in for the analytics agent's network type (outside code). */
public enum ConnectionType {
    NONE, WIFI, MOBILE, ETHERNET, OTHER
}
