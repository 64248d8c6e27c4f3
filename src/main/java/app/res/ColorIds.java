package app.res;

public final class ColorIds {
    public static final int color1;
    public static final int color2;
    public static final int color3;
    public static final int color4;
    public static final int color5;
    public static final int color6;
    public static final int color7;
    public static final int color8;
    public static final int color9;
    public static final int color10;
    public static final int color11;
    public static final int color12;

    static {
        // The field numbers do not follow the value order, and all twelve values are distinct.
        // Callers read the values at run time, because they are not inlined as constants.
        color1 = 0x7f0e001c;
        color2 = 0x7f0e0017;
        color3 = 0x7f0e001e;
        color4 = 0x7f0e0016;
        color5 = 0x7f0e001b;
        color6 = 0x7f0e0019;
        color7 = 0x7f0e0003;
        color8 = 0x7f0e001f;
        color9 = 0x7f0e001d;
        color10 = 0x7f0e0023;
        color11 = 0x7f0e001a;
        color12 = 0x7f0e0018;
    }

    private ColorIds() {}
}
