/*
 * Each method casts the untyped target and payload to what its interface needs, then forwards to
 * them or acts on them; the instance itself holds no mutable state, and any state lives in the
 * objects it holds. The menu handler wraps its body so that checked exceptions escape unchanged.
 * The script visitor accumulates matches into the payload set and tells the walker when to stop
 * descending. The read callback refills one reused buffer on each call.
 */
package app.ui.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alert.AlertBuilder;
import app.book.coroutine.ImageUtils;
import app.book.coroutine.ViewRunnable;
import app.lambda.DispatchLambda;
import app.rss.RssListFragment;
import app.sync.CopyAction;
import app.task.BookTaskCoroutine;
import app.theme.ThemeResolver;

import base.BaseDialogFragment;

import binding.ActivityBookInfoBinding;
import binding.EmptyListBinding;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BaseSource;

import io.legado.app.lib.prefs.EditTextPreference;
import io.legado.app.ui.book.info.BookInfoActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import login.SourceLoginPresenter;

import org.htmlunit.corejs.javascript.ast.AstNode;
import org.htmlunit.corejs.javascript.ast.FunctionCall;
import org.htmlunit.corejs.javascript.ast.InfixExpression;
import org.htmlunit.corejs.javascript.ast.Name;
import org.htmlunit.corejs.javascript.ast.NodeVisitor;

import logs.LogDialog;

import me.zhanghai.android.libarchive.Archive;
import me.zhanghai.android.libarchive.ArchiveException;

import theme.ColorCache;

/**
 * One object serves many single-method listener interfaces. Built here: the pull-to-refresh
 * listener (type 5, an RSS sort's article list; the other types, a book's info screen) and the
 * text preference's field binder (any type), the source login form's menu (any type), a script
 * visitor collecting which wanted names run at its top level, and a window-insets listener that
 * hands the insets to a function (any type), and an archive read callback handing a byte stream
 * to libarchive a buffer at a time (any type). The camera, media, editor and network listeners R8 merged into this class wait in
 * pending/app/ui/dispatch/DispatchCallback.java.
 */
