/*
 * Static helpers for string formatting, map building, byte-array copying and packing, integer
 * parsing and clamping, reflective instance creation, Android context and cache-directory lookup,
 * reading SQLite index and row metadata, and arithmetic on two-coordinate field elements. The
 * field-element routines share FieldMath.modulus and FieldMath.reduce, keep every coordinate in
 * the range 0 to modulus minus 1, and write their result into the first argument only after all
 * reads. generateSamples fills a byte buffer from a BlockEngine and passes it to unpackLongBlocks,
 * which splits it into 64-bit limbs. The byte helpers report bad arguments through NullChecks or
 * ErrorLog and return a neutral value only if that report returns. getSaverInstance caches its
 * result in a shared static field.
 */
package app.util4;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import core.NotificationFactory;

import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import curve.BigNumber;
import ec.precomp.FieldElement;
import curve.FieldMath;

import app.book.coroutine.BatchDelayReporter;
import support.ReceiverLogger;

import cipher.BlockEngine;

import device.DisplayCompat;

import app.sync.BookDao;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.service.AudioPlayService;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.book.read.ReadBookActivity;

import binding.BindingDelegate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import params.IvParams;
import params.KeyParams;

import serial.ClassFilteredStream;

import text.StringUtils;

import resource.ResourceUtil;

import activity.ActivityStack;

import collections.CollectionUtils;
import collections.ListUtils;

import status.DeviceInfo;

import common.AssertUtil;
import common.EntryComparator;

import app.lambda.CurrentBook;
import app.lambda.PlaybackController;
import app.lambda.ReadBookController;

import okhttp3.MediaType;

import errors.ErrorLog;

import check.NullChecks;

import ui.ViewUtils;

import bytes.ByteUtils;

import app.codec.CodecHelper;

import attribution.ContextHelper;

import primitives.DigitTable;
import primitives.IntArrayView;

import reflect.InstanceFactory;

import logging.AppLogger;

import provider.ProviderItem;

import sampling.SampleSpec;

import engine.DigestImpl;

import convert.TypeConverter;

import action.ShowMenuAction;

import prefs.ConfigPrefs;

import config.ReadAloud;

import audio.AudioStatus;

import storage.AppContainer;

import db.CursorWrapper;
import db.Database;

import builder.EntryList;

import lists.ListFactory;

import schema.IndexInfo;
import schema.Segment;

public abstract class AppUtils{
    /**
     * Filled lazily by getSaverInstance; stays null until the first call.
     */
    public static volatile SaverImpl saverInstance;
    public static volatile ArrayList pending;
    public static Class loadedClass;

    /**
     * True when j is below 2^n, so n = 8 accepts 0 through 255 and rejects 256. A negative j is
     * reported through ErrorLog.invalidIndex, and false is returned if that call returns.
     */
    public static boolean fitsInBits(int n, long j) {
        if (j >= 0) {
            return j < (1L << n);
        }
        ErrorLog.invalidIndex("index must not be negative");
        return false;
    }

