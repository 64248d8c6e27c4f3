/*
 * Declares a contract for objects that accept annotation-type markers.
 */
package app.binding;

import java.lang.annotation.Annotation;

public interface Annotated {

    void addAnnotation( Class<? extends Annotation> marker );
    
}
