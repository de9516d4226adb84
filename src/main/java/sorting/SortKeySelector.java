package sorting;

import dialogue.CharacterVoiceParams;
import kotlin.jvm.functions.Function1;

/**
 * Sort key of a detected character (CharacterVoiceParams): its occurrence count. The kind (13)
 * is the caller's id of this selector.
 */
public final class SortKeySelector implements Function1<Object, Comparable<?>> {
    public final int kind;

    public SortKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        return ((CharacterVoiceParams) item).occurrences;
    }
}
