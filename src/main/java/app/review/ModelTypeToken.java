/*
 * Gson type token whose generic superclass records LegacyReviewRunRequest for reflective lookup.
 */
package app.review;



import com.google.gson.reflect.TypeToken;
public final class ModelTypeToken extends TypeToken<LegacyReviewRunRequest> {
}
