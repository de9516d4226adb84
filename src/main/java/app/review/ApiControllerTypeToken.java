/*
 * Gson type token whose generic superclass records ControllerPayload for reflective lookup.
 */
package app.review;

import io.legado.app.api.controller.ControllerPayload;

import com.google.gson.reflect.TypeToken;

public final class ApiControllerTypeToken extends TypeToken<ControllerPayload> {
}
