/*
 * Represents one entry of a navigation index. It holds its index position and a label, plus
 * offset, size, headingLevel, parent, firstChild and lastChild as nullable Integers and a pos
 * list, all fixed at construction. children is a mutable, non-final ArrayList that starts null and
 * is left for other code to fill. equals, hashCode and toString cover all ten fields, including
 * children. Two nulls count as equal, and a null hashes as 0.
 */
package mobi;

import delegates.BindingDelegate;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NCX {

	public final int index;
	public final Integer offset;
	public final Integer size;
	public final String label;
	public final Integer headingLevel;
	public final List pos;
	public final Integer parent;
	public final Integer firstChild;
	public final Integer lastChild;
	/**
	 * The constructor does not set this field, so it stays null until it is assigned. equals and
	 * hashCode both read it, so filling or changing it alters both results, which matters if the
	 * NCX is already a key in a hash-based collection.
	 */
	public ArrayList children;

	public NCX(int index, Integer offset, Integer size, String label, Integer headingLevel, List pos, Integer parent, Integer firstChild, Integer lastChild) {
		this.index = index;
		this.offset = offset;
		this.size = size;
		this.label = label;
		this.headingLevel = headingLevel;
		this.pos = pos;
		this.parent = parent;
		this.firstChild = firstChild;
		this.lastChild = lastChild;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof NCX) {
				NCX ncx = (NCX)other;
				if(this.index == ncx.index) {
					if(Intrinsics.areEqual(this.offset, ncx.offset)) {
						if(Intrinsics.areEqual(this.size, ncx.size)) {
							// label is compared with a direct equals call, so it must be non-null
							// here. The Integer and List fields go through Intrinsics.areEqual
							// instead, which accepts null.
							if(this.label.equals(ncx.label)) {
								if(Intrinsics.areEqual(this.headingLevel, ncx.headingLevel)) {
									if(Intrinsics.areEqual(this.pos, ncx.pos)) {
										if(Intrinsics.areEqual(this.parent, ncx.parent)) {
											if(Intrinsics.areEqual(this.firstChild, ncx.firstChild)) {
												if(Intrinsics.areEqual(this.lastChild, ncx.lastChild)) {
													if(Intrinsics.areEqual(this.children, ncx.children)) {
														return true;
													}
												}
											}
										}
									}
								}
							}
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
		// Uses the 31-multiplier fold: each field's hash is added to the running value and the sum
		// is multiplied by 31, with a null field adding 0. Example: index=2 and offset=10 give
		// 2*31=62, then (62+10)*31=2232. With offset null, the same steps give 62*31=1922.
		int hash = Integer.hashCode(this.index) * 31;
		Integer value = this.offset;
		// Stays 0 unless children is non-null.
		int childrenHash = 0;
		if(value == null) {
			value = 0;
		} else {
			// value is reused to hold the field's hash, which for an Integer is its own int value.
			value = value.hashCode();
		}

		int acc = (hash + value) * 31;
		value = this.size;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		// label is folded in through BindingDelegate.mixHash rather than the inline
		// add-and-multiply step used for the other fields.
		acc = BindingDelegate.mixHash((acc + value) * 31, 31, this.label);
		value = this.headingLevel;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		hash = (acc + value) * 31;
		// pos is a List, so its contribution comes from the list's own hashCode.
		Object object = this.pos;
		if(object == null) {
			acc = 0;
		} else {
			acc = object.hashCode();
		}

		acc = (hash + acc) * 31;
		value = this.parent;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		acc = (acc + value) * 31;
		value = this.firstChild;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		acc = (acc + value) * 31;
		value = this.lastChild;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		hash = (acc + value) * 31;
		object = this.children;
		if(object != null) {
			childrenHash = object.hashCode();
		}

		// children is the last field in the fold, so its hash is added without a final multiply.
		return hash + childrenHash;
	}

	@Override
	public final String toString() {
		// The fields are copied into locals and then appended in declaration order, with children
		// last. Null fields print as "null" through StringBuilder.append.
		ArrayList children = this.children;
		int index = this.index;
		Integer offset = this.offset;
		Integer size = this.size;
		String label = this.label;
		Integer headingLevel = this.headingLevel;
		List pos = this.pos;
		Integer parent = this.parent;
		Integer firstChild = this.firstChild;
		Integer lastChild = this.lastChild;
		StringBuilder builder = new StringBuilder("NCX(index=");
		builder.append(index);
		builder.append(", offset=");
		builder.append(offset);
		builder.append(", size=");
		builder.append(size);
		builder.append(", label=");
		builder.append(label);
		builder.append(", headingLevel=");
		builder.append(headingLevel);
		builder.append(", pos=");
		builder.append(pos);
		builder.append(", parent=");
		builder.append(parent);
		builder.append(", firstChild=");
		builder.append(firstChild);
		builder.append(", lastChild=");
		builder.append(lastChild);
		builder.append(", children=");
		builder.append(children);
		builder.append(")");
		return builder.toString();
	}
}
