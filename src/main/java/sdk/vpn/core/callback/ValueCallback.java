/*
 * Callback that is given a value of any type through onValue.
 */
package sdk.vpn.core.callback;

public interface ValueCallback<T> {
    void onValue(T value);
}
