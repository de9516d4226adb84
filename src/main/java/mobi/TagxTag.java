/*
 * Holds one tag definition as an immutable value made of four ints: tag, numValues, bitmask and
 * controlByte. equals requires all four to match. hashCode starts from tag's hash times 31, folds
 * numValues and bitmask through ObjectHelpers.mixHash and adds controlByte's hash last. toString
 * prints each field with its name.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;

public final class TagxTag {

	public final int tag;
	public final int numValues;
	public final int bitmask;
	public final int controlByte;

	public TagxTag(int tag, int numValues, int bitmask, int controlByte) {
		this.tag = tag;
		this.numValues = numValues;
		this.bitmask = bitmask;
		this.controlByte = controlByte;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof TagxTag) {
				TagxTag tagxTag = (TagxTag)other;
				if(this.tag == tagxTag.tag) {
					if(this.numValues == tagxTag.numValues) {
						if(this.bitmask == tagxTag.bitmask) {
							if(this.controlByte == tagxTag.controlByte) {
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
		return Integer.hashCode(this.controlByte) + ObjectHelpers.mixHash(this.bitmask, ObjectHelpers.mixHash(this.numValues, Integer.hashCode(this.tag) * 31, 31), 31);
	}

	@Override
	public final String toString() {
		// The ", bitmask=" label is passed into this call, and bitmask is appended on the next
		// line, so the label and its value are split across the two steps.
		StringBuilder builder = BindingDelegate.startIntBuilder("TagxTag(tag=", ", numValues=", this.tag, ", bitmask=", this.numValues);
		builder.append(this.bitmask);
		builder.append(", controlByte=");
		builder.append(this.controlByte);
		builder.append(")");
		return builder.toString();
	}
}
