package app.codeeditor;

import io.legado.app.model.analyzeRule.AnalyzeRule;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Tries a rule typed in the code editor on a page: parseRule applies the rule (AnalyzeRule) to the
 * page's content on IO and gives the values it finds, one per line ("" when it finds nothing).
 */
public final class CodeEditRuleParser {
    public final String content;
    public final String baseUrl;

    public CodeEditRuleParser(String content, String baseUrl) {
        this.content = content;
        this.baseUrl = baseUrl;
    }

    /** The rule's values on the content, or null when it finds nothing. */
    public List<String> apply(String rule) {
        return new AnalyzeRule(null, null).setContent(content, baseUrl).getStringList(rule, false);
    }

    public static Object parseRule(String rule, CodeEditRuleParser parser, Continuation completion) {
        CodeEditContinuation frame;
        if (completion instanceof CodeEditContinuation
                && (((CodeEditContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (CodeEditContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CodeEditContinuation(parser, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object values;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                Function2 block = (scope, continuation) -> parser.apply(rule);
                values = BuildersKt.withContext(Dispatchers.getIO(), block, frame);
                if (values == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                values = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List found = (List) values;
        return found == null ? "" : CollectionsKt.joinToString(found, "\n", "", "", -1, "...", null);
    }
}
