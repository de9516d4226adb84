package option;

/**
 * A text setting handed to a configuring lambda, which fills in text.
 */
public final class TextOption {
    public String text;

    public TextOption(String text) {
        this.text = text;
    }
}
