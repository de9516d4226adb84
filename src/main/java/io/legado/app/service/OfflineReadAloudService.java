package io.legado.app.service;

import android.media.AudioTrack;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineTts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.audio2.OfflineReadAloudContinuation;
import app.audio2.OfflineReadAloudLoopContinuation;
import app.audio2.ReadAloudTask;
import app.audio2.SynthesisKey;
import app.audio2.SynthesisRequest;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ReadAloudSessionCoroutine;
import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import app.speech.PcmPlayer;
import app.speech.SpeechChapter;
import dialogue.CharacterNames;
import dialogue.KokoroModelFiles;
import dialogue.KokoroVoiceConfig;
import dialogue.ModelFileScanner;
import dialogue.SpeakerRole;
import dialogue.SpeechParser;
import dialogue.SpeechSegment;
import io.legado.app.data.entities.Book;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import service.ReadAloudState;
import ui.ReadAloudDialog;
import ui.VoiceOptionsDialog;

/**
 * Reads aloud with an offline model (Kokoro multi-language or fast VITS; the runtime is the
 * stand-in in stubs/). A session is one round of reading from the paragraph being read: the
 * paragraphs are parsed into narration and dialogue (SpeechParser); each piece is synthesised in a
 * character's voice (the one the Kokoro character dialog saved for the book), else in its role's
 * voice (the voice options dialog's), and sent to the playback loop (the first commit's
 * ReadAloudSessionCoroutine), which plays it through an AudioTrack while the next pieces are made.
 * A stop (pause, a move, a new chapter) begins a new session; the old one's work is dropped.
 */
public final class OfflineReadAloudService extends BaseReadAloudService {

    /** The offline models the service reads with. */
    public enum OfflineBackend {
        KokoroMultiLangV1_1,
        FastVitsZhEn
    }

    /** The playback loop's case of the first commit's ReadAloudSessionCoroutine. */
    private static final int PLAYBACK_LOOP = 5;
    /** Pieces made ahead of the one playing. */
    private static final int AHEAD = 2;

    /** Number of the current session; bumped by each stop, so work of an older one changes nothing. */
    public final AtomicLong currentSessionId = new AtomicLong();
    /** Set once a session's audio played: the model is loaded, a later session needs no "preparing" toast. */
    public volatile boolean suppressPrepareToast;
    public volatile OfflineBackend offlineBackend = OfflineBackend.KokoroMultiLangV1_1;

    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private final ExecutorService playbackThread = Executors.newSingleThreadExecutor();
    private OfflineTts tts;
    /** The session's pieces (made on the main thread when it starts) and its playback queue. */
    private volatile ArrayList<SpeechChapter> sessionChapters = new ArrayList<>();
    private volatile Channel<SynthesisRequest> channel;
    /** The last piece sent; the session ends once it has played. */
    private volatile SynthesisRequest lastRequest;
    private final Map<SynthesisKey, GeneratedAudio> audio = new ConcurrentHashMap<>();
    private final Map<SynthesisKey, SynthesisRequest> requests = new ConcurrentHashMap<>();
    /** The session whose first audio played. */
    private volatile long playedSession = -1;
    private AudioTrack track;

    @Override
    public void onCreate() {
        super.onCreate();
        offlineBackend = CurrentBook.FAST_VITS_OFFLINE.equals(CurrentBook.engineId())
                ? OfflineBackend.FastVitsZhEn : OfflineBackend.KokoroMultiLangV1_1;
    }

    public boolean isSessionActive(long sessionId) {
        return sessionId == currentSessionId.get();
    }

    /** Whether the playback loop of sessionId may still play. */
    public boolean isActive(long sessionId) {
        return isSessionActive(sessionId);
    }