    public static boolean isNonEmptyMap(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * Replaces each %s in order with the matching argument and appends leftover arguments in
     * brackets, so "a %s b %s" with [1] gives "a 1 b %s", and "x %s" with [1, 2] gives "x 1 [2]".
     * A null template becomes the text "null".
     */
    public static String formatTemplate(String str, Object... objArr) {
        String strValueOf = String.valueOf(str);
        int i = 0;
        for (int i2 = 0; i2 < objArr.length; i2++) {
            Object obj = objArr[i2];
            // objArr is overwritten in place with the string form of each argument, so the
            // caller's array holds strings afterwards.
            if (obj == null) {
                obj = "null";
            } else {
                // A toString that throws does not abort formatting; the argument becomes
                // "<ClassName@hash threw ExceptionClass>" and a warning is logged.
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String str2 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(str2), (Throwable) e);
                    obj = BindingDelegate.concatBuilder("<", str2, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
            objArr[i2] = obj;
        }
        // Reserves 16 characters per argument as an estimate; the builder still grows when needed.
        StringBuilder sb2 = new StringBuilder(strValueOf.length() + (objArr.length * 16));
        int i3 = 0;
        for (; i3 < objArr.length; i3++) {
            // The search resumes just past the previous %s, so text already substituted is never
            // rescanned for placeholders.
            int iIndexOf = strValueOf.indexOf("%s", i);
            if (iIndexOf == -1) {
                break;
            }
            sb2.append((CharSequence) strValueOf, i, iIndexOf);
            sb2.append((Object) objArr[i3]);
            i = iIndexOf + 2;
        }
        sb2.append((CharSequence) strValueOf, i, strValueOf.length());
        // i3 below the argument count means the template ran out of %s before the arguments did.
        if (i3 < objArr.length) {
            sb2.append(" [");
            sb2.append((Object) objArr[i3]);
            for (int i4 = i3 + 1; i4 < objArr.length; i4++) {
                sb2.append(", ");
                sb2.append((Object) objArr[i4]);
            }
            sb2.append(']');
        }
        return sb2.toString();
    }

    /**
     * Counts how many right shifts bring a positive i to zero, minus one: 1 gives 0, 8 gives 3, 9
     * gives 3. Zero gives 0.
     */
    public static int floorLog2(int i) {

        int i2 = 0;
        while (true) {
            i >>= 1;
            if (i == 0) {
                return i2;
            }
            i2++;
        }
    }

    // (a + bi)(c + di) in the quadratic extension field
    public static void multiplyPoints(FieldElement fieldElement, FieldElement fieldElement2, FieldElement fieldElement3) {
        // The cross term ad + bc is found as (a + b)(c + d) - bd - ac, which needs three modular
        // products instead of four. Inputs must already be below the modulus, because a single
        // conditional subtraction brings each sum back into range.
        BigInteger bigInteger = BigInteger.ZERO;
        BigInteger bigInteger2 = BigInteger.ZERO;
        BigInteger bigInteger3 = BigInteger.ZERO;
        BigInteger bigInteger4 = BigInteger.ZERO;
        BigNumber bigNumber = fieldElement2.real;
        BigNumber bigNumber2 = fieldElement2.imag;
        BigInteger bigIntegerAdd = bigNumber.value.add(bigNumber2.value);
        BigInteger bigInteger5 = FieldMath.modulus;
        if (bigIntegerAdd.compareTo(bigInteger5) >= 0) {
            bigIntegerAdd = bigIntegerAdd.subtract(bigInteger5);
        }
        BigNumber bigNumber3 = fieldElement3.real;
        BigNumber bigNumber4 = fieldElement3.imag;
        BigInteger bigIntegerAdd2 = bigNumber3.value.add(bigNumber4.value);
        BigInteger bigInteger6 = FieldMath.modulus;
        if (bigIntegerAdd2.compareTo(bigInteger6) >= 0) {
            bigIntegerAdd2 = bigIntegerAdd2.subtract(bigInteger6);
        }
        // bigIntegerB is (a + b)(c + d), bigIntegerB2 is bd and bigIntegerB3 is ac, each reduced
        // modulo FieldMath.modulus.
        BigInteger bigIntegerB = FieldMath.reduce(bigIntegerAdd.multiply(bigIntegerAdd2));
        BigInteger bigIntegerB2 = FieldMath.reduce(bigNumber2.value.multiply(bigNumber4.value));
        BigInteger bigIntegerB3 = FieldMath.reduce(bigNumber.value.multiply(bigNumber3.value));
        // Each subtraction adds the modulus once when it goes negative, which is enough because
        // both operands are already reduced.
        BigInteger bigIntegerSubtract = bigIntegerB.subtract(bigIntegerB2);
        if (bigIntegerSubtract.signum() < 0) {
            bigIntegerSubtract = bigIntegerSubtract.add(FieldMath.modulus);
        }
        BigInteger bigIntegerSubtract2 = bigIntegerSubtract.subtract(bigIntegerB3);
        if (bigIntegerSubtract2.signum() < 0) {
            bigIntegerSubtract2 = bigIntegerSubtract2.add(FieldMath.modulus);
        }
        BigInteger bigIntegerSubtract3 = bigIntegerB3.subtract(bigIntegerB2);
        if (bigIntegerSubtract3.signum() < 0) {
            bigIntegerSubtract3 = bigIntegerSubtract3.add(FieldMath.modulus);
        }
        // Real part ac - bd, imaginary part ad + bc. Every read happens first, so fieldElement may
        // be the same object as either input.
        fieldElement.real.value = bigIntegerSubtract3;
        fieldElement.imag.value = bigIntegerSubtract2;
    }

    /**
     * Sizes the table so that i entries stay under the 0.75 load factor: i = 12 gives 12 / 0.75 +
     * 1 = 17 buckets requested. z selects insertion-ordered LinkedHashMap over HashMap.
     */
    public static HashMap newHashMapWithCapacity(int i, boolean z) {
        int i2 = (int) (i / 0.75f);
        return z ? new LinkedHashMap(i2 + 1) : new HashMap(i2 + 1);
    }

    /**
     * Reads every remaining row of the cursor as a Segment built from the id, from, to and seq
     * columns, then returns the list sorted by ListUtils.sorted. The cursor is advanced to its end
     * but not closed here.
     */
    public static final List readEntries(CursorWrapper cursorWrapper) {
        int iY = ViewUtils.getColumnIndex(cursorWrapper, "id");
        int iY2 = ViewUtils.getColumnIndex(cursorWrapper, "seq");
        int iY3 = ViewUtils.getColumnIndex(cursorWrapper, "from");
        int iY4 = ViewUtils.getColumnIndex(cursorWrapper, "to");
        EntryList entryListJ = ListFactory.createList();
        while (cursorWrapper.step()) {
            entryListJ.add(new Segment((int) cursorWrapper.getLong(iY), cursorWrapper.getText(iY3), cursorWrapper.getText(iY4), (int) cursorWrapper.getLong(iY2)));
        }
        return ListUtils.sorted(ListFactory.build(entryListJ));
    }

    public static final IndexInfo readIndexInfo(Database database, String str, boolean z) {
        CursorWrapper cursorWrapperQ = database.prepare("PRAGMA index_xinfo(`" + str + "`)");
        IndexInfo indexInfo = null;
        try {
            int iY = ViewUtils.getColumnIndex(cursorWrapperQ, "seqno");
            int iY2 = ViewUtils.getColumnIndex(cursorWrapperQ, "cid");
            int iY3 = ViewUtils.getColumnIndex(cursorWrapperQ, "name");
            int iY4 = ViewUtils.getColumnIndex(cursorWrapperQ, "desc");
            if (iY != -1 && iY2 != -1 && iY3 != -1 && iY4 != -1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (cursorWrapperQ.step()) {
                    // Rows with a negative cid are skipped; index_xinfo uses negative column ids
                    // for the rowid and for expression columns, which have no table column name.
                    if (((int) cursorWrapperQ.getLong(iY2)) >= 0) {
                        int j = (int) cursorWrapperQ.getLong(iY);
                        String strF = cursorWrapperQ.getText(iY3);
                        linkedHashMap.put(j, strF);
                        linkedHashMap2.put(j, cursorWrapperQ.getLong(iY4) > 0 ? "DESC" : "ASC");
                    }
                }
                // Both maps are keyed by seqno; sorting their entries with the EntryComparator
                // arguments 7 and 8 orders names and directions so that position n in each list
                // refers to the same index column.
                Iterable columns = ListUtils.sortedWith(linkedHashMap.entrySet(), new EntryComparator(7));
                ArrayList columnNames = new ArrayList(CollectionUtils.collectionSizeOrDefault(columns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) columns) {
                    columnNames.add((String) entry.getValue());
                }
                Iterable orders = ListUtils.sortedWith(linkedHashMap2.entrySet(), new EntryComparator(8));
                ArrayList orderNames = new ArrayList(CollectionUtils.collectionSizeOrDefault(orders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) orders) {
                    orderNames.add((String) entry.getValue());
                }
                indexInfo = new IndexInfo(str, z, ListUtils.toList(columnNames), ListUtils.toList(orderNames));
            }
        } catch (Throwable th) {
            // Any failure still closes the cursor, passing the original throwable to closeFinally
            // before it propagates unchanged.
            try {
                throw sneakyThrow(th);
            } finally {
                ResourceUtil.closeFinally(cursorWrapperQ, th);
            }
        }
        // Success path closes the cursor with no pending error.
        ResourceUtil.closeFinally(cursorWrapperQ, null);
        return indexInfo;
    }

    /**
     * Returns max(remaining - available, 0) + defaultStart, with defaultStart clamped up to 0. For
     * example remaining 10, available 3, defaultStart 2 gives 7 + 2 = 9.
     */
    public static final int clampOffset(int remaining, int available, int defaultStart) {
        if (defaultStart < 0) {
            defaultStart = 0;
        }
        // A negative available counts as absent and defaultStart is subtracted instead: remaining
        // 10, available -1, defaultStart 2 gives 8 + 2 = 10.
        Integer numValueOf = Integer.valueOf(available);
        if (numValueOf.intValue() < 0) {
            numValueOf = null;
        }
        int diff = remaining - (numValueOf != null ? numValueOf.intValue() : defaultStart);
        return (diff >= 0 ? diff : 0) + defaultStart;
    }

    /**
     * Saturates rather than wrapping: 3,000,000,000 becomes Integer.MAX_VALUE and -3,000,000,000
     * becomes Integer.MIN_VALUE.
     */
    public static int toIntClamped(long j) {
        return j > 2147483647L ? Integer.MAX_VALUE : j < -2147483648L ? Integer.MIN_VALUE : (int) j;
    }

    /**
     * Decides whether a response should be shown inline as HTML. The disposition check runs first,
     * so an attachment is refused even for an HTML media type, while a missing media type with no
     * attachment disposition is accepted.
     */
    public static final boolean isInlineHtml(MediaType mediaType, String str) {
        if (str != null) {
            // Only the token before the first ';' counts, so "attachment; filename=x" matches and
            // the comparison ignores case.
            String string = StringUtils.trim(StringUtils.substringBefore(str, ';')).toString();
            if (string != null && string.equalsIgnoreCase("attachment")) {
                return false;
            }
        }
        if (mediaType == null) {
            return true;
        }
        return NotificationFactory.areEqual(mediaType.type(), "text") && NotificationFactory.areEqual(mediaType.subtype(), "html") || NotificationFactory.areEqual(mediaType.type(), "application") && NotificationFactory.areEqual(mediaType.subtype(), "xhtml+xml");
    }

    /**
     * Joins entries sorted by key as key, str2, value, with str between pairs, then appends each
     * strArr item as is. For {b=2, a=1}, "&" and "=" the result is "a=1&b=2". z drops entries
     * whose key or value is null.
     */
    public static String buildQueryString(Map map, String str, String str2, boolean z, String... strArr) {
        TreeMap treeMap = null;
        if (map != null) {
            // A TreeMap argument is used with its own ordering; any other map is copied into a
            // TreeMap with natural ordering, so its keys must be mutually comparable.
            if (map instanceof TreeMap) {
                treeMap = (TreeMap) map;
            } else {
                TreeMap treeMap2 = new TreeMap((Comparator) null);
                if (!isNullOrEmpty(map)) {
                    treeMap2.putAll(map);
                }
                treeMap = treeMap2;
            }
        }
        String str3 = str2;
        StringBuilder sbBuilder2 = StrUtil.builder();
        if (isNonEmptyMap(treeMap)) {
            Iterator it = treeMap.entrySet().iterator();
            boolean z2 = true;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // z2 marks the first emitted pair, so the separator goes only between pairs and
                // never before the first or after the last.
                if (!z || (entry.getKey() != null && entry.getValue() != null)) {
                    if (z2) {
                        z2 = false;
                    } else {
                        sbBuilder2.append(str);
                    }
                    // Keys and values pass through TypeConverter to String; its fourth argument
                    // true is the same for both.
                    sbBuilder2.append((String) TypeConverter.convert(String.class, entry.getKey(), null, true));
                    sbBuilder2.append(str3);
                    sbBuilder2.append((String) TypeConverter.convert(String.class, entry.getValue(), null, true));
                }
            }
        }
        if (ArrayUtil.isNotEmpty(strArr)) {
            for (String str4 : strArr) {
                sbBuilder2.append(str4);
            }
        }
        return sbBuilder2.toString();
    }

    // (a + bi)^2 in the quadratic extension field
    public static void doublePoint(FieldElement fieldElement, FieldElement fieldElement2) {
        // Squares a + bi as (a + b)(a - b) for the real part and 2ab for the imaginary part, two
        // modular products instead of three.
        BigInteger bigInteger = BigInteger.ZERO;
        BigInteger bigInteger2 = BigInteger.ZERO;
        BigNumber bigNumber = fieldElement2.real;
        BigNumber bigNumber2 = fieldElement2.real;
        BigNumber bigNumber3 = fieldElement2.imag;
        // Inputs must be below the modulus so one conditional subtraction or addition keeps each
        // sum and difference reduced.
        BigInteger bigIntegerAdd = bigNumber.value.add(bigNumber3.value);
        BigInteger bigInteger3 = FieldMath.modulus;
        if (bigIntegerAdd.compareTo(bigInteger3) >= 0) {
            bigIntegerAdd = bigIntegerAdd.subtract(bigInteger3);
        }
        BigInteger bigInteger4 = bigNumber2.value;
        BigInteger bigInteger5 = bigNumber3.value;
        BigInteger bigIntegerSubtract = bigInteger4.subtract(bigInteger5);
        if (bigIntegerSubtract.signum() < 0) {
            bigIntegerSubtract = bigIntegerSubtract.add(FieldMath.modulus);
        }
        // 2ab is formed by adding ab to itself and subtracting the modulus once if needed.
        BigInteger bigIntegerB = FieldMath.reduce(bigNumber2.value.multiply(bigInteger5));
        BigInteger bigIntegerAdd2 = bigIntegerB.add(bigIntegerB);
        BigInteger bigInteger6 = FieldMath.modulus;
        if (bigIntegerAdd2.compareTo(bigInteger6) >= 0) {
            bigIntegerAdd2 = bigIntegerAdd2.subtract(bigInteger6);
        }
        // Both results are computed before either field is written, so fieldElement may be the
        // same object as fieldElement2.
        BigInteger bigIntegerB2 = FieldMath.reduce(bigIntegerAdd.multiply(bigIntegerSubtract));
        fieldElement.real.value = bigIntegerB2;
        fieldElement.imag.value = bigIntegerAdd2;
    }

    /**
     * Rewrites both coordinates of fieldElement in place through a fixed sequence of
     * exponentiations and BigNumber.select calls, with the branch choices expressed as masks.
     */
    public static void decompressPoint(FieldElement fieldElement) {
        BigNumber bigNumber = new BigNumber();
        BigInteger bigInteger = BigInteger.ZERO;
        BigNumber bigNumber2 = new BigNumber();
        BigNumber bigNumber3 = new BigNumber();
        BigNumber bigNumber4 = fieldElement.real;
        // The norm a^2 + b^2 is computed first; it feeds the modPow with FieldMath.sqrtExponent.
        BigInteger bigIntegerB = FieldMath.reduce(bigNumber4.value.multiply(bigNumber4.value));
        BigNumber bigNumber5 = fieldElement.imag;
        BigInteger bigIntegerAdd = bigIntegerB.add(FieldMath.reduce(bigNumber5.value.multiply(bigNumber5.value)));
        BigInteger bigInteger2 = FieldMath.modulus;
        if (bigIntegerAdd.compareTo(bigInteger2) >= 0) {
            bigIntegerAdd = bigIntegerAdd.subtract(bigInteger2);
        }
        bigNumber.value = bigIntegerAdd;
        bigNumber.value = bigIntegerAdd.modPow(FieldMath.sqrtExponent, bigInteger2);
        // When the imaginary coordinate is zero, isZero feeds the real coordinate into the
        // selection in place of the computed root.
        BigNumber.select(bigNumber, bigNumber, bigNumber4, BigNumber.isZero(bigNumber5));
        FieldMath.add(bigNumber, bigNumber, bigNumber4);
        FieldMath.add(bigNumber2, bigNumber, bigNumber);
        // The exponent is (modulus - 3) / 4 computed by shifting right two bits; for a modulus of
        // 11 this is 2.
        BigInteger bigIntegerShiftRight = bigInteger2.subtract(BigInteger.valueOf(3L)).shiftRight(2);
        BigInteger bigIntegerModPow = bigNumber2.value.modPow(bigIntegerShiftRight, bigInteger2);
        bigNumber.value = FieldMath.reduce(bigNumber.value.multiply(bigIntegerModPow));
        BigInteger bigIntegerB2 = FieldMath.reduce(bigIntegerModPow.multiply(bigNumber5.value));
        FieldMath.add(bigNumber3, bigNumber, bigNumber);
        BigInteger bigInteger3 = bigNumber3.value;
        bigNumber3.value = FieldMath.reduce(bigInteger3.multiply(bigInteger3));
        FieldMath.subtract(bigNumber2, bigNumber2, bigNumber3);
        // Records whether the squared candidate cancelled exactly; that flag chooses which pair of
        // values becomes the two candidate coordinates.
        int iB = BigNumber.isZero(bigNumber2);
        FieldMath.negate(bigNumber3, bigNumber);
        bigNumber2.value = bigIntegerB2;
        BigNumber.select(bigNumber2, bigNumber2, bigNumber, iB);
        bigNumber3.value = iB == 0 ? bigNumber3.value : bigIntegerB2;
        int iB2 = BigNumber.isZero(bigNumber2);
        byte[] bArr = new byte[64];
        FieldMath.encode(0, bigNumber2, bArr);
        // Takes the low bit of the first encoded byte and turns it into a mask of 0 or -1, so
        // later selects need no branch on the value.
        int i = -(bArr[0] & 1);
        FieldMath.encode(0, bigNumber3, bArr);
        // The negation mask is set when the first candidate's low bit is 1, or when that candidate
        // is zero and the second candidate's low bit is 1.
        int i2 = (iB2 & (-(bArr[0] & 1))) | i;
        FieldMath.negate(bigNumber, bigNumber2);
        // Both output coordinates are chosen with the same mask, so they are negated together or
        // not at all.
        BigNumber.select(bigNumber4, bigNumber2, bigNumber, i2);
        FieldMath.negate(bigNumber, bigNumber3);
        BigNumber.select(bigNumber5, bigNumber3, bigNumber, i2);
    }

    /**
     * Elements must be non-null Numbers; each is narrowed with intValue, so 3.9 becomes 3.
     */
    public static int[] toIntArray(Collection collection) {
        // An IntArrayView already holds ints, so only its start-to-end slice of the backing array
        // is copied.
        if (collection instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) collection;
            return Arrays.copyOfRange(intArrayView.array, intArrayView.start, intArrayView.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            iArr[i] = ((Number) obj).intValue();
        }
        return iArr;
    }

    /**
     * Writes the low i bytes of j big-endian: i = 2 with j = 0x1234 gives {0x12, 0x34}. Higher
     * bytes of j are dropped, and an i over 8 pads the front with zeros.
     */
    public static byte[] longToBytes(int i, long j) {
        byte[] bArr = new byte[i];
        for (int i2 = i - 1; i2 >= 0; i2--) {
            bArr[i2] = (byte) j;
            j >>>= 8;
        }
        return bArr;
    }

    /**
     * Returns the decimal value of str, or null for an empty string, a lone "-", any non-digit
     * character, or a value that does not fit in an int. str must not be null.
     */
    public static Integer parseIntOrNull(String str) {
        Long jC = null;
        if (!str.isEmpty()) {
            // i is the index of the first digit: 1 when a minus sign leads, else 0.
            int i = str.charAt(0) == '-' ? 1 : 0;
            if (i != str.length()) {
                int i3 = i + 1;
                char cCharAt2 = str.charAt(i);
                byte i2;
                if (cCharAt2 < 128) {
                    i2 = DigitTable.digits[cCharAt2];
                } else {
                    byte[] bArr = DigitTable.digits;
                    i2 = -1;
                }
                // Digits come from DigitTable.digits for ASCII characters; characters at or above
                // 128 count as -1, and only values 0 through 9 are accepted.
                if (i2 >= 0 && i2 < 10) {
                    // Accumulates negatively so that Long.MIN_VALUE can be parsed
                    long j = -i2;
                    while (true) {
                        if (i3 >= str.length()) {
                            if (i != 0) {
                                jC = j;
                            } else if (j != Long.MIN_VALUE) {
                                jC = -j;
                            }
                            break;
                        }
                        char cCharAt3 = str.charAt(i3);
                        byte b;
                        if (cCharAt3 < 128) {
                            b = DigitTable.digits[cCharAt3];
                        } else {
                            byte[] bArr2 = DigitTable.digits;
                            b = -1;
                        }
                        // The checks before and after the multiply stop the loop before j would
                        // pass Long.MIN_VALUE, so overflow yields null instead of a wrapped value.
                        if (b < 0 || b >= 10 || j < Long.MIN_VALUE / 10) {
                            break;
                        }
                        long j2 = j * 10;
                        long j3 = b;
                        if (j2 < Long.MIN_VALUE + j3) {
                            break;
                        }
                        j = j2 - j3;
                        i3++;
                    }
                }
            }
        }
        // Values that fit a long but not an int are also rejected: "3000000000" gives null, while
        // "-12" accumulates -1 then -12 and returns -12.
        if (jC == null || jC.longValue() != jC.intValue()) {
            return null;
        }
        return Integer.valueOf((int) jC.longValue());
    }

    // Unpacks rows of packed nibbles into 64-bit limbs, last row first
    public static void unpackLongBlocks(byte[] bArr, int i, long[] jArr, int i2, int i3, int i4) {
        // i5 is the number of 64-bit limbs per row, i4 / 16 rounded up; i6 is the bytes per row,
        // i4 / 2; i7 is how many bytes the last limb takes. For i4 = 40 this is 3 limbs, 20 bytes
        // and 4 bytes.
        int i5 = (i4 + 15) >> 4;
        int i6 = i4 >> 1;
        int i7 = (8 - (i5 << 3)) + i6;
        int i8 = ((i3 - 1) * i5) + i2;
        int i9 = ((i3 - 1) * i6) + i;
        // i8 and i9 start at the last row's limb and byte offsets and step back one row each pass,
        // so all i3 rows are filled.
        for (int i10 = i3 - 1; i10 >= 0; i10--) {
            int i11 = 0;
            while (i11 < i5 - 1) {
                jArr[i8 + i11] = ByteUtils.readLong((i11 << 3) + i9, bArr);
                i11++;
            }
            // The last limb of each row reads only the i7 remaining bytes; when i7 is 0 or less it
            // is set to 0.
            jArr[i8 + i11] = i7 > 0 ? ByteUtils.readPartialLong((i11 << 3) + i9, i7, bArr) : 0L;
            i8 -= i5;
            i9 -= i6;
        }
    }

    /**
     * A leading int of 0 means the value was written as null, and the creator is not called.
     */
    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        if (in.readInt() != 0) {
            return creator.createFromParcel(in);
        }
        return null;
    }

