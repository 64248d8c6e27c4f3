/*
 * Lazily maps one Sequence into another: each iterator pulls the next source element and passes it
 * through the transformer only when next is called. Nothing is cached, so every iteration re-reads
 * the source and re-applies the transformer.
 */
package app.sequence;

import app.camera.view.CaptureContract;
import app.function.Transformer;

import java.util.Iterator;

import static app.runtime.Checks.checkNull;

public final class TransformingSequence<T, R> implements Sequence<R>
{
    public final Sequence<T> source;
    public final Transformer<T, R> transformer;

    
    /**
     * Narrows the wildcard types with unchecked casts; the sequence is only read from and the
     * transformer only produces values, so the casts hold.
     */
    public TransformingSequence(final Sequence<? extends T> sequence, final Transformer<? super T, ? extends R> transformer)
    {
        checkNull(sequence, "sequence");
        checkNull(transformer, "transformer");
    
        this.source = (Sequence<T>) sequence;
        this.transformer = (Transformer<T, R>) transformer;
    }
    
    
    public final static Transformer getTransformer(TransformingSequence $this) { return $this.transformer; }
    public final static Sequence getSource(TransformingSequence $this) { return $this.source; }
    
    @Override
    public Iterator<R> iterator() {
        // Each call builds a fresh iterator over a new source iterator, so separate iterations
        // keep separate positions.
        final class TransformingIterator implements Iterator<R>, CaptureContract {
            public final Iterator<T> sourceIterator = TransformingSequence.getSource(TransformingSequence.this).iterator();
            
            public boolean hasNext() {
                return this.sourceIterator.hasNext();
            }
            
            public R next() {
                return (R) TransformingSequence.getTransformer(TransformingSequence.this).transform(this.sourceIterator.next());
            }
            
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        
        return new TransformingIterator();
    }
}
