/*
 * Holds one table-of-contents node: a label, an href and a list of subitems that may be null,
 * which lets nodes nest into a tree. equals and hashCode cover all three fields, and toString
 * prints them.
 */
package mobi;

import delegates.BindingDelegate;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TOC {

	public final String label;
	public final String href;
	public final List subitems;

	/**
	 * The constructor accepts only an ArrayList but stores it as a plain List. A null list is
	 * allowed and hashes as 0.
	 */
	public TOC(String label, String href, ArrayList subitems) {
		this.label = label;
		this.href = href;
		this.subitems = subitems;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof TOC) {
				TOC toc = (TOC)other;
				// label and href use direct equals calls, so both must be non-null. subitems goes
				// through Intrinsics.areEqual and may be null.
				if(this.label.equals(toc.label)) {
					if(this.href.equals(toc.href)) {
						if(Intrinsics.areEqual(this.subitems, toc.subitems)) {
							return true;
						}
					}
				}

				return false;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		// label's hash times 31 seeds BindingDelegate.mixHash together with href. The subitems
		// hash is then added last, without a further multiply.
		int hash = BindingDelegate.mixHash(this.label.hashCode() * 31, 31, this.href);
		List items = this.subitems;
		int itemsHash;
		if(items == null) {
			itemsHash = 0;
		} else {
			itemsHash = items.hashCode();
		}

		return hash + itemsHash;
	}

	@Override
	public final String toString() {
		StringBuilder builder = BindingDelegate.startBuilder("TOC(label=", this.label, ", href=", this.href, ", subitems=");
		builder.append(this.subitems);
		builder.append(")");
		return builder.toString();
	}
}
