/*
 * Looks up a Provider by its name.
 */
package dispatch;

public interface ProviderRegistry {
    Provider findProvider(String name);
}
