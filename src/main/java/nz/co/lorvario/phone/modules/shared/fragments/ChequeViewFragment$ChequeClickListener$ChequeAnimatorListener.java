/*
 * Runs when the fade-out that ChequeClickListener starts on the cheque image ends. onAnimationEnd
 * refreshes the fragment's presenter and calls switchImage on the cheque image while it is faded
 * out. It then fades the image back IN over 100 ms, passing a new ReenableAnimatorListener that
 * re-enables the exit image when that fade ends. Last, it announces the cheque image's content
 * description through AccessibilityHelper, with the exit image as the announcing view. It reaches
 * the fragment only through clickListener.fragment and the static accessors on ChequeViewFragment.
 */
package nz.co.lorvario.phone.modules.shared.fragments;

import app.ui2.AccessibilityHelper;

import android.animation.Animator;
import android.widget.ImageView;

import app.ui.ImageFadeAnimator;

import nz.co.lorvario.toolkit.ui.TouchImageView;

public class ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener implements Animator.AnimatorListener
{
	public final ChequeViewFragment$ChequeClickListener clickListener;

	public ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener(ChequeViewFragment$ChequeClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		ChequeViewFragment$ChequeClickListener listener = clickListener;
		String typeCodeS = "0";
		String nextCode = "13";
		String code;
		int step;
		// Integer.parseInt("0") is 0, so the refresh runs first and step becomes 12. code then
		// alternates between "13" and "0", and it is "0" at each parseInt test below, so every
		// test lands on the branch that calls into the fragment.
		if(Integer.parseInt("0") != 0)
		{
			step = 11;
			code = "0";
		}
		else
		{
			ChequeViewFragment.getPresenter(listener.fragment).refresh();
			step = 12;
			code = "13";
		}
		int step1 = 0;
		ChequeViewFragment fallback = null;
		ChequeViewFragment owner;
		if(step != 0)
		{
			owner = clickListener.fragment;
			code = "0";
			step = 0;
		}
		else
		{
			step += 7;
			owner = null;
		}
		ImageFadeAnimator animator;
		if(Integer.parseInt(code) != 0)
		{
			step += 5;
			animator = null;
		}
		else
		{
			// switchImage runs before the fade-in is started, so the image shown while fading in
			// is the switched one.
			ChequeViewFragment.getChequeImage(owner).switchImage();
			animator = new ImageFadeAnimator();
			step += 14;
			code = "13";
		}
		ChequeViewFragment$ChequeClickListener listener1;
		ImageFadeAnimator.Direction direction;
		if(step != 0)
		{
			direction = ImageFadeAnimator.Direction.IN;
			listener1 = clickListener;
			code = "0";
			step = 0;
		}
		else
		{
			step += 10;
			listener1 = null;
			direction = null;
		}
		TouchImageView chequeImage;
		ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener$ReenableAnimatorListener reenableListener;
		if(Integer.parseInt(code) != 0)
		{
			step += 10;
			nextCode = code;
			chequeImage = null;
			reenableListener = null;
		}
		else
		{
			chequeImage = ChequeViewFragment.getChequeImage(listener1.fragment);
			// A new ReenableAnimatorListener is made for each fade-in. It reaches the fragment
			// through this listener's clickListener.
			reenableListener = new ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener$ReenableAnimatorListener(this);
			step += 15;
		}
		ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener self;
		if(step != 0)
		{
			animator.animate(direction, chequeImage, reenableListener, 100L);
			self = this;
		}
		else
		{
			step1 = step + 13;
			typeCodeS = nextCode;
			self = null;
		}
		ImageView exitImage;
		if(Integer.parseInt(typeCodeS) != 0)
		{
			step1 += 7;
			exitImage = null;
		}
		else
		{
			exitImage = ChequeViewFragment.getExitImage(self.clickListener.fragment);
			step1 += 2;
		}
		// step1 is 2 after the exit image lookup, so clickListener.fragment is used, not fallback.
		// The announcement is made as soon as animate returns.
		AccessibilityHelper.announceText(exitImage, ChequeViewFragment.getChequeImage(step1 != 0 ? clickListener.fragment : fallback).getContentDescription());
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}
}