public final class DispatchCallback implements SwipeRefreshLayout.OnRefreshListener,
        EditTextPreference.OnBindEditTextListener, Toolbar.OnMenuItemClickListener, NodeVisitor,
        OnApplyWindowInsetsListener, Archive.ReadCallback {

    /**
     * Only onRefresh branches on this value.
     */
    public final int $type;
    public final Object target;
    public final Object payload;

    public DispatchCallback(Object target, int type, Object payload) {
        this.$type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onBindEditText(EditText editText) {
        int cacheVersion = ColorCache.generation;
        // The field is tinted with the accent colour resolved from the target context first; the
        // preference's own binder, when set, runs afterwards, so its changes land on top of the
        // tint.
        ImageUtils.applyTint(editText, ThemeResolver.accentColor((Context) target));
        EditTextPreference.OnBindEditTextListener binder = ((EditTextPreference) payload).editTextBinder;
        if (binder != null) {
            binder.onBindEditText(editText);
        }
    }

    @Override
    public void onRefresh() {
        switch ($type) {
            case 5: {
                RssListFragment fragment = (RssListFragment) target;
                EmptyListBinding binding = (EmptyListBinding) payload;
                // When tryRefresh returns false the spinner is stopped at once; when it returns
                // true the spinner is left running here.
                if (!fragment.tryRefresh()) {
                    binding.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            default: {
                ActivityBookInfoBinding binding = (ActivityBookInfoBinding) target;
                BookInfoActivity activity = (BookInfoActivity) payload;
                int marker = BookInfoActivity.STABLE;
                // The spinner is turned off before the reload is started, not after it.
                binding.refreshLayout.setRefreshing(false);
                activity.reloadBook();
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            SourceLoginPresenter presenter = (SourceLoginPresenter) target;
            BaseSource source = (BaseSource) payload;
            int itemId = menuItem.getItemId();
            // Every item, unknown IDs included, ends in return true, so the click is reported as
            // handled.
            if (itemId != R.id.menu_ok) {
                if (itemId == R.id.menu_show_login_header) {
                    Context context = presenter.requireHostContext();
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.setTitle(R.string.login_header);
                    String loginHeader = source.getLoginHeader();
                    // A null or blank header, such as one made only of spaces, shows the
                    // empty-text string; only a non-blank header gets the copy button.
                    if (loginHeader != null) {
                        if (StringsKt.isBlank(loginHeader)) {
                            loginHeader = null;
                        }
                        if (loginHeader != null) {
                            alertBuilder.setMessage(loginHeader);
                            alertBuilder.setNeutralButton(R.string.copy_text, new CopyAction(loginHeader, 23));
                        } else {
                            alertBuilder.setMessage(R.string.empty);
                        }
                    } else {
                        alertBuilder.setMessage(R.string.empty);
                    }
                    alertBuilder.show();
                } else if (itemId == R.id.menu_del_login_header) {
                    source.removeLoginHeader();
                } else if (itemId == R.id.menu_clear_login_info) {
                    AlertBuilder alertBuilder2 = new AlertBuilder(presenter.requireHostActivity());
                    alertBuilder2.setTitle(R.string.clear_login_info);
                    alertBuilder2.setMessage(R.string.sure_del);
                    // The actual clearing is left to the positive button's lambda; the negative
                    // button is given null.
                    alertBuilder2.setPositiveButton(new DispatchLambda(source, 27, presenter));
                    alertBuilder2.setNegativeButton(null);
                    alertBuilder2.show();
                } else if (itemId == R.id.menu_log) {
                    // Class.newInstance declares checked exceptions, which the catch-all below
                    // lets escape unchanged.
                    BaseDialogFragment dialogFragment = (BaseDialogFragment) LogDialog.class.newInstance();
                    dialogFragment.setArguments(new Bundle());
                    dialogFragment.show(presenter.getChildManager(), LogDialog.class.getSimpleName());
                }
            } else if (!presenter.busy) {
                // menu_ok does nothing while the presenter is busy or has no field list; otherwise
                // confirmed is set before the login data is collected and submitted on the IO
                // dispatcher.
                List fieldList = presenter.fieldList;
                if (fieldList != null) {
                    presenter.confirmed = true;
                    LinkedHashMap loginData = presenter.collectLoginData(fieldList);
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(presenter);
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new BookTaskCoroutine(29, loginData, presenter, source));
                }
            }
            return true;
        } catch (Throwable thrown) {
            // Any Throwable leaves as it is, without wrapping.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean visit(AstNode node) {
        Set set = (Set) target;
        HashSet hashSet = (HashSet) payload;
        // A call counts only when it has no enclosing function and its target is a plain Name in
        // the wanted set.
        if (node instanceof FunctionCall) {
            FunctionCall callNode = (FunctionCall) node;
            if (callNode.getEnclosingFunction() == null) {
                Name nameNode = callNode.getTarget() instanceof Name ? (Name) callNode.getTarget() : null;
                if (set.contains(nameNode != null ? nameNode.getIdentifier() : "")) {
                    Name nameNode2 = nameNode;
                    hashSet.add(nameNode2 != null ? nameNode2.getIdentifier() : "");
                }
            }
        } else if (node instanceof InfixExpression) {
            InfixExpression pairNode = (InfixExpression) node;
            // An infix node at top level counts when its right side is a call and its left side is
            // a Name in the wanted set, as in a = f().
            if (pairNode.getEnclosingFunction() == null && (pairNode.getRight() instanceof FunctionCall)) {
                AstNode left = pairNode.getLeft();
                Name nameNode3 = left instanceof Name ? (Name) left : null;
                if (nameNode3 != null) {
                    String identifier = nameNode3.getIdentifier();
                    if ((identifier != null ? identifier : null) != null) {
                        if (!set.contains(identifier)) {
                            identifier = null;
                        }
                        if (identifier != null) {
                            hashSet.add(identifier);
                        }
                    }
                }
            }
        }
        // Only wanted names are ever added, so this becomes false once every wanted name has been
        // seen: with wanted {a, b} and both found, 2 < 2 fails and the walker skips this node's
        // children.
        return hashSet.size() < set.size();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Function2 function2 = (Function2) target;
        View targetView = (View) payload;
        // getClass() makes a null view fail with NullPointerException before the function runs.
        view.getClass();
        WindowInsetsCompat result = (WindowInsetsCompat) function2.invoke(view, insets);
        // The function's insets are returned unchanged; the post is made only when the ImageUtils
        // flag is set and the target view has a pending layout request.
        if (ImageUtils.needsRelayout && targetView.isLayoutRequested()) {
            targetView.post(new ViewRunnable(targetView, 0));
        }
        return result;
    }

    @Override
    public ByteBuffer onRead(long archive, Object clientData) throws ArchiveException {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        InputStream inputStream = (ByteArrayInputStream) payload;
        // One buffer is reused: clear resets its position and limit, so each call overwrites the
        // bytes returned by the previous call.
        byteBuffer.clear();
        try {
            // Reading into array() needs an array-backed, writable buffer and can fill the whole
            // backing array.
            int read = inputStream.read(byteBuffer.array());
            if (read == -1) {
                return null;
            }
            // The limit marks the bytes read: an 8192-byte buffer over a 10000-byte stream returns
            // 8192 bytes, then 1808, then null at end of stream.
            byteBuffer.limit(read);
            return byteBuffer;
        } catch (IOException e) {
            // Read failures surface as ArchiveException with code -30, keeping the IOException as
            // the cause.
            throw new ArchiveException(-30, "InputStream.read", e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original object is thrown; the declared return
        // value is never produced and only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
