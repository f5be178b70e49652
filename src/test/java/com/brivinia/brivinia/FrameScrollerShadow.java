/*
 * Replaces Scroller.computeScrollOffset under Robolectric: each call moves the paused looper's
 * clock on by 16 ms and then runs the real Scroller method. A scroll that keeps asking its
 * Scroller for the next offset therefore sees time pass between calls and reaches its end, as the
 * tests' pull-to-refresh checks need.
 */
package com.brivinia.brivinia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets a frame (16 ms) pass at each step of a Scroller, so that a scroll that reposts itself until
 * its Scroller ends (pull-to-refresh) ends under the paused looper as it does on a device.
 */
@Implements(Scroller.class)
public class FrameScrollerShadow {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        // Without this step the clock stands still between calls and the Scroller's elapsed time
        // never grows. A self-reposting scroll would then never finish.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        // @Direct runs the Scroller's own code rather than this shadow method, which would
        // otherwise call itself without end.
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
