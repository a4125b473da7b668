/*
 * Main-thread step for a failed HydraTask. It wraps the caught exception with
 * HydraException.unexpected and hands it to the owner callback's error method.
 */
package app.hydra.core;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public final class PostErrorTask implements Runnable {
    public final HydraTask owner;
    public final Exception error;

    public PostErrorTask(HydraTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.call.error(HydraException.unexpected(error));
    }
}
