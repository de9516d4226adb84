/*
 * Holds an immutable entry made of two ints, tag and tagValueCount, and two nullable Integers,
 * valueCount and valueBytes. equals compares the ints with == and the Integers with
 * Intrinsics.areEqual, which accepts null. hashCode folds tag and tagValueCount through
 * ObjectHelpers.mixHash, then adds the two Integers in the 31-multiplier pattern, with null
 * counting as 0.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class Ptagx {

	public final int tag;
	public final int tagValueCount;
	public final Integer valueCount;
	public final Integer valueBytes;

	public Ptagx(int tag, int tagValueCount, Integer valueCount, Integer valueBytes) {
		this.tag = tag;
		this.tagValueCount = tagValueCount;
		this.valueCount = valueCount;
		this.valueBytes = valueBytes;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof Ptagx) {
				Ptagx ptagx = (Ptagx)other;
				if(this.tag == ptagx.tag) {
					if(this.tagValueCount == ptagx.tagValueCount) {
						if(Intrinsics.areEqual(this.valueCount, ptagx.valueCount)) {
							if(Intrinsics.areEqual(this.valueBytes, ptagx.valueBytes)) {
								return true;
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
		int hash = ObjectHelpers.mixHash(this.tagValueCount, Integer.hashCode(this.tag) * 31, 31);
		Integer value = this.valueCount;
		// This 0 is the hash used for a null valueBytes below.
		int nullHash = 0;
		if(value == null) {
			value = 0;
		} else {
			value = value.hashCode();
		}

		// Example: if the mixed value is h, valueCount is null and valueBytes is 5, the result is
		// (h+0)*31+5, which is 31h+5.
		hash = (hash + value) * 31;
		value = this.valueBytes;
		if(value == null) {
			value = nullHash;
		} else {
			value = value.hashCode();
		}

		return hash + value;
	}

	@Override
	public final String toString() {
		// The ", valueCount=" label is passed into this call, and valueCount is appended right
		// after, so the label and its value are split across the two steps.
		StringBuilder builder = BindingDelegate.startIntBuilder("Ptagx(tag=", ", tagValueCount=", this.tag, ", valueCount=", this.tagValueCount);
		builder.append(this.valueCount);
		builder.append(", valueBytes=");
		builder.append(this.valueBytes);
		builder.append(")");
		return builder.toString();
	}
}
