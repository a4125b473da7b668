/*
 * Exposes defaultLevel, a constant computed once from beginDefaultLevel, which returns 0.
 */
package app.hydra.core;

public interface LogLevels {
    int defaultLevel = beginDefaultLevel();

    static int beginDefaultLevel() {
        return 0;
    }
}
