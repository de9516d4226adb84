package app.http;

import bq.a0_2;
import bq.g_2;
import bq.x_2;

public abstract class AttributeKeys
{
    public static final mi.a_2 responseTypeKey;
    static
    {
        g_2 typeClass = x_2.a(ti.a_2.class);
        a0_2 reifiedType = null;
        // If this throws, the reified type stays null and the key is still built.
        try {
            reifiedType = x_2.b(ti.a_2.class);
        } catch (Throwable ignored) {
            // the reified type is optional
        }

        ti.a_2 typeInfo = new ti.a_2(typeClass, reifiedType);
        responseTypeKey = new mi.a_2("ResponseTypeAttributeKey", typeInfo);
    }
}
