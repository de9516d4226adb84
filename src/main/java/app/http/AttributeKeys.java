/*
 * Builds, once at class load, a ktor attribute key named ResponseTypeAttributeKey that carries
 * type information describing TypeInfo itself.
 */
package app.http;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public abstract class AttributeKeys
{
    public static final io.ktor.util.AttributeKey responseTypeKey;
    static
    {
        KClass typeClass = Reflection.getOrCreateKotlinClass(io.ktor.util.reflect.TypeInfo.class);
        KType reifiedType = null;
        try {
            // If typeOf throws, reifiedType stays null and the TypeInfo is built from the class
            // alone.
            reifiedType = Reflection.typeOf(io.ktor.util.reflect.TypeInfo.class);
        } catch (Throwable ignored) {
            // the reified type is optional
        }

        io.ktor.util.reflect.TypeInfo typeInfo = new io.ktor.util.reflect.TypeInfo(typeClass, reifiedType);
        responseTypeKey = new io.ktor.util.AttributeKey("ResponseTypeAttributeKey", typeInfo);
    }
}
