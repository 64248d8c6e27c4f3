/*
 * Builds dynamic proxies for service interfaces, routing each call to a ServiceInvocationHandler.
 * All proxies of one interface share one method-to-MethodInfo map, created on first request and
 * kept for the factory's lifetime.
 */
package app.http2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProxyFactory {

  public final Map<Class<?>, Map<Method, MethodInfo>> handlersByType = new LinkedHashMap<>();

  public final Map<Method, MethodInfo> getOrCreateMethodMap(Class<?> serviceType) {
    // Locking the outer map makes check-then-put atomic, so concurrent callers for one interface
    // get the same map.
    synchronized (handlersByType) {
      Map<Method, MethodInfo> handlersByMethod = handlersByType.get(serviceType);
      if (handlersByMethod == null) {
        handlersByMethod = new LinkedHashMap<>();
        handlersByType.put(serviceType, handlersByMethod);
      }
      return handlersByMethod;
    }
  }

  /*
   * Uses dynamic proxy invocation for routing service invocations to the appropriate handlers.
   */
  public <ServiceApi> ServiceApi newProxy(Class<ServiceApi> serviceType,
    ServiceInvocationHandler.Builder builder) {

    // The shared map must be set on the builder before the handler is built from it.
    builder.methodCache(getOrCreateMethodMap(serviceType));

    ServiceInvocationHandler handler = new ServiceInvocationHandler(builder);

    /*
     * Return cast of a dynamic proxy implementing the service type.
     */
    return (ServiceApi) Proxy.newProxyInstance(serviceType.getClassLoader(),
      new Class[] {serviceType}, handler);
  }
}
