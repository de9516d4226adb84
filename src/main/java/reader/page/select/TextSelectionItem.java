/*
 * Adds character data and flags for selection, search-result marking and highlight style to a text
 * region.
 */
package reader.page.select;

import io.legado.app.help.HighlightStyle;

public interface TextSelectionItem extends TextRegion {
    public String getCharData();

    public boolean getSelected();

    public void setSelected(boolean selected);

    public boolean isSearchResult();

    public void setSearchResult(boolean searchResult);

    public HighlightStyle getHighlightStyle();

    public void setHighlightStyle(HighlightStyle highlightStyle);
}
