/*
 * Holds a tag and a static sink, which the static initializer sets to the shared NoOpSettings
 * instance. reportError reads the message and checks the sink but writes nothing.
 */
package app.hydra.core;

import java.util.Objects;

public class Log2 {
    public static LogLevels sink;

    public final String tag;

    public void reportError(Throwable error) {
        error.getMessage();
        Objects.requireNonNull((NoOpSettings) sink);
    }

    public Log2(String tag) {
        this.tag = tag;
    }

    static {
        int level = LogLevels.defaultLevel;
        sink = NoOpSettings.INSTANCE;
    }
}
