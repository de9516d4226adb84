package app.booksource.edit;

/**
 * Where the JS source editor is: READY (nothing open), EDITING (the code editor is open), one of the
 * three saves (a plain one, one before debugging, one before logging in), and the debug and login
 * screens about to open or open. The saves' ordinals (2, 3, 4) are what BookSourceSaveJob reads.
 */
public enum EditState {
    READY,
    EDITING,
    SAVING,
    SAVING_FOR_DEBUG,
    SAVING_FOR_LOGIN,
    DEBUG_READY,
    DEBUG_OPEN,
    LOGIN_READY,
    LOGIN_OPEN
}
