package ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.alert.AlertBuilder;
import app.callback.ErrorHandler;
import app.session.SessionJob;
import base.BaseDialogFragment;
import com.caverock.androidsvg.SVG;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;
import app.autotask.CheckChangeListener;
import databinding.DialogEditTextBinding;
import databinding.UnderlineStyleBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import recycler.ItemViewHolder;

/**
 * The reading style's underline and review icon settings (underline_style), opened from the
 * reading style dialog. The review icon: its size (percent of the text size, 50 to 200) and its
 * SVG ("{{count}}" stands for the comment count), picked from the saved templates (a tap applies
 * one, a long press offers to delete or edit it) or typed; a typed SVG can be saved as a template.
 * The import button takes a reading style from a URL (download, saveBytes).
 */
public class ImportViewModel extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ImportViewModel.class, "binding", "getBinding()Ldatabinding/UnderlineStyleBinding;", 0))};

    /** SVG text longer than this is not rendered. */
    public static final int MAX_SVG_LENGTH = 524288;

    private UnderlineStyleBinding binding;
    /** Colour of the texts in this screen's lists. */
    public int textColor;

    public ImportViewModel() {
        super(R.layout.underline_style, false);
    }

    public UnderlineStyleBinding getBinding() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = (UnderlineStyleBinding) new app.viewbinding.ViewBindingFactory(20).invoke(this);
        textColor = requireContext().getColor(R.color.primaryText);
        binding.tvReviewIconSize.setOnClickListener(v ->
                editReviewIcon(0, String.valueOf(ReadBookConfig.INSTANCE.getReviewIconScale())));
        binding.tvReviewIconSvg.setOnClickListener(v -> refreshTemplates());
        binding.ivImport.setOnClickListener(v -> askImportUrl());
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getDurConfig();
        binding.swDarkStatusIcon.setChecked(config.curStatusIconDark());
        binding.swDarkStatusIcon.setOnCheckedChangeListener(new CheckChangeListener(config, 6, this));
        // The pictures under assets/bg (the first commit's ValueProducer 21); a pick is its ClickDispatcher 25
        AssetBackgroundAdapter backgrounds = (AssetBackgroundAdapter) new app.mcp.client.ValueProducer(this, 21).invoke();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(backgrounds);
        try {
            backgrounds.setItems(java.util.Arrays.asList(requireContext().getAssets().list("bg")));
        } catch (java.io.IOException e) {
            // no pictures to list
        }
    }

    /** Asks the URL of a reading style and imports it. */
    public void askImportUrl() {
        DialogEditTextBinding edit = DialogEditTextBinding.inflate(getLayoutInflater());
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(R.string.import_on_line);
        alert.builder.setView(edit.root);
        alert.okButton(dialog -> {
            CharSequence url = ((AutoCompleteTextView) edit.editView).getText();
            if (url != null && !url.toString().trim().isEmpty()) {
                importFromUrl(url.toString().trim());
            }
            return Unit.INSTANCE;
        });
        alert.cancelButton(null);
        alert.show();
    }

    /**
     * Downloads the style at url in the background (DownloadCoroutine) and imports its bytes; the
     * reader is laid out again on success, a failure is shown.
     */
    public void importFromUrl(String url) {
        SessionJob job = BaseDialogFragment.execute(this, (scope, continuation) ->
                DownloadCoroutineKt.download(url, this, (kotlin.coroutines.Continuation<? super Unit>) continuation));
        job.onStart = new ErrorHandler(null, (scope, result, continuation) -> {
            refreshReviewIcon();
            app.book.coroutine.ToastUtils.showToast(R.string.success, this);
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            app.book.coroutine.ToastUtils.showToast(this, getString(R.string.error) + ": " + ((Throwable) error).getLocalizedMessage());
            return Unit.INSTANCE;
        });
    }

    /** Imports a reading style from the bytes of its JSON; it becomes the style in use. */
    public void saveBytes(byte[] bytes) {
        ReadBookConfig.INSTANCE.import_(bytes);
    }

    /** Whether svg parses and renders as an SVG (with a count in place of "{{count}}"). */
    public static boolean isValidSvg(String svg) {
        if (svg == null || svg.trim().isEmpty() || svg.length() > MAX_SVG_LENGTH) {
            return false;
        }
        try {
            SVG parsed = SVG.getFromString(svg.replace("{{count}}", "88"));
            return app.book.coroutine.ToastUtils.createBitmap(parsed, 48, 48) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Saves the style and lays the reader's pages out again, so the review icons show the change. */
    public static void refreshReviewIcon() {
        ReadBookConfig.INSTANCE.save();
        LiveEventBus.get("upConfig").post(new ArrayList<Integer>());
    }

    /**
     * The review icon's size (mode 0) or SVG (mode 1) to edit, text in the field; the OK button
     * (ReviewIconClickListener) keeps the dialog open on a value it does not take. The SVG dialog
     * can save its text as a template.
     */
    public void editReviewIcon(int mode, String text) {
        DialogEditTextBinding edit = DialogEditTextBinding.inflate(getLayoutInflater());
        ((AutoCompleteTextView) edit.editView).setText(text);
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(mode == 0 ? R.string.review_icon_size : R.string.review_icon_svg);
        alert.builder.setView(edit.root);
        alert.okButton(null);
        if (mode != 0) {
            alert.setNeutralButton(R.string.review_icon_template_save, dialog -> {
                CharSequence svg = ((AutoCompleteTextView) edit.editView).getText();
                saveTemplate(svg == null ? "" : svg.toString().trim());
                return Unit.INSTANCE;
            });
        }
        alert.cancelButton(null);
        AlertDialog dialog = alert.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ReviewIconClickListener(edit, this, dialog, mode));
    }

    /**
     * Asks the name to save svg under as a template; a template of the same SVG is renamed
     * (ReviewIconTemplateSaveListener).
     */
    public void saveTemplate(String svg) {
        if (!isValidSvg(svg)) {
            app.book.coroutine.ToastUtils.showToast(R.string.review_icon_svg_invalid, this);
            return;
        }
        ReadBookConfig.ReviewIconSvgTemplate existing = null;
        for (ReadBookConfig.ReviewIconSvgTemplate template : ReadBookConfig.INSTANCE.getDurConfig().getReviewIconSvgTemplates()) {
            if (template.getSvg().equals(svg)) {
                existing = template;
            }
        }
        DialogEditTextBinding edit = DialogEditTextBinding.inflate(getLayoutInflater());
        if (existing != null) {
            ((AutoCompleteTextView) edit.editView).setText(existing.getName());
        }
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(R.string.review_icon_template_name);
        alert.builder.setView(edit.root);
        alert.okButton(null);
        alert.cancelButton(null);
        AlertDialog dialog = alert.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ReviewIconTemplateSaveListener(edit, this, svg, existing, dialog));
    }

    /** A template's SVG opens in the SVG dialog, to be changed and applied. */
    public void applyTemplate(ReadBookConfig.ReviewIconSvgTemplate template) {
        editReviewIcon(1, template.getSvg());
    }

    /**
     * Shows the saved templates (ReviewIconAdapter): a tap applies one, a long press asks to delete
     * or edit it (ReviewIconHandler); Custom opens the SVG dialog with the icon in use.
     */
    public void refreshTemplates() {
        if (!isAdded()) {
            return;
        }
        ReviewIconAdapter adapter = new ReviewIconAdapter(requireContext(), textColor);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(ReadBookConfig.INSTANCE.getDurConfig().getReviewIconSvgTemplates()));
        Ref.ObjectRef<AlertDialog> dialogHolder = new Ref.ObjectRef<>();
        ReviewIconHandler apply = new ReviewIconHandler(this, dialogHolder);
        ReviewIconHandler delete = new ReviewIconHandler(dialogHolder, this);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                ItemViewHolder holder = (ItemViewHolder) list.getChildViewHolder(child);
                child.setOnClickListener(v -> apply.invoke(holder, adapter.getItem(holder.getBindingAdapterPosition())));
                child.setOnLongClickListener(v -> {
                    delete.invoke(holder, adapter.getItem(holder.getBindingAdapterPosition()));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(R.string.review_icon_templates);
        alert.builder.setView(list);
        alert.setNeutralButton(R.string.review_icon_template_custom, dialog -> {
            editReviewIcon(1, ReadBookConfig.INSTANCE.getReviewIconSvg());
            return Unit.INSTANCE;
        });
        alert.cancelButton(null);
        dialogHolder.element = alert.show();
    }
}
