/*
 * Callback that sets a caption string on a given view.
 */
package nz.co.lorvario.phone.ui.views;

import android.view.View;

public interface ViewLabelCallback {
    void setCaption(View view, String value);
}
