/*
 * Value holder pairing a user agent with extra request headers, compared and hashed by both
 * fields.
 */
package webview;

import java.util.LinkedHashMap;

public final class WebViewRequestConfig {
    public final String userAgent;
    public final LinkedHashMap additionalHeaders;

    public WebViewRequestConfig(String str, LinkedHashMap linkedHashMap) {
        this.userAgent = str;
        this.additionalHeaders = linkedHashMap;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WebViewRequestConfig(userAgent=");
        sb.append(this.userAgent);
        sb.append(", additionalHeaders=");
        sb.append(this.additionalHeaders);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // 31 times the user agent's hash plus the headers' hash; both fields must be non-null here
        // and in equals, or a NullPointerException follows.
        int result = this.userAgent.hashCode();
        return this.additionalHeaders.hashCode() + (result * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WebViewRequestConfig) {
                WebViewRequestConfig other2 = (WebViewRequestConfig) other;
                // Map equality ignores insertion order, so two configs with the same headers in a
                // different order are equal.
                if (this.userAgent.equals(other2.userAgent) && this.additionalHeaders.equals(other2.additionalHeaders)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
