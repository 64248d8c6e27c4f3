/*
 * Last step of the cheque flip. When the fade-in started by ChequeAnimatorListener ends, this
 * listener re-enables the fragment's exit image, which ChequeClickListener disabled on click. It
 * reaches the fragment through outer.clickListener.fragment. The start, repeat and cancel
 * callbacks do nothing.
 */
package nz.co.lorvario.phone.modules.shared.fragments;

import android.animation.Animator;

public class ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener$ReenableAnimatorListener implements Animator.AnimatorListener
{
	public final ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener outer;

	public ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener$ReenableAnimatorListener(ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener listener)
	{
		outer = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		ChequeViewFragment.getExitImage(outer.clickListener.fragment).setEnabled(true);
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