    /**
     * Keeps the low 24 colour bits and puts alpha in the top byte: 0xFF112233 with alpha 0x80
     * gives 0x80112233.
     */
    public static int withAlpha(int color, int alpha) {
        return (alpha << 24) | (16777215 & color);
    }

    /**
     * An empty array returns the shared empty list; otherwise an IntArrayView over the whole array
     * is returned.
     */
    public static List asList(int... backing) {
        return backing.length == 0 ? Collections.EMPTY_LIST : new IntArrayView(0, backing.length, backing);
    }

    /**
     * Reads the first length bytes big-endian, so {0x01, 0x02} with length 2 gives 258. With more
     * than 8 bytes only the last 8 survive the shifts. length must not exceed bArr.length.
     */
    public static long bytesToLong(int length, byte[] bArr) {
        long j = 0;
        if (bArr == null) {
            NullChecks.nullArgument("in == null");
            return 0L;
        }
        for (int i = 0; i < length; i++) {
            j = (j << 8) | (bArr[i] & 255);
        }
        return j;
    }

    /**
     * Narrows to int and hands checkArgument the flag whether the value survived unchanged, so
     * 2^31 fails that check with its value in the message.
     */
    public static int checkedToInt(long j) {
        int i = (int) j;
        ViewUtils.checkArgument("Out of range: %s", j, i == j);
        return i;
    }

