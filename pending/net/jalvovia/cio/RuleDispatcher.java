/*
 * Packs many small one-argument functions into one class, and the kind given to the constructor
 * chooses which body invoke runs. Each body casts its argument to the type it expects, so a
 * mismatched argument throws ClassCastException. A body may return a computed value, Unit or null,
 * or rethrow what it is given. The bodies read lengths, rule, book, chapter and file fields.
 * Others save rules, report a delay, apply reading progress and build protocol handlers. The rest
 * validate hosts for DNS-rebinding protection, register a JSON converter and decode notification
 * payloads.
 */
package net.jalvovia.cio;

import app.book.coroutine.BatchDelayReporter;
import app.cover.SourceConstants;
import app.lambda.Constants;
import app.sync.RuleSaver;

import clock.Clock;

import common.NotificationFactory;

import container.AppContainer;

import convert.Converter;
import convert.Converters;
import convert.StringHolder;

import fields.LoginField;

import flow.HostNormalizer;
import flow.HostRules;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookProgress;
import io.legado.app.model.jsSource.JsSourceEngine;
import io.legado.app.ui.book.manga.ReadMangaActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import json.JsonPayload;
import json.JsonSerializer;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import marker.Marker;

import plugin.CallbackHandler;
import plugin.ConverterConfig;
import plugin.ConverterRegistration;

import protocol.JsonFactory;
import protocol.NotificationCompanion;
import protocol.NotificationMessage;
import protocol.NotificationMethods;
import protocol.PingHandler;
import protocol.ProgressHandler;
import protocol.ResponseHandler;
import protocol.ResponseWrapper;
import protocol.ResultHolder;
import protocol.SseEvent;
import protocol.ToolsHandler;

import reader.ReaderBinding;

import security.DnsRebindingProtectionInterceptor;

import serial.DecodeStrategy;

import server.ApplicationCall;
import server.CallHooks;
import server.HostMatcherFactory;

import version.ProtocolVersion;

public final class RuleDispatcher implements Function1 {
    /**
     * Kinds 0 to 28 each have their own case. Any other value, negative ones included, falls to
     * the default case, which unwraps a Pair.
     */
    public final int kind;

