/*
 * Single-method callback contract for setting something up from an Android Context.
 */
package app.cheque;

import android.content.Context;

public interface ContextInitializer
{
    void initialize(Context context);
}
