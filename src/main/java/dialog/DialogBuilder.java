package dialog;

import android.view.View;

import footer.FooterStyle;

// What a pop-up shows: its type, footer style, texts, the button labels and the keys of the button actions
public class DialogBuilder {

    public enum DialogBuilderType {
        DEEP_LINK, MESSAGE, POPUP, REDIRECT, STANDARD, DEFAULT, NOTICE, ERROR
    }

    public DialogBuilderType type;
    public FooterStyle style;
    public String title, message, subtitle, body, hint, screenName, category;
    public String positiveAction, negativeAction, neutralAction;
    public String positiveLabel, negativeLabel, neutralLabel;
    public View.OnClickListener actionListener;

    // the pop-up types of the screens (STANDARD, DEFAULT, NOTICE, ERROR) are shown as a pop-up
    public DialogBuilderType getType() {
        return type == null || type.ordinal() > DialogBuilderType.REDIRECT.ordinal() ? DialogBuilderType.POPUP : type;
    }

    // a pop-up without a style gets the footer its buttons need
    public FooterStyle getStyle() {
        return style == null ? FooterStyle.POPUP : style;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    // a button without an action gets "none", which no listener of PopupPresenter's answers to
    public String getPositiveAction() {
        return positiveAction == null ? "none" : positiveAction;
    }

    public String getNegativeAction() {
        return negativeAction == null ? "none" : negativeAction;
    }

    public String getNeutralAction() {
        return neutralAction == null ? "none" : neutralAction;
    }

    public String getPositiveLabel() {
        return positiveLabel;
    }

    public String getNegativeLabel() {
        return negativeLabel;
    }

    public String getNeutralLabel() {
        return neutralLabel;
    }

    public View.OnClickListener getActionListener() {
        return actionListener;
    }

    public static class DialogBuilderOptions {
        public final DialogBuilder dialog = new DialogBuilder();

        public DialogBuilderOptions setStyle(FooterStyle style) {
            dialog.style = style;
            return this;
        }

        public DialogBuilderOptions setFooterStyle(FooterStyle style) {
            return setStyle(style);
        }

        public DialogBuilderOptions setType(DialogBuilderType type) {
            dialog.type = type;
            return this;
        }

        public DialogBuilderOptions setTitle(String text) {
            dialog.title = text;
            return this;
        }

        public DialogBuilderOptions setMessage(String text) {
            dialog.message = text;
            return this;
        }

        public DialogBuilderOptions setSubtitle(String text) {
            dialog.subtitle = text;
            return this;
        }

        public DialogBuilderOptions setBody(String text) {
            dialog.body = text;
            return this;
        }

        public DialogBuilderOptions setHint(String text) {
            dialog.hint = text;
            return this;
        }

        public DialogBuilderOptions setScreenName(String text) {
            dialog.screenName = text;
            return this;
        }

        public DialogBuilderOptions setCategory(String text) {
            dialog.category = text;
            return this;
        }

        public DialogBuilderOptions setPositiveText(String label) {
            dialog.positiveLabel = label;
            return this;
        }

        public DialogBuilderOptions setPrimaryText(String label) {
            return setPositiveText(label);
        }

        public DialogBuilderOptions setLabel(String label) {
            return setPositiveText(label);
        }

        public DialogBuilderOptions setNegativeText(String label) {
            dialog.negativeLabel = label;
            return this;
        }

        public DialogBuilderOptions setSecondaryText(String label) {
            return setNegativeText(label);
        }

        public DialogBuilderOptions setCancelButton(String label) {
            dialog.neutralLabel = label;
            return this;
        }

        public DialogBuilderOptions setPositive(String action) {
            dialog.positiveAction = action;
            return this;
        }

        public DialogBuilderOptions setPositiveButton(String action) {
            return setPositive(action);
        }

        public DialogBuilderOptions setAction(String action) {
            return setPositive(action);
        }

        public DialogBuilderOptions setNegative(String action) {
            dialog.negativeAction = action;
            return this;
        }

        public DialogBuilderOptions setNegativeButton(String action) {
            return setNegative(action);
        }

        public DialogBuilderOptions setNeutralButton(String action) {
            dialog.neutralAction = action;
            return this;
        }

        public DialogBuilderOptions setOnClickListener(View.OnClickListener listener) {
            dialog.actionListener = listener;
            return this;
        }

        public DialogBuilderOptions setListener(View.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public DialogBuilder build() {
            return dialog;
        }
    }
}
