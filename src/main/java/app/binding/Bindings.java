/*
 * Empty interface with no declared methods or constants.
 */
package app.binding;

public interface Bindings {

}
