/*
 * Gives SpeedTestFragment's gradientText a diagonal two-colour linear gradient sized to its
 * measured width, then redraws the text.
 */
package app.speedtest;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * 梯度可运行
 */
public final class GradientRunnable implements Runnable {
    public final SpeedTestFragment target;

    public GradientRunnable(SpeedTestFragment gSpeedTestFragment) {
        target = gSpeedTestFragment;
    }

    @Override
    public final void run() {
        int gradientWidth = target.gradientText.getMeasuredWidth();
        // sin and cos of 45° are both about 0.707, so a width of 200 puts the end point at (141,
        // 141). A width of 0 before measuring collapses the gradient.
        LinearGradient gradient = new LinearGradient(0, 0,
                (int) ((double) gradientWidth * Math.sin((double) (45.0F * Math.PI / 180))),
                (int) ((double) gradientWidth * Math.cos((double) (45.0F * Math.PI / 180))),
                new int[]{0xFF30E3CA, 0xFFA5DEE5}, null, Shader.TileMode.CLAMP);
        target.gradientText.getPaint().setShader(gradient);
        target.gradientText.invalidate();
    }
}
