package export;

/** Kinds of rules that can be exported and shared; the name is the share subject. */
public enum RuleType {
    TTS_RULE,
    AUTO_TASK
}
