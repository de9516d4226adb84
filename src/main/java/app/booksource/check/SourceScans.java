package app.booksource.check;

import data.AppDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.modelcontextprotocol.kotlin.sdk.server.ClientConnection;
import io.modelcontextprotocol.kotlin.sdk.types.CallToolRequest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import model.ToolType;
import tool.ResultHolder;
import vk.TxtTocRuleAdapter;

/**
 * The state machines of ScriptRunner's source tools (searchAll, scanSources, runTool), in the
 * shape their first-commit continuations (FContinuation, IContinuation, HContinuation) keep.
 */
final class SourceScans {
    private static final TxtTocRuleAdapter ENGINE = new TxtTocRuleAdapter();

    private SourceScans() {
    }

    /** A book passes when its name or author holds key. */
    private static Function3<String, String, String, Boolean> holding(String key) {
        return (name, author, kind) -> name.contains(key) || author.contains(key);
    }

    private static String message(Throwable e) {
        return e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
    }

    static Object searchAll(ClientConnection ctx, Map params, Set keys, ResultHolder sourceList, int index,
                            List<BookSource> sources, Continuation completion) {
        FContinuation frame;
        if (completion instanceof FContinuation && (((FContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (FContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new FContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = ctx;
                frame.params = params;
                frame.keys = keys;
                frame.sourceList = sourceList;
                frame.index = index;
                frame.iterator = (sources != null ? sources : AppDb.get().getBookSourceDao().getSearchSources()).iterator();
                break;
            case 1:
                addBooks(frame, frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String key = ScriptRunner.getString((JsonObject) frame.params, "key");
        if (key == null || key.trim().isEmpty()) {
            return ScriptRunner.error("参数 key 不能为空");
        }
        while (frame.iterator.hasNext()) {
            BookSource source = (BookSource) frame.iterator.next();
            frame.index++;
            frame.state = 1;
            Object books;
            try {
                books = ENGINE.buildTocFilter(source, key.trim(), 1, holding(key.trim()), null, frame);
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                books = ResultKt.createFailure(e);
            }
            if (books == suspended) {
                return suspended;
            }
            addBooks(frame, books);
        }
        StringBuilder text = new StringBuilder("共 " + frame.sourceList.items.size() + " 本（" + frame.index + " 个书源）");
        for (Object item : frame.sourceList.items) {
            SearchBook book = (SearchBook) item;
            text.append('\n').append(book.getName()).append(" | ").append(book.getAuthor()).append(" | ")
                    .append(String.join(", ", book.getOrigins()));
        }
        return ScriptRunner.success(ToolUtils.truncate(100000, text.toString()));
    }

    // One source's books (or its failure, which only the client's log hears of) merged by name and author
    private static void addBooks(FContinuation frame, Object books) {
        if (books instanceof kotlin.Result.Failure) {
            Throwable error = ((kotlin.Result.Failure) books).exception;
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            ScriptRunner.INSTANCE.tell(frame.source, "✗ " + message(error));
            return;
        }
        List<?> found = (List<?>) books;
        for (Object item : found) {
            SearchBook book = (SearchBook) item;
            String bookKey = book.getName() + "\u0001" + book.getAuthor();
            if (frame.keys.add(bookKey)) {
                frame.sourceList.items.add(book);
            } else {
                for (Object kept : frame.sourceList.items) {
                    SearchBook same = (SearchBook) kept;
                    if ((same.getName() + "\u0001" + same.getAuthor()).equals(bookKey)) {
                        same.getOrigins().add(book.getOrigin());
                    }
                }
            }
        }
        String origin = found.isEmpty() ? "" : ((SearchBook) found.get(0)).getOriginName();
        ScriptRunner.INSTANCE.tell(frame.source, frame.index + ": " + origin + " " + found.size());
    }

    static Object scanSources(ScriptRunner service, ClientConnection ctx, String key, int index, ResultHolder list,
                              Integer count, Integer max, Continuation completion) {
        IContinuation frame;
        if (completion instanceof IContinuation && (((IContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (IContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new IContinuation(service, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = ctx;
                frame.key = key.trim();
                frame.list = list;
                frame.count = count == null ? 0 : count;
                frame.index = index;
                if (max != null && list.items.size() > max) {
                    list.items.subList(max, list.items.size()).clear();
                }
                break;
            case 1:
                scanned(frame, frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (frame.index < frame.list.items.size()) {
            BookSource source = (BookSource) frame.list.items.get(frame.index);
            frame.state = 1;
            Object books;
            try {
                books = ENGINE.buildTocFilter(source, frame.key, 1, holding(frame.key), null, frame);
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                books = ResultKt.createFailure(e);
            }
            if (books == suspended) {
                return suspended;
            }
            scanned(frame, books);
        }
        StringBuilder text = new StringBuilder(frame.count + "/" + frame.list.items.size() + " 个书源找到 " + frame.key);
        for (Object line : frame.list.items) {
            text.append('\n').append(line);
        }
        return ScriptRunner.success(ToolUtils.truncate(100000, text.toString()));
    }

    // The scanned source's place in the list becomes its line
    private static void scanned(IContinuation frame, Object books) {
        BookSource source = (BookSource) frame.list.items.get(frame.index);
        String line;
        if (books instanceof kotlin.Result.Failure) {
            Throwable error = ((kotlin.Result.Failure) books).exception;
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            line = "✗ " + source.getBookSourceName() + " | " + message(error);
        } else if (((List<?>) books).isEmpty()) {
            line = "✗ " + source.getBookSourceName() + " | 0";
        } else {
            frame.count = frame.count + 1;
            line = "✓ " + source.getBookSourceName() + " | " + ((List<?>) books).size();
        }
        frame.list.items.set(frame.index, line);
        frame.index++;
        ScriptRunner.INSTANCE.tell(frame.source, line);
    }

    static Object runTool(ScriptRunner service, Object call, Continuation completion) {
        HContinuation frame;
        if (completion instanceof HContinuation && (((HContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (HContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new HContinuation(service, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (frame.state) {
                case 0: {
                    ResultKt.throwOnFailure(frame.result);
                    Pair<?, ?> pair = (Pair<?, ?>) call;
                    ClientConnection ctx = (ClientConnection) pair.getFirst();
                    CallToolRequest request = (CallToolRequest) pair.getSecond();
                    ToolType type = ToolType.of(request.getName());
                    if (type == null) {
                        return ScriptRunner.error("未知工具：" + request.getName());
                    }
                    JsonObject arguments = request.getArguments();
                    Object value;
                    frame.state = 1;
                    switch (EnumOrdinalMap.$SwitchMap$model$ToolType[type.ordinal()]) {
                        case 1:
                            value = searchAll(ctx, arguments, new HashSet<>(), new ResultHolder(), 0, null, frame);
                            break;
                        case 2: {
                            String key = ScriptRunner.getString(arguments, "key");
                            if (key == null || key.trim().isEmpty()) {
                                return ScriptRunner.error("参数 key 不能为空");
                            }
                            ResultHolder list = new ResultHolder();
                            JsonElement urls = arguments == null ? null : arguments.get("urls");
                            if (urls instanceof JsonArray) {
                                for (JsonElement url : (JsonArray) urls) {
                                    BookSource source = url instanceof JsonPrimitive
                                            ? AppDb.get().getBookSourceDao().getBookSource(JsonElementKt.getJsonPrimitive(url).getContent()) : null;
                                    if (source != null) {
                                        list.items.add(source);
                                    }
                                }
                            } else {
                                list.items.addAll(AppDb.get().getBookSourceDao().getSearchSources());
                            }
                            value = scanSources(service, ctx, key, 0, list, 0, ScriptRunner.getInt(arguments, "max"), frame);
                            break;
                        }
                        default:
                            return ScriptRunner.error("未知工具：" + request.getName());
                    }
                    if (value == suspended) {
                        return suspended;
                    }
                    return value;
                }
                case 1:
                    ResultKt.throwOnFailure(frame.result);
                    return frame.result;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return ScriptRunner.error(message(e));
        }
    }
}
