/*
 * Decodes MP4-embedded WebVTT samples. It walks the top-level boxes in the given byte range, each
 * with an 8-byte size-and-type header. Inside each `vttc` box it reads child boxes: a settings box
 * is parsed into a `CueBuilder`, and a payload box into styled text. Other top-level boxes are
 * skipped by their declared size. All cues from the sample go out in one `CueGroup` to the sink.
 * Both of its times are -9223372036854775807 (`Long.MIN_VALUE` + 1), so no timing is carried here.
 */
package media.subtitle.webvtt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import cues.SubtitleCue;
import cues.SubtitleCueBuilder;

import parsing.BitStream;
import parsing.ResultSink;
import parsing.TextUtil;

import parser.CueGroup;
import parser.ParseOptions;
import parser.TxtTocRuleAdapter;

import ui.ViewUtils;

public final class Mp4WebvttDecoder implements TxtTocRuleAdapter {
    public final BitStream buffer = new BitStream();

    @Override // parser.TxtTocRuleAdapter
    public final int getBehaviorType() {
        // A fixed behavior code reported to the `TxtTocRuleAdapter` caller.
        return 2;
    }

    @Override // parser.TxtTocRuleAdapter
    public final void parse(byte[] data, int offset, int length, ParseOptions options, ResultSink output) {
        // The limit is set to `offset + length`, so `bytesLeft()` counts only this sample's slice.
        this.buffer.reset(offset + length, data);
        this.buffer.setPosition(offset);
        ArrayList cues = new ArrayList();
        while (this.buffer.bytesLeft() > 0) {
            // Each top-level box needs at least 8 bytes for its size and type.
            ViewUtils.check("Incomplete Mp4Webvtt Top Level box header found.", this.buffer.bytesLeft() >= 8);
            int boxSize = this.buffer.readInt();
            // 'vttc' box
            if (this.buffer.readInt() == 1987343459) {
                // The box size includes its own 8-byte header, which has already been read.
                int remaining = boxSize - 8;
                CharSequence text = null;
                SubtitleCueBuilder builder = null;
                while (remaining > 0) {
                    ViewUtils.check("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = this.buffer.readInt();
                    int childType = this.buffer.readInt();
                    remaining -= 8;
                    // Child sizes also include their header. Example: a child of size 20 carries
                    // 12 payload bytes.
                    int payloadLength = childSize - 8;
                    byte[] bytes = this.buffer.data;
                    int position = this.buffer.position;
                    String charsetName = TextUtil.CHARSET_NAME;
                    // Every child payload is decoded as UTF-8 and skipped before its type is
                    // checked, so unknown child types are consumed the same way.
                    String payload = new String(bytes, position, payloadLength, StandardCharsets.UTF_8);
                    this.buffer.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    // 'sttg' settings box, 'payl' payload box
                    if (childType == 1937011815) {
                        CueBuilder cueBuilder = new CueBuilder();
                        CueTextParser.parseSettings(payload, cueBuilder);
                        // If a `vttc` holds several settings boxes, the last one wins.
                        builder = cueBuilder.build();
                    } else if (childType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue box with no payload child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    builder.text = text;
                    builder.bitmap = null;
                    cue = builder.build();
                } else {
                    // Without a settings box, the cue is built from all `CueBuilder` defaults.
                    Pattern pattern = CueTextParser.CUE_PATTERN;
                    CueBuilder cueBuilder = new CueBuilder();
                    cueBuilder.text = text;
                    cue = cueBuilder.build().build();
                }
                cues.add(cue);
            } else {
                // Non-`vttc` boxes are skipped using their declared size minus the header already
                // read.
                this.buffer.skipBytes(boxSize - 8);
            }
        }
        output.accept(new CueGroup(-9223372036854775807L, -9223372036854775807L, cues));
    }
}
