package z2;

public interface Supplier<R> {

    /**
     * Gets the result.
     *
     * @return the result
     */
    R get();
}
