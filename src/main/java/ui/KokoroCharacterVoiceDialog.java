/*
 * Lets the user pick a Kokoro voice number for each character of the book being read. On creation
 * it loads the book's saved per-character voices, clamped to 3..102, and scans the current chapter
 * with SpeechParser to count male, female and unknown lines per speaker and keep a sample quote.
 * Detected speakers, sorted, go into `characters`, followed by names that only have a saved voice.
 * `selectedName` links the tabs built by refreshLists to the panel drawn by refreshPreview.
 * `customVoices` holds the edits made here, and cancelPreview stops any running preview before a
 * voice changes or the view is destroyed.
 */
package ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.book.read.page.entities.TextChapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import base.BaseDialogFragment;
import app.ui.click.ClickDispatcher;
import kotlin.collections.builders.MapBuilder;
import common.Unreachable;
import compare.SelectorComparator;
import databinding.DialogKokoroCharacterVoiceBinding;
import dialogue.CharacterNames;
import dialogue.CharacterVoiceParams;
import dialogue.Evidence;
import dialogue.KokoroModelFiles;
import dialogue.KokoroVoiceConfig;
import dialogue.SpeakerRole;
import dialogue.SpeechParser;
import dialogue.SpeechSegment;
import app.book.coroutine.BatchDelayReporter;
import extensions.IndexedClickListener;
import app.book.coroutine.ToastUtils;
import app.viewbinding.ViewBindingFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import seek.SeekBarListener;
import service.ReadAloudState;
import sorting.SortKeySelector;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;
import app.ui.binding.ViewBindingProperty;

public final class KokoroCharacterVoiceDialog extends BaseDialogFragment {
    /**
     * Property metadata for "binding", passed to bindingDelegate.getValue in getBinding.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(KokoroCharacterVoiceDialog.class, "binding",
            "getBinding()Lio/legado/app/databinding/DialogKokoroCharacterVoiceBinding;", 0)};

    public Book book;
    public String selectedName;
    /**
     * True only while refreshPreview sets the seek bar progress, so changes made from code can be
     * told apart from user drags.
     */
    public boolean updatingProgress;
    public Job previewJob;
    /**
     * Incremented by every cancelPreview call, so any token value captured before a cancellation
     * no longer matches afterwards.
     */
    public long previewToken;
    /**
     * Read and cleared by playPendingPreview; while set, the next cancelPreview tries to resume
     * paused read-aloud.
     */
    public boolean previewPending;
    public final ViewBindingProperty bindingDelegate;
    /**
     * One CharacterState per name: detected speakers first in sorted order, then saved-only names
     * with zero occurrences. Lookups search it by name.
     */
    public final ArrayList characters;
    /**
     * Character name to voice number, always clamped to 3..102 before insertion, in insertion
     * order. Seeded from the read config and changed by setCustomVoice.
     */
    public final LinkedHashMap customVoices;

    public KokoroCharacterVoiceDialog() {
        super(R.layout.dialog_kokoro_character_voice, false);
        ViewBindingFactory factory = new ViewBindingFactory(23);
        bindingDelegate = new ViewBindingProperty(factory);
        characters = new ArrayList<>();
        customVoices = new LinkedHashMap<>();
    }

