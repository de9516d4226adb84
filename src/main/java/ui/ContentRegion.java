/*
 * Names the three page regions, each tied to a label string resource.
 */
package ui;

import com.shp.novelassistant.R;

public enum ContentRegion {
    HEADER(R.string.header),
    BODY(R.string.main_body),
    FOOTER(R.string.footer);
    public final int labelRes;

    ContentRegion(int resid) {
        this.labelRes = resid;
    }
}
