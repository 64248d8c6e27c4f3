/*
 * Pairs a drawable resource with a view id; StatusMapper builds one for each status it maps.
 */
package app.billing;

public final class StatusIcon {
    public int iconRes;
    public int idRes;

    public StatusIcon(int iconRes, int idRes) {
        this.iconRes = iconRes;
        this.idRes = idRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIdRes() {
        return idRes;
    }
}
