/*
 * Empty interface; ActionRequest.lookupScope uses it as its return type.
 */
package app.action;

public interface Marker {
}