    public RuleDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                CharSequence line = (CharSequence) obj;
                return Integer.valueOf(line.length());
            }
            case 1: {
                StringHolder it = (StringHolder) obj;
                return Integer.valueOf(it.value.length());
            }
            case 2: {
                List rules = (List) obj;
                RuleSaver ruleSaver = AppContainer.get().ruleSaver();
                // Passing a zero-length typed array makes toArray return an AutoTaskRule[] sized
                // to the list; copyOf then hands save a second array of the same length. A list of
                // three rules gives two arrays of length three.
                Object[] array = rules.toArray(new AutoTaskRule[0]);
                ruleSaver.save((AutoTaskRule[]) Arrays.copyOf((AutoTaskRule[]) array, ((AutoTaskRule[]) array).length));
                return unit;
            }
            case 3: {
                AutoTaskRule it = (AutoTaskRule) obj;
                return it.getId();
            }
            case 4: {
                BookChapter it = (BookChapter) obj;
                return Boolean.valueOf(it.isVolume());
            }
            case 5: {
                // Cases 5 and 6 both return the rule's enable value unchanged.
                AutoTaskRule it = (AutoTaskRule) obj;
                return it.getEnable();
            }
            case 6: {
                AutoTaskRule it = (AutoTaskRule) obj;
                return it.getEnable();
            }
            case 7: {
                Book it = (Book) obj;
                return it.getBookUrl();
            }
            case 8: {
                // The cast unboxes the argument, so a null argument throws NullPointerException
                // here.
                int delay = (Integer) obj;
                LoginField[] fields = SourceConstants.fields;
                Marker marker = Marker.INSTANCE;
                // Records the delay together with the current clock reading under the
                // "batchChangeSourceDelay" key. Only Unit goes back to the caller.
                BatchDelayReporter.report(delay, Clock.now(), "batchChangeSourceDelay");
                return unit;
            }
            case 9: {
                // Cases 9 to 16 come in pairs: the even-numbered kind tests whether a File is a
                // regular file, and the odd one after it returns the file's name.
                File it = (File) obj;
                return Boolean.valueOf(it.isFile());
            }
            case 10: {
                File it = (File) obj;
                return it.getName();
            }
            case 11: {
                File it = (File) obj;
                return Boolean.valueOf(it.isFile());
            }
            case 12: {
                File it = (File) obj;
                return it.getName();
            }
            case 13: {
                File it = (File) obj;
                return Boolean.valueOf(it.isFile());
            }
            case 14: {
                File it = (File) obj;
                return it.getName();
            }
            case 15: {
                File it = (File) obj;
                return Boolean.valueOf(it.isFile());
            }
            case 16: {
                File it = (File) obj;
                return it.getName();
            }
            case 17: {
                Exception it = (Exception) obj;
                // The exception goes out unchanged and unwrapped. invoke declares no checked
                // exceptions, so sneakyThrow is what lets a checked one pass.
                throw sneakyThrow(it);
            }
            case 18: {
                Exception it = (Exception) obj;
                throw sneakyThrow(it);
            }
            case 19: {
                BookProgress it = (BookProgress) obj;
                // When no activity is set, the progress is dropped. Unit is returned whether or
                // not it was applied.
                ReadMangaActivity readMangaActivity = Constants.currentActivity;
                if (readMangaActivity != null) {
                    readMangaActivity.applyProgress(it);
                    return unit;
                }
                return unit;
            }
            case 20:
                // Cases 20 to 22 ignore their argument and build a new handler on every call.
                return new PingHandler();
            case 21:
                return new ProgressHandler();
            case 22:
                return new ToolsHandler();
            case 23: {
                String query = (String) obj;
                return new ResponseHandler(new SseEvent(query));
            }
            case 24: {
                ApplicationCall call = (ApplicationCall) obj;
                HostRules hostRules = (HostRules) call.hostRules;
                Iterable hosts = hostRules.allowedHosts;
                // The hosts are lowercased with Locale.ROOT so that locale-specific case rules
                // cannot change them. Entries that come out equal then collapse into one, and the
                // LinkedHashSet keeps first-seen order.
                Set allowedHosts = new LinkedHashSet();
                Iterator iterator = hosts.iterator();
                // Every host is checked before any origin, and the interceptor is installed only
                // after both lists pass. The first entry that fails to normalize is logged, and
                // invoke returns null without installing anything.
                while (true) {
                    if (!iterator.hasNext()) {
                        Iterable origins = hostRules.allowedOrigins;
                        Set allowedOrigins;
                        if (origins != null) {
                            allowedOrigins = new LinkedHashSet();
                            Iterator originIterator = origins.iterator();
                            while (true) {
                                if (!originIterator.hasNext()) {
                                    break;
                                }
                                String origin = (String) originIterator.next();
                                String normalizedOrigin = HostNormalizer.normalizeOrigin(origin);
                                if (normalizedOrigin != null) {
                                    Locale locale2 = Locale.ROOT;
                                    String lowerOrigin = normalizedOrigin.toLowerCase(locale2);
                                    allowedOrigins.add(lowerOrigin);
                                } else {
                                    Logger.logInvalid(origin, "'", "Invalid origin in DnsRebindingProtection.allowedOrigins: '");
                                    return null;
                                }
                            }
                        } else {
                            // A missing origin list reaches the interceptor as null, not as an
                            // empty set.
                            allowedOrigins = null;
                        }
                        // This is the only path in this case that installs the interceptor, and it
                        // runs only when every host and origin normalized.
                        call.intercept(call.pipeline, CallHooks.PHASE, "onCall", HostMatcherFactory.INSTANCE, new CallbackHandler(new DnsRebindingProtectionInterceptor(allowedHosts, allowedOrigins, null, 4), null, 1));
                        return unit;
                    }
                    String host = (String) iterator.next();
                    String normalizedHost = HostNormalizer.normalizeHost(host);
                    if (normalizedHost != null) {
                        Locale locale = Locale.ROOT;
                        String lowerHost = normalizedHost.toLowerCase(locale);
                        allowedHosts.add(lowerHost);
                    } else {
                        Logger.logInvalid(host, "'", "Invalid host in DnsRebindingProtection.allowedHosts: '");
                        // Here the case returns null where a successful run returns Unit, so a
                        // caller can tell the two apart.
                        return null;
                    }
                }
            }
            case 25: {
                ConverterConfig config = (ConverterConfig) obj;
                JsonSerializer serialization = JsonFactory.get();
                int version = ProtocolVersion.CURRENT;
                Converter converter = Converters.DEFAULT;
                // The default converter is paired with a ReaderBinding over the shared
                // JsonSerializer. The pairing is added to the config's registrations.
                ConverterRegistration registration = new ConverterRegistration(converter, new ReaderBinding(serialization));
                config.registrations.add(registration);
                return unit;
            }
            case 26: {
                NotificationMessage message = (NotificationMessage) obj;
                String method = message.method;
                NotificationCompanion companion = NotificationMethods.Companion;
                // The result of NotificationFactory.create, given the message's method and the
                // cancellation method name, is returned unchanged.
                return NotificationFactory.create(method, "notifications/cancelled");
            }
            case 27: {
                NotificationMessage message = (NotificationMessage) obj;
                JsonPayload payload = message.payload;
                if (payload != null) {
                    Object decoded;
                    // Any Throwable thrown while decoding is caught and turned into a
                    // Result.Failure. The next check maps that failure to null, so a bad payload
                    // gives the same null as a missing one.
                    try {
                        JsonSerializer serialization = JsonFactory.get();
                        decoded = ((ResponseWrapper) serialization.decode((DecodeStrategy) ResponseWrapper.Companion.serializer(), payload)).result;
                    } catch (Throwable th) {
                        decoded = new Result.Failure(th);
                    }
                    if (decoded instanceof Result.Failure) {
                        decoded = null;
                    }
                    return (ResultHolder) decoded;
                }
                return null;
            }
            case 28: {
                Pair o = (Pair) obj;
                // Case 28 converts the pair, while the default case unwraps it.
                return JsSourceEngine.convertPair(o);
            }
            default: {
                Pair o = (Pair) obj;
                return JsSourceEngine.unwrapPair(o);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never throws ClassCastException. The RuntimeException
        // return type lets callers write throw sneakyThrow(e), so the compiler treats that branch
        // as ending there.
        throw (T) thrown;
    }
}
