/*
 * Extends the annotation contract with item adding and with targets scoped by type or filter that
 * accept their own annotations.
 */
package app.binding;

import provision.Binding;

public interface Bindable<T> extends Annotated {
    
    void addItem( T item );
    
    Annotated ofType(Class<? extends T> type );
    
    Annotated filter( Binding<? extends T> filter );
    
}
