/*
 * Collects the regions of the host's text that lie between start and end, and returns them as a
 * LineInfo tagged with the column index. The constructor prepares an ag.c from the editor's N3 and
 * text paint. build then passes start, end and a ch.r_2 holding this task and the result list to
 * the text's z.
 */
package app.dispatch;

import java.util.ArrayList;

/**
 * 在 {@code start} 与 {@code end} 之间收集区间，结果以 {@link LineInfo} 返回。
 */
public final class LineRegionTask extends RenderTask {

    public final RowRenderer host;
    public final int column;
    public final int start;
    public final int end;

    public final ag.c layout;

    public LineRegionTask(RowRenderer host, ay.a_2 context,
                           int gapIndex, int start, int end) {
        super(host, context);
        this.host = host;
        this.column = gapIndex;
        this.start = start;
        this.end = end;
        ag.c textLayout = new ag.c(host.editor.N3);
        textLayout.set(host.editor.getTextPaint());
        textLayout.c();
        this.layout = textLayout;
    }

    @Override
    public final Object build() {
        ArrayList list = new ArrayList();
        sg.f_2 txt = host.text;
        txt.z(start, end, new ch.r_2(this, 2, list));

        LineInfo r = new LineInfo();
        r.position = column;
        r.regions = list;
        return r;
    }
}
