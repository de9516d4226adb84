/*
 * Mutable, structured form of a parsed curl command. It is filled in field by field: the URL, an
 * optional explicit method, ordered headers, body fragments and option flags. equals, hashCode and
 * toString cover every field, so two requests built from the same input compare equal.
 */
package app.codeeditor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * 表示一个结构化的 CURL 解析结果
 */
public final class CurlRequest {
    /**
     * Starts as an empty string and must stay non-null, because hashCode calls url.hashCode()
     * directly.
     */
    public String url;
    /**
     * Null means no method was set explicitly; hashCode maps null to 0.
     */
    public String customMethod;
    /**
     * LinkedHashMap keeps headers in insertion order, so equality and toString depend on the order
     * in which headers were added.
     */
    public final LinkedHashMap<String, String> headers;
    /**
     * Body fragments kept in the order they were added; the list is compared element by element in
     * equals.
     */
    public final List<String> bodyParts;
    public boolean head;
    public boolean followRedirects;
    public boolean globOff;
    public boolean addJsonHeaders;

    public CurlRequest() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        List<String> bodyParts = new ArrayList<>();

        this.url = "";
        this.customMethod = null;
        this.headers = headers;
        this.bodyParts = bodyParts;
        this.head = false;
        this.followRedirects = false;
        this.globOff = false;
        this.addJsonHeaders = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurlRequest other)) {
            return false;
        }
        return Objects.equals(this.url, other.url)
                && Objects.equals(this.customMethod, other.customMethod)
                && this.headers.equals(other.headers)
                && this.bodyParts.equals(other.bodyParts)
                && this.head == other.head
                && this.followRedirects == other.followRedirects
                && this.globOff == other.globOff
                && this.addJsonHeaders == other.addJsonHeaders;
    }

    /**
     * Every field feeds the hash, and all of them can change after construction, so an instance
     * must not be modified while it is stored in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        int result = url.hashCode();
        result = 31 * result + (customMethod == null ? 0 : customMethod.hashCode());
        result = 31 * result + headers.hashCode();
        result = 31 * result + bodyParts.hashCode();
        result = 31 * result + Boolean.hashCode(head);
        result = 31 * result + Boolean.hashCode(followRedirects);
        result = 31 * result + Boolean.hashCode(globOff);
        result = 31 * result + Boolean.hashCode(addJsonHeaders);
        return result;
    }

    @Override
    public final String toString() {
        String url = this.url;
        String customMethod = this.customMethod;
        boolean head = this.head;
        boolean followRedirects = this.followRedirects;
        boolean globOff = this.globOff;
        boolean addJsonHeaders = this.addJsonHeaders;
        StringBuilder sb = new StringBuilder();
        sb.append("CurlRequest(url=").append(url)
                .append(", customMethod=").append(customMethod)
                .append(", headers=").append(headers)
                .append(", bodyParts=").append(bodyParts)
                .append(", head=").append(head)
                .append(", followRedirects=").append(followRedirects)
                .append(", globOff=").append(globOff)
                .append(", addJsonHeaders=").append(addJsonHeaders)
                .append(")");
        return sb.toString();
    }
}
