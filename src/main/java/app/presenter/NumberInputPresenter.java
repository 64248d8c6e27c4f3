package app.presenter;

/**
 * Receives the value entered on a number input screen
 */
public interface NumberInputPresenter {
    Object getAmount();

    void submitAmount(Double amount);

    void showMessage(String value);

    Object clearResult();
}
