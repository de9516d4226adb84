/*
 * Filters and picks Kotlin function references for reflective calls. firstCallable sorts the
 * candidates by three keys and takes the first, or null for an empty list. isValidCallable accepts
 * only plain callables that are not inline, external, operator or suspend, and rejects those whose
 * backing Java method is synthetic or is static with no parameters.
 */
package reflect;

import collections.CollectionUtils;

import common.Comparisons;

import app.util.DispatchFunction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;
import kotlin.reflect.full.KCallables;
import kotlin.reflect.jvm.ReflectJvmMapping;

import runtime.CallableRef;
import runtime.FunctionRef;

public abstract class CallableFilter {

    public static final ThreadLocal localCache = new ThreadLocal<>();

    /**
     * compareBy applies the three selectors in order, each later one only breaking ties left by
     * the earlier ones.
     */
    public static final FunctionRef firstCallable(ArrayList initialCandidates) {
        return (FunctionRef) CollectionUtils.firstOrNull(
                CollectionUtils.sortedWith(
                        initialCandidates,
                        Comparisons.compareBy(
                                new DispatchFunction(5),
                                new DispatchFunction(6),
                                new DispatchFunction(7))
                )
        );
    }

    public static final boolean isValidCallable(FunctionRef callable) {
        if (!callable.isInline() &&
                !callable.isExternal()
                && !callable.isOperator()
                && !((CallableRef) callable).isSuspend()) {

            // The rejection surfaces as a NullPointerException, not as a false result.
            var extensionReceiverParam = KCallables.getExtensionReceiverParameter((KCallable) (Object) callable);
            if (extensionReceiverParam != null) {
                // Extension callables are rejected with an exception
                throw null;
            }

            Method javaMethod = ReflectJvmMapping.getJavaMethod((KFunction) (Object) callable);
            // A callable with no backing Java method is accepted without the synthetic and static
            // checks.
            if (javaMethod == null) {
                return true;
            }

            if (javaMethod.isSynthetic()) {
                return false;
            }
            // A non-static method always passes; a static one passes only when the callable lists
            // at least one parameter.
            return !Modifier.isStatic(javaMethod.getModifiers()) || !((CallableRef) callable).getParameters().isEmpty();
        } else {
            return false;
        }
    }
}
