/*
 * Tagged front end over one process-wide LogSink. Each method forwards this instance's tag and the
 * message to the static sink. That sink starts as LogSink.NOOP, and assigning Logger.sink changes
 * it for every Logger at once.
 */
package app.hydra.core;

public final class Logger {
    public static LogSink sink = LogSink.NOOP;

    public final String tag;

    /**
     * Logs at info level, not error. It substitutes an empty string when the throwable or its
     * message is null, so the sink never gets null here.
     */
    public void logException(Throwable error) {
        String message = "";
        if (error != null) {
            String errorMessage = error.getMessage();
            if (errorMessage != null) {
                message = errorMessage;
            }
        }
        sink.info(tag, message);
    }

    public void verbose(String message) {
        sink.verbose(tag, message);
    }

    public void verboseFormat(String format, Object... args) {
        verbose(String.format(format, args));
    }

    public void debug(String message) {
        sink.debug(tag, message);
    }

    public void info(String message) {
        sink.info(tag, message);
    }

    public void error(String message, Throwable error) {
        sink.error(tag, message, error);
    }

    /**
     * Unlike logException, this passes getMessage through unchanged, so the message can be null. A
     * null error throws NullPointerException.
     */
    public void error(Throwable error) {
        sink.error(tag, error.getMessage(), error);
    }

    public void warning(String message) {
        sink.warning(tag, message);
    }

    public Logger(String tag) {
        this.tag = tag;
    }
}
