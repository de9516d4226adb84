/*
 * Does one of two unrelated jobs, chosen by the constructor used. Kind 0 searches the editor text
 * on a background thread and posts the packed match list back to the editor as a DispatchRunnable2
 * of type 0. Kind 1 begins a delayed transition on a container, calls t0 on the video player and
 * sets its E4 flag. In kind 0, worker records the running thread, and isActive() lets the search
 * stop once the searcher has switched to another thread or this one is interrupted.
 */
package app.async;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import collection.LongList;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import io.legado.app.help.gsyVideo.VideoPlayer;
import io.legado.app.ui.video.VideoPlayerActivity;

import textmodel.TextContent;

import textutil.IntPair;

import transition.TransitionHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Either searches the editor text in the background (kind 0) or finishes a video player
 * fullscreen transition (kind 1).
 */
public final class TextSearchTask implements Runnable {
    public final Object options;
    public final Object owner;
    public final Object query;
    public final int kind;
    public final Object text;
    /**
     * For kind 0, set to the running thread when run() starts; kind 1 keeps a frame layout here
     * instead.
     */
    public Object worker;

    public TextSearchTask(EditorSearcher searcher, TextContent content, SearchOptions searchOptions, String searchQuery) {
        this.kind = 0;
        this.owner = searcher;
        // The text is read here, on the thread that builds the task, before the search thread
        // starts.
        this.text = content.toStringBuilder();
        this.options = searchOptions;
        this.query = searchQuery;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                int groupCount;
                int textLength;
                // Recorded first so that isActive() and the editor-side check can compare it with
                // the searcher's searchThread.
                this.worker = Thread.currentThread();
                LongList found = new LongList();
                StringBuilder sb2 = (StringBuilder) this.text;
                textLength = sb2.length();
                SearchOptions searchOptions = (SearchOptions) this.options;
                boolean ignoreCase = searchOptions.ignoreCase;
                String query = (String) this.query;
                switch (searchOptions.type) {
                    case 1: {
                        int queryL = query.length();
                        int max = 0;
                        // Type 1 is plain substring search: max is where the next scan starts, and
                        // it becomes -1 once no further match fits.
                        while (max != -1 && max < textLength) {
                            if (!this.isActive()) break;
                            // i is the last start position at which the query still fits in the
                            // text.
                            int i = sb2.length() - query.length();
                            // scan forward from the end of the previous match
                            int j = max;
                            scan:
                            while (true) {
                                if (j > i) {
                                    max = -1;
                                    break;
                                }
                                for (int k = 0; k < queryL; ++k) {
                                    char ch = sb2.charAt(j + k);
                                    char qc = query.charAt(k);
                                    // Characters match either exactly or, with ignoreCase, after
                                    // both are lowercased.
                                    if (ch == qc || ignoreCase && Character.toLowerCase(ch) == Character.toLowerCase(qc))
                                        continue;
                                    ++j;
                                    continue scan;
                                }
                                max = j;
                                break;
                            }
                            if (max != -1) {
                                // Scanning resumes at the match end, so matches never overlap:
                                // "ab" in "xabab" gives 1 to 3, then resumes at 3 and gives 3 to
                                // 5.
                                groupCount = max + queryL;
                                found.add(IntPair.pack(max, groupCount));
                                max = groupCount;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // Whole-word search quotes the query as a literal, wraps it in word
                        // boundaries and falls through to regex compilation.
                        query = "\\b" + Pattern.quote(query) + "\\b";
                        /* FALLTHROUGH */
                    }
                    case 3: {
                        // Flag 8 is Pattern.MULTILINE and 2 is Pattern.CASE_INSENSITIVE.
                        Pattern pattern = Pattern.compile(query, 8 | (ignoreCase ? 2 : 0));
                        String content = sb2.toString();
                        Matcher matcher = pattern.matcher(content);
                        while (matcher.find() && isActive()) {
                            groupCount = matcher.start();
                            int end = matcher.end();
                            found.add(IntPair.pack(groupCount, end));
                            // Stops once a match reaches the end of the text.
                            if (matcher.end() == content.length()) break;
                        }
                        break;
                    }
                    // Any other type leaves found empty, and the empty list is still posted if the
                    // task is active.
                    default:
                        break;
                }
                // Only an active task posts; the type 0 handler checks the thread again on the
                // editor side before publishing.
                if (this.isActive()) {
                    ((EditorSearcher) this.owner).editor.d0(new DispatchRunnable2(this, 0, found));
                    return;
                }
                return;
            }
            case 1: {
                TransitionHelper.beginDelayedTransition((ViewGroup) this.text, null);
                ((VideoPlayer) this.owner).t0((VideoPlayerActivity) this.query, (GSYBaseVideoPlayer) this.options, (FrameLayout) this.worker);
                ((VideoPlayer) this.owner).E4 = true;
                return;
            }
        }
    }

    public TextSearchTask(VideoPlayer videoPlayer, ViewGroup container, VideoPlayerActivity activity, GSYBaseVideoPlayer fullPlayer, FrameLayout frameLayout) {
        this.kind = 1;
        this.owner = videoPlayer;
        this.text = container;
        this.query = activity;
        this.options = fullPlayer;
        this.worker = frameLayout;
    }

    public boolean isActive() {
        // Only meaningful for kind 0, since owner is cast to EditorSearcher. Thread.interrupted()
        // clears the interrupt flag as it reads it, so a given interrupt is reported by one call
        // only.
        return ((EditorSearcher) this.owner).searchThread == ((Thread)this.worker) && !Thread.interrupted();
    }
}
