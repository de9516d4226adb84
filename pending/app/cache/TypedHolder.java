package app.cache;

import shape.FieldPair;

import bracket.ResultSlot;

import app.async.DataTable;

import app.util.SourceTaskCoroutine;

import app.autotask.Callback2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.util.SparseArray;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.media3.exoplayer.drm.DrmSession;

import browse.QueryFragment;

import epub.BookLoader;
import epub.EpubBook;
import epub.EpubResource;
import epub.MediaKind;
import epub.ResourceProvider;
import epub.ResourceSet;

import scope.LifecycleScope;
import scope.LifecycleScopeKt;

import streaming.LoadSettings;
import streaming.SampleStreamWrapper;
import streaming.TxtTocRuleAdapter;

import collection.KeyTypeMap;

import app.book.coroutine.ImageUtils;

import app.sync.MultiHandler;

import app.util3.AppUtils;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.book.searchContent.SearchContentActivity;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import capture.CaptureConfigData;
import capture.CaptureOptions;

import playback.PlaybackConstants;
import playback.TrackSet;

import loading.ContinuousLoader;
import loading.LoaderCallback;
import loading.TrackGroupList;

import org.xmlpull.v1.XmlSerializer;

import widget.QueryTextListener;

import jobs.CoroutineDispatchers;
import jobs.CoroutineJob;
import jobs.CoroutineLauncher;

import dispatch.BackgroundDispatcher;
import dispatch.SchedulerDispatcher;

import checks.ViewUtils;


import res.Styleables;

import resources.ResourceUtils;

import errors.ErrorLog;

import textutil.TextConcat;

import progress.ProgressCounter;

import camera.session.DeviceSessionAdapter;

import opf.NavDocumentWriter;
import opf.OpfWriter;
import opf.XmlSerializers;

import app.task.UrlUtils;

import archive.CameraResult;

import zip.ArchiveEntry;
import zip.ZipArchive;

import drm.CryptoSettings;
import drm.DrmEventDispatcher;
import drm.EntryRequest;

import slots.LockedList;

import spans.SpanFactory;

import strings.StringUtils;


import fields.LoginField;

import filter.FilterDialog;

import events.EditorEvent;
import events.EditorEventBus;

import content.TextContent;

import onig.RegexString;

import scanner.ScanMatch;

import searcher.RegexSearcher;
import searcher.SearchPattern;

import pattern.PatternMatch;
import pattern.PatternScanner;

import app.view.holder.AbstractHolder;

import quirks.QuirkRegistry;

import support.Quirks;

/**
 * Shared holder whose behaviour depends on {@code kind}; {@code value} holds the object it works on.
 */
public class TypedHolder implements QueryTextListener, ResourceProvider, LoaderCallback, CaptureOptions {
    public Object value;
    public final int kind;

    /**
     * kind selects the starting value. Kinds not listed get the SmallDisplaySizeQuirk from the
     * registry.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.value = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.QUIRKS.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 12:
                this.value = new Bundle();
                return;
            case 16:
                this.value = new LoadSettings(5, 1.0f, false, 0);
                return;
            case 18:
                this.value = new SparseArray();
                return;
            case 22: {
                // total starts at 3 for the fixed steps in writeEpub: the container step,
                // content.opf and the close. writeEpub adds the resource count, so 5 resources
                // give a total of 8 and the last setProgress reaches 8 when the count does not
                // change during the write.
                ProgressCounter counter = new ProgressCounter(1, false);
                counter.current = 0;
                this.value = counter;
                counter.total = 3;
                return;
            }
            default:
                this.value = (SmallDisplaySizeQuirk) QuirkRegistry.QUIRKS.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    public TypedHolder(Quirks a) {
        this.kind = 4;
        this.value = (CaptureSessionOnClosedNotCalledQuirk) a.get(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    /**
     * kind 25 wraps the patterns in a PatternScanner, and any other kind uses a RegexSearcher.
     */
    public TypedHolder(List list, int i) {
        this.kind = i;
        switch (this.kind) {
            case 25:
                this.value = new PatternScanner(list);
                return;
            default:
                this.value = new RegexSearcher(list, 0);
                return;
        }
    }

