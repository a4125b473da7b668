/*
 * Runnable that carries one error code and message, so that ExecutorCallbackWrapper can queue
 * onError on its executor; run() passes both unchanged to the wrapper's delegate.
 */
package app.vpn.remote;

public final class ErrorCallbackNotifier implements Runnable {
    public final ExecutorCallbackWrapper wrapper;
    public final int code;
    public final String message;

    public ErrorCallbackNotifier(ExecutorCallbackWrapper executorCallbackWrapper, int code, String message) {
        this.wrapper = executorCallbackWrapper;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        wrapper.delegate.onError(code, message);
    }
}
