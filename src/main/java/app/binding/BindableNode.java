/*
 * Bindable subtype that declares no members of its own.
 */
package app.binding;

public interface BindableNode<T>
        extends Bindable<T> {

}
