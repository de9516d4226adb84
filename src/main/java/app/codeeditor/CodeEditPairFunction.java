package app.codeeditor;

import androidx.room.RoomDatabase;

import database.DbRepository;

import parser.TextScanner;

import vk.SearchCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Two-argument function whose behaviour depends on caseIndex. obj3 comes from the bound receiver
 * and is cast differently in each case. The app's kinds are here: 0 (a bound parser::parseRule
 * reference: a rule typed in the code editor tried on a page, CodeEditRuleParser), 1 and 2 (bound db::withDb references: a block run in one transaction of a RoomDatabase),
 * 4 and 5 (TextScanner's balanced-bracket matchers for script code and rule text, which the source
 * rules' splitting and templates use) and the default (a search's progress handed to
 * SearchCallback.onProgress, vk.Coordinator's counter).
 * The kotlinx.serialization kind R8 merged into this class is in
 * pending/app/codeeditor/CodeEditPairFunction.java.
 */
public final class CodeEditPairFunction extends FunctionReferenceImpl implements Function2 {
    public final int caseIndex;

    public CodeEditPairFunction(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2);
        this.caseIndex = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        Object obj3 = this.receiver;
        switch (this.caseIndex) {
            case 0:
                Continuation continuation = (Continuation) obj2;
                return CodeEditRuleParser.parseRule((String) obj, (CodeEditRuleParser) obj3, continuation);
            case 1:
                Continuation continuation2 = (Continuation) obj2;
                return DbRepository.withDb((RoomDatabase) obj3, (Function1) obj, continuation2);
            case 2:
                Continuation continuation3 = (Continuation) obj2;
                return DbRepository.withDb((RoomDatabase) obj3, (Function1) obj, continuation3);
            case 4:
                TextScanner textScanner = (TextScanner) obj3;
                return Boolean.valueOf(textScanner.matches(((Character) obj).charValue(), ((Character) obj2).charValue()));
            case 5:
                char charValue = ((Character) obj).charValue();
                char charValue2 = ((Character) obj2).charValue();
                TextScanner textScanner2 = (TextScanner) obj3;
                String str = textScanner2.text;
                int i2 = textScanner2.pos;
                // Each quote flag toggles between 0 and 1. A quote of one kind inside the other
                // kind does not toggle.
                int inDoubleQuote = 0;
                int inSingleQuote = 0;
                int depth = 0;
                // Advances past a balanced open/close run; quoted text and escaped characters do not count.
                while (i2 < str.length()) {
                    int next = i2 + 1;
                    char c = str.charAt(i2);
                    if (c == '\'' && inDoubleQuote == 0) {
                        inSingleQuote ^= 1;
                    } else if (c == '"' && inSingleQuote == 0) {
                        inDoubleQuote ^= 1;
                    }
                    if (inSingleQuote == 0 && inDoubleQuote == 0) {
                        // Backslash skipping applies only outside quotes, where it steps over the
                        // backslash and the next character.
                        if (c == '\\') {
                            i2 += 2;
                        } else {
                            if (c == charValue) {
                                depth++;
                            } else if (c == charValue2) {
                                depth--;
                            }
                            i2 = next;
                        }
                    } else {
                        i2 = next;
                    }
                    // The scan stops once depth falls to 0. For example, "(a)" from position 0
                    // ends at position 3. If the first character is not the opener, one character
                    // is consumed and the result is still true.
                    if (depth <= 0) {
                        break;
                    }
                }
                // If the text ends while depth is above 0, pos stays unchanged and false is
                // returned.
                if (depth <= 0) {
                    textScanner2.pos = i2;
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                ((SearchCallback) obj3).onProgress(((Number) obj).intValue(), ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }
}
