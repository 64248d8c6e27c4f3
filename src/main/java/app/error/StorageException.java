/*
 * Final, checked IOException subtype that adds no fields or constructors.
 */
package app.error;

import java.io.IOException;

public final class StorageException extends IOException
{
}
