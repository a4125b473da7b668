/*
 * Singleton LogLevels implementation that Log2 installs as its default sink. It declares no
 * members of its own.
 */
package app.hydra.core;

public final class NoOpSettings implements LogLevels {
    public static final NoOpSettings INSTANCE = new NoOpSettings();
}
