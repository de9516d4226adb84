package variable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import app.tasks.DispatchRunnable;
import com.shp.novelassistant.R;
import databinding.CodeVariableBinding;

/**
 * Edits a variable (of a source or a book, named by key) under its comment; saving hands the text
 * to the hosting screen's Callback and closes the dialog.
 */
public class VariableDialog extends DialogFragment {
    /** The screen that stores the variable of key. */
    public interface Callback {
        void setVariable(String key, String variable);
    }

    public CodeVariableBinding binding;

    public VariableDialog() {
    }

    public VariableDialog(String title, String key, String variable, String comment) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("key", key);
        args.putString("variable", variable);
        args.putString("comment", comment);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.code_variable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = (CodeVariableBinding) new ui.BindingFactory(7).invoke(this);
        Bundle args = requireArguments();
        binding.toolBar.setTitle(args.getString("title"));
        binding.tvComment.setText(args.getString("comment"));
        binding.tvVariable.setText(args.getString("variable"));
        // the keyboard comes up for the field once it is attached (DispatchRunnable 26)
        binding.tvVariable.post(new DispatchRunnable(binding.tvVariable, 26));
        binding.toolBar.getMenu().add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.action_save);
        binding.toolBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_save) {
                if (getActivity() instanceof Callback) {
                    ((Callback) getActivity()).setVariable(args.getString("key"), binding.tvVariable.getText().toString());
                }
                dismissAllowingStateLoss();
            }
            return true;
        });
    }
}
