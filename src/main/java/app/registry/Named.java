/*
 * Supplies the names under which a NameRegistry stores an item.
 */
package app.registry;

public interface Named
{
    String[] getNames();
}
