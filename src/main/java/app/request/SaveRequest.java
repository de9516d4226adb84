package app.request;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.shp.novelassistant.R;

import data.AppDb;

import io.legado.app.data.entities.HighlightRule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Imports highlight rules from a picked file (source = its uri) or from JSON text: either an
 * export file {"type":"highlightRule","rules":[...]}, a rule array or one rule. The dialog shows
 * how many rules were read and stores them on OK (a rule with a stored uuid is replaced; new rules
 * go after the last one). With finishOnDismiss the host screen closes with the dialog.
 */
public final class SaveRequest extends DialogFragment {
    public SaveRequest() {
    }

    public SaveRequest(String source, boolean finishOnDismiss) {
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putBoolean("finishOnDismiss", finishOnDismiss);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String source = requireArguments().getString("source", "");
        List<HighlightRule> rules;
        try {
            rules = parseRules(readSource(source));
        } catch (Exception e) {
            rules = new ArrayList<>();
        }
        List<HighlightRule> found = rules;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.highlight_rule_import);
        if (found.isEmpty()) {
            return builder.setMessage(R.string.wrong_format).setPositiveButton(android.R.string.ok, null).create();
        }
        return builder.setMessage(getString(R.string.highlight_rule_import_count, found.size()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> saveRules(found))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && requireArguments().getBoolean("finishOnDismiss")) {
            activity.finish();
        }
    }

    /** The text of a content/file uri; any other source is taken as the JSON text itself. */
    private String readSource(String source) throws Exception {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (!"content".equals(scheme) && !"file".equals(scheme)) {
            return source;
        }
        try (InputStream in = "file".equals(scheme) ? new FileInputStream(new File(uri.getPath()))
                : requireContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Rules of an export file, a rule array or a single rule; entries without a name are skipped. */
    public static List<HighlightRule> parseRules(String json) {
        JsonElement root = JsonParser.parseString(json);
        JsonArray array = new JsonArray();
        if (root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("rules") && object.get("rules").isJsonArray()) {
                array = object.getAsJsonArray("rules");
            } else {
                array.add(object);
            }
        }
        Gson gson = new Gson();
        List<HighlightRule> rules = new ArrayList<>();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            HighlightRule rule = gson.fromJson(element, HighlightRule.class);
            if (rule.getName() == null || rule.getName().trim().isEmpty()) {
                continue;
            }
            if (rule.getUuid() == null || rule.getUuid().trim().isEmpty()) {
                rule.setUuid(UUID.randomUUID().toString());
            }
            rules.add(rule);
        }
        return rules;
    }

    /** Stored rules keep their place; new ones are numbered after the highest order. */
    public static void saveRules(List<HighlightRule> rules) {
        int maxOrder = -1;
        List<String> stored = new ArrayList<>();
        for (Object item : AppDb.get().getHighlightRuleDao().getHighlightRules()) {
            HighlightRule rule = (HighlightRule) item;
            stored.add(rule.getUuid());
            maxOrder = Math.max(maxOrder, rule.getOrder());
        }
        for (HighlightRule rule : rules) {
            if (!stored.contains(rule.getUuid()) || rule.getOrder() == Integer.MIN_VALUE) {
                rule.setOrder(++maxOrder);
            }
        }
        AppDb.get().getHighlightRuleDao().replaceHighlightRules(rules.toArray(new HighlightRule[0]));
    }
}
