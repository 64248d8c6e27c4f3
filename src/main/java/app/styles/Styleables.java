/*
 * Holds named constant int arrays and nothing else; the private constructor stops the class from
 * being instantiated. Every array except stepAttrs is either empty or written out as literal
 * values, while stepAttrs takes its one element from com.fnbpa.biz.R.attr.tintedImageStyle. Some
 * values appear in several arrays, but each array is a separate object.
 */
package app.styles;

/**
 * static final fixes only each field's reference. The array contents can still be written by any
 * caller, and such a write is seen by every reader in the process.
 */
public final class Styleables {

    private Styleables() {
    }

    /**
     * Like the other empty arrays, this has length zero: indexing any element throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs no iterations.
     */
    public static final int[] anchorAttrs = {
    };

    /**
     * Within each literal array the values are in ascending order, with the 1684… values before
     * the 2130… ones. An element's position is its index, so inserting or reordering values shifts
     * the index of every later element for code that reads by position.
     */
    public static final int[] accordionAttrs = {
            16842752,
            16842970,
            2130903481,
            2130903482,
            2130903550
    };

    public static final int[] ellipsisAttrs = {
            16842964,
            2130903324,
            2130903325
    };

    /**
     * 16842960 also opens marginAttrs and appears in shadowAttrs; editing one of these arrays
     * leaves the others unchanged.
     */
    public static final int[] stretchAttrs = {
            16842960,
            16842994,
            16842995
    };

    public static final int[] gutterAttrs = {
            2130903524
    };

    public static final int[] rippleAttrs = {
            2130903521,
            2130903522,
            2130903525,
            2130903526
    };

    public static final int[] trimAttrs = {
            2130903523
    };

    public static final int[] emptyAttrs = {
    };

    /**
     * Its single value also heads dialogAttrs and seekAttrs.
     */
    public static final int[] bgAttrs = {
            16842931
    };

    public static final int[] flagAttrs = {
            16843071
    };

    /**
     * The explicit new int[]{} form yields the same zero-length array as the shorthand used for
     * emptyAttrs and blankAttrs.
     */
    public static final int[] noAttrs = new int[]{
    };

    public static final int[] toolbarAttrs = {
            2130903321,
            2130903322,
            2130903354,
            2130903419,
            2130903533,
            2130903571
    };

    public static final int[] menuAttrs = {
            2130903398,
            2130903433
    };

    public static final int[] blankAttrs = {
    };

    /**
     * cardAttrs and sheetAttrs list the same six values in the same order, but they are distinct
     * arrays, so a write to an element of one is not seen through the other.
     */
    public static final int[] cardAttrs = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    public static final int[] marginAttrs = {
            16842960,
            16843161
    };

    /**
     * 16843161 is shared by marginAttrs, paddingAttrs and extraAttrs; extraAttrs holds it alone.
     */
    public static final int[] paddingAttrs = {
            16843161,
            16843849,
            16843850,
            16843851
    };

    public static final int[] textAttrs = {
            16843033,
            2130903518,
            2130903558,
            2130903559
    };

    public static final int[] iconAttrs = {
            16843074,
            2130903555,
            2130903556,
            2130903557
    };

    public static final int[] scrollAttrs = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    public static final int[] placeholderAttrs = {
    };

    public static final int[] spacerAttrs = {
    };

    public static final int[] dividerAttrs = {
            2130903309
    };

    public static final int[] buttonAttrs = {
            16843173,
            16843551,
            2130903310
    };

    public static final int[] switchAttrs = {
            16843015,
            2130903348,
            2130903349
    };

    public static final int[] capAttrs = {
            2130903436,
            2130903527
    };

    public static final int[] dialogAttrs = {
            16842931,
            2130903448,
            2130903449,
            2130903450,
            2130903451,
            2130903452,
            2130903453
    };

    public static final int[] listAttrs = {
    };

    /**
     * The first value here is also the third value of textAttrs.
     */
    public static final int[] tabAttrs = {
            2130903558,
            2130903560,
            2130903561
    };

    public static final int[] progressAttrs = {
            2130903407,
            2130903408,
            2130903409,
            2130903410,
            2130903411,
            2130903412
    };

    public static final int[] frameAttrs = {
    };

    public static final int[] gridAttrs = {
            2130903055,
            2130903058
    };

    public static final int[] chipAttrs = {
    };

    /**
     * The first value is shared with buttonAttrs.
     */
    public static final int[] sliderAttrs = {
            16843173,
            16844052
    };

    public static final int[] ratingAttrs = {
    };

    public static final int[] seekAttrs = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    public static final int[] cornerAttrs = {
            16843436,
            16843437
    };

    public static final int[] borderAttrs = {
            2130903352,
            2130903428,
            2130903429
    };

    public static final int[] shadowAttrs = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    public static final int[] stripAttrs = {
    };

    public static final int[] pillAttrs = {
    };

    /**
     * 16843126 is at index 0 here and at index 1 in pickerAttrs.
     */
    public static final int[] ribbonAttrs = {
            16843126,
            16843465,
            2130903479
    };

    public static final int[] bannerAttrs = {
            2130903520
    };

    public static final int[] tooltipAttrs = {
            2130903480,
            2130903483
    };

    public static final int[] hintAttrs = {
    };

    public static final int[] labelAttrs = {
    };

    public static final int[] headerAttrs = {
            2130903470,
            2130903471,
            2130903472
    };

    public static final int[] footerAttrs = {
            2130903345,
            2130903367,
            2130903501
    };

    public static final int[] searchAttrs = {
            2130903308,
            2130903312,
            2130903333,
            2130903370,
            2130903418,
            2130903478,
            2130903577
    };

    public static final int[] pickerAttrs = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130903488
    };

    public static final int[] sheetAttrs = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    public static final int[] extraAttrs = {
            16843161
    };

    public static final int[] cursorAttrs = {
    };

    public static final int[] tintAttrs = {
    };

    /**
     * Holds fifteen values. Every value in pullAttrs also appears here but at a different index
     * (2130903424 is index 5 here and index 0 there), so an index valid in one array does not
     * refer to the same value in the other.
     */
    public static final int[] swipeAttrs = {
            2130903326,
            2130903327,
            2130903328,
            2130903329,
            2130903330,
            2130903424,
            2130903425,
            2130903437,
            2130903438,
            2130903439,
            2130903440,
            2130903441,
            2130903442,
            2130903443,
            2130903444
    };

    public static final int[] pullAttrs = {
            2130903424,
            2130903425,
            2130903441,
            2130903442,
            2130903443,
            2130903444
    };

    /**
     * The only array filled from a named R.attr field, so its value comes from the generated
     * resource class rather than being written here.
     */
    public static final int[] stepAttrs = {
            com.fnbpa.biz.R.attr.tintedImageStyle
    };

}
