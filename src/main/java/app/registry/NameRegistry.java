/*
 * Maps each name reported by a Named item to that item, and refuses to register another registry.
 */
package app.registry;

import java.util.HashMap;

import errors.ErrorLog;

public final class NameRegistry implements Named
{
    public final HashMap itemsByName = new HashMap();

    public final void register(Named item) {
        // a registry cannot be registered into another registry
        if(!(item instanceof NameRegistry)) {
            String[] names = item.getNames();

            for(String name : names) {
                // A name already present is overwritten, so the last item registered under it
                // wins.
                this.itemsByName.put(name, item);
            }
        } else {
            ErrorLog.reportInvalidState();
        }

    }

    @Override
    public final String[] getNames() {
        // A registry reports no names of its own.
        String[] names = new String[0];
        return names;
    }
}
