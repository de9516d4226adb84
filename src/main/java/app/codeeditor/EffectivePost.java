/*
 * Immutable pair of a request body and its content type.
 */
package app.codeeditor;

public final class EffectivePost {
    public final String body;
    public final String contentType;

    public EffectivePost(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EffectivePost other)) {
            return false;
        }
        // Both fields are dereferenced directly, so equals and hashCode require body and
        // contentType to be non-null; the constructor does not check this.
        return this.body.equals(other.body) && this.contentType.equals(other.contentType);
    }

    @Override
    public final int hashCode() {
        // Same fields, same order as equals: body hash times 31 plus contentType hash.
        int result = body.hashCode();
        result = 31 * result + contentType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String body = this.body;
        String contentType = this.contentType;
        StringBuilder sb = new StringBuilder();
        sb.append("EffectivePost(body=").append(body)
                .append(", contentType=").append(contentType)
                .append(")");
        return sb.toString();
    }
}
