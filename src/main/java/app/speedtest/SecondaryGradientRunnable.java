/*
 * Paints the fragment's secondaryGradientView with a linear gradient between two fixed colors and
 * redraws it. It reads the measured width, so the gradient only spans the view once layout has
 * measured it.
 */
package app.speedtest;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class SecondaryGradientRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    public SecondaryGradientRunnable(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void run() {
        // Diagonal (45 degree) gradient across the view's width
        int endX = (int) (this.fragment.secondaryGradientView.getMeasuredWidth() * Math.sin(45.0d * Math.PI / 180.0d));
        // sin and cos of 45 degrees are both about 0.7071, so a 400 px wide view ends the gradient
        // at (282, 282) after int truncation.
        int endY = (int) (this.fragment.secondaryGradientView.getMeasuredWidth() * Math.cos(45.0d * Math.PI / 180.0d));
        // A null positions array spreads the two colors evenly, and CLAMP repeats the edge colors
        // beyond the end point.
        this.fragment.secondaryGradientView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, (float) endX, (float) endY, new int[]{-13573174, -5906715}, (float[]) null, Shader.TileMode.CLAMP));
        this.fragment.secondaryGradientView.invalidate();
    }
}
