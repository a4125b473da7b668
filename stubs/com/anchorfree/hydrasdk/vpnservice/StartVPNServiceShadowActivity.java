package com.anchorfree.hydrasdk.vpnservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Stand-in for the VPN SDK's permission activity: a service can't ask the user, so this activity
 * asks for the VPN permission and ends pendingResult with the answer. Started with "extra:stop"
 * it closes and the pending request is cancelled.
 */
public class StartVPNServiceShadowActivity extends Activity {
    public static volatile TaskCompletionSource<Void> pendingResult;

    /**
     * Done at once when the permission is already given.
     */
    public static Task<Void> start(Context context, CancellationToken token) {
        if (VpnService.prepare(context) == null) {
            return Task.forResult(null);
        }
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        pendingResult = result;
        if (token != null) {
            token.register(result::trySetCancelled);
        }
        context.startActivity(new Intent(context, StartVPNServiceShadowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return result.getTask();
    }

    public static Task<Void> requestPermission(Context context, CancellationToken token) {
        return start(context, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent prepare = VpnService.prepare(this);
        if (getIntent().getBooleanExtra("extra:stop", false)) {
            finishWith(null);
        } else if (prepare == null) {
            finishWith(true);
        } else {
            startActivityForResult(prepare, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishWith(resultCode == RESULT_OK);
    }

    // null: the request was stopped
    private void finishWith(Boolean granted) {
        TaskCompletionSource<Void> result = pendingResult;
        pendingResult = null;
        if (result != null) {
            if (granted == null) {
                result.trySetCancelled();
            } else if (granted) {
                result.trySetResult(null);
            } else {
                result.trySetError(new HydraException("VPN permission denied"));
            }
        }
        finish();
    }
}
