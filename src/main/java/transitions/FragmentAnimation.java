package transitions;

// The transition of a navigation request (only ANIMATED gets custom animations)
public enum FragmentAnimation {
    NONE, DEFAULT, ANIMATED, FADE, standard;

    public static FragmentAnimation fromInteger(int value) {
        return value >= 0 && value < values().length ? values()[value] : DEFAULT;
    }

    public static int toInteger(FragmentAnimation animation) {
        return animation == null ? DEFAULT.ordinal() : animation.ordinal();
    }
}
