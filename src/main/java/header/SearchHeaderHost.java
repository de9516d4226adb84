package header;

import io.legado.app.ui.widget.TitleBar;

/** A screen whose title bar holds its search view (R.id.search_view). */
public interface SearchHeaderHost {
    /** The part of the screen's binding that holds the title bar. */
    interface HeaderBinding {
        TitleBar getTitleBar();
    }

    HeaderBinding getBinding();
}
