/*
 * Method-only annotation, kept at run time, that holds four integer retry settings.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines constraints when a retry should take place.
 *
 */
@Documented()
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface RetryOnTimeout {
	// None of the four elements has a default, so every use must set all of them by name.
	int maxTimeInMillis();
	int intervalInMillis();
	int httpStatusCode();
	int timeoutHttpCode();
}
