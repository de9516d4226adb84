/*
 * Wraps a Java object for the Rhino-based script engine and narrows what scripts can reach on it.
 * A name such as setTitle is hidden when the derived property title already resolves on the
 * wrapper; setVariable stays visible. get and has derive the property name the same way, so a
 * property read and an `in` check agree on what is hidden. put drops every write except one to
 * variable.
 */
package app.script.bridge;

import java.util.Locale;

import org.htmlunit.corejs.javascript.NativeJavaObject;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.VarScope;
import org.htmlunit.corejs.javascript.lc.type.TypeInfoFactory;

import script.TypeTag;

/**
 * 脚本中的 Java 对象包装
 *
 * 对应属性已存在的 setXxx 方法对脚本隐藏（setVariable 除外），
 * 且只允许写入 variable 属性。
 */
public final class ScriptVariableObject extends NativeJavaObject {

    public static final TypeTag TYPE_TAG = new TypeTag(1);

    public ScriptVariableObject(VarScope scope, Object value, Class<?> clazz) {
        // The member table comes from clazz through the global type-info factory, so scripts see
        // the members of clazz, whatever the runtime class of value is.
        super(scope, value, TypeInfoFactory.GLOBAL.create(clazz));
    }

    @Override
    public final Object get(String name, Scriptable start) {
        // Only names longer than three characters that begin with lower-case "set" are checked,
        // since ignoreCase is false. So "set" itself and "SetTitle" pass straight through. For
        // example, "setTitle" becomes "title" and is hidden if "title" resolves.
        if (!name.equals("setVariable") && name.length() > 3 && kotlin.text.StringsKt.startsWith(name, "set", false)) {
            // 由 setter 名推出属性名：去掉 "set" 并将首字母转为小写
            String property = name.substring(3);
            if (property.length() > 0) {
                char first = property.charAt(0);
                String firstLetter = String.valueOf(first);
                // Lower-casing with Locale.ROOT keeps the derived name the same under any default
                // locale, for example a Turkish one.
                String lowered = firstLetter.toLowerCase(Locale.ROOT);
                StringBuilder builder = new StringBuilder(lowered);
                property = property.substring(1);
                builder.append(property);
                property = builder.toString();
            }
            // super.has is used rather than this.has, so the property check is not itself run
            // through the setter filter. NOT_FOUND makes the script see the name as absent.
            if (super.has(property, start)) {
                return Scriptable.NOT_FOUND;
            }
        }
        return super.get(name, start);
    }

    @Override
    public final boolean has(String name, Scriptable start) {
        // Repeats the derivation from get so that `in` and hasOwnProperty-style checks also report
        // a hidden setter as missing.
        if (!name.equals("setVariable") && name.length() > 3 && kotlin.text.StringsKt.startsWith(name, "set", false)) {
            String property = name.substring(3);
            if (property.length() > 0) {
                char first = property.charAt(0);
                String firstLetter = String.valueOf(first);
                String lowered = firstLetter.toLowerCase(Locale.ROOT);
                StringBuilder builder = new StringBuilder(lowered);
                property = property.substring(1);
                builder.append(property);
                property = builder.toString();
            }
            if (super.has(property, start)) {
                return false;
            }
        }
        return super.has(name, start);
    }

    @Override
    public final void put(String name, Scriptable start, Object value) {
        // Writes to any other name are dropped silently and raise no error, so script assignments
        // to other fields have no effect.
        if (name.equals("variable")) {
            super.put(name, start, value);
        }
    }
}
