/*
 * Method-only annotation, kept at run time so reflection can read the response class it names.
 */
package app.annotations;

import app.http2.AbstractResponse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Response type bound to a method.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodBinder {
	/**
	 * Required, with no default, so each use must name an AbstractResponse subclass.
	 */
	Class<? extends AbstractResponse> value();
}
