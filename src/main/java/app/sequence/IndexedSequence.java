/*
 * Sequence that can also return a further Sequence for an integer offset.
 */
package app.sequence;

public interface IndexedSequence<T> extends app.sequence.Sequence<T>
{
    app.sequence.Sequence<T> get(int offset);
}
