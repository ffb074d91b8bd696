/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, in the static initializer, and
 * exposes it as addSuppressedMethod so it can be invoked reflectively. The field stays null when
 * no matching method is found.
 */
package suppress;

import java.lang.reflect.Method;

import app.checks.Checks;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        Method method = null;
        Method[] throwableMethods = Throwable.class.getMethods();
        Checks.checkExpression(throwableMethods, "throwableMethods");
        int length = throwableMethods.length;

        int i = 0;
        Method found = null;
        while (i < length) {
            Method candidate = throwableMethods[i];
            // The name must match and there must be exactly one parameter of type Throwable; the
            // loop stops at the first match.
            if (Checks.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Checks.checkExpression(parameterTypes, "it.parameterTypes");
                if (parameterTypes.length == 1 && Checks.areEqual(parameterTypes[0], Throwable.class)) {
                    found = candidate;
                    break;
                }
            }
            i++;
        }
        method = found;
        addSuppressedMethod = method;

        for (Method item : throwableMethods) {
            if (Checks.areEqual(item.getName(), "getSuppressed")) {
                break;
            }
        }

    }
}