    @Override
    protected void startSpeaking() {
        long sessionId = currentSessionId.incrementAndGet();
        sessionChapters = speechChapters();
        lastRequest = null;
        channel = ChannelKt.Channel(AHEAD, BufferOverflow.SUSPEND, null);
        // the "preparing" toast, when the first audio takes a while
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> new ReadAloudTask(this, sessionId, 0).invoke(s, c));
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (s, c) -> new ReadAloudTask(this, sessionId, 1).invoke(s, c));
    }

    @Override
    protected void stopSpeaking() {
        currentSessionId.incrementAndGet();
        Channel<SynthesisRequest> queue = channel;
        if (queue != null) {
            queue.cancel((CancellationException) null);
        }
        for (SynthesisRequest request : requests.values()) {
            request.result.cancel((CancellationException) null);
        }
        requests.clear();
        audio.clear();
    }

    /**
     * One session (run by ReadAloudTask off the main thread): loads the model (status 1), makes
     * and plays the pieces (status 2 until the first plays), then moves on to the next chapter.
     */
    public void runSession(long sessionId) throws Exception {
        loadModel();
        if (!isSessionActive(sessionId)) {
            return;
        }
        postStatus(2);
        Channel<SynthesisRequest> queue = channel;
        BuildersKt.launch(scope, ExecutorsKt.from(playbackThread), CoroutineStart.DEFAULT,
                (s, c) -> new ReadAloudSessionCoroutine(PLAYBACK_LOOP, null, queue, sessionId, this).invoke(s, (Continuation) c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> synthesizeFrom(this, sessionId, c));
        handler.post(() -> {
            if (isSessionActive(sessionId) && !ReadAloudState.isPaused) {
                nextChapter();
            }
        });
    }

    /**
     * Makes and sends the session's pieces in order (at most AHEAD waiting to play), then waits
     * until the last has played. position is the session.
     */
    public static Object synthesizeFrom(OfflineReadAloudService service, long position, Continuation<? super Unit> completion) {
        OfflineReadAloudLoopContinuation frame;
        if (completion instanceof OfflineReadAloudLoopContinuation
                && (((OfflineReadAloudLoopContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (OfflineReadAloudLoopContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new OfflineReadAloudLoopContinuation(service, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.position = position;
                frame.chapters = service.sessionChapters;
                frame.total = frame.chapters.size();
                frame.startIndex = frame.total == 0 ? 0 : ((SpeechChapter) frame.chapters.get(0)).paragraph;
                frame.endIndex = frame.total == 0 ? 0 : ((SpeechChapter) frame.chapters.get(frame.total - 1)).paragraph + 1;
                frame.iterator = frame.chapters.iterator();
                frame.index = 0;
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                service.lastRequest = (SynthesisRequest) frame.result;
                frame.index++;
                frame.progress = frame.index / (float) frame.total;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (frame.iterator.hasNext()) {
            SpeechChapter chapter = (SpeechChapter) frame.iterator.next();
            frame.chapter = chapter;
            SynthesisKey key = new SynthesisKey(chapter.paragraph, chapter.segment, chapter.text, chapter.sid, service.speed());
            frame.label = 1;
            Object request = service.synthesize(key, frame.position, frame);
            if (request == suspended) {
                return suspended;
            }
            service.lastRequest = (SynthesisRequest) request;
            frame.index++;
            frame.progress = frame.index / (float) frame.total;
        }
        Channel<SynthesisRequest> queue = service.channel;
        if (queue != null && service.isSessionActive(frame.position)) {
            queue.close(null);
        }
        SynthesisRequest last = service.lastRequest;
        frame.label = 2;
        if (last != null) {
            Object played = last.result.await(frame);
            if (played == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Synthesises one piece (chapter is its key) and sends it to the playback loop; the request
     * sent is the result. position is the session.
     */
    public Object synthesize(SynthesisKey chapter, long position, Continuation<? super SynthesisRequest> completion) {
        OfflineReadAloudContinuation frame;
        if (completion instanceof OfflineReadAloudContinuation
                && (((OfflineReadAloudContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (OfflineReadAloudContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new OfflineReadAloudContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                if (!isSessionActive(position)) {
                    throw new CancellationException("offline read-aloud session changed");
                }
                GeneratedAudio generated;
                synchronized (KokoroModelFiles.lock) {
                    generated = tts.generate(chapter.text, chapter.sid, chapter.speed);
                }
                if (!isSessionActive(position)) {
                    throw new CancellationException("offline read-aloud session changed");
                }
                audio.put(chapter, generated);
                SynthesisRequest request = new SynthesisRequest(position, chapter, CompletableDeferredKt.CompletableDeferred(null));
                requests.put(chapter, request);
                frame.position = position;
                frame.chapter = chapter;
                frame.label = 1;
                if (channel.send(request, frame) == suspended) {
                    return suspended;
                }
                return request;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return requests.get(frame.chapter);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Plays one piece of session sessionKey (on the playback thread) and marks its request played. */
    public void play(SynthesisKey key, long sessionKey) throws InterruptedException {
        GeneratedAudio piece = audio.remove(key);
        SynthesisRequest request = requests.get(key);
        if (piece == null) {
            if (request != null) {
                request.result.complete(Unit.INSTANCE);
            }
            return;
        }
        if (key.segment == 0) {
            handler.post(() -> {
                if (isSessionActive(sessionKey)) {
                    onParagraphStart(key.paragraph);
                }
            });
        }
        if (playedSession != sessionKey) {
            playedSession = sessionKey;
            suppressPrepareToast = true;
            postStatus(0);
        }
        boolean played = PcmPlayer.play(track(piece.getSampleRate()), piece.getSamples(), piece.getSampleRate(),
                () -> isActive(sessionKey));
        if (request != null) {
            if (played) {
                request.result.complete(Unit.INSTANCE);
            } else {
                request.result.cancel((CancellationException) null);
            }
        }
    }

    /** The speed of the panel's rate for the offline engines (0..45 = 0.5x..5.0x). */
    float speed() {
        return (ReadAloudDialog.getSpeechRate() + 5) / 10.0f;
    }

    /** The pieces of the paragraphs from the one being read on, each with its voice. */
    private ArrayList<SpeechChapter> speechChapters() {
        Map<String, Integer> characterVoices = new HashMap<>();
        Book book = ReadBookController.book;
        Book.ReadConfig config = book == null ? null : book.getReadConfig();
        Map<String, Integer> saved = config == null ? null : config.getKokoroCharacterVoices();
        for (Map.Entry<String, Integer> entry : (saved == null ? Collections.<String, Integer>emptyMap() : saved).entrySet()) {
            String name = CharacterNames.normalize(entry.getKey());
            if (name != null && entry.getValue() != null) {
                characterVoices.put(name, entry.getValue());
            }
        }
        ArrayList<SpeechChapter> chapters = new ArrayList<>();
        for (int p = paragraphIndex; p < paragraphs.size(); p++) {
            int segment = 0;
            for (SpeechSegment piece : SpeechParser.splitSegments(paragraphs.get(p))) {
                if (!piece.text.trim().isEmpty()) {
                    chapters.add(new SpeechChapter(p, segment++, piece.text, piece.role, voiceFor(piece, characterVoices)));
                }
            }
        }
        return chapters;
    }

    /** A character's saved voice, else the voice of its role (fast VITS has one voice). */
    private int voiceFor(SpeechSegment piece, Map<String, Integer> characterVoices) {
        if (offlineBackend == OfflineBackend.FastVitsZhEn) {
            return 0;
        }
        String name = piece.characterName == null ? null : CharacterNames.normalize(piece.characterName);
        Integer voice = name == null ? null : characterVoices.get(name);
        if (voice != null) {
            return KokoroVoiceConfig.clamp(voice);
        }
        SpeakerRole role = piece.role;
        return KokoroVoiceConfig.clamp(BatchDelayReporter.getPrefInt(KokoroVoiceConfig.defaultVoice(role), this, VoiceOptionsDialog.preferenceKey(role)));
    }

    private synchronized void loadModel() {
        if (tts == null) {
            postStatus(1);
            tts = offlineBackend == OfflineBackend.FastVitsZhEn ? ModelFileScanner.load(this) : KokoroModelFiles.load(this);
        }
    }

    private synchronized AudioTrack track(int sampleRate) {
        if (track != null && track.getSampleRate() != sampleRate) {
            track.release();
            track = null;
        }
        if (track == null) {
            track = PcmPlayer.open(sampleRate);
        }
        return track;
    }

    /** The panel's status line: 1 loading the model, 2 making the first audio, 0 playing. */
    private void postStatus(int code) {
        LiveEventBus.get(offlineBackend == OfflineBackend.FastVitsZhEn
                ? "xuanjuanFastVitsPlaybackStatus" : "xuanjuanKokoroPlaybackStatus").post(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
        playbackThread.shutdownNow();
        synchronized (this) {
            if (tts != null) {
                KokoroModelFiles.release(tts);
                tts = null;
            }
            if (track != null) {
                track.release();
                track = null;
            }
        }
    }
}
