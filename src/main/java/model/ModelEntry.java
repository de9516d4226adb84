package model;

/**
 * A value a callback hands on to be kept (the review ValueSetter's kind 1). No caller in the build
 * reads a field of it yet.
 */
public class ModelEntry {
}
