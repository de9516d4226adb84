package dispatch;

/**
 * Something a ProviderRegistry hands out by name. The first commit calls no member of it.
 */
public interface Provider {
}
