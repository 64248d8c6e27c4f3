/*
 * Non-instantiable holder of fixed drawable resource IDs, which must match the generated resource
 * table.
 */
package app.util;

public final class DrawableIds {
	public static final int iconBack = 2131624534;
	public static final int iconHome = 2131624533;
	public static final int iconLogo = 2131624536;
	public static final int iconMenu = 2131624532;
	public static final int iconSearch = 2131624537;
	public static final int iconSettings = 2131624535;

	private DrawableIds() {
	}

}
