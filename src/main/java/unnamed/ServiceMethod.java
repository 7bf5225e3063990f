/*
 * Turns an interface method into an invocable call. parse builds the method's request template,
 * rejects unusable return types, then hands off to HttpCallMethod.create, and invoke runs the
 * result with the call's arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ServiceMethod<T> {
  public static <T> ServiceMethod<T> parse(ApiClient retrofit, Method method) {
    // The template is parsed before the return type is checked, so any template error is thrown
    // first.
    RequestTemplate requestFactory = RequestTemplate.parse(retrofit, method);

    Type returnType = method.getGenericReturnType();
    if (TypeUtils.containsTypeVariable(returnType)) {
      throw TypeUtils.methodError(method, "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }
    if (returnType == void.class) {
      throw TypeUtils.methodError(method, "Service methods cannot return void.");
    }

    return HttpCallMethod.create(retrofit, method, requestFactory);
  }

  public abstract T invoke(Object[] args);
}
