/*
 * Maps each of five method annotation types to an HTTP verb string, returning null for any other
 * annotation type.
 */
package app.http2;

import app.annotations.MethodDescription;
import app.annotations.MethodLabel;
import app.annotations.MethodName;
import app.annotations.MethodTag;
import app.annotations.MethodTitle;
import app.lifecycle.TextHelper;
import java.lang.annotation.Annotation;

public final class AnnotationNames {

  /**
   * Matches by exact class identity, checked in order; for example MethodTag.class yields "GET",
   * and an annotation outside the five yields null.
   */
  public static String annotationName(Class<? extends Annotation> annotationType) {
    if (annotationType == MethodLabel.class)
      return "DELETE";
    if (annotationType == MethodTag.class)
      return "GET";
    if (annotationType == MethodName.class)
      return "PUT";
    if (annotationType == MethodTitle.class)
      return "POST";
    if (annotationType == MethodDescription.class)
      return "PATCH";
    return null;
  }

}
