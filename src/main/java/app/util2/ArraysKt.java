/*
 * Byte-array copy and range helpers plus an object-array fill. Each $default variant fills in
 * unset arguments according to bits in mask before delegating to the full method.
 */
package app.util2;

import runtime.Checks;

import java.util.Arrays;
import java.util.List;

public class ArraysKt extends ArraysBase {

    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        // Bit 2 resets destinationOffset, bit 4 resets startIndex and bit 8 sets endIndex to
        // source.length; mask 12 copies all of source to the given offset.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        return copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static final byte[] copyInto(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        Checks.checkNotNull($this$copyInto, "<this>");
        Checks.checkNotNull(destination, "destination");
        // endIndex - startIndex bytes are copied; a negative count or a range outside either array
        // makes System.arraycopy throw.
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static final byte[] copyOfRange2(byte[] $this$copyOfRangeImpl, int fromIndex, int toIndex) {
        Checks.checkNotNull($this$copyOfRangeImpl, "<this>");
        // toIndex is checked against the length first, because Arrays.copyOfRange would otherwise
        // pad past the end with zeros instead of failing.
        ArrayRangeChecks.checkToIndex(toIndex, $this$copyOfRangeImpl.length);
        byte[] copyOfRange2 = Arrays.copyOfRange($this$copyOfRangeImpl, fromIndex, toIndex);
        Checks.checkExpression(copyOfRange2, "copyOfRange(this, fromIndex, toIndex)");
        return copyOfRange2;
    }

    public static final <T> List<T> asList2(T[] $this$asList) {
        Checks.checkNotNull($this$asList, "<this>");
        List<T> asList = ArrayViews.asList($this$asList);
        Checks.checkExpression(asList, "asList(this)");
        return asList;
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        // Bit 2 resets fromIndex and bit 4 sets toIndex to the length, so mask 6 fills the whole
        // array.
        if ((mask & 2) != 0) {
            fromIndex = 0;
        }
        if ((mask & 4) != 0) {
            toIndex = array.length;
        }
        fill(array, element, fromIndex, toIndex);
    }

    public static final <T> void fill(T[] $this$fill, T element, int fromIndex, int toIndex) {
        Checks.checkNotNull($this$fill, "<this>");
        // Fills the half-open range from fromIndex to toIndex; a bad range throws, as does an
        // element the array's runtime type cannot store.
        Arrays.fill($this$fill, fromIndex, toIndex, element);
    }
}
