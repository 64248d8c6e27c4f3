package app.http2;

import app.annotations.MethodBinder;
import app.annotations.MethodBinding;
import app.annotations.MethodDescription;
import app.annotations.MethodEnabled;
import app.annotations.MethodFlag;
import app.annotations.MethodLabel;
import app.annotations.MethodName;
import app.annotations.MethodTag;
import app.annotations.MethodTitle;
import app.annotations.MethodValues;
import app.annotations.RetryOnTimeout;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the annotations of one service method declare: HTTP method and relative URL, fixed headers, the first
 * annotation of each parameter, the response class (posted on the bus) and its data type, parser, caching, retry.
 */
public class MethodInfo {

  public final Method method;
  public final ValueSource baseUrlSource;
  public String httpMethod;
  public String relativeUrl;
  public final Map<String, String> headers = new LinkedHashMap<>();
  public final Annotation[] parameterAnnotations;

  public MethodInfo(Method method, ValueSource baseUrlSource) {
    this.method = method;
    this.baseUrlSource = baseUrlSource;
    for (Annotation annotation : method.getAnnotations()) {
      String name = AnnotationNames.annotationName(annotation.annotationType());
      if (name != null) {
        httpMethod = name;
        relativeUrl = urlOf(annotation);
      }
    }
    MethodValues values = method.getAnnotation(MethodValues.class);
    if (values != null) {
      for (String header : values.value()) {
        int colon = header.indexOf(':');
        headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
      }
    }
    Annotation[][] all = method.getParameterAnnotations();
    parameterAnnotations = new Annotation[all.length];
    for (int i = 0; i < all.length; i++) {
      parameterAnnotations[i] = all[i].length > 0 ? all[i][0] : null;
    }
  }

  private static String urlOf(Annotation a) {
    if (a instanceof MethodTitle) return ((MethodTitle) a).value();
    if (a instanceof MethodTag) return ((MethodTag) a).value();
    if (a instanceof MethodName) return ((MethodName) a).value();
    if (a instanceof MethodDescription) return ((MethodDescription) a).value();
    return ((MethodLabel) a).value();
  }

  public Method getMethod() {
    return method;
  }

  public String getHttpMethod() {
    return httpMethod;
  }

  public String getRelativeUrl() {
    return relativeUrl;
  }

  public boolean isAbsoluteUrl() {
    return relativeUrl != null && relativeUrl.startsWith("http");
  }

  public ValueSource getBaseUrlSource() {
    return baseUrlSource;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public Annotation[] getParameterAnnotations() {
    return parameterAnnotations;
  }

  public Class<? extends AbstractResponse> getResponseClass() {
    return method.getAnnotation(MethodBinder.class).value();
  }

  /** The T of AbstractResponse<T> as the response class binds it. */
  public Type getResponseType() {
    Type type = getResponseClass().getGenericSuperclass();
    while (type != null) {
      if (type instanceof ParameterizedType) {
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof TypeVariable)) {
          return arg;
        }
        type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
      } else {
        type = ((Class<?>) type).getGenericSuperclass();
      }
    }
    return Object.class;
  }

  public Class<? extends ResponseParser> getParserClass() {
    MethodBinding binding = method.getAnnotation(MethodBinding.class);
    return binding != null ? binding.value() : JsonConverter.class;
  }

  public Class<? extends ResponseParser> getConverterClass() {
    return getParserClass();
  }

  public boolean isCacheable() {
    MethodEnabled enabled = method.getAnnotation(MethodEnabled.class);
    return enabled != null && enabled.value();
  }

  public boolean getCacheExpiry() {
    MethodFlag flag = method.getAnnotation(MethodFlag.class);
    return flag != null && flag.value();
  }

  public boolean hasRetryOnTimeout() {
    return method.isAnnotationPresent(RetryOnTimeout.class);
  }

  public RetryOnTimeout getRetryOnTimeout() {
    return method.getAnnotation(RetryOnTimeout.class);
  }
}
