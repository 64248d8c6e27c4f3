package app.core;

/** Stand-in for the analytics agent's technology name (outside code): the name written into its beacons. */
public final class DefaultText {

    private static final DefaultText DEFAULT = new DefaultText("android");

    public final String name;

    private DefaultText(String name) {
        this.name = name;
    }

    public static DefaultText getDefault() {
        return DEFAULT;
    }
}
