/*
 * Immutable pair of a generation and a revision number, with value equality so two requests
 * holding the same pair compare equal and hash alike.
 */
package app.reader2;

public final class ContentDraftRequest {
    public final long generation;
    public final long revision;

    public ContentDraftRequest(long generation, long revision) {
        this.generation = generation;
        this.revision = revision;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentDraftRequest)) {
            return false;
        }
        ContentDraftRequest contentDraftRequest = (ContentDraftRequest) obj;
        return this.generation == contentDraftRequest.generation && this.revision == contentDraftRequest.revision;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(generation) + hash(revision), which agrees with equals. For example,
        // generation 1 and revision 2 give 31 + 2 = 33, while swapping them gives 62 + 1 = 63.
        return Long.hashCode(this.revision) + (Long.hashCode(this.generation) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ContentDraftRequest(generation=").append(this.generation).append(", revision=").append(this.revision).append(")").toString();
    }
}
