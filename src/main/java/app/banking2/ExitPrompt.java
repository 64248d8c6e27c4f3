/*
 * Shows an exit confirmation popup and makes the back key respect it. The constructor builds a
 * Yes/No footer: Yes finishes the activity, and No goes to DismissListener, which dismisses the
 * popup and clears exitShown. showIn puts the dialog and footer into the activity's popup view and
 * sets exitShown. While exitShown is set, isBackAllowed refuses the back key and hands it to the
 * footer. showIn must run before a No click, since DismissListener reads popUpView, which is null
 * until then.
 */
package app.banking2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fnbpa.biz.R;

import app.crypto.ConnectionMode;
import app.http3.ClickTracker;
import app.ui.builder.PopUpMessageView;
import footer.FooterStyle;
import presenter.ActivityPresenter;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

/**
 * Shows the exit confirmation popup and handles its Yes/No buttons.
 */
public class ExitPrompt implements ConnectionMode.BackInterceptor, ActivityPresenter {

    public Context context;

    public PopUpMessageView exitDialog;

    public FooterView footer;

    public PopUpView popUpView;

    public Boolean exitShown = false;


    public ExitPrompt(final MobilitiActivity activity) {
        this.context = activity;
        this.footer = new FooterView(activity);
        this.footer.configureModal(FooterStyle.YES_NO, activity.getString(R.string.shared_buttonYes), activity.getString(R.string.shared_buttonNo),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackViewPress(view);
                        // Navigation is tracked in finally, so it is recorded even if finish
                        // throws.
                        try {
                            activity.finish();
                        } finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                }, new DismissListener(this), Boolean.TRUE);
    }

    public static void setExitShown(ExitPrompt prompt, Boolean shown) {
        prompt.exitShown = shown;
    }

    public static PopUpView getPopUpView(ExitPrompt prompt) {
        return prompt.popUpView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showIn(Activity activity) {
        // The popup view is looked up once and then reused, so later calls ignore the activity
        // passed in.
        if (popUpView == null) {
            popUpView = (PopUpView)activity.findViewById(R.id.popupview);
        }

        popUpView.showWithFooter(getExitDialog(), footer);
        exitShown = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean isBackAllowed() {
        // With no prompt on screen the back key behaves normally; otherwise it is consumed and
        // passed to the footer's click trigger.
        if (!exitShown) {
            return true;
        }

        footer.triggerFooterClick();
        return false;
    }

    public final PopUpMessageView getExitDialog() {
        // Built on first use and kept, so the title and message are set only once.
        if (exitDialog == null) {
            exitDialog = new PopUpMessageView(context);
            exitDialog.setTitleAndMessage(context.getString(R.string.shared_titleExit), context.getString(R.string.shared_labelExit));
        }
        return exitDialog;
    }

    public static class DismissListener implements View.OnClickListener {
        public final ExitPrompt prompt;

        public DismissListener(ExitPrompt prompt) {
            this.prompt = prompt;
        }

        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                getPopUpView(prompt).dismiss();
                setExitShown(prompt, false);
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    }

}