    public TypedHolder(Object value, int counter) {
        this.kind = counter;
        this.value = value;
    }

    /**
     * The array holds bracket pairs side by side, so an odd length is rejected.
     */
    public TypedHolder(char[] cArr) {
        this.kind = 28;
        if ((cArr.length & 1) != 0) {
            ErrorLog.illegalArgument("pairs must have even length");
            throw null;
        }
        this.value = cArr;
    }

    /**
     * Only fieldPair is kept as value, and every inset of rect must be non-negative.
     */
    public TypedHolder(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int textAppearance, FieldPair fieldPair, Rect rect) {
        this.kind = 26;
        ViewUtils.checkNonNegative(rect.left);
        ViewUtils.checkNonNegative(rect.top);
        ViewUtils.checkNonNegative(rect.right);
        ViewUtils.checkNonNegative(rect.bottom);
        this.value = fieldPair;
    }

    /**
     * value stays null with this constructor.
     */
    public TypedHolder(int counter, boolean hasContent) {
        this.kind = counter;
    }

    /**
     * This holder is subscribed to EditorEvent on the editor's bus as soon as it is built.
     */
    public TypedHolder(CodeEditor codeEditor) {
        this.kind = 20;
        this.value = codeEditor;
        new EditorEventBus(codeEditor.P2).subscribe(EditorEvent.class, new Callback2(this, 3));
    }

    /**
     * A style resource of 0 is rejected. Attribute indexes 0, 2, 1 and 3 become the rect's left,
     * top, right and bottom. The typed array is recycled only after the last read.
     */
    public static TypedHolder fromStyleRes(Context context, int resId) {
        ViewUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", resId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, Styleables.MATERIAL_CALENDAR_ITEM);
        Rect rect = new Rect(obtainStyledAttributes.getDimensionPixelOffset(0, 0), obtainStyledAttributes.getDimensionPixelOffset(2, 0), obtainStyledAttributes.getDimensionPixelOffset(1, 0), obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        ColorStateList firstColors = ResourceUtils.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList secondColors = ResourceUtils.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList thirdColors = ResourceUtils.getColorStateList(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        FieldPair fieldPair = FieldPair.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0)).build();
        obtainStyledAttributes.recycle();
        return new TypedHolder(firstColors, secondColors, thirdColors, dimensionPixelSize, fieldPair, rect);
    }

    /**
     * kind 13 tries every pattern from the byte index of i and keeps the earliest match. Any other
     * kind delegates to the PatternScanner.
     */
    public ScanMatch findMatch(RegexString charSequence, int i) {
        switch (this.kind) {
            case 13:
                RegexSearcher searcher = (RegexSearcher) this.value;
                searcher.getClass();
                DataTable dataTable = null;
                int a = charSequence.toByteIndex(i);
                int i2 = 0;
                int i3 = 0;
                // Keeps the earliest match over all patterns, stopping at one right at the start.
                for (SearchPattern searchPattern : (List<SearchPattern>) searcher.patterns) {
                    DataTable result = searchPattern.search(charSequence, a);
                    if (result != null && ((AbstractHolder) result.region).getRegionCount() > 0) {
                        int j = result.locationAt(0);
                        // The strict < keeps the earlier pattern on ties. index records the
                        // pattern's position in the list, which is why i3 advances even when a
                        // pattern finds nothing.
                        if (dataTable == null || j < i2) {
                            dataTable = result;
                            result.index = i3;
                            i2 = j;
                        }
                        // A match exactly at the start cannot be beaten, so the remaining patterns
                        // are skipped.
                        if (j == a) {
                            break;
                        }
                    }
                    i3++;
                }
                if (dataTable != null) {
                    return new ScanMatch(dataTable, charSequence);
                }
                return null;
            default:
                PatternMatch a2 = ((PatternScanner) this.value).search(charSequence, i);
                if (a2 != null) {
                    return new ScanMatch(a2, charSequence);
                }
                return null;
        }
    }

