package login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import app.audio.DispatchRunnable;
import app.autotask.CheckChangeListener;
import app.autotask.ClickHandler;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import app.log.AppLog;
import app.ui.dispatch.DispatchCallback;
import base.BaseDialogFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shp.novelassistant.R;
import databinding.DialogLoginBinding;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.rule.FlexChildStyle;
import io.legado.app.data.entities.rule.RowUi;
import io.legado.app.ui.widget.text.TextInputLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Result;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;

/**
 * The login form of a source, shown over the login screen: one row per entry of the source's
 * loginUi (a JSON array of rows, or a script giving it), each row's view carrying the id 1000 +
 * its index: text and password fields, buttons (a url opens the web login, else their script runs),
 * toggles (a tap moves to the next option), selects and check boxes. Its values live in the
 * screen's SourceLoginViewModel; the menu's OK stores them as the source's login info and runs the
 * source's login script.
 */
public class SourceLoginPresenter extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(SourceLoginPresenter.class, "loginViewModel",
            "getLoginViewModel()Llogin/SourceLoginViewModel;", 0)};
    /** Row views carry this id plus their index. */
    public static final int ROW_ID = 1000;

    /** The form's view, once created (null before). */
    public View rootView;
    private DialogLoginBinding binding;
    /** The rows the form shows (RowUi), null before they are built. */
    public List fieldList;
    /** The rows read from the loginUi (RowUi); null when it could not be read. */
    public List loginRows;
    /** The names of the rows, in the rows' order. */
    public List<String> rowUiNames = new ArrayList<>();
    /** The rows have been filled with their values. */
    public boolean uiFilled;
    /** The rows come from the source's loginUi script. */
    public boolean usingLoginUiJs;
    /** The loginUi script's job while it runs. */
    public Job loginUiJob;
    public boolean jobActive;
    /** A login request is running. */
    public boolean busy;
    /** The user confirmed the form. */
    public boolean confirmed;
    /** The stored login data changed, so the host must reload the source. */
    public boolean sourceChanged;
    /** The form gave way to the web login page, so closing it leaves the login screen open. */
    public boolean webLogin;
    public final LoginManager loginManager = new LoginManager(this);

    public SourceLoginPresenter() {
        super(R.layout.dialog_login, true);
    }

    /** The view model of the hosting screen, shared with its web login page. */
    public SourceLoginViewModel getLoginViewModel() {
        return new ViewModelProvider(requireActivity()).get(SourceLoginViewModel.class);
    }

    /** The source logging in, as the screen loaded it. */
    public BaseSource getSource() {
        return getLoginViewModel().source;
    }

    /** The source's login script (defining login()), null when it has none. */
    public String getLoginJs() {
        BaseSource source = getSource();
        return source == null ? null : source.getLoginJs();
    }

    public DialogLoginBinding getBinding() {
        return binding;
    }

    public Context requireHostContext() {
        return requireContext();
    }

    public FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogLoginBinding.bind(view);
        rootView = view;
        BaseSource source = getSource();
        if (source == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.titleBar.setTitle(getString(R.string.login) + " " + source.getTag());
        binding.titleBar.getToolbar().inflateMenu(R.menu.source_login);
        binding.titleBar.getToolbar().setOnMenuItemClickListener(new DispatchCallback(this, 0, source));
        new DispatchRunnable(this, 3, false).run();
    }

    /** The form's window takes a width: wrapping its content, the form measured one row's height. */
    @Override
    public void onStart() {
        super.onStart();
        BatchDelayReporter.setLayout(this, 0.9f);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (!webLogin && activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /** The rows of a loginUi text (a JSON array); a failed parse gives a Result.Failure. */
    public static Object parseLoginUi(String loginUi) {
        try {
            List<RowUi> rows = new Gson().fromJson(loginUi, new TypeToken<List<RowUi>>() {
            }.getType());
            return rows == null ? Collections.emptyList() : rows;
        } catch (RuntimeException e) {
            return new Result.Failure(e);
        }
    }

    /** Runs the source's loginUi script; its rows (or error) come back through applyLoginUi. */
    public void runLoginUiJs(BaseSource source, String loginUiJs, boolean reload, boolean keepFormValues) {
        LoginJobs.runLoginUiJs(this, source, loginUiJs, reload, keepFormValues);
    }

    /** Builds the form from what the loginUi script gave (its text), or shows its error. */
    public void applyLoginUi(BaseSource source, String text, Throwable error, boolean reload) {
        Object result = error == null ? parseLoginUi(text) : new Result.Failure(error);
        if (result instanceof Result.Failure) {
            Throwable e = ((Result.Failure) result).exception;
            AppLog.put("loginUi: " + e.getLocalizedMessage(), e);
            ToastUtils.toast(requireContext(), "loginUi: " + e.getLocalizedMessage());
            result = null;
        }
        loginRows = (List) result;
        buildLoginUi(source, loginRows, reload);
    }

    /**
     * Lays the rows out (none when rows is null) and fills them from the login info; with reload
     * the stored login info is read again first.
     */
    public void buildLoginUi(BaseSource source, List rows, boolean reload) {
        SourceLoginViewModel viewModel = getLoginViewModel();
        if (reload) {
            viewModel.loginInfo = storedLoginInfo(source);
        }
        Map<String, String> info = viewModel.loginInfo;
        FlexboxLayout box = binding.flexbox;
        box.removeAllViews();
        rowUiNames = new ArrayList<>();
        fieldList = rows;
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            RowUi row = (RowUi) rows.get(i);
            rowUiNames.add(row.getName());
            View view = rowView(source, row, info);
            view.setId(ROW_ID + i);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FlexChildStyle style = row.getStyle();
            if (style != null && style.getLayout_flexBasisPercent() > 0f) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.setFlexBasisPercent(style.getLayout_flexBasisPercent());
            }
            box.addView(view, params);
        }
        uiFilled = true;
    }

    /** The login info stored for the source (its form values), empty when none or unreadable. */
    public static LinkedHashMap<String, String> storedLoginInfo(BaseSource source) {
        String json = source.getLoginInfo();
        LinkedHashMap<String, String> map = null;
        if (json != null) {
            try {
                map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
            } catch (RuntimeException e) {
                AppLog.put("login info of " + source.getKey() + ": " + e.getLocalizedMessage(), e);
            }
        }
        return map == null ? new LinkedHashMap<>() : map;
    }

    private static String label(RowUi row) {
        return row.getViewName() == null ? row.getName() : row.getViewName();
    }

    private static List<String> options(RowUi row) {
        String[] chars = row.getChars();
        return chars == null ? Collections.emptyList() : Arrays.asList(chars);
    }

    private static String toggleText(RowUi row, String value) {
        FlexChildStyle style = row.getStyle();
        boolean right = style != null && "right".equals(style.getLayout_justifySelf());
        return right ? label(row) + value : value + label(row);
    }

    private View rowView(BaseSource source, RowUi row, Map<String, String> info) {
        Context context = requireContext();
        String value = info.get(row.getName());
        if (value == null) {
            value = row.getDefault();
        }
        switch (row.getType()) {
            case "button": {
                TextView button = new TextView(context);
                button.setText(label(row));
                button.setPadding(16, 16, 16, 16);
                String action = row.getAction();
                if (action != null && (action.startsWith("http://") || action.startsWith("https://"))) {
                    button.setOnClickListener(new ClickHandler(this, source, action, source.getKey(), 4));
                } else if (action != null && !action.trim().isEmpty()) {
                    button.setOnClickListener(v -> LoginJobs.runAction(this, source, action));
                }
                return button;
            }
            case "toggle": {
                List<String> options = options(row);
                String current = value != null ? value : (options.isEmpty() ? "" : options.get(0));
                info.put(row.getName(), current);
                TextView toggle = new TextView(context);
                toggle.setText(toggleText(row, current));
                toggle.setPadding(16, 16, 16, 16);
                toggle.setOnClickListener(v -> {
                    String now = getLoginViewModel().loginInfo.get(row.getName());
                    String next = options.isEmpty() ? "" : options.get((options.indexOf(now) + 1) % options.size());
                    loginManager.update(row.getName(), next);
                    toggle.setText(toggleText(row, next));
                });
                return toggle;
            }
            case "select": {
                List<String> options = options(row);
                String current = value != null ? value : (options.isEmpty() ? "" : options.get(0));
                info.put(row.getName(), current);
                LinearLayout layout = new LinearLayout(context);
                TextView title = new TextView(context);
                title.setText(label(row));
                layout.addView(title);
                AppCompatSpinner spinner = new AppCompatSpinner(context);
                spinner.setId(R.id.sp_type);
                spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options));
                spinner.setSelection(Math.max(0, options.indexOf(current)));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        loginManager.update(row.getName(), options.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                layout.addView(spinner);
                return layout;
            }
            case "check": {
                CheckBox box = new CheckBox(context);
                box.setText(label(row));
                box.setChecked("true".equals(value));
                if (value != null) {
                    info.put(row.getName(), value);
                }
                box.setOnCheckedChangeListener(new CheckChangeListener(loginManager, 5, row.getName()));
                return box;
            }
            default: {
                TextInputLayout layout = new TextInputLayout(context);
                layout.setHint(label(row));
                TextInputEditText editText = new TextInputEditText(layout.getContext());
                if ("password".equals(row.getType())) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                editText.setText(value == null ? "" : value);
                layout.addView(editText);
                return layout;
            }
        }
    }

    /** The view of the row of this name, null when there is none. */
    public View rowView(String name) {
        int index = rowUiNames.indexOf(name);
        return index < 0 || rootView == null ? null : rootView.findViewById(ROW_ID + index);
    }

    /** The form's values by row name (text rows as typed, the others as chosen); blank values are left out. */
    public LinkedHashMap<String, String> collectLoginData(List rows) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        Map<String, String> info = getLoginViewModel().loginInfo;
        for (int i = 0; i < rows.size(); i++) {
            RowUi row = (RowUi) rows.get(i);
            if ("button".equals(row.getType())) {
                continue;
            }
            View view = rootView == null ? null : rootView.findViewById(ROW_ID + i);
            String value;
            if (view instanceof TextInputLayout) {
                EditText editText = ((TextInputLayout) view).getEditText();
                value = editText == null ? null : editText.getText().toString();
            } else {
                value = info.get(row.getName());
            }
            if (value != null && !value.trim().isEmpty()) {
                data.put(row.getName(), value);
            }
        }
        return data;
    }

    /**
     * Opens the web login page at url in the login screen (the fragment tagged with key); unless
     * keepForm, the form closes for it.
     */
    public void startLogin(BaseSource source, String url, String key, boolean keepForm) {
        requireActivity().setTitle(source.getTag());
        SourceWebFragment fragment = new SourceWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, fragment, key)
                .commitAllowingStateLoss();
        if (!keepForm) {
            webLogin = true;
            dismissAllowingStateLoss();
        }
    }
}
