package util.io;

import errors.ExceptionUtils;

import java.io.Closeable;

/**
 * A helper class for closing {@link Closeable}s, attaching a failure on close to an earlier error if there is one.
 *
 */

@SuppressWarnings("ConstantConditions")
public final class Closeables {
    
    /**
     * Does nothing for a null closeable. With no earlier error, a close failure propagates. With
     * one, the failure is added as suppressed and swallowed, so the earlier error stays primary.
     */
    public static final void closeWithFailure(Closeable closeable, Throwable error)  {
        try {
            if (closeable != null) {

                if (error == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    }
                    catch (Throwable alternate) {
                        ExceptionUtils.addSuppressed(error, alternate);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as IOException escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as is. The return type
        // only lets callers write "throw".
        throw (T) thrown;
    }
}
