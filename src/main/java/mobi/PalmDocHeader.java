/*
 * Holds the four ints of a PalmDOC record header as an immutable value: compression,
 * numTextRecords, recordSize and encryption. equals requires all four to match. hashCode starts
 * from compression's hash times 31, folds numTextRecords and recordSize through
 * ObjectHelpers.mixHash and adds encryption's hash last. toString prints each field with its name.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;

public final class PalmDocHeader {

	public final int compression;
	public final int numTextRecords;
	public final int recordSize;
	public final int encryption;

	public PalmDocHeader(int compression, int numTextRecords, int recordSize, int encryption) {
		this.compression = compression;
		this.numTextRecords = numTextRecords;
		this.recordSize = recordSize;
		this.encryption = encryption;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof PalmDocHeader) {
				PalmDocHeader header = (PalmDocHeader)other;
				if(this.compression == header.compression) {
					if(this.numTextRecords == header.numTextRecords) {
						if(this.recordSize == header.recordSize) {
							if(this.encryption == header.encryption) {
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
		return Integer.hashCode(this.encryption) + ObjectHelpers.mixHash(this.recordSize, ObjectHelpers.mixHash(this.numTextRecords, Integer.hashCode(this.compression) * 31, 31), 31);
	}

	@Override
	public final String toString() {
		// The ", recordSize=" label is passed into this call, and recordSize itself is appended on
		// the next line, so the label and its value are split across the two steps.
		StringBuilder builder = BindingDelegate.startIntBuilder("PalmDocHeader(compression=", ", numTextRecords=", this.compression, ", recordSize=", this.numTextRecords);
		builder.append(this.recordSize);
		builder.append(", encryption=");
		builder.append(this.encryption);
		builder.append(")");
		return builder.toString();
	}
}
