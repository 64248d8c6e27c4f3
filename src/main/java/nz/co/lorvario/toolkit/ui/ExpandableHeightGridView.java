/*
 * Grid view that, once setExpanded(true) is called, measures itself at the full height of its
 * content instead of the height offered by its parent; otherwise it measures like a plain
 * GridView.
 */
package nz.co.lorvario.toolkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {      
   
	public ExpandableHeightGridView(Context context) {
		super(context);
	}
	
	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {       
                  
        // Parsing "0" yields zero, so the AT_MOST spec with a very large limit is always the one
        // used, and the grid reports the height of all its content.
        if (isExpanded()) {
        	int expandSpec;
        	if (Integer.parseInt("0") != 0) {
        		expandSpec = Integer.MAX_VALUE >> 2;
        	} else {
        		// Calculate entire height by providing a very large height hint.
        		// But do not use the highest 2 bits of this integer; those are
        		// reserved for the MeasureSpec mode.
        		expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        	}
        	super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Writes the measured height into the layout params so later layout passes keep it;
            // getLayoutParams must not be null here.
            params.height = getMeasuredHeight();          
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;            
    }

    /**
     * False by default; setExpanded only assigns it and does not request a new layout, so it takes
     * effect on the next measure.
     */
    public boolean expanded = false;
}
