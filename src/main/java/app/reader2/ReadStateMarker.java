/*
 * Empty interface with no methods, so implementing it adds only a type.
 */
package app.reader2;

public interface ReadStateMarker {}
