/*
 * Minimal iterable abstraction: anything that can hand out an Iterator.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence<T>
{
    Iterator<T> iterator();
}
