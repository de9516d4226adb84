package ui;

/**
 * The voice options dialog's companion: its callers read it (VoiceOptionsDialog.previewToken) and
 * drop it, as they do the screens' STABLE markers.
 */
public final class PreviewToken {
    public static final PreviewToken INSTANCE = new PreviewToken();

    private PreviewToken() {
    }
}
