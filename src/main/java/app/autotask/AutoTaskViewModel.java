package app.autotask;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import app.session.SessionJob;

import base.BaseViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import data.AppDb;

import io.legado.app.data.entities.AutoTaskRule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.lambda.AutoTaskRuleUtils;

/**
 * The auto-task import dialog's model: the rules read from the source (items), the stored rule of
 * the same id for each (localRules, null for a new one) and whether each is checked
 * (selectStatus; new and changed rules start checked). A failure is posted on messageLiveData,
 * the number of rules read on successLiveData.
 */
public final class AutoTaskViewModel extends BaseViewModel {
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> successLiveData = new MutableLiveData<>();
    public final ArrayList<AutoTaskRule> items = new ArrayList<>();
    public final ArrayList<AutoTaskRule> localRules = new ArrayList<>();
    public final ArrayList<Boolean> selectStatus = new ArrayList<>();
    /** Whether an import is reading; with the rules, groups and errors it has read so far, reset by ImportErrorHandler 1 on a failure. */
    public boolean isImporting;
    public final ArrayList<AutoTaskRule> ruleList = new ArrayList<>();
    public final ArrayList<String> groupList = new ArrayList<>();
    public final ArrayList<String> errorList = new ArrayList<>();

    public AutoTaskViewModel(Application application) {
        super(application);
    }

    /** True when every listed rule is checked. */
    public boolean isAllSelected() {
        for (Boolean checked : selectStatus) {
            if (!Boolean.TRUE.equals(checked)) {
                return false;
            }
        }
        return true;
    }

    /** Reads the rules of source in the background; a failure shows "ImportError:..." (ImportErrorHandler 0). */
    public void importSource(String source) {
        SessionJob job = BaseViewModel.execute(this, null, null, null, new ImportRulesTask(this, source, null, 0), 31);
        job.onStop = new ErrorHandler(null, new ImportErrorHandler(this, null, 0));
    }

    /**
     * Reads the rules of text: a JSON object or array of rules, an http(s) url giving one (read on
     * the IO dispatcher, the one suspension), or a file or content uri. Lists them with their
     * stored counterparts and posts how many there are.
     */
    public final Object importRules(String text, Continuation<? super Unit> completion) {
        ViewModelContinuation frame;
        if (completion instanceof ViewModelContinuation
                && (((ViewModelContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ViewModelContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ViewModelContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        String json;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                isImporting = true;
                String source = text.trim();
                if (ToastUtils.isAbsUrl(source)) {
                    frame.label = 1;
                    Object read = BuildersKt.withContext(Dispatchers.getIO(), new ImportRulesTask(this, source, null, 2), frame);
                    if (read == suspended) {
                        return suspended;
                    }
                    json = (String) read;
                } else if (source.startsWith("content://") || source.startsWith("file://")) {
                    json = readUri(Uri.parse(source));
                } else {
                    json = source;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                json = (String) frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        listRules(json);
        isImporting = false;
        return Unit.INSTANCE;
    }

    private void listRules(String json) {
        JsonElement root = JsonParser.parseString(json.trim());
        List<JsonElement> elements = new ArrayList<>();
        if (root.isJsonArray()) {
            root.getAsJsonArray().forEach(elements::add);
        } else if (root.isJsonObject()) {
            elements.add(root);
        } else {
            throw new IllegalArgumentException(getContext().getString(com.shp.novelassistant.R.string.wrong_format));
        }
        Gson gson = new Gson();
        ArrayList<AutoTaskRule> rules = new ArrayList<>();
        ArrayList<AutoTaskRule> locals = new ArrayList<>();
        ArrayList<Boolean> checked = new ArrayList<>();
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                continue;
            }
            AutoTaskRule rule = gson.fromJson(element, AutoTaskRule.class);
            if (rule.getId() == null || rule.getId().trim().isEmpty()) {
                continue;
            }
            AutoTaskRule local = AppDb.get().getAutoTaskRuleDao().getById(rule.getId());
            rules.add(rule);
            locals.add(local);
            checked.add(local == null || !sameRule(rule, local));
        }
        synchronized (this) {
            items.clear();
            items.addAll(rules);
            localRules.clear();
            localRules.addAll(locals);
            selectStatus.clear();
            selectStatus.addAll(checked);
        }
        successLiveData.postValue(rules.size());
    }

    /** The same rule apart from its place in the list and its run state (last run time, result, error and log). */
    public static boolean sameRule(AutoTaskRule rule, AutoTaskRule local) {
        return Objects.equals(rule.copy(rule.getId(), rule.getName(), rule.getEnable(), rule.getCron(), rule.getLoginUrl(),
                rule.getLoginUi(), rule.getLoginCheckJs(), rule.getComment(), rule.getScript(), rule.getHeader(),
                rule.getJsLib(), rule.getConcurrentRate(), rule.getEnabledCookieJar(), local.getCustomOrder(), 0L, null, null,
                null), local.copy(local.getId(), local.getName(), local.getEnable(), local.getCron(), local.getLoginUrl(),
                local.getLoginUi(), local.getLoginCheckJs(), local.getComment(), local.getScript(), local.getHeader(),
                local.getJsLib(), local.getConcurrentRate(), local.getEnabledCookieJar(), local.getCustomOrder(), 0L, null,
                null, null));
    }

    /** Stores the checked rules (a stored rule keeps its place, new ones go last) and gives them. */
    public List<AutoTaskRule> saveSelected() {
        ArrayList<AutoTaskRule> selected = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < items.size(); i++) {
                if (Boolean.TRUE.equals(selectStatus.get(i))) {
                    selected.add(items.get(i));
                }
            }
        }
        AutoTaskRuleUtils.INSTANCE.applyRules(getContext(), selected);
        return selected;
    }

    private String readUri(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(new File(uri.getPath()))
                : getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException(uri.toString());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
