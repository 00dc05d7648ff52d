/*
 * Static helpers that each wrap one Android platform constructor, field write or service call, so
 * callers reach newer platform APIs through a small method; two no-argument methods have empty
 * bodies.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    /**
     * The two ints are the encrypted-block and skipped-block counts of the pattern, in that order.
     */
    public static /* synthetic */ MediaCodec.CryptoInfo.Pattern m(int i, int i2) {
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    /**
     * This loader searches its own dex path before delegating to the given parent.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ void m() {}

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    /**
     * The last argument is the foreground service type.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    /**
     * Calling this has no effect.
     */
    public static /* synthetic */ void m$1() {}
}
