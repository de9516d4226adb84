/*
 * Gathers unrelated static helpers in one abstract class whose seven abstract members are left for
 * subclasses. The largest group works on unsigned 224-bit numbers held as seven little-endian int
 * words, with word 0 least significant, and on double-width results in fourteen words; multiply,
 * square, the comparisons and the add and subtract routines all share that layout, and most of
 * them return carries or borrows as ints instead of throwing. montgomeryLadder recodes two scalars
 * into per-step digits and walks a three-slot point ladder through UrlUtils and AppUtils point
 * operations. The short[][] matrix routines multiply through GfTables.MULTIPLY lookups and add
 * with XOR. The rest covers string joining and unescaping, Android resource, theme and permission
 * lookups, match scoring for list entries, and small factory wrappers.
 */
package app.support2;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.ImageReader;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import app.task.UrlUtils;

import com.jayway.jsonpath.JsonPathException;
import com.shp.novelassistant.R;

import de.SurfaceConfigs;
import de.TextConverter;

import ea.Outlines;

import fs.ExtendedPoint;

import g2.a1_2;

import app.sync.CachedPoint;
import app.sync.MultiHolder;
import app.sync.PooledState;
import app.sync.StyledAttributes;

import ec.precomp.CurveParams;
import ec.precomp.FieldElement;
import ec.precomp.FieldOps;

import h2.ErrorLog;

import app.support.AppUtils;
import app.support.ViewDragCallback;

import iq.l_2;

import j4.BindingDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ji.BookLoader;
import ji.ScoredMatch;

import k0.a2_2;
import k0.b2;
import k0.d2_2;
import k0.e2_2;
import k0.z1;

import kotlin.jvm.functions.Function1;

import kq.d_2;
import kq.p_2;
import kq.x_2;

import mh.BodyKind;
import mh.HttpHeader;
import mh.NameValue;

import na.Styleables;

import app.mcp.client.j_2;

import q5.ExceptionHelper;

import qy.GfTables;

import so.ErrorInfo;
import so.JsonFactory;
import so.ResponseEnvelope;
import so.ResultHolder;

import uy.IntPacker;

import w3.FrameCallback;

import wq.u0_2;

import ww.PointSign;

import app.book.source.i_2;

import app.layout.SignatureParams;

/**
 * Holds no state; every helper below is static, so callers use it without an instance, while the
 * abstract members are left for subclasses.
 */
public abstract class MathUtils {
   public abstract void setEnabled(boolean enabled);
   public abstract void setMode(int mode);
   public abstract void setLevel(int level);
   public abstract void reset();
   public abstract boolean isClosed();
   public abstract void setSecure(boolean secure);
   public abstract SocketAddress getSocketAddress();

   /**
    * 将给定字符序列连接为一个字符串
    * @param sequences 要连接的字符序列数组
    * @return 连接后的字符串，若数组为空或元素为空则返回空字符串
    */
   public static String concatenate(CharSequence... sequences) {
      // An empty argument array and an all-empty input both end at the final return of the empty
      // string; a single argument is converted directly without scanning.
      if (sequences.length != 0) {
         if (sequences.length == 1) {
            return sequences[0].toString();
         }
         // -1 表示尚无非空元素，-2 表示有多个非空元素
         int onlyNonEmpty = -1;
         int total = 0;
         // One pass sums the lengths and tracks whether exactly one element is non-empty; for ("",
         // "ab", "") onlyNonEmpty ends at 1 and total at 2.
         for (int i = 0; i < sequences.length; i++) {
            int itemLength = sequences[i].length();
            total += itemLength;
            if (onlyNonEmpty != -2 && itemLength > 0) {
               if (onlyNonEmpty == -1) {
                  onlyNonEmpty = i;
               } else {
                  onlyNonEmpty = -2;
               }
            }
         }
         if (total != 0) {
            // The shortcut returns the lone non-empty element without building, but only for
            // indexes above 0; a lone non-empty element at index 0, as in ("ab", ""), still goes
            // through the builder and yields the same text.
            if (onlyNonEmpty > 0) {
               return sequences[onlyNonEmpty].toString();
            }
            // Sizing the builder to the summed length avoids regrowth during the appends.
            StringBuilder builder = new StringBuilder(total);
            for (CharSequence sequence : sequences) {
               builder.append(sequence);
            }
            return builder.toString();
         }
      }
      return "";
   }

