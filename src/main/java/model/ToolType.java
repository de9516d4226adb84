package model;

/** The tools ScriptRunner.runTool runs, by their MCP names. */
public enum ToolType {
    /** Every enabled source searched for a key, the books merged (ScriptRunner.searchAll). */
    SEARCH_BOOKS("search_books"),
    /** Which of the given sources find a key (ScriptRunner.scanSources). */
    SCAN_SOURCES("scan_sources");

    public final String toolName;

    ToolType(String toolName) {
        this.toolName = toolName;
    }

    /** The tool of that name; null when none is. */
    public static ToolType of(String name) {
        for (ToolType type : values()) {
            if (type.toolName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
