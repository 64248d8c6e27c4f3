package app.deposit;

/**
 * Kinds of rows in the deposit history: a day header or a deposit.
 */
public enum DepositType {
    DAY,
    SUMMARY;

    // a deposit row of the history
    public static final DepositType DEPOSIT = SUMMARY;
}
