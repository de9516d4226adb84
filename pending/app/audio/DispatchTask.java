/*
 * Each instance pairs a receiver held in target with an input held in argument and applies them
 * when invoke runs. Both are cast to the types the kind expects, so a mismatched pair fails with
 * ClassCastException only at call time. Kinds 6 and 14 pass a string to Resolver.resolve, 10 runs
 * a regex search, and 13 and 19 build lookup tables over enum constants or annotated elements.
 * Kind 15 cuts the path out of a parsed URL, 21 and 23 drop entries from shared atomic fields
 * before posting events, and 20, 25 and 27 only build log text. Any kind not listed throws
 * IllegalStateException.
 */
package app.audio;


import androidx.documentfile.provider.DocumentFile;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.DeferredMessage;
import app.book.coroutine.ImageUtils;
import app.book.coroutine.BookList;

import app.book.task.BookTask;
import app.lambda.LazyValueSupplier;
import app.bottombar.DispatchFunction;
import app.mcp.client.ValueProducer;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.replace.edit.ReplaceEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Matcher;


import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonDecodingException;

import serial.EnumBase;
import serial.EnumSource;

import web.ParsedUrl;

import flow.ScriptContext;
import flow.EventPipeline;
import flow.EventBus;
import flow.Launcher;
import flow.StateHolder;
import flow.StateEvent;
import flow.KeyedState;
import flow.StateRef;
import flow.EventBusState;
import flow.SessionInfo;

import protocol.ResponseHandler;
import protocol.ResponseBase;
import protocol.ClientNotification;

import text.StringUtils;

import collections.ListUtils;

import settings.RuleRepository;
import importer.ClickState;
import validation.Validator;
import jsonsupport.Descriptor;
import jsonsupport.Config;
import jsonsupport.NamesAnnotation;
import kinds.Flags;
import kinds.Annotation;
import kinds.Format;
import kinds.ClassKind;
import resolver.Resolver;
import scope.Scope;
import scope.Callback;
import format.TextFormatter;
import session.SessionHolder;
import common.NotificationFactory;
import data.AppDb;

/**
 * Bundles several small callbacks into one class; {@code kind} selects which one runs.
 */
public final class DispatchTask implements Function0 {
    /**
     * Chooses the branch of invoke; it is fixed at construction and must match one of the case
     * labels, or invoke throws.
     */
    public final int kind;
    /**
     * Receiver for the chosen kind, for example the Regex for kind 10 or the SessionHolder for
     * kind 23; its real type is checked only by the cast inside invoke.
     */
    public final Object target;
    /**
     * Input for the chosen kind, cast inside invoke in the same way as target.
     */
    public final Object argument;