    /**
     * A null input is reported through NullChecks.nullArgument, and null is returned if that call
     * returns.
     */
    public static byte[] copyBytes(byte[] bArr) {
        if (bArr == null) {
            NullChecks.nullArgument("in == null");
            return null;
        }
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    /**
     * Every row is checked for null before anything is copied, so a bad row gives no partial
     * result. Each row gets its own new array.
     */
    public static byte[][] deepCopyBytes(byte[][] bArr) {
        if (bArr != null) {
            for (int i = 0; i < bArr.length; i++) {
                if (bArr[i] == null) {
                    NullChecks.nullArgument("in has null pointers");
                    return null;
                }
            }
            byte[][] bArr2 = new byte[bArr.length][];
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr2[i2] = new byte[bArr[i2].length];
                System.arraycopy(bArr[i2], 0, bArr2[i2], 0, bArr[i2].length);
            }
            return bArr2;
        }
        NullChecks.nullArgument("in has null pointers");
        return null;
    }

    /**
     * Sharing the BigInteger values is enough because BigInteger is immutable; the two elements
     * keep their own BigNumber holders.
     */
    public static void copyPoint(FieldElement fieldElement, FieldElement fieldElement2) {
        fieldElement.real.value = fieldElement2.real.value;
        fieldElement.imag.value = fieldElement2.imag.value;
    }

