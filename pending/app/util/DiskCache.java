/*
 * Serves two unrelated jobs through four constructors that put different things into the four
 * untyped fields, so each method works only on an instance built by the constructor whose types it
 * casts to. The Typeface constructor reads a table of entries from a ByteBuffer-backed list. It
 * writes each entry's codepoint into a char array kept in info and inserts the entry into a t2.p_2
 * kept in imageDir. The cb.d_2 constructor backs a chain of lazily filled results. getHues builds
 * a hue sweep and caches it in imageDir. getSortedColors and getLuminanceMap build on that sweep
 * and cache their results in info and synchronizedMap. getContrastRatio places a colour between
 * the two ends of the sorted list.
 */
package app.util;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.y2_2;

/**
 * The constructors give the four fields different roles. Each method works only with the
 * constructor that set up the types it casts to. The file cache R8 merged into this class is in
 * src/main/java/app/util/DiskCache.java.
 */
public final class DiskCache {
    /**
     * Holds the Typeface, a new kb.a_2, or, for the cb.d_2 constructor, starts null and later
     * caches the HashMap from getLuminanceMap.
     */
    public Object synchronizedMap;
    /**
     * The one field every constructor sets: the u2.b_2 list, the ClassLoader, the jy.z_2 request
     * or the cb.d_2 base colour.
     */
    public final Object sourceExtractor;
    /**
     * Holds a t2.p_2 built with 1024, the px.b_2 binding, or the hue list cached by getHues.
     */
    public Object imageDir;
    /**
     * Holds the codepoint char array, the x10.b_2 value, or the sorted list cached by
     * getSortedColors.
     */
    public Object info;

    public DiskCache(Typeface typeface, u2.b_2 metadataList) {
        this.synchronizedMap = typeface;
        this.sourceExtractor = metadataList;
        this.imageDir = new t2.p_2(1024);
        // b(6) is zero when the field is absent, and then the count is zero. Otherwise, adding c
        // gives a position whose int is itself a relative offset to the vector, and the vector's
        // first int is its element count.
        int listOffset = metadataList.b(6);
        int count;
        if (listOffset != 0) {
            int vectorStart = listOffset + metadataList.c;
            int vectorOffset = ((ByteBuffer) metadataList.q).getInt(vectorStart) + vectorStart;
            count = ((ByteBuffer) metadataList.q).getInt(vectorOffset);
        } else {
            count = 0;
        }
        // Each entry gets two chars because a codepoint above U+FFFF needs a surrogate pair. Entry
        // 3 writes at index 6, and also at 7 if it is supplementary. A BMP codepoint leaves its
        // second slot as the null char.
        this.info = new char[count * 2];
        // The count is read again with the same steps, so the loop covers exactly the slots
        // allocated above.
        int listOffset2 = metadataList.b(6);
        int count2;
        if (listOffset2 != 0) {
            int vectorStart = listOffset2 + metadataList.c;
            int vectorOffset = ((ByteBuffer) metadataList.q).getInt(vectorStart) + vectorStart;
            count2 = ((ByteBuffer) metadataList.q).getInt(vectorOffset);
        } else {
            count2 = 0;
        }
        for (int index = 0; index < count2; index++) {
            // Each entry is a t2.s_2 built from this instance and its index. Field slot 4 of
            // metadata.b() gives the codepoint, and 0 is used when that slot is absent.
            t2.s_2 metadata = new t2.s_2(this, index);
            g2.l0_2 codepointItem = metadata.b();
            int codepointOffset = codepointItem.b(4);
            Character.toChars(codepointOffset != 0 ? ((ByteBuffer) codepointItem.q).getInt(codepointOffset + codepointItem.c) : 0, (char[]) this.info, index * 2);
            g2.l0_2 lengthItem = metadata.b();
            int lengthOffset = lengthItem.b(16);
            int codepointsLength;
            if (lengthOffset != 0) {
                int vectorStart = lengthOffset + lengthItem.c;
                int vectorOffset = ((ByteBuffer) lengthItem.q).getInt(vectorStart) + vectorStart;
                codepointsLength = ((ByteBuffer) lengthItem.q).getInt(vectorOffset);
            } else {
                codepointsLength = 0;
            }
            // A codepoint vector of length zero makes the condition passed to y2_2.g false,
            // together with the message.
            y2_2.g("invalid metadata codepoint length", codepointsLength > 0);
            t2.p_2 rootNode = (t2.p_2) this.imageDir;
            g2.l0_2 nodeItem = metadata.b();
            int nodeOffset = nodeItem.b(16);
            int nodeLength;
            if (nodeOffset != 0) {
                int vectorStart = nodeOffset + nodeItem.c;
                int vectorOffset = ((ByteBuffer) nodeItem.q).getInt(vectorStart) + vectorStart;
                nodeLength = ((ByteBuffer) nodeItem.q).getInt(vectorOffset);
            } else {
                nodeLength = 0;
            }
            // Inserts the entry over indexes 0 to its last codepoint index; for example, a vector
            // of 2 codepoints gives the range 0 to 1.
            rootNode.a(metadata, 0, nodeLength - 1);
        }
    }