    /**
     * String-argument form; the fields are assigned in a different order than in the other
     * constructor, but the resulting state is the same.
     */
    public DispatchTask(Object target, String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * General form taking any argument object; here kind sits between target and argument.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
                String text2 = (String) argument;
                Scope scope = (Scope) target;
                // Resolves the string with Flags.BASE, no annotations and a Callback bound to the
                // scope, and returns the result unchanged.
                return Resolver.resolve(text2, Flags.BASE, new Annotation[0], new Callback(scope, 0));
            case 10:
                Regex key = (Regex) this.target;
                CharSequence text_2 = (CharSequence) argument;
                // These getClass calls act as null checks, throwing NullPointerException before
                // the search if either value is null.
                key.getClass();
                text_2.getClass();
                Matcher matcher = key.toPattern().matcher(text_2);
                matcher.getClass();
                // Searches from index 0 and returns Kotlin's MatchResult for the first match, or
                // null when the text has none.
                return key.find(text_2, 0);
            case 13:
                EnumSource source_1 = (EnumSource) this.target;
                String text_3 = (String) argument;
                // A cache already set on the source is returned as is; only a null cache leads to
                // building a new table from the text and the number of constants.
                EnumBase cached = (lr.y_2) source_1.cache;
                if (cached == null) {
                    Enum[] values;
                    cached = new lr.y_2(text_3, (values = (Enum[]) source_1.values).length);
                    // Each constant's name is added in declaration order, with false as the second
                    // argument.
                    for (Enum e : values) {
                        cached.add(e.name(), false);
                    }
                }
                return cached;
            case 14:
                String text_4 = (String) argument;
                EnumSource source_2 = (EnumSource) this.target;
                // Same call shape as kind 6, but with Format.PLAIN and a DispatchFunction of kind
                // 4 wrapping the enum source as the callback.
                return Resolver.resolve(text_4, Format.PLAIN, new Annotation[0], new DispatchFunction(source_2, 4));
            case 15:
                ArrayList list = (ArrayList) this.target;
                ParsedUrl parsed = (ParsedUrl) argument;
                String url = parsed.url;
                // An empty list short-circuits to the empty string without inspecting the URL.
                if (!list.isEmpty()) {
                    // The search for the first '/' starts three characters past the length of
                    // origin.value, so with an origin value of length 5 it begins at index 8; if
                    // no slash is found, the result is the empty string.
                    int start = StringUtils.indexOf(url, '/', parsed.origin.value.length() + 3, 4);
                    if (start != -1) {
                        // The path runs to the first '?' or '#' after the slash, or to the end of
                        // the URL when neither appears; for example, a tail of "/a/b?x=1" gives
                        // "/a/b".
                        int end = StringUtils.indexOfAny(url, new char[]{'?', '#'}, start, 4);
                        return end == -1 ? url.substring(start) : url.substring(start, end);
                    }
                }
                return "";
            case 19:
                Annotation annotation = (Annotation) this.target;
                Descriptor descriptor = (Descriptor) argument;
                // Maps each suggested name to the index of the element that declared it;
                // LinkedHashMap keeps the order in which the names were met.
                Map map = new LinkedHashMap<>();
                Config config = descriptor.config;
                // Validation runs before any names are read, so its failures come before any
                // duplicate-name error.
                Validator.validate(annotation, descriptor);
                int count = annotation.elementCount();
                for (int index = 0; index < count; index++) {
                    Iterable iterable = annotation.elementAnnotations(index);
                    ArrayList list_1 = new ArrayList<>();
                    for (Object o : iterable) {
                        if (o instanceof NamesAnnotation) {
                            list_1.add(o);
                        }
                    }
                    // Only the first NamesAnnotation on an element counts; any further ones on the
                    // same element are ignored.
                    NamesAnnotation names = (NamesAnnotation) ListUtils.firstOrNull(list_1);
                    if (names != null) {
                        String[] aliases = names.names();
                        if (aliases != null) {
                            for (String alias : aliases) {
                                String kindName;
                                // This choice only affects the error wording: elements of an
                                // enum-kind annotation are called enum values, and all others
                                // properties.
                                if (NotificationFactory.isKind(annotation.getKind(), ClassKind.ENUM)) {
                                    kindName = "enum value";
                                } else {
                                    kindName = "property";
                                }
                                // A name already in the map means two claims on it. For example,
                                // if properties a (index 0) and b (index 1) both suggest "x",
                                // index 0 stores x mapped to 0, and index 1 then finds x and
                                // throws. A name repeated inside one element's own list throws
                                // too.
                                if (map.containsKey(alias)) {
                                    String message = "The suggested name '" + alias + "' for " + kindName + " " + annotation.elementName(index) + " is already one of the names for " + kindName + " " + annotation.elementName(((Number) lp.c0_2.f0(map, alias)).intValue()) + " in " + annotation;
                                    throw new JsonDecodingException(Validator.formatMessage(message, null, null, null, -1), message, -1, null, null, null);
                                }
                                // Because a repeated name throws before reaching here, each stored
                                // index belongs to the first element that claimed the name.
                                map.put(alias, index);
                            }
                        }
                    }
                }
                // An empty result is replaced by lp.y_2.c instead of the empty map.
                return map.isEmpty() ? lp.y_2.c : map;
            case 20:
                ScriptContext context = (ScriptContext) this.target;
                ClientNotification notification = (ClientNotification) argument;
                // Only formats a message from the session id and the notification's string form.
                return "Sending notification to client for session " + context.session.id + ": " + notification;
            case 21:
                KeyedState state_2 = (KeyedState) this.target;
                StateRef ref = (StateRef) argument;
                String key_1 = state_2.key;
                // With a null key the state is left untouched, but the event below is still
                // posted.
                if (key_1 != null) {
                    ref.getClass();
                    // Compare-and-set retry: take a snapshot of ref.a, compute remove_2(key) from
                    // it, and install the result only if the field still holds the snapshot. The
                    // inner loop repeats the attempt while the field is unchanged. Once another
                    // thread has replaced the field, the outer loop takes a fresh snapshot and
                    // recomputes.
                    loop: while (true) {
                        Object current = ref.a;
                        nq.b_2 updated = ((nq.b_2) current).remove_2(key_1);
                        AtomicReferenceFieldUpdater updater = StateRef.UPDATER;
                        do {
                            if (updater.compareAndSet(ref, current, updated)) {
                                break loop;
                            }
                        } while (updater.get(ref) == current);
                    }
                }
                // Posted only after the removal has been installed, or skipped for a null key.
                EventBus.INSTANCE.post(new ValueProducer(state_2, 1));
                return Unit.INSTANCE;
            case 23:
                SessionHolder holder = (SessionHolder) this.target;
                SessionInfo info = (SessionInfo) argument;
                Launcher.INSTANCE.launch(new LazyValueSupplier(18));
                StateHolder stateHolder = (StateHolder) holder.stateHolder;
                stateHolder.getClass();
                // Event 0 is posted before the session is removed and event 1 after, so observers
                // can bracket the removal.
                stateHolder.events.post(new StateEvent(info, 0));
                // Each pass re-reads the session table, cancels the session's pipeline job if one
                // is registered, and tries to install the table without the session id. If another
                // thread changed the table meanwhile, the pass repeats, so cancel can run again on
                // the pipeline read in the new pass.
                while (true) {
                    Object sessions = stateHolder.e;
                    nq.b_2 map_1 = (nq.b_2) sessions;
                    EventPipeline pipeline = (EventPipeline) map_1.get(info.sessionId);
                    if (pipeline != null) {
                        pipeline.job.cancel(null);
                    }
                    nq.b_2 removed = map_1.remove_2(info.sessionId);
                    AtomicReferenceFieldUpdater updater_1 = StateHolder.UPDATER;
                    do {
                        if (updater_1.compareAndSet(stateHolder, sessions, removed)) {
                            stateHolder.events.post(new StateEvent(info, 1));
                            EventBusState bus = (EventBusState) holder.busState;
                            String id = info.sessionId;
                            bus.getClass();
                            id.getClass();
                            // Reached only after the session swap succeeded; the bus cleanup uses
                            // the same retry pattern to drop the id from bus.b after posting a
                            // DeferredMessage of kind 7.
                            bus.events.post(new DeferredMessage(id, 7));
                            while (true) {
                                Object entries = bus.b;
                                nq.b_2 remaining = ((nq.b_2) entries).remove_2(id);
                                AtomicReferenceFieldUpdater busUpdater = EventBusState.UPDATER;
                                do {
                                    if (busUpdater.compareAndSet(bus, entries, remaining)) {
                                        // The branch returns only here, once both the session
                                        // table and the bus entries no longer hold the id.
                                        return Unit.INSTANCE;
                                    }
                                } while (busUpdater.get(bus) == entries);
                            }
                        }
                    } while (updater_1.get(stateHolder) == sessions);
                }
            case 25:
                ResponseBase base = (ResponseBase) this.target;
                SessionInfo info_1 = (SessionInfo) argument;
                // Only builds the log text from the handler's resource uri and the session id.
                return TextFormatter.format("Sending resource updated notification for resource ", ((ResponseHandler) base).params.uri, " to sessionId: ", info_1.sessionId);
            case 27:
                // Builds a multi-line warning naming the tool (argument) and the validation
                // message (target). trimMargin strips each line's leading blanks and the '|' after
                // them, and drops the blank first and last lines.
                return StringsKt.trimMargin("\n        |Tool name validation warning for \"" + ((String) argument) + "\":\n        |" + ((String) this.target) + "\n        |Tool registration will proceed, but this may cause compatibility issues.\n        |Consider updating the tool name to conform to the MCP tool naming standard.\n        |See SEP-986: https://github.com/modelcontextprotocol/modelcontextprotocol/issues/986\n        ", "|");
            default:
                // Any kind without a case here fails at call time rather than at construction.
                throw new IllegalStateException("Unexpected kind: " + kind);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The RuntimeException return type lets a caller write throw rethrowUnchecked(t) to end a
        // branch; the method itself never returns.
        throw (T) thrown;
    }
}
