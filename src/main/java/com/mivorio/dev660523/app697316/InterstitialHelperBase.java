/*
 * Holds an action to run around an interstitial ad and runs it at a point chosen by the timing
 * that getState returns. The action can run right away, after loadAd, or when a subclass reports
 * the ad closed or failed through onAdClosed or onAdFailed. runPendingAction clears the action
 * after running it, so each stored action runs at most once. A nested receiver records a paused
 * audio item in shared static fields.
 */
package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    private Runnable pendingAction;

    /**
     * Runs the stored action and then drops it, so a second call before the next show does
     * nothing.
     */
    private void runPendingAction()
    {
        if(pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null)
            {
                String action = intent.getAction();
                if("".equals(action))
                {
                    String cmd = intent.getStringExtra("");

                    // Only the Paused status is handled; the item is captured only while
                    // audioWasPlaying is set, and the flag is then cleared so later pauses don't
                    // overwrite it.
                    AudioService.Status cmdEnum = AudioService.Status.valueOf(cmd);

                    switch(cmdEnum)
                    {
                        case Paused:
                            if(audioWasPlaying)
                            {
                                pausedAudioItem = (AudioItem) intent.getParcelableExtra("");
                                audioWasPlaying = false;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    protected abstract boolean loadAd();

    protected abstract boolean showAd(Activity activity);

    protected abstract int getState();

    protected abstract boolean isLoaded();

    boolean enabled = true;

    /**
     * Stores the action to run around the interstitial and returns the result of loadAd()
     */
    public final boolean show(Runnable action)
    {
        pendingAction = action;

        // Run the action right away if it should not wait for the ad
        if(getState() == InterstitialTiming.BEFORE_SHOW)
        {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean success = loadAd();
        // Example: with ON_CLOSE timing and a successful load, neither branch runs, so the action
        // waits for onAdClosed; if loadAd returns false, it runs here instead.
        if (!success || (getState() == InterstitialTiming.AFTER_SHOW))
        {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return success;
    }

    static Context appContext_static;
    static boolean audioWasPlaying;
    static AudioItem pausedAudioItem;
    static AudioServiceReceiver audioReceiver_static;

    protected final void onAdClosed()
    {
        if((getState() == InterstitialTiming.ON_CLOSE) || (getState() == InterstitialTiming.ON_CLOSE_OR_FAILURE))
        {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    /**
     * With ON_CLOSE timing, a failure after a successful load leaves the action stored until the
     * next show replaces it.
     */
    protected final void onAdFailed()
    {
        if(getState() == InterstitialTiming.ON_CLOSE_OR_FAILURE)
        {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected void onActivityPrepared(Activity activity)
    {

    }
}
