/*
 * Declares a screen's callbacks: activity check, refresh, two Runnable schedulers, data display,
 * loading flag and error text.
 */
package app.screen;

import java.util.Map;

public interface Screen {
    boolean isActive();

    public void refresh();

    void runOnUi(Runnable runnable);

    public void showData(Map<String, Object> map);

    void runDelayed(Runnable runnable);

    public void setLoading(Boolean flag);

    public void showError(String str);
}
