// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: charts
// are plain views that keep the data and settings given to them; nothing is drawn.
// The easing functions the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInExpo =
            input -> input == 0f ? 0f : (float) Math.pow(2, 10 * (input - 1f));
}
