package app.annotations;

import app.http2.ResponseParser;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Response parser bound to a method.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodBinding {
	
	/**
	 * 
	 * @return the {@link ResponseParser} class bound to the method
	 */
	Class<? extends ResponseParser> value();
}