    public CryptoSettings getDrmInitData() {
        return null;
    }

    /**
     * value must hold a DrmSession.DrmSessionException when this is called.
     */
    public DrmSession.DrmSessionException getDrmSessionException() {
        return (DrmSession.DrmSessionException) this.value;
    }

    public UUID getDrmUuid() {
        return PlaybackConstants.EMPTY_UUID;
    }

    public int getSchemeType() {
        return 1;
    }

    public void onBufferFlushed(DrmEventDispatcher dispatcher) {
    }

    public void onFrameAvailable(DrmEventDispatcher dispatcher) {
    }

    /**
     * Each call counts one prepared wrapper down. Only when the count reaches 0 or below are the
     * track groups gathered and the callback told.
     */
    public void onTracksReady() {
        TxtTocRuleAdapter txtTocRuleAdapter = (TxtTocRuleAdapter) this.value;
        int i = txtTocRuleAdapter.pendingPrepareCount - 1;
        txtTocRuleAdapter.pendingPrepareCount = i;
        if (i > 0) {
            return;
        }
        int i2 = 0;
        for (SampleStreamWrapper wrapper : txtTocRuleAdapter.wrappers) {
            wrapper.assertPrepared();
            i2 += wrapper.trackGroups.length;
        }
        // Groups are flattened in wrapper order. Wrappers with 2 and 3 groups give 5 sets, with
        // the first wrapper's groups first.
        TrackSet[] trackSets = new TrackSet[i2];
        SampleStreamWrapper[] wrappers = txtTocRuleAdapter.wrappers;
        int length = wrappers.length;
        int i4 = 0;
        int i5 = 0;
        while (i5 < length) {
            SampleStreamWrapper wrapper = wrappers[i5];
            wrapper.assertPrepared();
            int i6 = wrapper.trackGroups.length;
            int i7 = 0;
            while (i7 < i6) {
                wrapper.assertPrepared();
                trackSets[i4] = wrapper.trackGroups.get(i7);
                i7++;
                i4++;
            }
            i5++;
        }
        txtTocRuleAdapter.trackGroups = new TrackGroupList(trackSets);
        txtTocRuleAdapter.callback.onPrepared(txtTocRuleAdapter);
    }

    /**
     * A key registered with a different type is refused and nothing is stored, while unregistered
     * keys are accepted. ART needs type 2, DURATION needs type 0 and text keys need type 1.
     */
    public void putArtBitmap(Bitmap bitmap) {
        KeyTypeMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        if (keyTypes.containsKey("android.media.metadata.ART") && ((Integer) keyTypes.get("android.media.metadata.ART")).intValue() != 2) {
            ErrorLog.illegalArgument("The android.media.metadata.ART key cannot be used to put a Bitmap");
        } else {
            ((Bundle) this.value).putParcelable("android.media.metadata.ART", bitmap);
        }
    }

    public void putDuration(long j) {
        KeyTypeMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        if (keyTypes.containsKey("android.media.metadata.DURATION") && ((Integer) keyTypes.get("android.media.metadata.DURATION")).intValue() != 0) {
            ErrorLog.illegalArgument("The android.media.metadata.DURATION key cannot be used to put a long");
        } else {
            ((Bundle) this.value).putLong("android.media.metadata.DURATION", j);
        }
    }

    public void putText(String str, String str2) {
        KeyTypeMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        if (keyTypes.containsKey(str) && ((Integer) keyTypes.get(str)).intValue() != 1) {
            ErrorLog.illegalArgument(TextConcat.concat("The ", str, " key cannot be used to put a CharSequence"));
        } else {
            ((Bundle) this.value).putCharSequence(str, str2);
        }
    }

    @Override
    public void onSourceRemoved(ContinuousLoader loader) {
        SampleStreamWrapper wrapper = (SampleStreamWrapper) loader;
        TxtTocRuleAdapter txtTocRuleAdapter = (TxtTocRuleAdapter) this.value;
        txtTocRuleAdapter.callback.onSourceRemoved(txtTocRuleAdapter);
    }

