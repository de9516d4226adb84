package callback;

import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.codeeditor.CurlConverterDialog;
import app.codeeditor.CurlErrorType;
import io.legado.app.ui.code.CurlAnalyzeUrlConverter;
import io.legado.app.ui.code.CurlAnalyzeUrlConverter$ConversionException;

/**
 * Tool bar menu clicks. Kind 4: the curl converter dialog's menu: convert the input in the checked
 * direction (a failure shows its category and detail in the output's error), copy the output, or
 * insert it: the output goes to the opener as the fragment result INSERT_REQUEST ("text") and the
 * dialog closes.
 */
public final class MenuItemClickHandler implements Toolbar.OnMenuItemClickListener {
    /** Request key of the curl converter's insert result. */
    public static final String INSERT_REQUEST = "curlAnalyzeUrlInsert";

    public final Object target;
    public final int kind;

    public MenuItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind != 4) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        CurlConverterDialog dialog = (CurlConverterDialog) target;
        Editable output = dialog.getBinding().editOutput.getText();
        String outputText = output != null ? output.toString() : "";
        int id = item.getItemId();
        if (id == R.id.menu_convert) {
            Editable input = dialog.getBinding().editInput.getText();
            String inputText = input != null ? input.toString() : "";
            dialog.getBinding().outputLayout.setError(null);
            try {
                CurlAnalyzeUrlConverter converter = CurlAnalyzeUrlConverter.INSTANCE;
                dialog.setOutputText(dialog.getBinding().rbCurlToAnalyze.isChecked()
                        ? converter.curlToAnalyzeUrl(inputText) : converter.analyzeUrlToCurl(inputText));
            } catch (CurlAnalyzeUrlConverter$ConversionException e) {
                dialog.setOutputText("");
                String message = dialog.getString(errorText(e.getErrorType()));
                String detail = e.getDetail();
                dialog.getBinding().outputLayout.setError(detail.isEmpty() ? message : message + ": " + detail);
            }
            return true;
        }
        if (id == R.id.menu_copy) {
            BatchDelayReporter.copyText(dialog.requireContext(), outputText);
            return true;
        }
        if (id == R.id.menu_insert) {
            Bundle result = new Bundle();
            result.putString("text", outputText);
            dialog.getParentFragmentManager().setFragmentResult(INSERT_REQUEST, result);
            dialog.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    private static int errorText(CurlErrorType type) {
        switch (type) {
            case EMPTY_INPUT:
                return R.string.curl_error_empty_input;
            case INVALID_CURL:
                return R.string.curl_error_invalid_curl;
            case MISSING_URL:
                return R.string.curl_error_missing_url;
            case INVALID_ANALYZE_URL:
                return R.string.curl_error_invalid_analyze_url;
            case UNSUPPORTED_METHOD:
                return R.string.curl_error_unsupported_method;
            default:
                return R.string.curl_error_unsupported_option;
        }
    }
}