    /**
     * Four label ids per role ordinal (0 narrator, 1 male, 2 female, 3 dialogue labels),
     * index-aligned with KokoroModelFiles.presetVoices(role) in refreshPreview. Any other ordinal
     * goes to Unreachable.fail.
     */
    public static int[] presetLabelResIds(SpeakerRole role) {
        int ordinal = role.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return new int[]{R.string.kokoro_preset_dialogue_natural, R.string.kokoro_preset_dialogue_clear,
                                R.string.kokoro_preset_dialogue_soft, R.string.kokoro_preset_dialogue_lively};
                    }
                    Unreachable.fail();
                    return null;
                }
                return new int[]{R.string.kokoro_preset_female_soft, R.string.kokoro_preset_female_clear,
                        R.string.kokoro_preset_female_calm, R.string.kokoro_preset_female_light};
            }
            return new int[]{R.string.kokoro_preset_male_steady, R.string.kokoro_preset_male_young,
                    R.string.kokoro_preset_male_clear, R.string.kokoro_preset_male_deep};
        }
        return new int[]{R.string.kokoro_preset_narrator_steady, R.string.kokoro_preset_narrator_clear,
                R.string.kokoro_preset_narrator_soft, R.string.kokoro_preset_narrator_calm};
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        SpeakerRole fallbackRole = SpeakerRole.UNKNOWN_DIALOGUE;
        ArrayList list = characters;
        LinkedHashMap voices = customVoices;
        Book currentBook = ReadBookController.book;
        // Without a current book the dialog shows a toast and dismisses before any state or
        // listener is set up.
        if (currentBook == null) {
            ToastUtils.showToast(R.string.kokoro_character_no_book, this);
            dismiss();
            return;
        }
        this.book = currentBook;
        Book.ReadConfig config = currentBook.getReadConfig();
        Map<String, Integer> kokoroCharacterVoices;
        Map savedVoices;
        // Each saved key is normalized and dropped if that yields null. Values are clamped, e.g.
        // 150 becomes 102 and 0 becomes 3. If two keys normalize to the same name, the later one
        // overwrites the earlier.
        if (config != null && (kokoroCharacterVoices = config.getKokoroCharacterVoices()) != null) {
            MapBuilder builder = new MapBuilder();
            for (Map.Entry<String, Integer> entry : kokoroCharacterVoices.entrySet()) {
                String key = entry.getKey();
                int intValue = ((Number) entry.getValue()).intValue();
                String name = CharacterNames.normalize(key);
                if (name == null) {
                    continue;
                }
                builder.put(name, RangesKt.coerceIn(intValue, 3, 102));
            }
            savedVoices = builder.build();
        } else {
            savedVoices = null;
        }
        // Without a config or a saved map, the voices map starts empty.
        voices.putAll(savedVoices == null ? MapsKt.emptyMap() : savedVoices);
        Map quotePairs = SpeechParser.quotePairs;
        Book readingBook = ReadBookController.book;
        String chapterText;
        if (readingBook != null) {
            TextChapter chapter = ReadBookController.curTextChapter;
            if (chapter != null) {
                // Only use the current chapter when it is fully laid out and belongs to this book
                if (!chapter.isCompleted() || !Intrinsics.areEqual(chapter.getChapter().getBookUrl(), readingBook.getBookUrl())) {
                    chapter = null;
                }
                if (chapter != null) {
                    String content = ReadBookController.chapterContent(chapter);
                    int layoutTitleLength = chapter.getLayoutTitleLength();
                    // Skips the laid-out title so its text is not parsed as speech; e.g. a title
                    // length of 5 drops the first five characters. A negative length counts as 0.
                    chapterText = StringsKt.drop(content, layoutTitleLength < 0 ? 0 : layoutTitleLength);
                } else {
                    chapterText = null;
                }
            } else {
                chapterText = null;
            }
        } else {
            chapterText = null;
        }
        // With no usable chapter the parser gets an empty string, so only saved-only names end up
        // in the list.
        String sourceText = chapterText == null ? "" : chapterText;
        LinkedHashMap evidenceByName = new LinkedHashMap<>();
        // Builds one Evidence per speaker name in first-appearance order. Segments without a
        // speaker are skipped.
        for (SpeechSegment segment : (List<SpeechSegment>) SpeechParser.parseSegments(sourceText)) {
            String speaker = segment.characterName;
            if (speaker == null) {
                continue;
            }
            Object found = evidenceByName.get(speaker);
            if (found == null) {
                Evidence created = new Evidence();
                found = created;
                created.maleCount = 0;
                created.femaleCount = 0;
                created.unknownCount = 0;
                created.previewText = null;
                evidenceByName.put(speaker, found);
            }
            Evidence evidence = (Evidence) found;
            // The first segment whose text is not blank after trimming supplies the preview.
            // Whitespace is trimmed, then curly, corner and straight quotes, then whitespace
            // again, and the result is capped at 96 chars. A blank result leaves previewText null
            // so a later segment can fill it.
            if (evidence.previewText == null) {
                String quote = StringsKt.trim((CharSequence) StringsKt.trim(StringsKt.trim(segment.text).toString(), '\u201c', '\u201d', '\u300c', '\u300d',
                        '\u300e', '\u300f', '"')).toString();
                if (StringsKt.isBlank(quote)) {
                    quote = null;
                }
                evidence.previewText = quote != null ? StringsKt.take(quote, 96) : null;
            }
            // Ordinal 1 counts as male, 2 as female, and every other role as unknown.
            int ordinal = segment.role.ordinal();
            if (ordinal != 1) {
                if (ordinal != 2) {
                    evidence.unknownCount++;
                    continue;
                }
                evidence.femaleCount++;
                continue;
            }
            evidence.maleCount++;
        }
        ArrayList detected = new ArrayList<>(evidenceByName.size());
        for (Map.Entry entry : (Set<Map.Entry>) evidenceByName.entrySet()) {
            String key = (String) entry.getKey();
            Evidence value = (Evidence) entry.getValue();
            int maleCount = value.maleCount;
            // A speaker is male only with male lines and no female lines, and female
            // symmetrically. A mix or none falls back to UNKNOWN_DIALOGUE: e.g. 3 male and 1
            // female gives UNKNOWN_DIALOGUE with 4 occurrences (plus any unknown lines).
            SpeakerRole role = maleCount > 0 && value.femaleCount == 0 ? SpeakerRole.MALE
                    : value.femaleCount > 0 && maleCount == 0 ? SpeakerRole.FEMALE : fallbackRole;
            detected.add(new CharacterVoiceParams(key, role, maleCount + value.femaleCount + value.unknownCount, value.previewText));
        }
        SortKeySelector selector = new SortKeySelector(13);
        // sortedWith is stable, so speakers whose sort keys are equal keep their first-appearance
        // order.
        for (CharacterVoiceParams params : (List<CharacterVoiceParams>) CollectionsKt.sortedWith(detected, new SelectorComparator(selector, 15))) {
            list.add(new CharacterState(params.name, params.role, params.occurrences, params.previewText));
        }
        // Characters that only have a saved voice are appended after the detected ones
        Iterable names = voices.keySet();
        // For each saved name this scans the list, so a name that was already detected is not
        // added twice. Saved-only entries get 0 occurrences, which keeps them off the detected tab
        // in refreshLists.
        outer:
        for (String name : (Iterable<String>) names) {
            if (!list.isEmpty()) {
                for (CharacterState state : (ArrayList<CharacterState>) list) {
                    if (Intrinsics.areEqual(state.name, name)) {
                        continue outer;
                    }
                }
            }
            list.add(new CharacterState(Objects.requireNonNull(name), fallbackRole, 0, null));
        }
        DialogKokoroCharacterVoiceBinding binding = getBinding();
        TextView[] presetViews = new TextView[4];
        DialogKokoroCharacterVoiceBinding presetBinding = getBinding();
        presetViews[0] = presetBinding.tvPreset1;
        presetViews[1] = presetBinding.tvPreset2;
        presetViews[2] = presetBinding.tvPreset3;
        presetViews[3] = presetBinding.tvPreset4;
        // Each preset view gets a listener carrying its position 0..3, the same index used into
        // presetVoices and the label ids. The negative check only guards int overflow of the
        // counter.
        Iterator iterator = CollectionsKt.listOf(presetViews).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((TextView) next).setOnClickListener(new IndexedClickListener(this, index, 2));
            index = nextIndex;
        }
        binding.tvPreview.setOnClickListener(new VoiceDialogClickListener(this, 0));
        binding.tvAdvancedToggle.setOnClickListener(new ClickDispatcher(this, 27, binding));
        binding.tvRedetect.setOnClickListener(new VoiceDialogClickListener(this, 1));
        binding.tvResetVoice.setOnClickListener(new VoiceDialogClickListener(this, 2));
        binding.tvSave.setOnClickListener(new VoiceDialogClickListener(this, 3));
        binding.tvCancel.setOnClickListener(new VoiceDialogClickListener(this, 4));
        // A range of 0..99 with progress = voice - 3 covers voices 3..102 exactly.
        getBinding().seekAdvanced.setMax(99);
        getBinding().seekAdvanced.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        KokoroVoiceConfig voiceConfig = KokoroModelFiles.config;
        KokoroModelFiles.prepare(requireContext());
        // Selects the first character, or none when the list is empty, in which case
        // refreshPreview hides the character panel.
        CharacterState first = (CharacterState) CollectionsKt.firstOrNull(list);
        this.selectedName = first != null ? first.name : null;
        refreshLists();
        refreshPreview();
        setAdvancedExpanded(false);
    }

    /**
     * Truncates toward zero, e.g. 6dp at density 2.75 gives 16.5, stored as 16px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final DialogKokoroCharacterVoiceBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (DialogKokoroCharacterVoiceBinding) bindingDelegate.getValue(this, property);
    }

    public final void setAdvancedExpanded(boolean expanded) {
        DialogKokoroCharacterVoiceBinding binding = getBinding();
        // 0 is VISIBLE and 8 is GONE.
        binding.layoutAdvanced.setVisibility(expanded ? 0 : 8);
        binding.tvAdvancedToggle.setText(expanded ? R.string.kokoro_voice_advanced_collapse : R.string.kokoro_voice_advanced_expand);
    }

    /**
     * Rebuilds both tab rows from `characters`. Detected means occurrences > 0, and saved means
     * the name has an entry in customVoices, so a character can appear in both rows. Each row
     * keeps list order and shows its empty label when it has no entries.
     */
    public final void refreshLists() {
        DialogKokoroCharacterVoiceBinding ui = getBinding();
        ArrayList detected = new ArrayList<>();
        ArrayList all = this.characters;
        for (Object o : all) {
            if (((CharacterState) o).occurrences > 0) {
                detected.add(o);
            }
        }
        ArrayList saved = new ArrayList<>();
        for (Object o : all) {
            CharacterState character = (CharacterState) o;
            if (this.customVoices.containsKey(character.name)) {
                saved.add(o);
            }
        }
        populateTabs(ui.layoutDetectedTabs, detected);
        populateTabs(ui.layoutSavedTabs, saved);
        (ui.tvDetectedEmpty).setVisibility(detected.isEmpty() ? 0 : 8);
        (ui.tvSavedEmpty).setVisibility(saved.isEmpty() ? 0 : 8);
    }

    public final void refreshPreview() {
        LinkedHashMap voices = this.customVoices;
        DialogKokoroCharacterVoiceBinding binding = getBinding();
        CharacterState selectedCharacter = getSelectedCharacter();
        View panel = binding.layoutCharacter;
        TextView quoteView = binding.tvPreviewQuote;
        panel.setVisibility(selectedCharacter != null ? 0 : 8);
        // With no selected character the panel is hidden and nothing else is updated.
        if (selectedCharacter == null) return;
        SpeakerRole role = selectedCharacter.role;
        String name = selectedCharacter.name;
        String previewText = selectedCharacter.previewText;
        int occurrences = selectedCharacter.occurrences;
        (binding.tvCharacterName).setText(name);
        (binding.tvDetectResult).setText(occurrences <= 0 ? getString(R.string.kokoro_character_saved_only)
                : getString(R.string.kokoro_character_detect_result, new Object[]{roleName(role), Integer.valueOf(occurrences)}));
        // A saved voice wins; otherwise the role's default voice is shown.
        Integer savedVoice = (Integer) voices.get(name);
        int voice;
        if (savedVoice != null) {
            voice = savedVoice;
        } else {
            KokoroVoiceConfig voiceConfig = KokoroModelFiles.config;
            voice = KokoroModelFiles.defaultVoice(role);
        }
        boolean hasCustomVoice = voices.containsKey(name);
        // If the voice equals one of the role's four presets, its label is used, e.g. a match at
        // position 2 takes the third label; any other value gets the generic custom label.
        int presetIndex = ArraysKt.indexOf(KokoroModelFiles.presetVoices(role), voice);
        String voiceName;
        if (presetIndex >= 0) {
            voiceName = getString(presetLabelResIds(role)[presetIndex]);
        } else {
            voiceName = getString(R.string.kokoro_voice_custom_friendly);
        }
        (binding.tvVoiceSummary).setText(hasCustomVoice ? getString(R.string.kokoro_character_custom_voice, new Object[]{voiceName})
                : getString(R.string.kokoro_character_fallback_voice, new Object[]{roleName(role), voiceName}));
        int[] presetVoices = KokoroModelFiles.presetVoices(role);
        int[] labelIds = presetLabelResIds(role);
        TextView[] views = new TextView[4];
        DialogKokoroCharacterVoiceBinding presetBinding = getBinding();
        views[0] = presetBinding.tvPreset1;
        views[1] = presetBinding.tvPreset2;
        views[2] = presetBinding.tvPreset3;
        views[3] = presetBinding.tvPreset4;
        Iterator iterator = CollectionsKt.listOf(views).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView presetView = (TextView) next;
            int presetVoice = presetVoices[index];
            presetView.setText(getString(labelIds[index]));
            // A preset is highlighted only when the character has its own saved voice equal to it;
            // a default voice never highlights a preset, even if it matches one.
            presetView.setSelected(hasCustomVoice && presetVoice == voice);
            presetView.setContentDescription(getString(R.string.kokoro_character_preset_accessibility,
                    new Object[]{name, getString(labelIds[index])}));
            index = nextIndex;
        }
        // The quote line shows only for non-blank preview text.
        quoteView.setVisibility(previewText != null && !StringsKt.isBlank(previewText) ? 0 : 8);
        quoteView.setText(previewText != null ? getString(R.string.kokoro_character_preview_quote, new Object[]{previewText}) : null);
        (binding.tvAdvancedValue).setText(getString(R.string.kokoro_voice_advanced_value, new Object[]{Integer.valueOf(voice)}));
        // Guard the seek bar listener while the progress is set programmatically
        this.updatingProgress = true;
        ProgressBar seekBar = binding.seekAdvanced;
        // E.g. voice 3 maps to progress 0 and voice 102 to progress 99.
        seekBar.setProgress(voice - 3);
        this.updatingProgress = false;
    }

    /**
     * Clears the row and adds one centered tab per character (gravity 17), at least 48dp tall and
     * wrap-content wide (-2), with a 6dp end margin. A tab is selected when its name equals
     * selectedName, and its click listener carries that character.
     */
    public final void populateTabs(LinearLayout layout, ArrayList list) {
        layout.removeAllViews();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object[] args = new Object[1];
            CharacterState character = (CharacterState) iterator.next();
            TextView view = new TextView(requireContext());
            String name = character.name;
            args[0] = name;
            view.setText(name);
            view.setContentDescription(getString(R.string.kokoro_character_tab_accessibility, args));
            view.setGravity(17);
            view.setMinHeight(dpToPx(48));
            view.setPadding(dpToPx(16), 0, dpToPx(16), 0);
            view.setTextColor(requireContext().getColor(R.color.xuanjuan_read_aloud_text_primary));
            view.setBackgroundResource(R.drawable.selector_read_aloud_speed);
            view.setSelected(Intrinsics.areEqual(name, this.selectedName));
            view.setOnClickListener(new ClickDispatcher(this, 26, character));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, dpToPx(48));
            params.setMarginEnd(dpToPx(6));
            layout.addView(view, params);
        }
    }

    /**
     * Clears the flag before checking state, so each pending request leads to at most one resume
     * attempt. The resume happens only if the fragment is attached and read-aloud is running and
     * paused.
     */
    public final void playPendingPreview() {
        if (!this.previewPending) return;
        this.previewPending = false;
        if (!isAdded() || !ReadAloudState.isRunning || !ReadAloudState.isPaused) return;
        HttpTTS httpTts = CurrentBook.httpTts;
        CurrentBook.resume(requireContext());
    }

    /**
     * Maps role ordinals 0..3 to narrator, male, female and unknown strings; any other ordinal
     * goes to Unreachable.fail.
     */
    public final String roleName(SpeakerRole role) {
        int ordinal = role.ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Unreachable.fail();
                        return null;
                    }
                    resId = R.string.kokoro_role_unknown;
                } else {
                    resId = R.string.kokoro_role_female;
                }
            } else {
                resId = R.string.kokoro_role_male;
            }
        } else {
            resId = R.string.kokoro_role_narrator;
        }
        return getString(resId);
    }

    /**
     * Linear search for the first character whose name equals selectedName; returns null when
     * selectedName is null or no name matches.
     */
    public final CharacterState getSelectedCharacter() {
        Iterator it = this.characters.iterator();
        Object o = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((CharacterState) next).name, this.selectedName)) {
                o = next;
                break;
            }
        }
        return (CharacterState) o;
    }

    public final void setPreviewing(boolean previewing) {
        getBinding().tvPreview.setSelected(previewing);
        (getBinding().tvPreview).setText(getString(previewing ? R.string.kokoro_voice_previewing : R.string.kokoro_voice_preview));
    }

    /**
     * Does nothing without a selection. Any running preview is cancelled first, then the value is
     * clamped, e.g. 120 becomes 102. Re-putting an existing name keeps its original position in
     * the map.
     */
    public final void setCustomVoice(int voice) {
        CharacterState selected = getSelectedCharacter();
        if (selected == null) return;
        cancelPreview();
        String name = selected.name;
        Integer voiceValue = RangesKt.coerceIn(voice, 3, 102);
        this.customVoices.put(name, voiceValue);
        refreshPreview();
    }

    /**
     * The token is bumped even when no job exists. The preview button is reset only if a job was
     * actually cancelled, and the pending resume is always checked.
     */
    public final void cancelPreview() {
        this.previewToken += 1L;
        Job job = this.previewJob;
        if (job != null) {
            job.cancel(null);
        }
        this.previewJob = null;
        if (job != null) {
            setPreviewing(false);
        }
        playPendingPreview();
    }

    @Override
    public final void onDestroyView() {
        // Stops any running preview while the binding is still available.
        cancelPreview();
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        BatchDelayReporter.setLayoutPercent(this, 0.92F);
    }
}
