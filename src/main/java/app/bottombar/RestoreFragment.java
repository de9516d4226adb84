package app.bottombar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.backup.BackupTask;
import app.dispatch.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

import screens.LanBackupDialog;

/**
 * The backup archives of the backup folder, oldest first; picking one restores it (TaskRunnable 4)
 * behind a progress dialog whose cancelling stops the restore.
 */
public class RestoreFragment extends Fragment {
    public final ArrayList<String> names = new ArrayList<>();
    private LanBackupDialog.WaitDialog progressDialog;

    public LanBackupDialog.WaitDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LanBackupDialog.WaitDialog(requireContext());
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] files = BackupTask.backupFolder(requireContext()).list();
        names.clear();
        names.addAll(BackupTask.archives(files == null ? List.of() : List.of(files)));
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> new TaskRunnable(this, position, names, 4).run());
        return list;
    }

    /** Restores the listed archive of that name; a name not listed does nothing. */
    public void restoreState(String name) {
        int index = names.indexOf(name);
        if (index >= 0) {
            new TaskRunnable(this, index, names, 4).run();
        }
    }
}