   /**
    * Builds a Handler on the given looper, taking one branch by platform level.
    */
   public static Handler createHandler(Looper looper) {
      // From API 28 the work is handed to c2.d_2.b.
      if (Build.VERSION.SDK_INT >= 28) {
         return c2.d_2.b(looper);
      }
      try {
         // Below 28 the three-argument Handler constructor (Looper, Callback, boolean) is reached
         // through reflection, with a null callback and true for the flag.
         return (Handler) Handler.class
               .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
               .newInstance(looper, null, Boolean.TRUE);
      } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
         // If the constructor can't be found, accessed or instantiated, a plain Handler on the
         // same looper is returned instead.
         return new Handler(looper);
      } catch (InvocationTargetException e) {
         // A failure thrown inside the constructor is unwrapped so callers see the original
         // RuntimeException or Error rather than the reflection wrapper; other causes go to
         // ExceptionHelper.rethrow, and the null return is only reached if that call comes back.
         Throwable cause = e.getCause();
         if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
         }
         if (cause instanceof Error) {
            throw (Error) cause;
         }
         ExceptionHelper.rethrow(cause);
         return null;
      }
   }

   public static final void checkPoolingContainers(View view) {
      // Walks the views yielded by i_2.t over an a1_2 built from the given view and checks the
      // holder each one stores under the pooling_container_listener_holder_tag id.
      l_2 iterator = i_2.t(new a1_2(view, null));
      while (iterator.hasNext()) {
         View child = (View) iterator.next();
         m2.a_2 holder = (m2.a_2) child.getTag(R.id.pooling_container_listener_holder_tag);
         // A view without a holder gets a fresh m2.a_2 stored in its tag, so later visits find the
         // same object.
         if (holder == null) {
            holder = new m2.a_2();
            child.setTag(R.id.pooling_container_listener_holder_tag, holder);
         }
         ArrayList listeners = holder.a;
         int lastIndex = lp.p_2.U(listeners);
         // When the index from lp.p_2.U on the holder's list is 0 or more, the exception built by
         // BindingDelegate.failure from that index and list is thrown, ending the walk.
         if (-1 < lastIndex) {
            throw BindingDelegate.failure(lastIndex, listeners);
         }
      }
   }

   // 按查表结果把 long 的指定字节区间逐字节写为两个字符
   public static final void writeTableBytes(long value, byte[] out, int offset, int startByte, int endByte) {
      // Byte positions count from the most significant byte: startByte 0 maps to shift index 7,
      // that is bits 56 to 63, and the loop covers startByte up to endByte - 1.
      int shiftIndex = 7 - startByte;
      int lastIndex = 8 - endByte;
      // When endByte is not above startByte, lastIndex exceeds shiftIndex and nothing is written;
      // for startByte 0 and endByte 8 all eight bytes are visited and sixteen output bytes are
      // filled from offset.
      if (lastIndex <= shiftIndex) {
         while (true) {
            int current = (int) (value >> (shiftIndex << 3) & 0xffL);
            // Each source byte indexes d_2.a, and the high then the low byte of the looked-up int
            // go into two consecutive output slots.
            int chars = d_2.a[current];
            int next = offset + 1;
            out[offset] = (byte) (chars >> 8);
            offset += 2;
            out[next] = (byte) chars;
            if (shiftIndex == lastIndex) {
               return;
            }
            shiftIndex--;
         }
      }
   }

   /**
    * Returns at once for a non-null value; otherwise the message goes to ErrorLog.failWithMessage.
    */
   public static void requireNonNull(Object value, String message) {
      if (value != null) {
         return;
      }
      ErrorLog.failWithMessage(message);
   }

   public static final boolean containsLetterOrNonAscii(String text) {
      for (int i = 0; i < text.length(); i++) {
         char ch = text.charAt(i);
         // Any char at or above 0x80 counts regardless of its category, while ASCII chars only
         // count when Character.isLetter accepts them; an empty string returns false.
         if (ch >= '\u0080' || Character.isLetter(ch)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Null and the empty string are both handed to ErrorLog.failWithMessage; any other string
    * returns without effect.
    */
   public static void requireNotEmpty(String value, String message) {
      if (value != null && value.length() != 0) {
         return;
      }
      ErrorLog.failWithMessage(message);
   }

   public static final BookLoader fallbackMatch(String value, boolean enabled) {
      // A disabled fallback yields BookLoader.NONE whatever the value is.
      if (!enabled) {
         return BookLoader.NONE;
      }
      if (value == null) {
         return BookLoader.NO_MATCH;
      }
      // Only an empty, non-null value earns the low-score ScoredMatch(0.2, 1, 2); null and any
      // non-empty text give NO_MATCH.
      if (value.length() == 0) {
         return new ScoredMatch(0.2, 1, 2);
      }
      return BookLoader.NO_MATCH;
   }

   public static final BookLoader buildAffixMatch(List<String> list, int index, String name, String prefix, String suffix, boolean fallback) {
      // An index past the end of the list is treated like a null entry, so it returns NO_MATCH or
      // NONE depending on fallback.
      if (index >= list.size()) {
         return fallbackMatch(null, fallback);
      }
      String value = (String) list.get(index);
      // An empty entry skips the affix checks; with fallback on it becomes the 0.2 match.
      if (value.length() == 0) {
         return fallbackMatch(value, fallback);
      }
      String trimmed;
      if (prefix == null) {
         trimmed = value;
      } else {
         // The prefix test x_2.k0 gates the trim; a failure falls back with the untrimmed value,
         // and on success p_2.p0 receives the prefix length to cut it away.
         if (!x_2.k0(value, prefix, false)) {
            return fallbackMatch(value, fallback);
         }
         trimmed = p_2.p0(prefix.length(), value);
      }
      if (suffix != null) {
         // The suffix is checked against the already prefix-trimmed text, so prefix and suffix
         // must both apply in that order; a failure falls back with the original value.
         if (!x_2.a0(trimmed, suffix, false)) {
            return fallbackMatch(value, fallback);
         }
         trimmed = p_2.q0(suffix.length(), trimmed);
      }
      // The remaining text passes through TextConverter.convert and is stored under name.
      NameValue field = new NameValue(name, TextConverter.convert(trimmed));
      // 有非空前缀或后缀时置信度更高
      return new ScoredMatch(prefix != null && prefix.length() != 0 || suffix != null && suffix.length() != 0 ? 0.9 : 0.8, field, 1);
   }

   public static final Object decodeWithSerializer(vh.c client, HttpHeader header, int code, String message, ResultHolder holder, rp.c continuation) {
      // The response body is an envelope pairing the optional holder with an ErrorInfo built from
      // code and message and a null third field.
      ResponseEnvelope envelope = new ResponseEnvelope(holder, new ErrorInfo(code, message, null));
      mr.d_2 json = JsonFactory.instance();
      // The envelope is encoded by JsonFactory's shared instance with the envelope's own
      // serializer, and that output is sent through UrlUtils.request with BodyKind.DEFAULT, the
      // header and the continuation; the object from that call is returned unchanged.
      return UrlUtils.request(client, json.c((hr.a_2) ResponseEnvelope.Companion.serializer(), envelope), BodyKind.DEFAULT, header, continuation, 8);
   }

   public static Object decodeDefault(vh.c client, HttpHeader header, int code, String message, rp.c continuation) {
      // Same as decodeWithSerializer with no holder in the envelope.
      return decodeWithSerializer(client, header, code, message, null, continuation);
   }

   // 224 位（7 个 int）数的平方，结果写入 14 个 int
   public static void square(int[] x, int[] zz) {
      // The first loop, j from 6 down to 1, stores each x[j] squared into zz[2j+1] and zz[2j]
      // shifted right by one bit; carry keeps the low word of the previous, higher square so its
      // lowest bit can drop into bit 31 of the next lower word, as a right shift across the whole
      // array would.
      long x0 = x[0] & 0xffffffffL;
      int pos = 14;
      int carry = 0;
      int j = 6;
      while (true) {
         int next = j - 1;
         long xj = x[j] & 0xffffffffL;
         long sq = xj * xj;
         zz[pos - 1] = carry << 31 | (int) (sq >>> 33);
         pos -= 2;
         zz[pos] = (int) (sq >>> 1);
         carry = (int) sq;
         // Once j reaches 1, the square of x[0] is placed and the cross products x[i]*x[j] with i
         // < j are folded into the halved words row by row, with carries moved through the upper
         // 32 bits of each long.
         if (next <= 0) {
            long p = x0 * x0;
            zz[0] = (int) p;
            long x1 = x[1] & 0xffffffffL;
            long zz2 = zz[2] & 0xffffffffL;
            long zz1 = x1 * x0 + (p >>> 33 | carry << 31 & 0xffffffffL);
            int w1 = (int) zz1;
            // Each finished word is written as (w << 1) | top bit of the previous word, a one-bit
            // left shift that doubles the accumulated cross terms and restores the squares halved
            // earlier; zz[1] takes its low bit from bit 32 of the square of x[0].
            zz[1] = (int) (p >>> 32) & 1 | w1 << 1;
            long x2 = x[2] & 0xffffffffL;
            long zz3 = zz[3] & 0xffffffffL;
            int zz4Word = zz[4];
            long zz2b = x2 * x0 + (zz2 + (zz1 >>> 32));
            int w2 = (int) zz2b;
            zz[2] = w2 << 1 | w1 >>> 31;
            long zz3b = Outlines.gfMulBlock(x2, x1, zz2b >>> 32, zz3);
            long zz4 = (zz4Word & 0xffffffffL) + (zz3b >>> 32);
            long x3 = x[3] & 0xffffffffL;
            long zz5 = (zz[5] & 0xffffffffL) + (zz4 >>> 32);
            long zz6 = (zz[6] & 0xffffffffL) + (zz5 >>> 32);
            long zz3c = x3 * x0 + (zz3b & 0xffffffffL);
            int w3 = (int) zz3c;
            zz[3] = w2 >>> 31 | w3 << 1;
            long zz4b = Outlines.gfMulBlock(x3, x1, zz3c >>> 32, zz4 & 0xffffffffL);
            long zz5b = Outlines.gfMulBlock(x3, x2, zz4b >>> 32, zz5 & 0xffffffffL);
            long zz6b = zz6 + (zz5b >>> 32);
            long x4 = x[4] & 0xffffffffL;
            long zz7 = (zz[7] & 0xffffffffL) + (zz6b >>> 32);
            long zz8 = (zz[8] & 0xffffffffL) + (zz7 >>> 32);
            long zz4c = x4 * x0 + (zz4b & 0xffffffffL);
            int w4 = (int) zz4c;
            zz[4] = w3 >>> 31 | w4 << 1;
            long zz5c = Outlines.gfMulBlock(x4, x1, zz4c >>> 32, zz5b & 0xffffffffL);
            long zz6c = Outlines.gfMulBlock(x4, x2, zz5c >>> 32, zz6b & 0xffffffffL);
            long zz7b = Outlines.gfMulBlock(x4, x3, zz6c >>> 32, zz7 & 0xffffffffL);
            long zz8b = zz8 + (zz7b >>> 32);
            long x5 = x[5] & 0xffffffffL;
            long zz9 = (zz[9] & 0xffffffffL) + (zz8b >>> 32);
            long zz10 = (zz[10] & 0xffffffffL) + (zz9 >>> 32);
            long zz5d = x5 * x0 + (zz5c & 0xffffffffL);
            int w5 = (int) zz5d;
            zz[5] = w4 >>> 31 | w5 << 1;
            long zz6d = Outlines.gfMulBlock(x5, x1, zz5d >>> 32, zz6c & 0xffffffffL);
            long zz7c = Outlines.gfMulBlock(x5, x2, zz6d >>> 32, zz7b & 0xffffffffL);
            long zz8c = Outlines.gfMulBlock(x5, x3, zz7c >>> 32, zz8b & 0xffffffffL);
            long zz9b = Outlines.gfMulBlock(x5, x4, zz8c >>> 32, zz9 & 0xffffffffL);
            long zz10b = zz10 + (zz9b >>> 32);
            long x6 = x[6] & 0xffffffffL;
            long zz11 = (zz[11] & 0xffffffffL) + (zz10b >>> 32);
            long zz12 = (zz[12] & 0xffffffffL) + (zz11 >>> 32);
            long zz6e = x6 * x0 + (zz6d & 0xffffffffL);
            int w6 = (int) zz6e;
            zz[6] = w5 >>> 31 | w6 << 1;
            long zz7d = Outlines.gfMulBlock(x6, x1, zz6e >>> 32, zz7c & 0xffffffffL);
            long zz8d = Outlines.gfMulBlock(x6, x2, zz7d >>> 32, zz8c & 0xffffffffL);
            long zz9c = Outlines.gfMulBlock(x6, x3, zz8d >>> 32, zz9b & 0xffffffffL);
            long zz10c = Outlines.gfMulBlock(x6, x4, zz9c >>> 32, zz10b & 0xffffffffL);
            long zz11b = Outlines.gfMulBlock(x6, x5, zz10c >>> 32, zz11 & 0xffffffffL);
            long zz12b = zz12 + (zz11b >>> 32);
            int w7 = (int) zz7d;
            zz[7] = w7 << 1 | w6 >>> 31;
            int w8 = (int) zz8d;
            zz[8] = w7 >>> 31 | w8 << 1;
            int w9 = (int) zz9c;
            zz[9] = w8 >>> 31 | w9 << 1;
            int w10 = (int) zz10c;
            zz[10] = w9 >>> 31 | w10 << 1;
            int w11 = (int) zz11b;
            zz[11] = w10 >>> 31 | w11 << 1;
            int w12 = (int) zz12b;
            zz[12] = w11 >>> 31 | w12 << 1;
            // The top word adds the final carry before the shift, and w12's top bit fills its
            // lowest position.
            zz[13] = zz[13] + (int) (zz12b >>> 32) << 1 | w12 >>> 31;
            return;
         }
         j = next;
      }
   }

   public static final void failExpected(int index, String input, String expected) {
      // The message names the expected text, the index and the actual char; an index outside input
      // makes charAt throw StringIndexOutOfBoundsException before the IllegalArgumentException is
      // built.
      throw new IllegalArgumentException(Outlines.messageBuilder("Expected ", expected, " at index ", ", but was '", index)
            .append(input.charAt(index)).append('\'').toString());
   }

   public static void appendChar(Appendable appendable, char ch) {
      try {
         // An IOException from the target is passed to ExceptionHelper.rethrow rather than
         // declared.
         appendable.append(ch);
      } catch (IOException e) {
         ExceptionHelper.rethrow(e);
      }
   }

   public static ColorStateList resolveColorStateList(Context context, TypedArray array, int index) {
      // A set attribute with a non-zero resource id is loaded through
      // ViewDragCallback.loadColorStateList first; a missing attribute, id 0 or a null load falls
      // back to the array's own getColorStateList.
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = ViewDragCallback.loadColorStateList(context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }
      return array.getColorStateList(index);
   }

   public static ColorStateList resolveColorStateListFromWrapper(Context context, StyledAttributes attributes, int index) {
      // Same lookup order as resolveColorStateList, reading the TypedArray held by the wrapper but
      // using the wrapper's getColorStateList for the fallback.
      TypedArray array = (TypedArray) attributes.array;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = ViewDragCallback.loadColorStateList(context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }
      return attributes.getColorStateList(index);
   }

   public static int getThemeDimensionPixelSize(Context context, TypedArray array, int index, int defaultValue) {
      TypedValue value = new TypedValue();
      // 属性值是主题属性引用时，从主题中解析尺寸
      if (array.getValue(index, value) && value.type == 2) {
         // The referenced attribute id in value.data is resolved against the current theme through
         // a one-entry array, which is recycled after the read.
         TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{value.data});
         int size = themed.getDimensionPixelSize(0, defaultValue);
         themed.recycle();
         return size;
      }
      // Any other value type, or an unset attribute, uses the array's own pixel conversion with
      // the same default.
      return array.getDimensionPixelSize(index, defaultValue);
   }

   public static boolean isLargeFontScale(Context context) {
      // A scale of exactly 1.3 counts as large; 1.29 does not.
      return context.getResources().getConfiguration().fontScale >= 1.3F;
   }

   public static Drawable resolveDrawable(Context context, TypedArray array, int index) {
      // Mirrors resolveColorStateList: a non-zero resource id is loaded through
      // AppUtils.loadDrawableCompat first, and the array's getDrawable is the fallback.
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            Drawable drawable = AppUtils.loadDrawableCompat(context, resourceId);
            if (drawable != null) {
               return drawable;
            }
         }
      }
      return array.getDrawable(index);
   }

   public static final long readLongBigEndian(int offset, byte[] bytes) {
      // Bytes are masked with 0xff before shifting so a negative byte's sign extension doesn't
      // spread ones into higher bits; bytes 00 … 00 01 give 1, and FF followed by seven 00 bytes
      // gives 0xFF00000000000000.
      long high = (bytes[offset] & 0xffL) << 56 | (bytes[offset + 1] & 0xffL) << 48 | (bytes[offset + 2] & 0xffL) << 40
            | (bytes[offset + 3] & 0xffL) << 32 | (bytes[offset + 4] & 0xffL) << 24 | (bytes[offset + 5] & 0xffL) << 16
            | (bytes[offset + 6] & 0xffL) << 8;
      return bytes[offset + 7] & 0xffL | high;
   }

   public static int getThemeDimensionPixels(Context context, int styleId) {
      if (styleId != 0) {
         // Reads the style's attributes listed in Styleables.DIMENSIONS; entry 4 is preferred and
         // entry 2 is used only when entry 4 has no value.
         TypedArray array = context.obtainStyledAttributes(styleId, Styleables.DIMENSIONS);
         TypedValue value = new TypedValue();
         boolean found = array.getValue(4, value);
         boolean resolved = !found ? array.getValue(2, value) : found;
         // The array is recycled before conversion because only the filled TypedValue is needed
         // afterwards.
         array.recycle();
         if (resolved) {
            int unit = value.getComplexUnit();
            int data = value.data;
            // Unit 2 is the sp unit; it is scaled by display density alone, so the user's font
            // scale is not applied: 16sp at density 2.0 gives 32. Other units use the standard
            // conversion, and a zero style id or no value returns 0.
            if (unit == 2) {
               return Math.round(TypedValue.complexToFloat(data)
                     * context.getResources().getDisplayMetrics().density);
            }
            return TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
         }
      }
      return 0;
   }

   // 比较 xx 的高 7 个字与 y，用大者减小者，返回 xx 高半部分是否不小于 y
   public static boolean conditionalSubtract(int[] xx, int[] y, int[] z) {
      // Scans from the most significant word down; upperIsGreater starts true on each pass, so
      // equal words fall through to the next lower word and fully equal values count as greater or
      // equal.
      int i = 6;
      boolean upperIsGreater;
      while (true) {
         upperIsGreater = true;
         if (i < 0) {
            break;
         }
         // Adding Integer.MIN_VALUE flips the sign bit, turning the signed comparison into an
         // unsigned word comparison: 0xFFFFFFFF becomes 0x7FFFFFFF and 0 becomes MIN_VALUE.
         int upper = xx[7 + i] + Integer.MIN_VALUE;
         int other = y[i] + Integer.MIN_VALUE;
         if (upper < other) {
            upperIsGreater = false;
            break;
         }
         if (upper > other) {
            break;
         }
         i--;
      }
      if (upperIsGreater) {
         // Subtracting the smaller from the larger keeps the result non-negative, so the borrow
         // that subtractWithOffset drops is zero here; z ends as |xx[7..13] - y|.
         subtractWithOffset(7, 0, xx, y, z);
         return upperIsGreater;
      }
      subtractWithOffset(0, 7, y, xx, z);
      return upperIsGreater;
   }

   public static boolean equalsInts(int[] x, int[] y) {
      // Only words 0 to 6 are compared, from the top word down.
      for (int i = 6; i >= 0; i--) {
         if (x[i] != y[i]) {
            return false;
         }
      }
      return true;
   }

   public static void xorLongs(long[] a, long[] b, long[] out) {
      // Exactly four longs, element by element; out may be the same array as a or b, since each
      // slot is read before it is written.
      out[0] = a[0] ^ b[0];
      out[1] = a[1] ^ b[1];
      out[2] = a[2] ^ b[2];
      out[3] = a[3] ^ b[3];
   }

   public static int isOdd(int[] x) {
      // Returns the lowest bit of word 0: 1 for odd values and 0 for even ones.
      return x[0] & 1;
   }

   public static boolean isOne(int[] x) {
      // Word 0 must be 1 and words 1 to 6 must be zero; only seven words are inspected.
      if (x[0] != 1) {
         return false;
      }
      for (int i = 1; i < 7; i++) {
         if (x[i] != 0) {
            return false;
         }
      }
      return true;
   }

   public static boolean isZero(int[] x) {
      for (int i = 0; i < 7; i++) {
         if (x[i] != 0) {
            return false;
         }
      }
      return true;
   }

   public static int[] toIntArray224(BigInteger value) {
      // Accepts only non-negative values of at most 224 bits; anything else goes to
      // ErrorLog.failOutOfRange, and null is returned if that call comes back.
      if (value.signum() >= 0 && value.bitLength() <= 224) {
         int[] words = new int[7];
         for (int i = 0; i < 7; i++) {
            // intValue keeps the low 32 bits, so words fill least significant first; 2^32 + 5
            // gives words[0] = 5 and words[1] = 1.
            words[i] = value.intValue();
            value = value.shiftRight(32);
         }
         return words;
      }
      ErrorLog.failOutOfRange();
      return null;
   }

   public static BigInteger toBigInteger(int[] x) {
      // Twenty-eight bytes hold the value big-endian, so word i lands at byte offset (6 - i) * 4
      // and word 0 fills the last four bytes; x = {1, 0, …} yields 1.
      byte[] bytes = new byte[28];
      for (int i = 0; i < 7; i++) {
         int word = x[i];
         // Zero words are skipped because the new array is already zero-filled.
         if (word != 0) {
            IntPacker.putIntBigEndian(word, 6 - i << 2, bytes);
         }
      }
      // Signum 1 forces an unsigned reading, so a top word with its high bit set stays positive.
      return new BigInteger(1, bytes);
   }

   public static boolean isGreaterOrEqual(int[] x, int[] y) {
      // Equal values return true, because the loop only exits early on a difference.
      for (int i = 6; i >= 0; i--) {
         // 加 MIN_VALUE 以按无符号数比较
         int xi = x[i] + Integer.MIN_VALUE;
         int yi = y[i] + Integer.MIN_VALUE;
         if (xi < yi) {
            return false;
         }
         if (xi > yi) {
            break;
         }
      }
      return true;
   }

   public static int addWithCarry(int[] x, int[] y, int[] z) {
      // Each step adds two masked words and the carry taken from bit 32 up of the previous sum;
      // the returned carry is 0 or 1, so all-ones plus 1 leaves z zero and returns 1.
      long c0 = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL);
      z[0] = (int) c0;
      long c1 = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (c0 >>> 32);
      z[1] = (int) c1;
      long c2 = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (c1 >>> 32);
      z[2] = (int) c2;
      long c3 = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (c2 >>> 32);
      z[3] = (int) c3;
      long c4 = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (c3 >>> 32);
      z[4] = (int) c4;
      long c5 = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (c4 >>> 32);
      z[5] = (int) c5;
      long c6 = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (c5 >>> 32);
      z[6] = (int) c6;
      return (int) (c6 >>> 32);
   }

   // z += x + y，返回最高位进位
   public static int addThreeWithCarry(int[] x, int[] y, int[] z) {
      // Three words plus a carry can pass 2^33, so the carry between steps can be 0, 1 or 2, and
      // so can the returned carry.
      long c0 = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL) + (z[0] & 0xffffffffL);
      z[0] = (int) c0;
      long c1 = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (z[1] & 0xffffffffL) + (c0 >>> 32);
      z[1] = (int) c1;
      long c2 = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (z[2] & 0xffffffffL) + (c1 >>> 32);
      z[2] = (int) c2;
      long c3 = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (z[3] & 0xffffffffL) + (c2 >>> 32);
      z[3] = (int) c3;
      long c4 = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (z[4] & 0xffffffffL) + (c3 >>> 32);
      z[4] = (int) c4;
      long c5 = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (z[5] & 0xffffffffL) + (c4 >>> 32);
      z[5] = (int) c5;
      long c6 = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (z[6] & 0xffffffffL) + (c5 >>> 32);
      z[6] = (int) c6;
      return (int) (c6 >>> 32);
   }

   // z[zOff..zOff+6] += x[xOff..xOff+6] + carryIn，返回最高位进位
   public static int addToWithCarry(int xOff, int zOff, int carryIn, int[] x, int[] z) {
      // carryIn is masked to 32 bits, so a negative int is read as a large unsigned addend rather
      // than subtracted.
      long c0 = (x[xOff] & 0xffffffffL) + (z[zOff] & 0xffffffffL) + (carryIn & 0xffffffffL);
      z[zOff] = (int) c0;
      long c1 = (x[xOff + 1] & 0xffffffffL) + (z[zOff + 1] & 0xffffffffL) + (c0 >>> 32);
      z[zOff + 1] = (int) c1;
      long c2 = (x[xOff + 2] & 0xffffffffL) + (z[zOff + 2] & 0xffffffffL) + (c1 >>> 32);
      z[zOff + 2] = (int) c2;
      long c3 = (x[xOff + 3] & 0xffffffffL) + (z[zOff + 3] & 0xffffffffL) + (c2 >>> 32);
      z[zOff + 3] = (int) c3;
      long c4 = (x[xOff + 4] & 0xffffffffL) + (z[zOff + 4] & 0xffffffffL) + (c3 >>> 32);
      z[zOff + 4] = (int) c4;
      long c5 = (x[xOff + 5] & 0xffffffffL) + (z[zOff + 5] & 0xffffffffL) + (c4 >>> 32);
      z[zOff + 5] = (int) c5;
      long c6 = (x[xOff + 6] & 0xffffffffL) + (0xffffffffL & z[zOff + 6]) + (c5 >>> 32);
      z[zOff + 6] = (int) c6;
      return (int) (c6 >>> 32);
   }

   // zz += x * y（逐行累加），返回最终进位
   public static int multiplyAddInto(int[] x, int[] y, int[] zz) {
      // zz must hold at least 14 words; row i adds x[i] * y into zz[i..i+6], and the row's final
      // carry plus the running carry goes into zz[i+7].
      long y0 = y[0] & 0xffffffffL;
      long y1 = y[1] & 0xffffffffL;
      long y2 = y[2] & 0xffffffffL;
      long y3 = y[3] & 0xffffffffL;
      long y4 = y[4] & 0xffffffffL;
      long y5 = y[5] & 0xffffffffL;
      long y6 = y[6] & 0xffffffffL;
      long carry = 0L;
      int next;
      for (int i = 0; i < 7; i = next) {
         long xi = x[i] & 0xffffffffL;
         long t0 = (zz[i] & 0xffffffffL) + xi * y0;
         zz[i] = (int) t0;
         next = i + 1;
         long t1 = xi * y1 + (zz[next] & 0xffffffffL) + (t0 >>> 32);
         zz[next] = (int) t1;
         int idx2 = i + 2;
         long t2 = xi * y2 + (zz[idx2] & 0xffffffffL) + (t1 >>> 32);
         zz[idx2] = (int) t2;
         int idx3 = i + 3;
         long t3 = xi * y3 + (zz[idx3] & 0xffffffffL) + (t2 >>> 32);
         zz[idx3] = (int) t3;
         int idx4 = i + 4;
         long t4 = xi * y4 + (zz[idx4] & 0xffffffffL) + (t3 >>> 32);
         zz[idx4] = (int) t4;
         int idx5 = i + 5;
         long t5 = xi * y5 + (zz[idx5] & 0xffffffffL) + (t4 >>> 32);
         zz[idx5] = (int) t5;
         int idx6 = i + 6;
         long t6 = xi * y6 + (zz[idx6] & 0xffffffffL) + (t5 >>> 32);
         zz[idx6] = (int) t6;
         int idx7 = i + 7;
         // carry links the rows because zz[i+7] may already hold data and the sum there can
         // overflow one word; the returned value is the carry out of zz[13].
         long t7 = (t6 >>> 32) + (zz[idx7] & 0xffffffffL) + carry;
         zz[idx7] = (int) t7;
         carry = t7 >>> 32;
      }
      return (int) carry;
   }

   // 双标量阶梯乘法：result = scalarA·P + scalarB·Q（P、Q 取自 state），成功返回 1，否则返回 0
   public static int montgomeryLadder(CachedPoint result, BigInteger scalarA, BigInteger scalarB, int bits, PooledState state, ExtendedPoint base) {
      BigInteger k1 = scalarA;
      BigInteger k2 = scalarB;
      // Points Q, R and X come from the primary, secondary and tertiary pools of state; the method
      // continues only when FieldElement.isZero on X's value returns 0, and otherwise returns 0.
      CachedPoint cachedX = state.tertiaryPool;
      CachedPoint pointR = state.secondaryPool;
      CachedPoint pointQ = state.primaryPool;
      int flag = FieldElement.isZero((FieldElement) cachedX.value);
      int step = 0;
      if (flag == 0) {
         // With a single bit, once all three points pass UrlUtils.validate, the result depends
         // only on the scalars' low bits: both even give the identity, only A odd gives Q, only B
         // odd gives R, and both odd give X.
         if (bits == 1) {
            if (UrlUtils.validate((FieldOps) base.ops, pointQ, base) != 0
                  && UrlUtils.validate((FieldOps) base.ops, pointR, base) != 0
                  && UrlUtils.validate((FieldOps) base.ops, cachedX, base) != 0) {
               boolean oddA = scalarA.testBit(0);
               boolean oddB = scalarB.testBit(0);
               if (!oddA && !oddB) {
                  UrlUtils.setIdentity(result);
                  return 1;
               }
               if (oddA && !oddB) {
                  CachedPoint.copyInto(result, pointQ);
                  return 1;
               }
               if (!oddA) {
                  CachedPoint.copyInto(result, pointR);
                  return 1;
               }
               CachedPoint.copyInto(result, cachedX);
               return 1;
            }
         } else {
            FieldElement baseA = (FieldElement) base.elementA;
            // The base is copied field by field so that UrlUtils.normalize, run when elementA is
            // non-zero, changes only the copy and not the caller's base.
            ExtendedPoint copy = new ExtendedPoint();
            CachedPoint copyPoint = (CachedPoint) copy.point;
            FieldElement copyA = (FieldElement) copy.elementA;
            FieldElement.copy(copyA, baseA);
            FieldElement.copy((FieldElement) copy.elementB, (FieldElement) base.elementB);
            CachedPoint.copyInto(copyPoint, (CachedPoint) base.point);
            copy.mode = base.mode;
            copy.ops = (FieldOps) base.ops;
            if (FieldElement.isZero(baseA) == 0) {
               UrlUtils.normalize((FieldOps) copy.ops, copy);
            }
            // Every pooled point must give 0 from UrlUtils.checkIdentity before the ladder runs;
            // otherwise the method returns 0.
            if (UrlUtils.checkIdentity(pointQ) == 0 && UrlUtils.checkIdentity(pointR) == 0 && UrlUtils.checkIdentity(cachedX) == 0) {
               int oddA = scalarA.testBit(0) ? 1 : 0;
               int oddB = scalarB.testBit(0) ? 1 : 0;
               int[] signs = new int[2];
               int evenA = oddA ^ 1;
               signs[0] = evenA;
               int evenB = oddB ^ 1;
               signs[1] = evenB;
               // mask is -1 when exactly one scalar is even and 0 otherwise; signs then hold the
               // two evenness flags, while both-odd and both-even inputs give signs {0, 1}. For A
               // = 6 and B = 3: evenA 1, evenB 0, mask -1, signs {1, 0}.
               int mask = -(evenA + evenB & 1);
               signs[0] = evenA & mask;
               signs[1] = evenB & mask | ~mask & 1;
               // Even scalars are lowered by one so both values entering the recoding are odd; 6
               // becomes 5.
               if (oddA == 0) {
                  k1 = scalarA.subtract(BigInteger.ONE);
               }
               if (oddB == 0) {
                  k2 = scalarB.subtract(BigInteger.ONE);
               }
               // 每一步两个标量的重编码位：digits[2i]、digits[2i+1]
               int[] digits = new int[bits * 2];
               int lowA = 0;
               int previous = 0;
               while (step < bits) {
                  // Whenever signs[0] differs from the previous step's value the two working
                  // scalars trade places, and a non-zero B digit swaps the two signs entries for
                  // the next step.
                  if ((signs[0] ^ previous) != 0) {
                     BigInteger swap = k2;
                     k2 = k1;
                     k1 = swap;
                  }
                  int lowB;
                  // The last step doesn't shift: lowB is 0 and lowA was reset to 0 at the end of
                  // the previous step, so the digits are simply the remaining low bits.
                  if (step == bits - 1) {
                     lowB = 0;
                  } else {
                     lowA = k1.testBit(0) ? 1 : 0;
                     lowB = k2.testBit(0) ? 1 : 0;
                     k1 = k1.shiftRight(1);
                     k2 = k2.shiftRight(1);
                  }
                  // On other steps each digit is the XOR of the bit just shifted out and the new
                  // low bit, so it marks where adjacent bits differ.
                  int nextA = k1.testBit(0) ? 1 : 0;
                  int nextB = k2.testBit(0) ? 1 : 0;
                  int index = step * 2;
                  digits[index] = nextA ^ lowA;
                  int digitB = nextB ^ lowB;
                  digits[index + 1] = digitB;
                  previous = signs[0];
                  if (digitB != 0) {
                     signs[0] = signs[1];
                     signs[1] = previous;
                  }
                  step++;
                  lowA = 0;
               }
               // Slot 0 starts at the identity, and slots 1 and 2 take Q and R in an order chosen
               // by signs[0]; slot 2 then becomes their sum through AppUtils.pointAdd with X.
               CachedPoint[] ladder = {new CachedPoint(8), new CachedPoint(8), new CachedPoint(8)};
               UrlUtils.setIdentity(ladder[0]);
               UrlUtils.select(ladder[1], pointQ, pointR, -signs[0]);
               UrlUtils.select(ladder[2], pointR, pointQ, -signs[0]);
               // swapA and swapB keep the starting slot 1 and slot 2 points, and sumCopy and xCopy
               // keep the sum and X; these pairs are swapped as the digits dictate and serve as
               // the extra argument to the later pointAdd calls.
               CachedPoint swapA = ladder[1].duplicate();
               CachedPoint swapB = ladder[2].duplicate();
               FieldOps ops = (FieldOps) copy.ops;
               CachedPoint sum = ladder[2];
               AppUtils.pointAdd(ops, sum, ladder[1], sum, cachedX);
               // If the initial sum fails checkIdentity, the method returns 0 without running the
               // loop.
               if (UrlUtils.checkIdentity(ladder[2]) == 0) {
                  CachedPoint sumCopy = ladder[2].duplicate();
                  CachedPoint xCopy = cachedX.duplicate();
                  // plainDouble is 1 when the copied elementA is zero, choosing
                  // AppUtils.pointDouble; otherwise pointDoubleMixed also uses the copied base
                  // point.
                  int plainDouble = FieldElement.isZero(copyA) != 0 ? 1 : 0;
                  CachedPoint[] next = {new CachedPoint(8), new CachedPoint(8), new CachedPoint(8)};
                  for (int j = bits - 1; j >= 0; j--) {
                     int index = j * 2;
                     int digitA = digits[index];
                     int indexB = index + 1;
                     // Digits are consumed from the top step down; their sum of 0, 1 or 2 picks
                     // slot 0, 1 or 2 to be doubled into next[0], using 0 or -1 masks so the same
                     // calls run for every digit.
                     int digitSum = digitA + digits[indexB];
                     int odd = digitSum & 1;
                     UrlUtils.select(next[0], ladder[0], ladder[1], -odd);
                     CachedPoint first = next[0];
                     UrlUtils.select(first, first, ladder[2], -(digitSum >> 1));
                     if (plainDouble != 0) {
                        CachedPoint doubled = next[0];
                        AppUtils.pointDouble(ops, doubled, doubled);
                     } else {
                        CachedPoint doubled = next[0];
                        AppUtils.pointDoubleMixed(ops, doubled, doubled, copyPoint, true);
                     }
                     // The B digit picks which adjacent pair of slots is added into next[1], and
                     // next[2] is always slot 0 plus slot 2.
                     int selector = -digits[indexB];
                     UrlUtils.select(next[1], ladder[0], ladder[1], selector);
                     UrlUtils.select(next[2], ladder[1], ladder[2], selector);
                     if (digits[indexB] != 0) {
                        UrlUtils.conditionalSwap(swapA, swapB, -1);
                     }
                     CachedPoint second = next[1];
                     AppUtils.pointAdd(ops, second, second, next[2], swapA);
                     AppUtils.pointAdd(ops, next[2], ladder[0], ladder[2], sumCopy);
                     if (odd != 0) {
                        UrlUtils.conditionalSwap(sumCopy, xCopy, -1);
                     }
                     // The new slots replace the old ones only after all three have been computed,
                     // because each computation reads the old slots.
                     CachedPoint.copyInto(ladder[0], next[0]);
                     CachedPoint.copyInto(ladder[1], next[1]);
                     CachedPoint.copyInto(ladder[2], next[2]);
                  }
                  // mask chooses between slot 0 and slot 1, and the second select replaces that
                  // choice with slot 2 when both scalars were odd.
                  UrlUtils.select(result, ladder[0], ladder[1], mask);
                  UrlUtils.select(result, result, ladder[2], -(oddA & oddB));
                  return 1;
               }
            }
         }
      }
      return 0;
   }

   public static short[][] multiplyMod2x2(short[][] left, short[][] right) {
      // Requires left's column count, read from its row 0, to equal right's row count; otherwise
      // FrameCallback.raise gets the message, and null is returned if that call comes back.
      if (left[0].length == right.length) {
         // Java zero-fills the product, which the XOR accumulation below relies on.
         short[][] product = new short[left.length][right[0].length];
         for (int row = 0; row < left.length; row++) {
            for (int k = 0; k < right.length; k++) {
               for (int col = 0; col < right[0].length; col++) {
                  short a = left[row][k];
                  short b = right[k][col];
                  // 查表相乘，异或累加
                  short mul = (short) (GfTables.MULTIPLY[a][b] & 0xff);
                  short[] target = product[row];
                  target[col] = (short) (mul ^ target[col]);
               }
            }
         }
         return product;
      }
      FrameCallback.raise("Multiplication is not possible!");
      return null;
   }

   public static short[][] addMatrices(short[][] left, short[][] right) {
      // Shapes must match in row count and in row 0's length; entries are combined by XOR, so
      // adding a matrix to itself gives all zeros.
      if (left.length == right.length && left[0].length == right[0].length) {
         short[][] result = new short[left.length][left[0].length];
         for (int row = 0; row < left.length; ++row) {
            for (int col = 0; col < left[0].length; ++col) {
               byte[][] table = GfTables.MULTIPLY;
               result[row][col] = (short) (left[row][col] ^ right[row][col]);
            }
         }
         return result;
      }

      FrameCallback.raise("Addition is not possible!");
      return null;
   }

   public static short[][] addTranspose(short[][] matrix) {
      // Only square matrices qualify; the result is M XOR its transpose, which is symmetric with a
      // zero diagonal: [[1,2],[3,4]] gives [[0,1],[1,0]].
      if (matrix.length == matrix[0].length) {
         return addMatrices(matrix, transpose(matrix));
      }
      FrameCallback.raise("Addition is not possible!");
      return null;
   }

   public static short[][] transpose(short[][] matrix) {
      // 创建与原数组维度相反的新数组
      short[][] result = new short[matrix[0].length][matrix.length];

      // 遍历原数组，将元素复制到新数组对应位置
      for (int row = 0; row < matrix.length; ++row) {
         // The column count comes from row 0 for every row.
         for (int col = 0; col < matrix[0].length; ++col) {
            result[col][row] = matrix[row][col];
         }
      }

      // 返回转置后的新数组
      return result;
   }

   public static short[][][] multiplyTensor(short[][] matrix, short[][][] tensor, short[][][] addend) {
      // The tensor's first dimension must equal the matrix's column count, the addend's first
      // dimension its row count, and the inner two dimensions of tensor and addend must match.
      if (tensor[0].length == addend[0].length && tensor[0][0].length == addend[0][0].length && tensor.length == matrix[0].length && addend.length == matrix.length) {
         // 初始化结果张量
         short[][][] result = new short[addend.length][addend[0].length][addend[0][0].length];

         // result = matrix · tensor + addend
         for (int j = 0; j < tensor[0].length; ++j) {
            for (int k = 0; k < tensor[0][0].length; ++k) {
               // For each (j, k) slice, every output row XOR-accumulates table products over the
               // matrix columns, then XORs in the matching addend entry once.
               for (int row = 0; row < matrix.length; ++row) {
                  for (int col = 0; col < matrix[0].length; ++col) {
                     short a = matrix[row][col];
                     short b = tensor[col][j][k];
                     byte[][] table = GfTables.MULTIPLY;
                     short mul = (short) (table[a][b] & 0xff);
                     short[] target = result[row][j];
                     target[k] = (short) (mul ^ target[k]);
                  }

                  short[] target = result[row][j];
                  target[k] = (short) (addend[row][j][k] ^ target[k]);
               }
            }
         }

         return result;
      }
      FrameCallback.raise("Multiplication not possible!");
      return null;
   }

   public static String joinQuoted(String separator, String quote, Iterable iterable) {
      Iterator iterator = iterable.iterator();
      // No items gives the empty string, not a pair of quotes.
      if (!iterator.hasNext()) {
         return "";
      }
      StringBuilder builder = Outlines.newBuilder(quote);
      // Every item is followed by quote, and items after the first are preceded by separator and
      // quote; the builder's start comes from Outlines.newBuilder(quote).
      builder.append(iterator.next());
      builder.append(quote);
      while (iterator.hasNext()) {
         builder.append(separator);
         builder.append(quote);
         builder.append(iterator.next());
         builder.append(quote);
      }
      return builder.toString();
   }

   // zz = x * y（7 个字乘 7 个字，结果 14 个字）
   public static void multiply(int[] x, int[] y, int[] zz) {
      long y0 = y[0] & 0xffffffffL;
      long y1 = y[1] & 0xffffffffL;
      long y2 = y[2] & 0xffffffffL;
      long y3 = y[3] & 0xffffffffL;
      long y4 = y[4] & 0xffffffffL;
      long y5 = y[5] & 0xffffffffL;
      long y6 = y[6] & 0xffffffffL;
      // Row 0 writes zz[0..7] outright, so zz need not be cleared beforehand; later rows add into
      // words already written and set their top word fresh.
      long x0 = x[0] & 0xffffffffL;
      long c0 = x0 * y0;
      zz[0] = (int) c0;
      long c1 = x0 * y1 + (c0 >>> 32);
      zz[1] = (int) c1;
      long c2 = x0 * y2 + (c1 >>> 32);
      zz[2] = (int) c2;
      long c3 = x0 * y3 + (c2 >>> 32);
      zz[3] = (int) c3;
      long c4 = x0 * y4 + (c3 >>> 32);
      zz[4] = (int) c4;
      long c5 = x0 * y5 + (c4 >>> 32);
      zz[5] = (int) c5;
      long c6 = x0 * y6 + (c5 >>> 32);
      zz[6] = (int) c6;
      zz[7] = (int) (c6 >>> 32);
      int next;
      for (int i = 1; i < 7; i = next) {
         long xi = x[i] & 0xffffffffL;
         long t0 = xi * y0 + (zz[i] & 0xffffffffL);
         zz[i] = (int) t0;
         next = i + 1;
         long t1 = xi * y1 + (zz[next] & 0xffffffffL) + (t0 >>> 32);
         zz[next] = (int) t1;
         int idx2 = i + 2;
         long t2 = xi * y2 + (zz[idx2] & 0xffffffffL) + (t1 >>> 32);
         zz[idx2] = (int) t2;
         int idx3 = i + 3;
         long t3 = xi * y3 + (zz[idx3] & 0xffffffffL) + (t2 >>> 32);
         zz[idx3] = (int) t3;
         int idx4 = i + 4;
         long t4 = xi * y4 + (zz[idx4] & 0xffffffffL) + (t3 >>> 32);
         zz[idx4] = (int) t4;
         int idx5 = i + 5;
         long t5 = xi * y5 + (zz[idx5] & 0xffffffffL) + (t4 >>> 32);
         zz[idx5] = (int) t5;
         int idx6 = i + 6;
         long t6 = xi * y6 + (zz[idx6] & 0xffffffffL) + (t5 >>> 32);
         zz[idx6] = (int) t6;
         // i is raised by 7 only to address this row's top word zz[i+7]; the loop then resumes
         // from next, so rows still run 1 through 6.
         i += 7;
         zz[i] = (int) (t6 >>> 32);
      }
   }

   public static final int computeRemaining(Boolean done, int value, int total, int position) {
      // An explicit done flag decides alone: true returns value clamped at 0, false returns 0, and
      // total and position are ignored.
      if (done != null) {
         if (done) {
            if (value < 0) {
               return 0;
            }
            return value;
         }
         return 0;
      }
      // Without a flag, total must be positive and position must lie within 1..total; total 100
      // and position 70 leave 30, above 100 / 5 = 20, so 30 is returned, while position 85 leaves
      // 15 and gives 0.
      if (total > 0 && 1 <= position && position <= total) {
         int remaining = total - position;
         // 剩余量不超过总数的五分之一时视为 0
         if (remaining > total / 5) {
            return remaining;
         }
      }
      return 0;
   }

   // xx[7..13] 与 zz[14..20] 相加，结果同时写回两处，返回进位
   public static int addUpperHalf(int[] xx, int[] zz) {
      // Each sum lands in both arrays, so afterwards xx[7..13] equals zz[14..20]; the returned
      // carry out of the top word is 0 or 1.
      long c0 = (xx[7] & 0xffffffffL) + (zz[14] & 0xffffffffL);
      zz[14] = xx[7] = (int) c0;
      long c1 = (xx[8] & 0xffffffffL) + (zz[15] & 0xffffffffL) + (c0 >>> 32);
      zz[15] = xx[8] = (int) c1;
      long c2 = (xx[9] & 0xffffffffL) + (zz[16] & 0xffffffffL) + (c1 >>> 32);
      zz[16] = xx[9] = (int) c2;
      long c3 = (xx[10] & 0xffffffffL) + (zz[17] & 0xffffffffL) + (c2 >>> 32);
      zz[17] = xx[10] = (int) c3;
      long c4 = (xx[11] & 0xffffffffL) + (zz[18] & 0xffffffffL) + (c3 >>> 32);
      zz[18] = xx[11] = (int) c4;
      long c5 = (xx[12] & 0xffffffffL) + (zz[19] & 0xffffffffL) + (c4 >>> 32);
      zz[19] = xx[12] = (int) c5;
      long c6 = (xx[13] & 0xffffffffL) + (0xffffffffL & zz[20]) + (c5 >>> 32);
      zz[20] = xx[13] = (int) c6;
      return (int) (c6 >>> 32);
   }

   // z = x - y，返回借位（0 或 -1）
   public static int subtract(int[] x, int[] y, int[] z) {
      // The signed shift >> carries a borrow of -1 into the next word, where the add routines use
      // >>>; 0 - 1 sets z to all ones and returns -1.
      long c0 = (x[0] & 0xffffffffL) - (y[0] & 0xffffffffL);
      z[0] = (int) c0;
      long c1 = (x[1] & 0xffffffffL) - (y[1] & 0xffffffffL) + (c0 >> 32);
      z[1] = (int) c1;
      long c2 = (x[2] & 0xffffffffL) - (y[2] & 0xffffffffL) + (c1 >> 32);
      z[2] = (int) c2;
      long c3 = (x[3] & 0xffffffffL) - (y[3] & 0xffffffffL) + (c2 >> 32);
      z[3] = (int) c3;
      long c4 = (x[4] & 0xffffffffL) - (y[4] & 0xffffffffL) + (c3 >> 32);
      z[4] = (int) c4;
      long c5 = (x[5] & 0xffffffffL) - (y[5] & 0xffffffffL) + (c4 >> 32);
      z[5] = (int) c5;
      long c6 = (x[6] & 0xffffffffL) - (y[6] & 0xffffffffL) + (c5 >> 32);
      z[6] = (int) c6;
      return (int) (c6 >> 32);
   }

   public static void subtractWithOffset(int xOff, int yOff, int[] x, int[] y, int[] z) {
      // Works like subtract on seven words read from the given offsets of x and y, always writing
      // z[0..6]; the borrow out of the top word is not returned.
      long c0 = (x[xOff] & 0xffffffffL) - (y[yOff] & 0xffffffffL);
      z[0] = (int) c0;
      long c1 = (x[xOff + 1] & 0xffffffffL) - (y[yOff + 1] & 0xffffffffL) + (c0 >> 32);
      z[1] = (int) c1;
      long c2 = (x[xOff + 2] & 0xffffffffL) - (y[yOff + 2] & 0xffffffffL) + (c1 >> 32);
      z[2] = (int) c2;
      long c3 = (x[xOff + 3] & 0xffffffffL) - (y[yOff + 3] & 0xffffffffL) + (c2 >> 32);
      z[3] = (int) c3;
      long c4 = (x[xOff + 4] & 0xffffffffL) - (y[yOff + 4] & 0xffffffffL) + (c3 >> 32);
      z[4] = (int) c4;
      long c5 = (x[xOff + 5] & 0xffffffffL) - (y[yOff + 5] & 0xffffffffL) + (c4 >> 32);
      z[5] = (int) c5;
      z[6] = (int) ((x[xOff + 6] & 0xffffffffL) - (y[yOff + 6] & 0xffffffffL) + (c5 >> 32));
   }

   // 按模数位长给出对应的安全强度（位）
   public static int securityStrength(BigInteger modulus) {
      // Thresholds map bit length to a strength in bits: 2048 to 3071 bits give 112, 3072 gives
      // 128, and anything below 1024 gives 20.
      int bitLength = modulus.bitLength();
      if (bitLength >= 2048) {
         if (bitLength >= 3072) {
            if (bitLength >= 7680) {
               if (bitLength >= 15360) {
                  return 256;
               }
               return 192;
            }
            return 128;
         }
         return 112;
      }
      if (bitLength >= 1024) {
         return 80;
      }
      return 20;
   }

   public static int strengthFromSize(PointSign sign) {
      // Half the size rounded up, capped at 256: size 255 gives 128, and 521 gives 261, which is
      // capped to 256.
      int strength = (sign.size() + 1) / 2;
      if (strength > 256) {
         return 256;
      }
      return strength;
   }

   public static String unescape(String text) {
      // A null input passes through as null.
      if (text == null) {
         return null;
      }
      int length = text.length();
      StringWriter writer = new StringWriter(length);
      StringBuilder unicode = new StringBuilder(4);
      boolean escaping = false;
      boolean readingUnicode = false;
      for (int i = 0; i < length; i++) {
         char ch = text.charAt(i);
         if (readingUnicode) {
            unicode.append(ch);
            if (unicode.length() == 4) {
               try {
                  writer.write((char) Integer.parseInt(unicode.toString(), 16));
                  unicode.setLength(0);
                  escaping = false;
                  readingUnicode = false;
               } catch (NumberFormatException e) {
                  throw new JsonPathException("Unable to parse unicode value: " + unicode, e);
               }
            }
         } else if (escaping) {
            // Known escape letters map to their control or quote chars; any other escaped char,
            // such as \x, is written without the backslash.
            switch (ch) {
               case '"':
                  writer.write(34);
                  break;
               case '\'':
                  writer.write(39);
                  break;
               case '\\':
                  writer.write(92);
                  break;
               case 'b':
                  writer.write(8);
                  break;
               case 'f':
                  writer.write(12);
                  break;
               case 'n':
                  writer.write(10);
                  break;
               case 'r':
                  writer.write(13);
                  break;
               case 't':
                  writer.write(9);
                  break;
               // continue skips the flag reset below, leaving readingUnicode set for the next four
               // chars.
               case 'u':
                  escaping = false;
                  readingUnicode = true;
                  continue;
               default:
                  writer.write(ch);
                  break;
            }
            escaping = false;
         } else if (ch == '\\') {
            escaping = true;
         } else {
            writer.write(ch);
         }
      }
      // 末尾孤立的反斜杠原样保留
      if (escaping) {
         writer.write(92);
      }
      return writer.toString();
   }

   public static int computeRandomized(int count, CachedPoint point, SignatureParams params, boolean flag, CachedPoint other,
         MultiHolder[] holders, int size, boolean secondFlag, boolean thirdFlag, SecureRandom random) {
      // Passes FieldOps.DEFAULT and the five CurveParams constants ahead of the caller's
      // arguments, which are forwarded unchanged and in the same order.
      return ViewDragCallback.computeRandomizedWith(FieldOps.DEFAULT, CurveParams.PARAM_A, CurveParams.PARAM_B, CurveParams.PARAM_C,
            CurveParams.PARAM_D, CurveParams.PARAM_E, count, point, params, flag, other, holders, size, secondFlag, thirdFlag, random);
   }

   // 返回 0 表示已授权，-1 表示权限被拒绝，-2 表示对应的 AppOp 被拒绝
   public static int checkPermission(Context context, String permission) {
      // The permission is checked for this process's own pid and uid; -1 from
      // Context.checkPermission is a denial and returns -1 at once.
      int pid = android.os.Process.myPid();
      int uid = android.os.Process.myUid();
      String packageName = context.getPackageName();
      if (context.checkPermission(permission, pid, uid) != -1) {
         String op = AppOpsManager.permissionToOp(permission);
         // A permission with no matching app op counts as granted once the permission check
         // passes.
         if (op != null) {
            if (packageName == null) {
               // Without a package name, the first package registered for the uid is used, and a
               // uid with none is treated as denied.
               String[] packages = context.getPackageManager().getPackagesForUid(uid);
               if (packages == null || packages.length <= 0) {
                  return -1;
               }
               packageName = packages[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackage = context.getPackageName();
            int mode;
            // uid and currentUid both come from myUid, so this branch only turns on whether the
            // package name matches this context's package.
            if (currentUid == uid && Objects.equals(currentPackage, packageName)) {
               // From API 29 the op is checked without noting it: first for the Binder calling
               // uid, then, if that is allowed, for this uid with the package from u1.d_2.a; a
               // missing AppOpsManager counts as mode 1, which is not allowed.
               if (Build.VERSION.SDK_INT >= 29) {
                  AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                  int callingUid = Binder.getCallingUid();
                  if (appOps == null) {
                     mode = 1;
                  } else {
                     mode = appOps.checkOpNoThrow(op, callingUid, packageName);
                  }
                  if (mode == 0) {
                     String opPackageName = u1.d_2.a(context);
                     mode = appOps != null ? appOps.checkOpNoThrow(op, uid, opPackageName) : 1;
                  }
               } else {
                  // Before API 29, or for another package, noteProxyOpNoThrow records the op for
                  // packageName; mode 0 is allowed and every other mode yields -2.
                  mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
               }
            } else {
               mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
            if (mode != 0) {
               return -2;
            }
         }
         return 0;
      }
      return -1;
   }

   public static void closeQuietly(InputStream stream) {
      // A null stream is ignored, and an IOException from close is swallowed.
      if (stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            // 关闭失败时忽略
         }
      }
   }

   public static void copyTo(int offset, int[] x, int[] z) {
      // Writes x[0..6] into z starting at offset, so z needs at least offset + 7 slots.
      z[offset] = x[0];
      z[offset + 1] = x[1];
      z[offset + 2] = x[2];
      z[offset + 3] = x[3];
      z[offset + 4] = x[4];
      z[offset + 5] = x[5];
      z[offset + 6] = x[6];
   }

   public static void copy(int[] x, int[] z) {
      // Fixed seven-word copy; extra words in either array are left untouched.
      z[0] = x[0];
      z[1] = x[1];
      z[2] = x[2];
      z[3] = x[3];
      z[4] = x[4];
      z[5] = x[5];
      z[6] = x[6];
   }

   public static void copyLongs(long[] x, long[] z) {
      // Fixed four-long copy, the same width xorLongs uses.
      z[0] = x[0];
      z[1] = x[1];
      z[2] = x[2];
      z[3] = x[3];
   }

   public static final j_2 observeTables(m6.t_2 database, String[] tables, Function1 function) {
      // A copy of tables is passed, so later changes to the caller's array don't reach
      // database.e().a; its result goes through u0_2.e with -1 and is wrapped, with the database
      // and function, in a j_2 built with 0.
      wq.i_2 flow = u0_2.e(database.e().a(Arrays.copyOf(tables, tables.length), true), -1);
      return new j_2(flow, database, function, 0);
   }

   public static u9.n_2 createImageReader(int width, int height, int format, int maxImages) {
      // Creates the platform ImageReader with the given size, format and image limit and wraps it
      // in u9.n_2.
      ImageReader reader = ImageReader.newInstance(width, height, format, maxImages);
      return new u9.n_2(reader);
   }

   public static ArrayList buildSurfaceCombinations(b2 primary, b2 secondary) {
      // Builds two combinations in this list order, each pairing a PRIV config for primary with a
      // secondary config at the same e2_2.e size: JPEG in the first and JPEG_R in the second.
      ArrayList list = new ArrayList<>();
      e2_2[] first = new e2_2[2];
      z1 size = e2_2.e;
      d2_2 priv = d2_2.PRIV;
      first[0] = SurfaceConfigs.create(priv, primary, size);
      first[1] = SurfaceConfigs.create(d2_2.JPEG, secondary, size);
      list.add(new a2_2(first));
      e2_2[] second = {SurfaceConfigs.create(priv, primary, size), SurfaceConfigs.create(d2_2.JPEG_R, secondary, size)};
      list.add(new a2_2(second));
      return list;
   }
}
