package nz.co.lorvario.phone.ui.helpers.breadcrumbs;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.AccessibilityHelper;

import com.fnbpa.biz.R;

import navigation.BreadCrumb;
import navigation.BreadCrumbSource;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;

import app.crypto.ConnectionMode;

import app.di.ServiceLocator;

import strings.AppWrapper;

import app.lifecycle.TextHelper;

import app.http3.ClickTracker;

import transitions.FragmentAnimation;

/**
 * <p>
 * The BreadCrumbsView hosts a collection of breadcrumb buttons, which a user
 * may use to move back and forwards through the history of screens they have
 * visited
 * </p>
 * <p>
 * Buttons can be added by pushing a NavigationItem onto the view. This view
 * supports handling back, forward and reset actions by a user.
 * </p>
 * <p>
 * Navigation items with a mode of NONE or REPLACE are not added to the
 * history.
 * </p>
 * <p>
 * The navigation item may also provide on enter and on exit operations, which
 * are handed to the navigation request.
 * </p>
 */
public class BreadCrumbsView extends LinearLayout implements
		ConnectionMode.ExitListener {

	/** The data source. */
	public BreadCrumbSource dataSource;

	/** The layout transition. */
	public LayoutTransition layoutTransition;

	/** The start action. */
	public Runnable startAction;

	/** The end action. */
	public Runnable endAction;

	/** Decoded text initialised by each constructor. */
	public final String decodedText;

	/**
	 * Instantiates a new bread crumbs view.
	 * 
	 * @param context
	 *            the context
	 */
	public BreadCrumbsView(final Context context) {
		super(context, null);
		final int seed = AppWrapper.seed();
		decodedText = AppWrapper.wrap(seed * 3 % seed != 0 ? AppWrapper.wrap("", 104) : "", 166);
	}

	/**
	 * Instantiates a new bread crumbs view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public BreadCrumbsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final int seed = AppWrapper.seed();
		decodedText = AppWrapper.wrap(seed * 3 % seed == 0 ? ""
				: AppWrapper.wrap("", 80), 4);
	}

	/**
	 * Instantiates a new bread crumbs view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyleAttr
	 *            the def style attr
	 */
	public BreadCrumbsView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final int seed = AppWrapper.seed();
		decodedText = AppWrapper.wrap(seed * 2 % seed == 0 ? "" : AppWrapper.wrap("", 92),
				1505);
	}

	/**
	 * Gets the bread crumb at.
	 * 
	 * @param index
	 *            the index
	 * @return the bread crumb at
	 */
	public View getBreadcrumbAt(final int index) {
		View result = null;

		final int numCrumbs = getNumBreadcrumbs();

		if (numCrumbs > 0) {
			result = getChildAt(index);
		}

		return result;
	}

	/**
	 * Update crumbs visibility. Number of visible bread crumbs is retrieved
	 * from data source.
	 * 
	 * @param animate specifies that changes should be animated
	 */
	public final void updateBreadcrumbs(boolean animate) {

		if (animate){
			setupAlphaTransitions();
		} else {
			resetLayoutTransition();
		}
		
		final int visible = dataSource.getCount();
		final int numbBreadcrumbs = getNumBreadcrumbs();

		if (numbBreadcrumbs > visible) {
			for (int i = numbBreadcrumbs - 1; i >= visible; i--) {
				removeViewAt(i);
			}
		} else if (visible > numbBreadcrumbs) {
			for (int i = numbBreadcrumbs; i < visible; i++) {
				addCrumb(i);
			}
		}

		for (int i = 0; i < visible; i++) {

			final View child = getChildAt(i);
			BreadCrumb crumb = (BreadCrumb) child.getTag();
			
			child.setEnabled(!crumb.isCurrent());
			child.setSelected(i == visible - 1);			
			
		}
	}

	/**
	 * Refresh. Updates the breadcrumbs with animation
	 */
	public final void refresh() {
		updateBreadcrumbs(true);
	}

	/**
	 * Gets the number of breadcrumbs
	 * 
	 * @return the number of breadcrumbs
	 */
	private int getNumBreadcrumbs() {
		int result = 0;

		for (int i = 0, n = getChildCount(); i < n; i++) {
			
			Object tag = getChildAt(i).getTag();				
			if (tag != null && tag instanceof BreadCrumb) {
				result++;
			}
		}

		return result;
	}

	public final void resetLayoutTransition() {
		layoutTransition = new LayoutTransition();
		setLayoutTransition(layoutTransition);
	}
	
	/**
	 * Go to step. This returns the navigation stack by a certain number of
	 * steps and shows the view for a bread crumb that is a certain number of
	 * steps back in the history
	 * 
	 * @param number
	 *            the number of steps to go back, or any value zero or less to
	 *            only run the end action
	 * @param endAction
	 *            the runnable will be run when all navigation transactions have
	 *            been processed
	 */
	public final void goToStep(int number, final Runnable endAction) {

		refresh();

		if (number > 0) {

			final ConnectionMode router = ServiceLocator
					.getService(ConnectionMode.class);
			
			final ConnectionMode.Request request = router.getCurrentRequest();
			request.popAndCommit(number, startAction, endAction, true);

		} else {

			if (endAction != null) {
				endAction.run();
			}

		}
	}

	/**
	 * Go back to the breadcrumb at a specified position in the navigation
	 * stack
	 * 
	 * @param position
	 *            the bread crumb to go back to
	 * @param animate set animation flag
	 */
	public void goBackTo(final int position, boolean animate) {

		int num = dataSource.getStepsTo(position);
 
		updateBreadcrumbs(animate);
		
		if (num > 0) {

			final ConnectionMode router = ServiceLocator
					.getService(ConnectionMode.class);
			
			final ConnectionMode.Request request = router.getCurrentRequest();
			request.popAndCommit(num, startAction, endAction, false);

		}
	}

	/**
	 * Go to the breadcrumb at a specified position, running the end action
	 * when all navigation transactions have been processed
	 * 
	 * @param position
	 *            the bread crumb to go to
	 */
	public void goTo(final int position) {
		int num = dataSource.getStepsTo(position);
		goToStep(num, endAction);
	}

	/**
	 * Make bread crumb change with transition styles for a navigation item
	 * 
	 * @param navigationItem
	 *            the navigation item
	 */
	public final void applyNavigationItem(final NavigationItem navigationItem) {
		/*
		 * Switch body view to target view.
		 */

		final boolean addToHistory = navigationItem.getMode() != NavigationMode.NONE
				&& navigationItem.getMode() != NavigationMode.REPLACE;

		final ConnectionMode router = ServiceLocator
				.getService(ConnectionMode.class);

		router.createRequest(navigationItem.getTargetClass())
				.setAddToHistory(addToHistory)
				.setTransition(FragmentAnimation.FADE)
				.setAnimation(R.id.app_content)
				.setOnExit(navigationItem.getOnExit())
				.setOnEnter(navigationItem.getOnEnter())
				.setArguments(navigationItem.getArguments())
				.commit();

	}

	@Override
	public void onBackExhausted() {
		reset();
	}

	/**
	 * Creates a new breadcrumb view at a specified position
	 * 
	 * @param number
	 *            the number of the breadcrumb view
	 */
	public final void addCrumb(final int number) {

		final BreadCrumb breadCrumb = dataSource.getCrumb(number);

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final ViewGroup crumb = (ViewGroup) inflater.inflate(
				R.layout.bread_crumb_item, this, false);
		final NavigationItem item = breadCrumb.getItem();
		final ImageView icon = (ImageView) crumb
				.findViewById(R.id.breadcrumb_icon);
		icon.setImageDrawable(item.getIcon());
		icon.setId(item.getId());
		((TextView) crumb.findViewById(R.id.breadcrumb_label)).setText(item.getLabel());

		crumb.setSelected(dataSource.isSelected(breadCrumb));

		crumb.setTag(breadCrumb);
		
		final int formatSeed = AppWrapper.seed();
		final String format = AppWrapper.wrap(formatSeed * 2 % formatSeed == 0 ? ""
				: AppWrapper.wrap("", 104), 55);
		final Object[] args = new Object[2];
		args[0] = breadCrumb.getItem().getLabel();
		final int argSeed = AppWrapper.seed();
		args[1] = AppWrapper.wrap(argSeed * 2 % argSeed != 0 ? TextHelper.decode(28, "") : "",
				114);
		String label = String.format(format, args);
		crumb.setContentDescription(label);
		crumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {

				ClickTracker.trackViewPress(view);
				try {
					if (view.getTag() != null) {
						BreadCrumb crumb = (BreadCrumb) view.getTag();
						int num = dataSource.indexOf(crumb);

						refresh();
											
						AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.refresh().getView(0), 2000);

						final ConnectionMode router = ServiceLocator
								.getService(ConnectionMode.class);
						final ConnectionMode.Request request = router.getCurrentRequest();
						request.popAndCommit(num, startAction,
								endAction, true);
					}
				} finally {
					ClickTracker.trackNavigation();
				}
			}
		});

		addView(crumb);
	}

	/**
	 * Set up alpha transitions for add and remove
	 */
	public final void setupAlphaTransitions() {

		resetLayoutTransition();
		
		Property<View, Float> property = ALPHA;
		float[] propertyValues = new float[2];

		propertyValues[0] = 0f;
		propertyValues[1] = 1f;
		ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(null,
				property, propertyValues).setDuration(layoutTransition
				.getDuration(LayoutTransition.APPEARING));
		layoutTransition.setAnimator(LayoutTransition.APPEARING,
				appearAnimator);
		layoutTransition.setInterpolator(LayoutTransition.APPEARING,
				new AccelerateInterpolator());

		property = ALPHA;
		propertyValues = new float[2];

		propertyValues[0] = 1f;
		propertyValues[1] = 0f;
		ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(null,
				property, propertyValues).setDuration(layoutTransition
				.getDuration(LayoutTransition.DISAPPEARING));
		layoutTransition.setAnimator(LayoutTransition.DISAPPEARING,
				disappearAnimator);
		layoutTransition.setInterpolator(LayoutTransition.DISAPPEARING,
				new AccelerateInterpolator());

	}

	public void reset() {
		dataSource.getForwardStep();
		refresh();
	}

	/**
	 * Go back.
	 * 
	 * @param endAction
	 *            the runnable will be run when all navigation transactions have
	 *            been processed
	 */
	public void goBack(final Runnable endAction) {
		int num = dataSource.getBackStep();
		goToStep(num, endAction);
	}

	/**
	 * Go forward.
	 * 
	 * @param endAction
	 *            the runnable will be run when all navigation transactions have
	 *            been processed
	 */
	public void goForward(final Runnable endAction) {
		int num = dataSource.getForwardStep();
		goToStep(num, endAction);
	}

	/**
	 * Pushes a navigation item onto the navigation stack and switches to the
	 * breadcrumb for this navigation item
	 * 
	 * @param item
	 *            the navigation item
	 */
	public void pushItem(NavigationItem item) {
		// Add new breadcrumb
		startAction = item.getOnEnter();
		endAction = item.getOnExit();

		applyNavigationItem(item);
		dataSource.addItem(item);

		refresh();
		
		AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.refresh().getView(0), 1000);
	}

	/**
	 * Removes all breadcrumbs from the view
	 */
	public void clearBreadcrumbs() {
		goBackTo(-1, false);
	}

	@Override
	public void onFinishInflate() {
		dataSource = new BreadCrumbSource();
		
		// Register for back-exhausted callbacks so the breadcrumbs can be reset
		final ConnectionMode router = ServiceLocator.getService(ConnectionMode.class);
		router.setExitListener(this);
		
		// Build the initial breadcrumbs without animation
		updateBreadcrumbs(false);
	}

}
