package app.bottombar;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import app.book.coroutine.BatchDelayReporter;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import databinding.DialogDirectLinkUploadConfigBinding;

import io.legado.app.help.DirectLinkUpload;

import kotlin.text.StringsKt;

/**
 * The direct-link upload rule: shows the stored rule, tests it (a small file is uploaded and the
 * link read back is shown), saves it or closes (DirectLinkRuleClickListener 1, 2, 0).
 */
public final class DirectLinkRuleConfigDialog extends BaseDialogFragment {
    private DialogDirectLinkUploadConfigBinding binding;

    public DirectLinkRuleConfigDialog() {
        super(R.layout.dialog_direct_link_upload_config, false);
    }

    public DialogDirectLinkUploadConfigBinding getBinding() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogDirectLinkUploadConfigBinding.bind(view);
        DirectLinkUpload.Rule rule = DirectLinkUpload.getRule();
        if (rule != null && savedInstanceState == null) {
            binding.etUploadUrl.setText(rule.getUploadUrl());
            binding.etDownloadUrlRule.setText(rule.getDownloadUrlRule());
            binding.etSummary.setText(rule.getSummary());
        }
        binding.btnCancel.setOnClickListener(new DirectLinkRuleClickListener(this, 0));
        binding.btnTest.setOnClickListener(new DirectLinkRuleClickListener(this, 1));
        binding.btnSave.setOnClickListener(new DirectLinkRuleClickListener(this, 2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        BatchDelayReporter.setDialogHeight(this, -2);
    }

    /** The rule the fields hold; null (and the upload url field marked) when the url is blank. */
    public DirectLinkUpload.Rule getRule() {
        String uploadUrl = text(binding.etUploadUrl.getText());
        if (StringsKt.isBlank(uploadUrl)) {
            binding.etUploadUrl.setError(getString(R.string.direct_link_upload_url));
            return null;
        }
        String summary = text(binding.etSummary.getText());
        return new DirectLinkUpload.Rule(uploadUrl.trim(), text(binding.etDownloadUrlRule.getText()).trim(),
                StringsKt.isBlank(summary) ? null : summary.trim());
    }

    private static String text(Editable editable) {
        return editable != null ? editable.toString() : "";
    }
}
