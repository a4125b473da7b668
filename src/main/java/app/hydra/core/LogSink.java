/*
 * Defines the five-level logging target that Logger writes to, plus a file-resolution hook. It
 * also supplies NOOP, an implementation that drops every message and returns null from
 * resolveFile.
 */
package app.hydra.core;

import java.io.File;

public interface LogSink {
    /**
     * Logger starts with this sink, so anything logged before a real sink is assigned is
     * discarded.
     */
    LogSink NOOP = new LogSink() {
        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void verbose(String tag, String message) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void warning(String tag, String message) {
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
        }

        @Override
        public File resolveFile(File logBaseFile) {
            return null;
        }
    };

    void debug(String tag, String message);

    void verbose(String tag, String message);

    void info(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    File resolveFile(File file);
}
