/*
 * Represents a trie node with a character key and its children. The constructor precomputes a
 * 256-slot table that maps each character code to the child with that key, so a lookup for a code
 * below 256 needs no scan of the children. Codes of 256 and above have no slot in the table.
 */
package net.jalvovia.cio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrieNode {
    public final List allChildren;
    public final ArrayList children;
    public final char key;
    // Child for each character code, or null when none or more than one child matches.
    public final TrieNode[] table;

    public TrieNode(char key, List allChildren, ArrayList children) {
        this.key = key;
        this.allChildren = allChildren;
        this.children = children;
        // The table is built once per node, at a cost of 256 passes over children. allChildren
        // plays no part in it.
        TrieNode[] lookup = new TrieNode[256];
        for (int i = 0; i < 256; i++) {
            Iterable candidates = this.children;
            TrieNode match = null;
            boolean found = false;
            Iterator iterator = candidates.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object element = iterator.next();
                if (((TrieNode) element).key == i) {
                    // Two children keyed 'a' leave slot 97 null, as the scan stops at the second
                    // one.
                    if (found) {
                        match = null;
                        break;
                    }
                    found = true;
                    match = (TrieNode) element;
                }
            }
            lookup[i] = !found ? null : match;
        }
        this.table = lookup;
    }
}
