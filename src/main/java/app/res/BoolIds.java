package app.res;

public final class BoolIds {
    public static final int bool1;
    public static final int bool2;
    public static final int bool3;
    public static final int bool4;
    public static final int bool5;
    public static final int bool6;
    public static final int bool7;

    static {
        // Set here rather than at declaration, so these are not compile-time constants and cannot
        // be used as switch labels.
        bool1 = 0x7f050055;
        bool2 = 0x7f050054;
        bool3 = 0x7f050059;
        bool4 = 0x7f050057;
        bool5 = 0x7f050049;
        bool6 = 0x7f050058;
        bool7 = 0x7f050056;
    }

    private BoolIds() {}
}
