package app.http2;

import app.annotations.MethodDescription;
import app.annotations.MethodLabel;
import app.annotations.MethodName;
import app.annotations.MethodTag;
import app.annotations.MethodTitle;
import app.lifecycle.TextHelper;
import java.lang.annotation.Annotation;

public final class AnnotationNames {

  public static String annotationName(Class<? extends Annotation> annotationType) {
    if (annotationType == MethodLabel.class)
      return TextHelper.transformText(-64, "");
    if (annotationType == MethodTag.class)
      return TextHelper.transformText(172, "");
    if (annotationType == MethodName.class)
      return TextHelper.transformText(1767, "");
    if (annotationType == MethodTitle.class)
      return TextHelper.transformText(8, "");
    if (annotationType == MethodDescription.class)
      return TextHelper.transformText(116, "");
    return null;
  }

}
