/*
 * Adapts a Suggestion to the sora editor's SimpleCompletionItem. It passes the owning result's
 * object name as the description and the prefix length as the number of characters to replace.
 * After the standard insertion, the caret is repositioned when the suggestion has a non-zero
 * cursorOffset.
 */
package app.codeeditor;

import io.github.rosemoe.sora.widget.CodeEditor;

import io.github.rosemoe.sora.text.Content;

import io.github.rosemoe.sora.lang.completion.SimpleCompletionItem;

import io.github.rosemoe.sora.lang.completion.SimpleCompletionIconDrawer;

/**
 * 补全 CompletionItem 的实现，提供自定义的插入逻辑。
 */
public final class SuggestionItem extends SimpleCompletionItem {

    public final Suggestion suggestion;

    public SuggestionItem(CompletionResult completionResult, Suggestion sug) {
        super(sug.label, completionResult.objectName, completionResult.prefix.length(), sug.commitText);

        this.suggestion = sug;

        this.kind = sug.kind;

        this.icon = SimpleCompletionIconDrawer.draw(sug.kind);
    }

    @Override
    public final void performCompletion(
            CodeEditor editor,
            Content text,
            int cursor,
            int prefixLen) {
        super.performCompletion(editor, text, cursor, prefixLen);

        // 提交后按 cursorOffset 调整光标位置
        if (this.suggestion.cursorOffset != 0) {
            // E.g. commitText "foo()" (length 5), prefixLen 7, this.prefixLength 2 and
            // cursorOffset -1 give 7 - 2 + 5 - 1 = 9, one character before the end of the
            // insertion.
            int newCursor = prefixLen - this.prefixLength;
            editor.setSelection(cursor, this.commitText.length() + newCursor + this.suggestion.cursorOffset);
        }
    }
}
