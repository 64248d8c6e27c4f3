/*
 * Query and conversion helpers over object arrays, plus one for char arrays, each first checking
 * the receiver array for null through Checks. contains builds on indexOf, filterNotNull on
 * filterNotNullTo, elementAtOrNull on lastIndex, and toList on toMutableList.
 */
package app.util2;

import runtime.Checks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public class ArrayQueriesKt extends ArraysKt {

    /**
     * Appends each non-null element to destination in array order and returns that same
     * collection, keeping duplicates and whatever it already held.
     */
    public static final <C extends Collection<? super T>, T> C filterNotNullTo(T[] $this$filterNotNullTo, C destination) {
        Checks.checkNotNull($this$filterNotNullTo, "<this>");
        Checks.checkNotNull(destination, "destination");
        for (T element : $this$filterNotNullTo) {
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final <T> boolean contains(T[] $this$contains, T element) {
        Checks.checkNotNull($this$contains, "<this>");
        if (indexOf($this$contains, element) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * A null target is matched by ==, anything else through Checks.areEqual, and the first hit
     * wins: for {"a", null, "a"}, searching for "a" gives 0, null gives 1 and "b" gives -1.
     */
    public static final <T> int indexOf(T[] $this$indexOf, T element) {
        Checks.checkNotNull($this$indexOf, "<this>");
        int index = 0;
        if (element == null) {
            int length = $this$indexOf.length;
            for (; index < length; index++) {
                if ($this$indexOf[index] == null) {
                    return index;
                }
            }
        } else {
            int length = $this$indexOf.length;
            for (; index < length; index++) {
                if (Checks.areEqual(element, $this$indexOf[index])) {
                    return index;
                }
            }
        }
        return -1;
    }

    public static final <T> int lastIndex(T[] $this$lastIndex) {
        Checks.checkNotNull($this$lastIndex, "<this>");
        // An empty array gives -1, which makes elementAtOrNull reject every index.
        return $this$lastIndex.length - 1;
    }

    public static final <T> List<T> filterNotNull(T[] $this$filterNotNull) {
        Checks.checkNotNull($this$filterNotNull, "<this>");
        return filterNotNullTo($this$filterNotNull, new ArrayList<>());
    }

    public static final <T> T elementAtOrNull(T[] $this$elementAtOrNull, int index) {
        Checks.checkNotNull($this$elementAtOrNull, "<this>");
        // For a length-3 array, indexes 0 to 2 return their element while -1 and 3 return null; a
        // stored null also comes back as null.
        return (index < 0 || index > lastIndex($this$elementAtOrNull)) ? null : $this$elementAtOrNull[index];
    }

    public static final char single(char[] $this$single) {
        Checks.checkNotNull($this$single, "<this>");
        int length = $this$single.length;
        // An empty array and an array with several elements fail with different exception types.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        } else {
            return $this$single[0];
        }
    }

    public static final <T> T singleOrNull(T[] $this$singleOrNull) {
        Checks.checkNotNull($this$singleOrNull, "<this>");
        // Null is returned both when the length is not one and when the single element is itself
        // null.
        return $this$singleOrNull.length == 1 ? $this$singleOrNull[0] : null;
    }

    public static final <T> List<T> toList(T[] $this$toList) {
        Checks.checkNotNull($this$toList, "<this>");
        int size = $this$toList.length;
        // Empty and one-element arrays use the shared factories; larger arrays get a fresh
        // ArrayList copy.
        if (size == 0) {
            return CollectionsKt.emptyList();
        }
        if (size != 1) {
            return toMutableList($this$toList);
        }
        return ListFactories.listOf($this$toList[0]);
    }

    public static final <T> List<T> toMutableList(T[] $this$toMutableList) {
        Checks.checkNotNull($this$toMutableList, "<this>");
        // The ArrayList copies the elements, so later writes to the array do not change the list.
        return new ArrayList<>(CollectionsKt.asCollection($this$toMutableList));
    }
}
