package app.bottombar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.source.manage.BookSourceViewModel;

import java.util.ArrayList;

/**
 * Dialog of the book source screen (ViewClickDispatcher 8): the names of the sources the screen
 * lists, in its order.
 */
public class BookSourceDialog extends DialogFragment {
    public final ArrayList<String> names = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        BookSourceViewModel viewModel = new ViewModelProvider(requireActivity()).get(BookSourceViewModel.class);
        viewModel.sources.observe(getViewLifecycleOwner(), sources -> {
            names.clear();
            for (BookSource source : sources) {
                names.add(source.getBookSourceName());
            }
            adapter.notifyDataSetChanged();
        });
        return list;
    }
}
