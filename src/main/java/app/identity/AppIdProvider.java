/*
 * Supplies the app's external identifier, which every tenant request built here carries.
 */
package app.identity;

public interface AppIdProvider {
    String getExternalId();
}
