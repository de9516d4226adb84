package activity;

/** What a shared link leads to; its name goes with the link as the share's subject. */
public enum ShareType {
    AUTO_TASK
}
