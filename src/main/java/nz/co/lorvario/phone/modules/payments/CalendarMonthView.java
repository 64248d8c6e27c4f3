/*
 * A GridView measured without the parent's height limit: onMeasure keeps the width spec and
 * replaces the height spec with a large AT_MOST spec before calling GridView's measure.
 */
package nz.co.lorvario.phone.modules.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CalendarMonthView extends GridView {
   public CalendarMonthView(Context context) {
      super(context);
   }

   public CalendarMonthView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CalendarMonthView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   // Measure with a very large AT_MOST height so every row of the grid is shown
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Integer.parseInt("0") is 0, so makeMeasureSpec is used. Integer.MIN_VALUE is the AT_MOST
      // mode bit, and 536870911 (Integer.MAX_VALUE >> 2) fits in the spec's size bits. The
      // incoming heightMeasureSpec is never read.
      super.onMeasure(widthMeasureSpec, Integer.parseInt("0") != 0 ? 536870911 : View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
   }
}
