/*
 * Logs the Audience Network SDK's initialization result message under the FBAudienceNetwork tag.
 */
package app.ui.ads;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdInitLogger implements AudienceNetworkAds.InitListener {
  @Override
  public void onInitialized(AudienceNetworkAds.InitResult result) {
    Log.d("FBAudienceNetwork", result.getMessage());
  }
}
