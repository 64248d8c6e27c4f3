package nz.co.lorvario.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.lifecycle.ViewUtils;

/**
 * Message bubble that stays GONE until first shown; its layout is inflated lazily on the first
 * show or hide.
 */
public class BubbleMessageView extends LinearLayout {

	public Boolean inflated = false;
	public View bubbleContainer;
	public boolean showing = false;

	public BubbleMessageView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public BubbleMessageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setVisibility(GONE);
	}

	// Shows our message
	public void showMessage(String message) {

		// We need these attached, so if we are not, do it now
		if (!inflated) {
			inflateBubble(LayoutInflater.from(this.getContext()));
		}

		showing = true;
		final TextView text = (TextView) findViewById(R.id.txtMessage);

		// Populate our view with stuff
		text.setText(message);
		setVisibility(View.VISIBLE);

		// Animate showing it and get these announced
		animateVisibility(true, null);
	}

	// Inflates and sets up our views, only once
	public void inflateBubble(LayoutInflater inflater) {
		if (!inflated) {

			// Inflate our layout into our parent view
			inflated = true;
			// The flag is set before inflating, so any later call skips straight past this block.
			View layout = inflater.inflate(R.layout.bubble_message, this, false);
			addView(layout);

			// This is the container we animate in and out
			bubbleContainer = findViewById(R.id.bubbleContainer);

			// Finally a little extra sizing and padding
			ViewGroup.LayoutParams params = getLayoutParams();
			// getLayoutParams is null until this view has layout params, so inflation must happen
			// after it is placed in its parent.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;

			float topPadding = getContext().getResources().getDimension(R.dimen.bubble_message_padding);
			// Bottom padding is half the top, cast before dividing: a 15.6 px dimension gives a
			// top of 15 and a bottom of 7.
			this.setPadding(0, (int) topPadding, 0, (int) topPadding / 2);

		}
	}

	// Animate our appearance or our removal
	public final void animateVisibility(final Boolean visible, final Runnable onEnd) {

		// bubbleContainer is set only by inflateBubble; showMessage and hideAnimated inflate
		// first, so call through them.
		Animation anim = ViewUtils.createVisibilityAnimation(visible, bubbleContainer);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {

				TextView text = null;
				text = (TextView) findViewById(R.id.txtMessage);

				// Hiding sets only the container GONE; this view itself stays VISIBLE. onEnd runs
				// after the container is gone.
				if (!visible) {
					getBubbleContainer(BubbleMessageView.this).setVisibility(View.GONE);
					if (onEnd != null) {
						onEnd.run();
					}
					text.setFocusable(false);

				} else {
					// Focus and the focused event come after the show animation, so screen readers
					// announce the message once it is on screen.
					text.setFocusable(true);
					text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		// The container is made VISIBLE only after the show animation starts; on hide it stays
		// visible until the animation ends.
		bubbleContainer.startAnimation(anim);
		if (visible) {
			bubbleContainer.setVisibility(View.VISIBLE);
		}
	}

	// Hides the bubble message
	public void hide() {
		hideAnimated(null);
	}

	// Hides the bubble message, running onEnd once it has animated out
	public void hideAnimated(Runnable onEnd) {
		// Hiding before any show still inflates, so there is a container to animate.
		if (!inflated) {
			inflateBubble(LayoutInflater.from(this.getContext()));
		}
		showing = false;
		animateVisibility(false, onEnd);
	}

	public boolean getShowing() {
		return this.showing;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		final int childCount = getChildCount();

		int curLeft = paddingLeft;
		int curTop = paddingTop;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);

			int curRight = curLeft + childView.getMeasuredWidth();
			curRight -= paddingRight;

			int curBottom = curTop + childView.getMeasuredHeight();
			curBottom -= paddingBottom;

			childView.layout(curLeft, curTop, curRight, curBottom);
		}
	}

	// Accessor for the container, used from the animation listener
	public static View getBubbleContainer(BubbleMessageView view) {
		return view.bubbleContainer;
	}
}
