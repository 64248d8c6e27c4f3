package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view in or out.
 */
public class ImageFadeAnimator {

    public enum Direction {
        IN,
        OUT
    }

    public void animate(Direction direction, View view, Animator.AnimatorListener listener, long duration) {
        float from = direction == Direction.IN ? 0f : 1f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, 1f - from);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