    /**
     * Copies all of bArr2 into bArr starting at i. The offset and the combined length are checked
     * first, so nothing is written when they do not fit.
     */
    public static void copyInto(byte[] bArr, int i, byte[] bArr2) {
        if (bArr2 == null) {
            NullChecks.nullArgument("src == null");
            return;
        }
        if (i < 0) {
            ErrorLog.invalidArgument("offset hast to be >= 0");
            return;
        }
        if (bArr2.length + i > bArr.length) {
            ErrorLog.invalidArgument("src length + offset must not be greater than size of destination");
            return;
        }
        for (int i2 = 0; i2 < bArr2.length; i2++) {
            bArr[i + i2] = bArr2[i2];
        }
    }

    /**
     * Map, AbstractMap and their supertypes satisfy isAssignableFrom and get a HashMap, as does
     * any class InstanceFactory fails to build.
     */
    public static Map newMapInstance(Class cls) {
        if (cls.isAssignableFrom(AbstractMap.class)) {
            return new HashMap();
        }
        try {
            return (Map) InstanceFactory.newInstance(cls);
        } catch (UtilException unused) {
            return new HashMap();
        }
    }

    /**
     * Only a public no-argument constructor is used; a missing or non-public one, or an access or
     * instantiation failure, yields null after logging or AssertUtil.fail.
     */
    public static ProviderItem newInstanceOf(Class type) {
        try {
            Constructor declaredConstructor = type.getDeclaredConstructor(null);
            if (Modifier.isPublic(declaredConstructor.getModifiers())) {
                try {
                    Object objNewInstance = declaredConstructor.newInstance(null);
                    return (ProviderItem) objNewInstance;
                } catch (IllegalAccessException e) {
                    AppLogger.error("Cannot create an instance of ", type, e);
                    return null;
                } catch (InstantiationException e2) {
                    AppLogger.error("Cannot create an instance of ", type, e2);
                    return null;
                }
            }
            AssertUtil.fail(type, "Cannot create an instance of ");
            return null;
        } catch (NoSuchMethodException e3) {
            AppLogger.error("Cannot create an instance of ", type, e3);
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads exactly one object with a ClassFilteredStream bound to cls. Trailing bytes and a
     * result that is not a cls instance are reported through ErrorLog.invalidStream, with null
     * returned if that call returns.
     */
    public static Object deserializeSafe(byte[] bArr, Class cls) {
        try {
            ClassFilteredStream classFilteredStream = new ClassFilteredStream(cls, new ByteArrayInputStream(bArr));
            Object objReadObject = classFilteredStream.readObject();
            if (classFilteredStream.available() != 0) {
                ErrorLog.invalidStream("unexpected data found at end of ObjectInputStream");
                return null;
            }
            if (cls.isInstance(objReadObject)) {
                return objReadObject;
            }
            ErrorLog.invalidStream("unexpected class found in ObjectInputStream");
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Encodes the characters from i up to but not including i2.
     */
    public static final byte[] encodeToBytes(CharsetEncoder charsetEncoder, CharSequence charSequence, int i, int i2) {
        try {
            if (!(charSequence instanceof String)) {
                ByteBuffer byteBufferEncode = charsetEncoder.encode(CharBuffer.wrap(charSequence, i, i2));
                // The encoder's backing array is returned directly only when it starts at offset 0
                // and its length equals the encoded size; otherwise the bytes are copied into an
                // exact-size array.
                byte[] bArrArray = byteBufferEncode.hasArray() && byteBufferEncode.arrayOffset() == 0 ? byteBufferEncode.array() : null;
                if (bArrArray == null || bArrArray.length != byteBufferEncode.remaining()) {
                    byte[] bArrA = new byte[byteBufferEncode.remaining()];
                    byteBufferEncode.get(bArrA);
                    return bArrA;
                }
                return bArrArray;
            }
            // Strings skip the encoder and use getBytes with the encoder's charset, taking a
            // substring only when the range is not the whole string.
            if (i != 0 || i2 != charSequence.length()) {
                String strSubstring = ((String) charSequence).substring(i, i2);
                byte[] bytes = strSubstring.getBytes(charsetEncoder.charset());
                return bytes;
            }
            byte[] bytes2 = ((String) charSequence).getBytes(charsetEncoder.charset());
            return bytes2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Fills the buffer with the cipher's keystream and unpacks it into 64-bit limbs
    public static void generateSamples(SampleSpec sampleSpec, long[] jArr, byte[] key) {
        // Total output size is the sum of the two part sizes from the spec; for example 40 bytes.
        int length = sampleSpec.firstPartBytes + sampleSpec.secondPartBytes;
        byte[] bArr = new byte[length];
        byte[] bArr2 = new byte[16];
        DigestImpl digestImpl = new DigestImpl();
        BlockEngine blockEngine = new BlockEngine(digestImpl);
        // Only the first 16 bytes of key are used, with a zero-filled 16-byte IV.
        byte[] keyBytes = ByteUtils.copyPrefix(16, key);
        blockEngine.init(true, new IvParams(new KeyParams(keyBytes, 0, keyBytes.length), bArr2, 0, 16));
        byte[] bArrA = new byte[16];
        byte[] bArrA2 = new byte[16];
        int i2 = 0;
        // Each call writes 16 bytes; with 40 bytes two full blocks fill bytes 0 to 31.
        for (; i2 + 16 <= length; i2 += 16) {
            blockEngine.processBlock(0, 0, bArrA, bArrA2);
            System.arraycopy(bArrA2, 0, bArr, i2, 16);
        }
        // A remaining partial block is produced in full and cut to fit: with 40 bytes, 8 bytes of
        // a third block fill positions 32 to 39.
        if (i2 < length) {
            blockEngine.processBlock(0, 0, bArrA, bArrA2);
            System.arraycopy(bArrA2, 0, bArr, i2, length - i2);
        }
        int extra = sampleSpec.extraElements();
        int rows = sampleSpec.rowGroups * sampleSpec.rowsPerGroup;
        int perRow = sampleSpec.elementsPerRow;
        // The row count is (rows times elementsPerRow plus extraElements) divided by
        // elementsPerRow, rounded down, and columns sets the row width in unpackLongBlocks.
        unpackLongBlocks(bArr, 0, jArr, 0, (rows * perRow + extra) / perRow, sampleSpec.columns);
    }

    /**
     * Returns a new array of i2 bytes starting at bArr[i]. Null source, negative offset or length,
     * and a range past the end are each reported through NullChecks or ErrorLog.
     */
    public static byte[] copyRange(int i, int i2, byte[] bArr) {
        if (bArr == null) {
            NullChecks.nullArgument("src == null");
            return null;
        }
        if (i < 0) {
            ErrorLog.invalidArgument("offset hast to be >= 0");
            return null;
        }
        if (i2 < 0) {
            ErrorLog.invalidArgument("length hast to be >= 0");
            return null;
        }
        if (i + i2 > bArr.length) {
            ErrorLog.invalidArgument("offset + length must not be greater then size of source array");
            return null;
        }
        byte[] bArr2 = new byte[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            bArr2[i3] = bArr[i + i3];
        }
        return bArr2;
    }

    /**
     * Big-endian assembly: 0x12, 0x34, 0x56, 0x78 gives 0x12345678. b2 needs no mask because
     * shifting it left by 24 discards the sign-extended bits.
     */
    public static int bytesToInt(byte b2, byte b3, byte b5, byte b6) {
        return (b6 & 255) | (b2 << 24) | ((b3 & 255) << 16) | ((b5 & 255) << 8);
    }

    /**
     * Returns the application context adjusted so that it keeps the caller's virtual device and
     * attribution tag where the platform has them.
     */
    public static Context resolveAppContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        // From API 34 a context bound to another device id is rebuilt for that device.
        if (Build.VERSION.SDK_INT >= 34) {
            int iG = DisplayCompat.getDeviceId(context);
            if (iG != DisplayCompat.getDeviceId(applicationContext)) {
                applicationContext = DisplayCompat.createDeviceContext(applicationContext, iG);
            }
        }
        // Attribution tags exist from API 30; when they differ the caller's tag is applied to the
        // context.
        if (Build.VERSION.SDK_INT < 30 || Objects.equals(ContextHelper.getAttributionTag(context), ContextHelper.getAttributionTag(applicationContext))) {
            return applicationContext;
        }
        return ContextHelper.createAttributionContext(applicationContext, ContextHelper.getAttributionTag(context));
    }

    /**
     * Picks a base cache directory and returns its "video-cache" child, without creating that
     * child.
     */
    public static File getCacheDirectory(Context context) {
        String externalStorageState = "";
        // A NullPointerException here is swallowed and the state stays empty, which skips external
        // storage.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File file = null;
        // The external cache under Android/data/<package>/cache is tried only when storage is
        // mounted and the API level is 28 or lower.
        if ("mounted".equals(externalStorageState) && Build.VERSION.SDK_INT <= 28) {
            File fileM = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
            File file2 = new File(fileM, "cache");
            if (file2.exists() || file2.mkdirs()) {
                file = file2;
            } else {
                TextUtils.isEmpty("Unable to create external cache directory");
            }
        }
        // Fallback to the app's internal cache directory.
        if (file == null) {
            file = context.getCacheDir();
        }
        if (file == null) {
            TextUtils.isEmpty("Can't define system cache directory! '" + ("/data/data/" + context.getPackageName() + "/cache/") + "%s' will be used.");
            file = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        // If getCacheDir also gives null, a path built from the package name is used as the base.
        return new File(file, "video-cache");
    }

    /**
     * Keeps the low i bits of j: i = 4 with j = 0x3F gives 0xF.
     */
    public static int lowBits(int i, long j) {
        return (int) (j & ((1L << i) - 1L));
    }

    /**
     * The first call tries the sharetarget library's getInstance by reflection; any failure there
     * leaves the field null and a plain SaverImpl is stored instead.
     */
    public static SaverImpl getSaverInstance(Context context) {
        if (saverInstance == null) {
            try {
                saverInstance = (SaverImpl) Class.forName("androidx.sharetarget.ShortcutInfoCompatSaverImpl", false, AppUtils.class.getClassLoader()).getMethod("getInstance", Context.class).invoke(null, context);
            } catch (Exception e) {
            }
            if (saverInstance == null) {
                saverInstance = new SaverImpl();
            }
        }
        return saverInstance;
    }

    /**
     * Scans iArr from i2 up to but not including i3 and returns the first index holding i, or -1.
     */
    public static int indexOfInt(int i, int i2, int i3, int[] iArr) {
        for (int i4 = i2; i4 < i3; i4++) {
            if (iArr[i4] == i) {
                return i4;
            }
        }
        return -1;
    }

    // Replaces the element with its inverse: conjugate divided by the norm
    public static void invertPoint(FieldElement fieldElement) {
        // The norm a^2 + b^2 is computed reduced; the inverse is then (a - bi) times the inverse
        // of the norm.
        BigInteger bigInteger = BigInteger.ZERO;
        BigInteger bigInteger2 = BigInteger.ZERO;
        BigNumber bigNumber = fieldElement.real;
        BigInteger bigIntegerB = FieldMath.reduce(bigNumber.value.multiply(bigNumber.value));
        BigNumber bigNumber2 = fieldElement.imag;
        BigInteger bigIntegerAdd = bigIntegerB.add(FieldMath.reduce(bigNumber2.value.multiply(bigNumber2.value)));
        BigInteger bigInteger3 = FieldMath.modulus;
        if (bigIntegerAdd.compareTo(bigInteger3) >= 0) {
            bigIntegerAdd = bigIntegerAdd.subtract(bigInteger3);
        }
        // A zero norm is left at zero instead of inverted, so a zero element maps to zero.
        if (bigIntegerAdd.signum() != 0) {
            bigIntegerAdd = bigIntegerAdd.modInverse(FieldMath.modulus);
        }
        BigNumber bigNumber3 = fieldElement.real;
        // Both coordinates are scaled by the inverted norm before the imaginary one is negated.
        bigNumber3.value = FieldMath.reduce(bigNumber3.value.multiply(bigIntegerAdd));
        BigNumber bigNumber4 = fieldElement.imag;
        bigNumber4.value = FieldMath.reduce(bigNumber4.value.multiply(bigIntegerAdd));
        FieldMath.negate(bigNumber4, bigNumber4);
    }

    /**
     * Null and empty maps are treated alike.
     */
    public static boolean isNullOrEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * Rethrows any throwable, checked ones included, without wrapping; the RuntimeException return
     * type lets callers write throw sneakyThrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
