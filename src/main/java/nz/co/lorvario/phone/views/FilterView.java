package nz.co.lorvario.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.List;

import app.http3.ClickTracker;

import app.banking2.FilterAdapter;
import app.banking2.CheckEntry;

import app.lifecycle.ViewUtils;

/**
 * Collapsible filter panel: a button expands a grid of CheckEntry items, and the title shows the
 * selected item's label.
 */
public class FilterView extends LinearLayout implements AdapterView.OnItemClickListener {
	public GridView filterGrid;
	public CheckEntry selectedItem;
	public Boolean expanded = false;
	public Boolean inflated = false;
	public View filterPanel;
	public View container;
	public ImageView filterButton;
	public View titleContainer;
	public FilterSelectedListener selectedListener;
	public TextView titleView;
	public Integer bottomPadding;

	public FilterView(Context context) {
		super(context);
	}

	public FilterView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Inflate the view and set up the grid with the supplied items
	 */
	public void initFilter(List<CheckEntry> items, CheckEntry selectedItem) {
		// Only the first call does anything; later calls ignore the new items and selection.
		if (!this.inflated) {
			Context filterContext = this.getContext();
			LayoutInflater inflater = LayoutInflater.from(filterContext);

			inflated = true;
			filterPanel = inflater.inflate(R.layout.filter, this, false);
			addView(filterPanel);

			container = findViewById(R.id.container);
			// The panel starts collapsed, matching expanded being false.
			container.setVisibility(View.GONE);

			titleView = (TextView) findViewById(R.id.lblFilterTitle);
			titleContainer = findViewById(R.id.titleContainer);

			filterButton = (ImageView) findViewById(R.id.btnShowFilter);
			filterButton.setContentDescription(this.getContext().getString(R.string.shared_buttonFilter));

			findViewById(R.id.titleContainer);

			// getLayoutParams is null until this view has layout params, so initFilter must run
			// after it is placed in its parent.
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			// This takes care of showing/hiding the panel when the button is pressed
			filterButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View viewP) {
					ClickTracker.trackViewPress(viewP);
					// trackNavigation is in finally, so it pairs with trackViewPress even if
					// toggling throws.
					try {
						toggleFilter(FilterView.this);
					} finally {
						ClickTracker.trackNavigation();
					}
				}
			});

			filterGrid = (GridView) findViewById(R.id.gvFilter);
			filterGrid.setAdapter(new FilterAdapter(inflater, items));
			filterGrid.setOnItemClickListener(this);

			// Show the current selection in the title bar
			setSelectedItem(selectedItem);

			// Pad the bottom of the panel while it is collapsed
			float bigPadding = getContext().getResources().getDimension(R.dimen.filter_big_padding);
			// animateExpanded unboxes bottomPadding, so expanding before initFilter has run
			// throws.
			bottomPadding = (int) bigPadding;
			filterPanel.setPadding(filterPanel.getPaddingLeft(), filterPanel.getPaddingTop(), filterPanel.getPaddingRight(), bottomPadding);
		}
	}

	// Toggles the visibility of the filter options
	public final void toggle() {
		// expanded is flipped first, then the animation runs toward the new state.
		animateExpanded(expanded = !expanded);
	}

	public static void toggleFilter(FilterView view) {
		view.toggle();
	}

	// Handles animating the view change from visible to invisible as needed
	public final void animateExpanded(final Boolean visible) {

		Animation anim = ViewUtils.createVisibilityAnimation(visible, container);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (!visible) {
					getContainer(FilterView.this).setVisibility(View.GONE);
				}
				// This clears the listener set at animation start, so the panel takes clicks only
				// while it animates.
				getFilterPanel(FilterView.this).setOnClickListener(null);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Swallow clicks on the panel while it animates
				getFilterPanel(FilterView.this).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracker.trackViewPress(v);
						try {
						} finally {
							ClickTracker.trackNavigation();
						}
					}
				});
			}
		});

		filterButton.setSelected(visible);
		// Bottom padding is 0 while expanded and the big padding while collapsed.
		filterPanel.setPadding(filterPanel.getPaddingLeft(), filterPanel.getPaddingTop(), filterPanel.getPaddingRight(), visible ? 0 : bottomPadding);

		container.startAnimation(anim);
		if (visible) {
			// Open we will make sure our view is visible
			container.setVisibility(View.VISIBLE);
		}
	}

	// Our container
	public static View getContainer(FilterView view) {
		return view.container;
	}

	// The filter panel
	public static View getFilterPanel(FilterView view) {
		return view.filterPanel;
	}

	// Update which option is selected
	@Override
	public void onItemClick(AdapterView<?> parentP, View viewP, int position, long id) {
		ClickTracker.trackViewChange(viewP, position);
		// trackResume is in finally, so it runs even if the listener throws.
		try {
			// The comparison relies on CheckEntry.equals; with no selection yet, any item counts
			// as changed.
			CheckEntry chosenItem = (CheckEntry) parentP.getItemAtPosition(position);

			// Only a changed selection updates the title and notifies the listener
			if (!chosenItem.equals(selectedItem)) {
				setSelectedItem(chosenItem);
				// Notify listeners
				if (selectedListener != null) {
					// The listener receives getTitle, while the title bar shows getLabel.
					selectedListener.onFilterSelected(chosenItem.getTitle());
				}
			}

			// Every tap toggles the panel, even on the item that is already selected.
			toggle();
		} finally {
			ClickTracker.trackResume();
		}
	}

	// this is our custom handler to know when we have been selected
	public interface FilterSelectedListener {
		public void onFilterSelected(String title);
	}

	// This allows others to replace or assign a listener
	public void setOnFilterSelectedListener(FilterSelectedListener listener) {
		selectedListener = listener;
	}

	// Simple routine to set the value of our title per the supplied item
	public void setSelectedItem(CheckEntry item) {
		// titleView must already be found by initFilter, and item must be non-null, since its
		// label is read.
		selectedItem = item;
		titleView.setText(selectedItem.getLabel());
	}

	// Lays each child out within our padding
	@Override
	public void onLayout(boolean changedP, int leftP, int topP, int rightP, int bottomP) {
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
}
