/*
 * Resume frame for CodeEditRuleParser.parseRule: invokeSuspend keeps the resumed value in result,
 * sets label's sign bit and calls parseRule again with a null rule, so the call continues from
 * this frame.
 */
package app.codeeditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CodeEditContinuation extends ContinuationImpl {
    public int label;
    public final CodeEditRuleParser owner;
    public Object result;

    public CodeEditContinuation(CodeEditRuleParser codeEditRuleParser, Continuation continuation) {
        super(continuation);
        this.owner = codeEditRuleParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CodeEditRuleParser.parseRule(null, owner, this);
    }
}
