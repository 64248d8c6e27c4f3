package app.deposit;

/**
 * Interface for entities that belong to one of several types, see
 * {@link DepositType}.
 */
public interface Typed {
    /**
     * Get the type of this entity object.
     *
     * @return the type
     */
    public DepositType getType();
}
