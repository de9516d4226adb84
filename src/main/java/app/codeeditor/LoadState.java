/*
 * Load stages for the code editor; CodeEditCallback sets LOADING when it starts the web editor.
 */
package app.codeeditor;

public enum LoadState {
    IDLE,
    LOADING,
    READY,
    FAILED;

    private LoadState() {
    }
}
