/*
 * A single-method callback that is handed a result of type T.
 */
package app.vpn.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
