package ui;

import entities.EntityItem;
import gsonutil.TypeReference;

/**
 * Exists only to carry EntityItem as its generic superclass argument, which stays readable at
 * runtime despite erasure.
 */
public final class HttpTtsAdapter extends TypeReference<EntityItem> {
}
