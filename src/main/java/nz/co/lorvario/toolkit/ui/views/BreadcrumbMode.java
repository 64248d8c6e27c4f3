/*
 * Empty final class; it serves as the parameter type of SavedState's delegating constructor.
 */
package nz.co.lorvario.toolkit.ui.views;

public final class BreadcrumbMode {
}
