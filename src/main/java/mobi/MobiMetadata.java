/*
 * Holds one book's metadata as an immutable value: identifier, title, language, publisher,
 * published, description and rights as strings, plus authors and subject as raw Lists. The
 * constructor rejects null for three of the fields through Kotlin's Intrinsics checks. equals
 * compares all nine fields. hashCode and toString pass the fields through the shared
 * BindingDelegate, FieldElement and ObjectHelpers helpers. The element types of the two lists are
 * not checked anywhere here.
 */
package mobi;

import delegates.BindingDelegate;
import helpers.ObjectHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import elements.FieldElement;

public final class MobiMetadata {

	public final String identifier;
	public final String title;
	public final List authors;
	public final String publisher;
	public final String language;
	public final String published;
	public final String description;
	public final List subject;
	public final String rights;

	public MobiMetadata(String identifier, String title, List authors, String publisher, String language, String published, String description, List subject, String rights) {
		// Only identifier, title and language are checked for null. The other six
		// arguments are stored as given.
		Intrinsics.checkNotNullParameter(identifier, "identifier");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(language, "language");
		this.identifier = identifier;
		this.title = title;
		// authors and subject keep the caller's List references as given. Later changes to those
		// lists therefore show up in equals, hashCode and toString.
		this.authors = authors;
		this.publisher = publisher;
		this.language = language;
		this.published = published;
		this.description = description;
		this.subject = subject;
		this.rights = rights;
	}

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(other instanceof MobiMetadata) {
				MobiMetadata metadata = (MobiMetadata)other;
				// Every field is compared through Intrinsics.areEqual, so the six the constructor
				// does not check may be null.
				if(Intrinsics.areEqual(this.identifier, metadata.identifier)) {
					if(Intrinsics.areEqual(this.title, metadata.title)) {
						if(Intrinsics.areEqual(this.authors, metadata.authors)) {
							if(Intrinsics.areEqual(this.publisher, metadata.publisher)) {
								if(Intrinsics.areEqual(this.language, metadata.language)) {
									if(Intrinsics.areEqual(this.published, metadata.published)) {
										if(Intrinsics.areEqual(this.description, metadata.description)) {
											if(Intrinsics.areEqual(this.subject, metadata.subject)) {
												if(Intrinsics.areEqual(this.rights, metadata.rights)) {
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

				// Reached when any of the nine comparisons fails.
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
		// Reads the same nine fields as equals; a null field hashes as 0.
		return java.util.Objects.hashCode(this.rights) + FieldElement.mixHash(BindingDelegate.mixHash(BindingDelegate.mixHash(BindingDelegate.mixHash(BindingDelegate.mixHash(FieldElement.mixHash(BindingDelegate.mixHash(this.identifier.hashCode() * 31, 31, this.title), this.authors, 31), 31, this.publisher), 31, this.language), 31, this.published), 31, this.description), this.subject, 31);
	}

	@Override
	public final String toString() {
		// The authors field is printed under the label "author=", which matters to anything that
		// searches or parses this text.
		StringBuilder builder = BindingDelegate.startBuilder("MobiMetadata(identifier=", this.identifier, ", title=", this.title, ", author=");
		builder.append(this.authors);
		builder.append(", publisher=");
		builder.append(this.publisher);
		builder.append(", language=");
		// The ", language=" label was appended just before this call. The ", description=" label
		// passed here is the one that description is appended after.
		BindingDelegate.appendFields(builder, this.language, ", published=", this.published, ", description=");
		builder.append(this.description);
		builder.append(", subject=");
		builder.append(this.subject);
		builder.append(", rights=");
		// rights and the closing parenthesis are handed to ObjectHelpers.appendAndBuild, and its
		// result is the returned string.
		return ObjectHelpers.appendAndBuild(this.rights, ")", builder);
	}
}
