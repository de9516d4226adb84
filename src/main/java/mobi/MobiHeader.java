/*
 * Holds the parsed fields of a MOBI header as an immutable value: fifteen int fields plus the
 * identifier, title and languege strings, all set once by the constructor. The class does no
 * parsing or validation and stores whatever the caller passes. equals compares all eighteen fields
 * in turn and stops at the first mismatch. hashCode passes the same eighteen fields into the
 * ObjectHelpers and BindingDelegate mixing helpers, and toString lists them with their names for
 * logging.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;

public final class MobiHeader {

	public final String identifier;
	public final int type;
	public final int length;
	public final int encoding;
	public final int uid;
	public final int version;
	public final int titleOffset;
	public final int titleLength;
	public final int localeRegion;
	public final int localeLanguage;
	public final int resourceStart;
	public final int huffcdic;
	public final int numHuffcdic;
	public final int exthFlag;
	public final int trailingFlags;
	public final int indx;
	public final String title;
	public final String languege;

	/**
	 * Stores the arguments without checks. equals calls methods on identifier, title and languege,
	 * and hashCode calls methods on identifier and languege, so those strings must be non-null
	 * before either method is used.
	 */
	public MobiHeader(String identifier, int type, int length, int encoding, int uid, int version, int titleOffset, int titleLength, int localeRegion, int localeLanguage, int resourceStart, int huffcdic, int numHuffcdic, int exthFlag, int trailingFlags, int indx, String title, String languege) {
		this.identifier = identifier;
		this.type = type;
		this.length = length;
		this.encoding = encoding;
		this.uid = uid;
		this.version = version;
		this.titleOffset = titleOffset;
		this.titleLength = titleLength;
		this.localeRegion = localeRegion;
		this.localeLanguage = localeLanguage;
		this.resourceStart = resourceStart;
		this.huffcdic = huffcdic;
		this.numHuffcdic = numHuffcdic;
		this.exthFlag = exthFlag;
		this.trailingFlags = trailingFlags;
		this.indx = indx;
		this.title = title;
		this.languege = languege;
	}

	@Override
	public final boolean equals(Object other) {
		// Identity returns true at once. Otherwise the instanceof test and then every field test
		// must pass, and leaving any nested if reaches the return false below.
		if(this != other) {
			if(other instanceof MobiHeader) {
				MobiHeader header = (MobiHeader)other;
				// Strings compare by content with equals, and ints compare with ==.
				if(this.identifier.equals(header.identifier)) {
					if(this.type == header.type) {
						if(this.length == header.length) {
							if(this.encoding == header.encoding) {
								if(this.uid == header.uid) {
									if(this.version == header.version) {
										if(this.titleOffset == header.titleOffset) {
											if(this.titleLength == header.titleLength) {
												if(this.localeRegion == header.localeRegion) {
													if(this.localeLanguage == header.localeLanguage) {
														if(this.resourceStart == header.resourceStart) {
															if(this.huffcdic == header.huffcdic) {
																if(this.numHuffcdic == header.numHuffcdic) {
																	if(this.exthFlag == header.exthFlag) {
																		if(this.trailingFlags == header.trailingFlags) {
																			if(this.indx == header.indx) {
																				if(this.title.equals(header.title)) {
																					if(this.languege.equals(header.languege)) {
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
		// Read this from the inside out. The seed is identifier.hashCode() * 31. Each
		// ObjectHelpers.mixHash call then takes the next int field, from type through indx, with
		// the running value and 31. BindingDelegate.mixHash folds in title, and
		// languege.hashCode() is added last, outside every helper.
		return this.languege.hashCode() + BindingDelegate.mixHash(ObjectHelpers.mixHash(this.indx, ObjectHelpers.mixHash(this.trailingFlags, ObjectHelpers.mixHash(this.exthFlag, ObjectHelpers.mixHash(this.numHuffcdic, ObjectHelpers.mixHash(this.huffcdic, ObjectHelpers.mixHash(this.resourceStart, ObjectHelpers.mixHash(this.localeLanguage, ObjectHelpers.mixHash(this.localeRegion, ObjectHelpers.mixHash(this.titleLength, ObjectHelpers.mixHash(this.titleOffset, ObjectHelpers.mixHash(this.version, ObjectHelpers.mixHash(this.uid, ObjectHelpers.mixHash(this.encoding, ObjectHelpers.mixHash(this.length, ObjectHelpers.mixHash(this.type, this.identifier.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31, this.title);
	}

	@Override
	public final String toString() {
		StringBuilder builder = ObjectHelpers.startBuilder("MobiHeader(identifier=", this.identifier, ", length=", ", type=", this.type);
		// Each appendFields call ends with the label for the value that the next call passes
		// first, for example ", uid=" before uid. The calls must therefore stay in this order,
		// with every label paired with its field.
		ObjectHelpers.appendFields(builder, this.length, ", encoding=", this.encoding, ", uid=");
		ObjectHelpers.appendFields(builder, this.uid, ", version=", this.version, ", titleOffset=");
		ObjectHelpers.appendFields(builder, this.titleOffset, ", titleLength=", this.titleLength, ", localeRegion=");
		ObjectHelpers.appendFields(builder, this.localeRegion, ", localeLanguage=", this.localeLanguage, ", resourceStart=");
		ObjectHelpers.appendFields(builder, this.resourceStart, ", huffcdic=", this.huffcdic, ", numHuffcdic=");
		ObjectHelpers.appendFields(builder, this.numHuffcdic, ", exthFlag=", this.exthFlag, ", trailingFlags=");
		ObjectHelpers.appendFields(builder, this.trailingFlags, ", indx=", this.indx, ", title=");
		// The previous call left the ", title=" label in place, so title and languege are appended
		// directly and the closing parenthesis ends the text.
		builder.append(this.title);
		builder.append(", languege=");
		builder.append(this.languege);
		builder.append(")");
		return builder.toString();
	}
}