    /**
     * The list is padded with fresh slots up to index i, each seeded with one span, so size 2 and
     * i 4 add three slots. The outer lock is always taken before a slot lock, the same order
     * removeEntry uses.
     */
    public void setEntries(List list, int i) {
        MultiHandler multiHandler = (MultiHandler) this.value;
        ArrayList arrayList = (ArrayList) multiHandler.first;
        ReentrantLock reentrantLock = (ReentrantLock) multiHandler.second;
        reentrantLock.lock();
        try {
            while (arrayList.size() <= i) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(SpanFactory.create(0, 5L));
                arrayList.add(new LockedList(arrayList2));
            }
            LockedList slot = (LockedList) arrayList.get(i);
            slot.lock.lock();
            try {
                slot.items = list;
                slot.lock.unlock();
            } catch (Throwable th) {
                slot.lock.unlock();
                throw th;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * value must be a ProgressCounter. The zip layout follows the EPUB container rules.
     */
    public void writeEpub(EpubBook book, BufferedOutputStream bufferedOutputStream) throws IOException {
        ProgressCounter progress = (ProgressCounter) this.value;
        DeviceSessionAdapter smartDeviceSessionAdapter = (DeviceSessionAdapter) progress.listener;
        if (smartDeviceSessionAdapter != null) {
            smartDeviceSessionAdapter.getClass();
        }
        progress.total = book.resources.resourceMap.size() + progress.total;
        ZipOutputStream zipOutputStream = new ZipOutputStream(bufferedOutputStream);
        // mimetype is the first entry and is stored uncompressed. ZipOutputStream needs the size
        // and CRC set before a stored entry is written.
        ZipEntry zipEntry = new ZipEntry("mimetype");
        zipEntry.setMethod(0);
        byte[] bytes = MediaKind.EPUB.name.getBytes();
        zipEntry.setSize(bytes.length);
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        zipEntry.setCrc(crc32.getValue());
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(bytes);
        zipOutputStream.putNextEntry(new ZipEntry("META-INF/container.xml"));
        // The writer is flushed, not closed, because closing it would also close the zip stream.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(zipOutputStream);
        outputStreamWriter.write("<?xml version=\"1.0\"?>\n");
        outputStreamWriter.write("<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n");
        outputStreamWriter.write("\t<rootfiles>\n");
        outputStreamWriter.write("\t\t<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>\n");
        outputStreamWriter.write("\t</rootfiles>\n");
        outputStreamWriter.write("</container>");
        outputStreamWriter.flush();
        try {
            // EPUB 3 books get a navigation document and others get a TOC resource. The old one is
            // removed by href before the new one is added. A failure here is swallowed and writing
            // continues.
            EpubResource d = book.version.startsWith("3.") ? NavDocumentWriter.createResource(book) : UrlUtils.createTocResource(book);
            EpubResource current = (EpubResource) book.opf.resource;
            if (current != null) {
                ResourceSet resourceSet = book.resources;
                resourceSet.resourceMap.remove(current.href);
            }
            book.opf.resource = d;
            book.resources.add(d);
        } catch (Exception e) {
            e.getMessage();
        }
        progress.setProgress(1);
        // Null resources and resources that fail to copy are skipped, but each still advances
        // progress by one.
        for (EpubResource resource : (Collection<EpubResource>) book.resources.resourceMap.values()) {
            if (resource != null) {
                try {
                    // The OEBPS/ prefix matches the full-path declared in container.xml.
                    zipOutputStream.putNextEntry(new ZipEntry("OEBPS/" + resource.href));
                    InputStream inputStream = resource.getInputStream();
                    try {
                        AppUtils.copyStream(inputStream, zipOutputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
            progress.setProgress(progress.current + 1);
        }
        // content.opf is written after all resources. Serializer IOExceptions are printed and
        // rethrown.
        zipOutputStream.putNextEntry(new ZipEntry("OEBPS/content.opf"));
        XmlSerializer serializer = XmlSerializers.create(zipOutputStream);
        try {
            serializer.startDocument("UTF-8", Boolean.FALSE);
            serializer.setPrefix("", "http://www.idpf.org/2007/opf");
            serializer.setPrefix("dc", "http://purl.org/dc/elements/1.1/");
            serializer.startTag("http://www.idpf.org/2007/opf", "package");
            serializer.attribute("", "version", book.version);
            serializer.attribute("", "unique-identifier", "duokan-book-id");
            OpfWriter.writeMetadata(book, serializer);
            OpfWriter.writeManifest(book, this, serializer);
            OpfWriter.writeSpine(book, serializer);
            OpfWriter.writeGuide(book, serializer);
            serializer.endTag("http://www.idpf.org/2007/opf", "package");
            serializer.endDocument();
            serializer.flush();
        } catch (IOException e3) {
            e3.printStackTrace();
            throw e3;
        }
        serializer.flush();
        progress.setProgress(progress.current + 1);
        zipOutputStream.close();
        progress.setProgress(progress.current + 1);
        DeviceSessionAdapter smartDeviceSessionAdapter2 = (DeviceSessionAdapter) progress.listener;
        if (smartDeviceSessionAdapter2 != null) {
            smartDeviceSessionAdapter2.getClass();
        }
    }

    @Override
    public CaptureConfigData getSession() {
        return (CaptureConfigData) this.value;
    }

    @Override
    public InputStream openStream(String str) throws IOException {
        // The entry found is cloned before use. A missing name or a failed lookup leaves entry
        // null, and it is still passed to openEntry.
        CameraResult result = (CameraResult) this.value;
        ZipArchive zipArchive = (ZipArchive) result.zipFile;
        ArchiveEntry entry = null;
        try {
            ArchiveEntry found = (ArchiveEntry) zipArchive.getEntryMap().get(str);
            if (found != null) {
                entry = (ArchiveEntry) found.clone();
            }
        } catch (IOException unused) {
        }
        InputStream stream = result.openEntry(new EntryRequest(entry, false));
        return new BookLoader(stream);
    }

    /**
     * Locks are taken in the same order as in setEntries. Holding the slot's lock makes the
     * removal wait for a writer of that slot. An index out of range throws from get, and the outer
     * lock is still released.
     */
    public void removeEntry(int i) {
        MultiHandler multiHandler = (MultiHandler) this.value;
        ArrayList arrayList = (ArrayList) multiHandler.first;
        ReentrantLock reentrantLock = (ReentrantLock) multiHandler.second;
        reentrantLock.lock();
        try {
            LockedList slot = (LockedList) arrayList.get(i);
            slot.lock.lock();
            try {
                arrayList.remove(i);
            } finally {
                slot.lock.unlock();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Returns the span from the opening to the closing bracket. Returns null when the character at
     * position is not in the table or no partner turns up within 100000 characters.
     */
    public ResultSlot findMatchingBracket(TextContent textContent, int position) {
        int i;
        char c = textContent.charAt(position);
        int i2 = 0;
        while (true) {
            Object obj = this.value;
            if (i2 < ((char[]) obj).length) {
                if (c == ((char[]) obj)[i2]) {
                    i = i2;
                    break;
                }
                i2++;
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            // Pairs are stored side by side: an even index opens, the next one closes.
            char c2 = ((char[]) this.value)[i ^ 1];
            if ((i & 1) == 0) {
                int i4 = 0;
                for (int i5 = position + 1; i5 < textContent.length && i5 - position < 100000; i5++) {
                    char charAt = textContent.charAt(i5);
                    if (charAt == c2) {
                        if (i4 <= 0) {
                            return new ResultSlot(position, i5, 3);
                        }
                        i4--;
                    } else if (charAt == c) {
                        i4++;
                    }
                }
            } else {
                int i6 = 0;
                for (int i7 = position - 1; i7 >= 0 && position - i7 < 100000; i7--) {
                    char charAt2 = textContent.charAt(i7);
                    if (charAt2 == c2) {
                        if (i6 <= 0) {
                            return new ResultSlot(i7, position, 3);
                        }
                        i6--;
                    } else if (charAt2 == c) {
                        i6++;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
