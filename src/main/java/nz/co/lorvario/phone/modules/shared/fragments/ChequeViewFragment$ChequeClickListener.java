/*
 * Starts the two-stage cheque flip when the view is clicked. onClick records the press with
 * ClickTracker, disables the fragment's exit image and fades the cheque image OUT over 100 ms with
 * animatorListener. That listener switches the image and fades it back in, and its
 * ReenableAnimatorListener enables the exit image again. ClickTracker.trackNavigation is called
 * once the fade has started, or from the catch block before any Throwable is rethrown.
 */
package nz.co.lorvario.phone.modules.shared.fragments;

import android.animation.Animator;
import android.view.View;

import app.ui.ImageFadeAnimator;

import nz.co.lorvario.toolkit.ui.TouchImageView;

import app.http3.ClickTracker;

/** The OnClickListener that animates the cheque image out when it is clicked. */
public class ChequeViewFragment$ChequeClickListener implements View.OnClickListener {

   public final ChequeViewFragment fragment;
   /**
    * Created once in the constructor and passed to every fade-out, so all clicks share one
    * ChequeAnimatorListener bound to this click listener.
    */
   public Animator.AnimatorListener animatorListener;

   public ChequeViewFragment$ChequeClickListener(ChequeViewFragment fragment) {
      this.fragment = fragment;
      animatorListener = new ChequeViewFragment$ChequeClickListener$ChequeAnimatorListener(this);
   }

   @Override
   public void onClick(View v) {
      String typeCodeS = "0";
      // This call is outside the try, so if it throws, trackNavigation is not called.
      ClickTracker.trackViewPress(v);
      try {
         ChequeViewFragment owner = fragment;
         String nextCode = "4";
         int step = 0;
         int step1;
         String code;
         if (Integer.parseInt("0") != 0) {
            step1 = 13;
            code = "0";
         } else {
            // The exit image is disabled first so it stays off through both 100 ms fades. Only the
            // end of the fade-in turns it back on.
            ChequeViewFragment.getExitImage(owner).setEnabled(false);
            code = "4";
            step1 = 10;
         }
         ImageFadeAnimator animator;
         int step2;
         if (step1 != 0) {
            animator = new ImageFadeAnimator();
            code = "0";
            step2 = 0;
         } else {
            step2 = step1 + 10;
            animator = null;
         }
         ChequeViewFragment owner1;
         ImageFadeAnimator.Direction direction;
         if (Integer.parseInt(code) != 0) {
            step2 += 14;
            nextCode = code;
            owner1 = null;
            direction = null;
         } else {
            direction = ImageFadeAnimator.Direction.OUT;
            owner1 = fragment;
            step2 += 12;
         }
         Animator.AnimatorListener listener;
         TouchImageView chequeImage;
         if (step2 != 0) {
            chequeImage = ChequeViewFragment.getChequeImage(owner1);
            listener = animatorListener;
         } else {
            step = step2 + 4;
            typeCodeS = nextCode;
            chequeImage = null;
            listener = null;
         }
         // typeCodeS stays "0" because step2 is 12 and the branch that would copy nextCode is
         // skipped. So animate runs and step becomes 9, which lets the trackNavigation call below
         // run.
         if (Integer.parseInt(typeCodeS) != 0) {
            step += 6;
         } else {
            animator.animate(direction, chequeImage, listener, 100L);
            step += 9;
         }
         if (step != 0) {
            ClickTracker.trackNavigation();
         }
      } catch (Throwable e) {
         ClickTracker.trackNavigation();
         throw e;
      }
   }
}
