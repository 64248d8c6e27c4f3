package footer;

// Footer styles: the first eight are FooterView's layouts; the others are style names whose layout
// depends on how many buttons the footer is given (withButtons)
public enum FooterStyle {
    JUST_LOGO, BIG_LOGO, HIDDEN, TWO_BUTTONS, TWO_PRIMARY_BUTTONS, ONE_BUTTON, BIG_PRIMARY_BUTTON, THREE_BUTTONS,
    DEFAULT, PRIMARY, STANDARD, ALERT, MODAL, SINGLE, YES_NO, SECONDARY, POPUP;

    public FooterStyle withButtons(int buttons) {
        if (ordinal() <= THREE_BUTTONS.ordinal())
            return this;
        switch (buttons) {
            case 0:
                return JUST_LOGO;
            case 1:
                return this == PRIMARY ? BIG_PRIMARY_BUTTON : ONE_BUTTON;
            case 2:
                return this == PRIMARY ? TWO_PRIMARY_BUTTONS : TWO_BUTTONS;
            default:
                return THREE_BUTTONS;
        }
    }
}
