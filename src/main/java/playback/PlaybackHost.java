package playback;

import android.widget.EditText;

import app.codeeditor.CodeEditTextWatcher;
import app.reader2.PlaybackClock;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Hosts a query field: each distinct text typed into it (app.codeeditor.CodeEditTextWatcher 3) is
 * kept as the current query with a new query number and sent to the state's query channel, where
 * the newest one waits for its reader.
 */
public class PlaybackHost {
    private final State state = new State();

    public PlaybackHost(EditText queryField) {
        queryField.addTextChangedListener(new CodeEditTextWatcher(this, 3));
    }

    public State getState() {
        return state;
    }

    /** The current query (clock.player) and its number (clock.basePosition), and the queries sent. */
    public static final class State {
        public final PlaybackClock clock = new PlaybackClock();
        public final Channel<String> queryChannel = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);

        public State() {
            clock.player = "";
        }
    }
}
