package app.resources;

// Whether the activity's resources are wrapped in LocalizedResources; nothing in the app switches it on
public class StringTable {

    public static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }
}
