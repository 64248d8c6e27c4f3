/*
 * Pairs an activity's pop-up view with factory-built content and a footer so the pop-up can be
 * shown or closed.
 */
package app.ui.builder;

import android.app.Activity;
import android.view.View;

import com.fnbpa.biz.R;

import app.banking2.AbstractViewFactory;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

public class PopUpHelper {

    public final PopUpView popUpView;
    public final View contentView;
    public final FooterView footerView;

    /**
     * Needs the activity's layout already set, since the pop-up is found by id; the content view
     * is built once here.
     */
    public PopUpHelper(Activity activity, AbstractViewFactory contentViewFactory, FooterView footer) {
        popUpView = (PopUpView) activity.findViewById(R.id.popupview);
        contentView = contentViewFactory.createView();
        footerView = footer;
    }

    public void showPopUp() {
        popUpView.showWithFooter(contentView, footerView);
    }

    public void setOnDismiss(Runnable onDismiss) {
        // Hands onDismiss to close, so calling this closes the pop-up.
        popUpView.close(onDismiss);
    }
}