    public DiskCache(ClassLoader classLoader, x10.b_2 local, px.b_2 binding) {
        kb.a_2 kb_2 = new kb.a_2((byte) 0, 9);
        this.sourceExtractor = classLoader;
        this.info = local;
        this.imageDir = binding;
        this.synchronizedMap = kb_2;
    }

    /**
     * The explicit nulls match the defaults, so only request carries anything.
     */
    public DiskCache(jy.z_2 request) {
        this.info = null;
        this.imageDir = null;
        this.synchronizedMap = null;
        this.sourceExtractor = request;
    }

    /**
     * Leaves the other three fields null, and each colour getter reads null as "not computed yet".
     */
    public DiskCache(cb.d_2 baseColor) {
        this.sourceExtractor = baseColor;
    }

    public List getHues() {
        // Computed once: a null imageDir triggers the build, and later calls return the same
        // unmodifiable list.
        List cached = (List)this.imageDir;
        if (cached != null) {
            return cached;
        }
        List colors = new ArrayList();
        double hue = 0;
        // The inclusive bound gives 361 colours, hue 0 through 360. Each keeps the base colour's b
        // and c values, so only the hue argument changes.
        while (hue <= 360) {
            cb.d_2 baseColor = (cb.d_2)this.sourceExtractor;
            double chroma = baseColor.b;
            double tone = baseColor.c;
            cb.d_2 color = cb.d_2.a(hue, chroma, tone);
            colors.add(color);
            hue += 1;
        }
        // Read-only, because this one list is shared by every caller; getSortedColors copies it
        // before adding to it.
        List immutableColors = Collections.unmodifiableList(colors);
        this.imageDir = immutableColors;
        return immutableColors;
    }

    public List getSortedColors() {
        // Cached as a mutable ArrayList, and callers receive that same object, so changing it
        // changes every later result.
        List collHues = (ArrayList)this.info;
        if (collHues != null) {
            return collHues;
        }
        List cachedHues = getHues();
        List mutableHues = new ArrayList(cachedHues);
        cb.d_2 baseColor = (cb.d_2)this.sourceExtractor;
        // Adding the base colour gives 362 entries, so it takes part in the sort and can end up
        // first or last for getContrastRatio.
        mutableHues.add(baseColor);

        // The order comes from the key that cb.g_2 extracts, compared with ag.d_2(3).
        // Collections.sort is stable, so entries with equal keys keep their sweep order, with the
        // base colour last among them.
        Collections.sort(mutableHues, Comparator.comparing(new cb.g_2(this, 0), new ag.d_2(3)));
        this.info = mutableHues;
        return mutableHues;
    }

