/*
 * Visibility state for a single view: show makes it visible, and hide sets it to GONE so it takes
 * no layout space.
 */
package app.banking2;

import android.view.View;

public class ViewVisibilityState extends VisibilityState {

    public View view;

    public ViewVisibilityState(View view) {
        this.view = view;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

}
