package pdfreader.supercoders.in;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared storage whose root keeps threads other than the main one waiting while the gate is closed. */
@Implements(Environment.class)
public class GatedEnvironment extends ShadowEnvironment {
    static CountDownLatch gate = new CountDownLatch(0);

    @Implementation
    protected static File getExternalStorageDirectory() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ShadowEnvironment.getExternalStorageDirectory();
    }
}