    public Map getLuminanceMap() {
        HashMap cached = (HashMap)this.synchronizedMap;
        if (cached != null) {
            return cached;
        }
        ArrayList luminanceColors = new ArrayList(getHues());
        // The base colour is added as a key, so every entry of the sorted list can be looked up
        // here.
        luminanceColors.add((cb.d_2)this.sourceExtractor);

        HashMap luminanceMap = new HashMap();
        for (cb.d_2 color : (ArrayList<cb.d_2>) luminanceColors) {
            // d is split as packed 0xRRGGBB bits: 0x3366CC gives channels 0x33, 0x66 and 0xCC,
            // each passed through cb.a_2.j.
            int colorVal = color.d;
            double r = cb.a_2.j(colorVal >> 16 & 0xFF);
            double g = cb.a_2.j(colorVal >> 8 & 0xFF);
            double b = cb.a_2.j(colorVal & 0xFF);
            double[][] mat = cb.a_2.b;
            // Mixes the three channel values row by row through the 3×3 matrix cb.a_2.b. Each
            // result is then divided by the matching entry of cb.a_2.c before going through
            // cb.a_2.g.
            double x = mat[0][0] * r + mat[0][1] * g + mat[0][2] * b;
            double y = mat[1][0] * r + mat[1][1] * g + mat[1][2] * b;
            double z = mat[2][0] * r + mat[2][1] * g + mat[2][2] * b;
            double[] white = cb.a_2.c;
            double fx = cb.a_2.g(x / white[0]);
            double fy = cb.a_2.g(y / white[1]);
            double fz = cb.a_2.g(z / white[2]);
            // Standard CIELAB Lightness formula: L = (116 * fy) - 16
            double lightness = (116.0 * fy) - 16.0;
            // The differences of the transformed values, scaled by 500 and 200, give the a and b
            // axes used below.
            double labA = (fx - fy) * 500.0;
            double labB = (fy - fz) * 200.0;

            // Hue angle and chroma in the Lab a/b plane.
            double hue = Math.toDegrees(Math.atan2(labB, labA)) % 360.0;
            // Java's % keeps the sign, so a raw angle of -90 stays -90 and this step moves it to
            // 270, keeping the hue in [0, 360).
            if (hue < 0.0) {
                hue += 360.0;
            }
            // The distance from the origin in the a/b plane is raised to 1.07 and scaled by 0.02.
            double chroma = Math.pow(Math.hypot(labA, labB), 1.07) * 0.02;

            double angle = (hue - 50.0) % 360.0;
            if (angle < 0.0) {
                angle += 360.0;
            }
            // Projects chroma onto the 50-degree direction. Hue 50 gives cos 1 and a value of
            // chroma − 0.5. Hue 230 gives −chroma − 0.5. Hues 140 and 320 give about −0.5.
            double chromaAdjusted = chroma * Math.cos(Math.toRadians(angle));
            double luminance = -0.5 + chromaAdjusted;

            luminanceMap.put(color, luminance);
        }

        this.synchronizedMap = luminanceMap;
        return luminanceMap;
    }

    /**
     * Returns where color's value falls between those of the first and last sorted colours. With
     * first −0.6, last −0.2 and color −0.4, the result is 0.2 / 0.4 = 0.5.
     */
    public double getContrastRatio(cb.d_2 color) {
        Map luminanceMap = getLuminanceMap();

        List sorted = getSortedColors();
        int size = ((ArrayList)getSortedColors()).size() - 1;
        cb.d_2 maxColor = (cb.d_2)((ArrayList)sorted).get(size);
        double maxLum = (Double)luminanceMap.get(maxColor);

        Map luminanceMap2 = getLuminanceMap();
        cb.d_2 minColor = (cb.d_2)((ArrayList)getSortedColors()).get(0);
        double minLum = (Double)luminanceMap2.get(minColor);
        // After their first call, these getters return cached objects, so the repeated calls here
        // only cost lookups.
        double denominator = maxLum - minLum;

        // A colour that is not a key yields null, which throws NullPointerException when unboxed.
        double colorLum = (Double)getLuminanceMap().get(color);
        double minLum2 = (Double)getLuminanceMap().get((cb.d_2)((ArrayList)getSortedColors()).get(0));

        double numerator = colorLum - minLum2;
        // Equal end values would divide by zero, so the midpoint 0.5 is returned instead.
        if (denominator == 0.0) {
            return 0.5;
        }
        return numerator / denominator;
    }
}
