/*
 * Single-argument function built with the string it applies, whose work depends on kind.
 * DebugLoginOpener uses kinds 0 and 1 to fill the intents that open the debug and login screens.
 */
package app.booksource.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import option.TextOption;

/**
 * Kind decides the use of value: 0 and 1 fill launch intent extras, 2 passes it with a string to
 * StringsKt.contains, and any other kind sets a TextOption's text.
 */
public final class IntentExtraSetter implements Function1 {
    public final int kind;
    public final String value;

    public IntentExtraSetter(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        switch (this.kind) {
            case 0:
                Intent intent = (Intent) obj;
                intent.getClass();
                intent.putExtra("key", str);
                return unit;
            case 1:
                Intent intent2 = (Intent) obj;
                intent2.getClass();
                intent2.putExtra("type", "bookSource");
                intent2.putExtra("key", str);
                return unit;
            case 2:
                String str2 = (String) obj;
                str2.getClass();
                // The test is case-sensitive: with value abc, the argument xabcx gives true and
                // XABCX gives false.
                return kotlin.text.StringsKt.contains(str2, str, false);
            default:
                TextOption textOption = (TextOption) obj;
                textOption.getClass();
                textOption.text = str;
                return unit;
        }
    }
}
