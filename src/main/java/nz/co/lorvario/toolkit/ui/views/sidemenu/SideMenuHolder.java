/*
 * Declares an empty final class with no members.
 */
package nz.co.lorvario.toolkit.ui.views.sidemenu;

public final class SideMenuHolder {}
