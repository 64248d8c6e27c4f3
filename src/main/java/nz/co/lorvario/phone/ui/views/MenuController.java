/*
 * Drives a slide-out side menu: it inflates the menu layout, splits the width between the menu and
 * a spacer using a percentage read from preferences, and asks the navigation service to place the
 * header, content and menu presenters from a MenuConfig. Opening slides the full app container
 * sideways and fades the menu container in, and closing runs the reverse. While the menu is open,
 * the controller sits in the navigation service's interceptor slot so that a back press closes the
 * menu, and close puts back whatever interceptor it displaced. One controller is held in the
 * static instance, and create releases the previous one first.
 */
package nz.co.lorvario.phone.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fnbpa.biz.R;

import transitions.FragmentAnimation;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceReader;
import app.di.ServiceLocator;
import app.http3.ClickTracker;
import app.listener.DeviceStatus;
import app.lifecycle.TextHelper;
import app.ui.ConfigurationListener;
import app.ui.ViewLifecycleListener;

import java.util.Map;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.TintedImageView;

import ui.fragment.AnimatedTextFragment;

public class MenuController implements ConnectionMode.BackInterceptor, ConfigurationListener {

    public View menuContainer;
    public View fullAppContainer;
    public View rootView;
    public View darken;
    public TintedImageView menuButton;
    public ImageView badgeView;

    public int slideDuration;
    public int slidePercent;

    /**
     * Stored for outside readers through getOnHide; nothing in this class runs it.
     */
    public Runnable onHide;

    public final MenuConfig config;
    public final Context context;

    /**
     * Guards show and close so a repeated call does nothing; it is a boxed Boolean and starts as
     * false.
     */
    public Boolean isOpen = false;
    /**
     * Holds the interceptor that show displaced so close can restore it; setListener can overwrite
     * it while the menu is open.
     */
    public ConnectionMode.BackInterceptor listener;

    public static MenuController instance;
    /**
     * Static, so it is shared by every controller; toggle sets it only on the opening path, and a
     * configuration change clears it.
     */
    public static boolean animating;
    public final int initialDuration = 250;
    public final int fullPercent = 100;

    public MenuController(Context context, MenuConfig config)
    {
        this.context = context;
        this.config = config;
        initViews();
    }

    public static void setAnimating(boolean animating) {
        MenuController.animating = animating;
    }

    public static boolean getAnimating() {
        return animating;
    }

    public static View getFullAppContainer(MenuController menuController)
    {
        return menuController.fullAppContainer;
    }

    public static int getSlidePercent(MenuController menuController)
    {
        return menuController.slidePercent;
    }

    public static MenuController getInstance() {
        return instance;
    }

    /**
     * Releases the previous controller first, so its context gets onViewDetached before the new
     * one attaches itself in initViews.
     */
    public static MenuController create(Context context, MenuConfig config)
    {
        release();
        instance = new MenuController(context, config);
        return instance;
    }

    /**
     * The context is cast to ViewLifecycleListener, so a context that does not implement it throws
     * ClassCastException here.
     */
    public static void release()
    {
        if(instance != null)
        {
            ((ViewLifecycleListener) instance.context).onViewDetached(instance);
            instance = null;
        }
    }

    /**
     * Returns true if either the header button container or the app content is anything other than
     * VISIBLE, including INVISIBLE.
     */
    public boolean isContentHidden()
    {
        View headerView = rootView.findViewById(R.id.headerButtonContainer);
        View appContent = rootView.findViewById(R.id.app_content);
        return headerView.getVisibility() != View.VISIBLE || appContent.getVisibility() != View.VISIBLE;
    }

    public View getRootView() {
        return rootView;
    }

    // a screen lies under the current one
    public boolean canGoBack() {
        return ServiceLocator.getService(ConnectionMode.class).historySize() > 0;
    }

    /**
     * Restores the saved interceptor before animating, then recomputes the badge that show hid,
     * and moves accessibility focus back to the menu button.
     */
    public void close() {
        if(isOpen)
        {
            ConnectionMode controller = ServiceLocator.getService(ConnectionMode.class);
            controller.setInterceptor(listener);
            animateTo(false);
            isOpen = false;
            updateBadgeVisibility();
            menuButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    public final void animateTo(Boolean isOpen)
    {
        slideMenu(isOpen);
        fadeMenuContainer(isOpen);
    }

    /**
     * When open, close followed by show replays both animations against the new geometry; close
     * clears isOpen, so show does not skip. The duration then falls back to the fixed 250 instead
     * of the resources value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        animating = false;
        if(isOpen)
        {
            close();
            show();
            slideDuration = initialDuration;
        }
    }

    /**
     * Alpha runs from 0 to 1 when opening and from 1 to 0 when closing, over slideDuration plus
     * 100 ms, so the fade matches the slide length.
     */
    public final void fadeMenuContainer(Boolean isOpen)
    {
        AnimationSet animationSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(isOpen?0.0F:1.0F, isOpen?1.0F:0.0F);
        animationSet.addAnimation(animation);
        animationSet.setDuration(slideDuration + 100);
        menuContainer.startAnimation(animationSet);
    }

    /**
     * Saves the current interceptor into listener before installing this controller, so close can
     * hand control back; the badge stays hidden while the menu is open.
     */
    public void show()
    {
        if(!isOpen)
        {
            ConnectionMode nav = ServiceLocator.getService(ConnectionMode.class);
            listener = nav.getInterceptor();
            nav.setInterceptor(this);
            animateTo(true);
            isOpen = true;
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows only when DeviceStatus reports a ticket and not resurgence; every other
     * combination hides it.
     */
    public final void updateBadgeVisibility() {
        boolean hasTicket, isResurgence;
        hasTicket = DeviceStatus.hasTicket();
        isResurgence = DeviceStatus.isResurgence();
        boolean hasTicketAndIsNotResurgence = hasTicket && !isResurgence;
        badgeView.setVisibility(hasTicketAndIsNotResurgence?View.VISIBLE:View.GONE);
    }

    /**
     * The controller stores itself in the static instance here, so the instance is set even when
     * the constructor is called without create.
     */
    public final void initViews()
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.appmenu_container, null);
        slideDuration = context.getResources().getInteger(R.integer.side_menu_animation_duration);

        instance = this;
        PreferenceReader preferenceReader = ServiceLocator.getService(PreferenceReader.class);

        // Preference key holding the menu's slide percentage
        int seed = TextHelper.getKey();
        // The key text is produced by TextHelper.decode from fixed strings, and the branch chosen
        // depends on the seed from TextHelper.getKey.
        String key;
        if(seed * 5 % seed == 0)
            key = ".%,(\n-'?\u001c%):'";
        else
            key = TextHelper.decode("[CQcT_I ", 54);
        key = TextHelper.decode(key, 451);

        // slidePercent is treated as a value from 0 to 100: with 80, the spacer gets weight 80,
        // the menu gets weight 20, and opening slides the app by 0.8 of the parent width.
        slidePercent = preferenceReader.getInt(key);

        fullAppContainer = rootView.findViewById(R.id.fullAppContainer);
        menuContainer = rootView.findViewById(R.id.menuContainer);
        menuButton = (TintedImageView) rootView.findViewById(R.id.btnSlide);

        badgeView = (ImageView) rootView.findViewById(R.id.imageViewMenuBadge);

        darken = rootView.findViewById(R.id.darken);
        darken.setEnabled(false);
        View dummyMenu = rootView.findViewById(R.id.dummyMenu);
        // The menu starts invisible, so only the fade in fadeMenuContainer reveals it; darken is
        // created disabled.
        menuContainer.setVisibility(View.INVISIBLE);

        ((LinearLayout.LayoutParams)dummyMenu.getLayoutParams()).weight = slidePercent;
        ((LinearLayout.LayoutParams)menuContainer.getLayoutParams()).weight = fullPercent - slidePercent;

        // trackNavigation sits in finally, so it is logged even if close throws.
        darken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    close();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    toggleMenu(MenuController.this);
                } finally {
                    ClickTracker.trackNavigation();
                }
            }

        });

        updateMenuButton();

        ConnectionMode nav = ServiceLocator.getService(ConnectionMode.class);
        if(config.headerPresenter != null)
        {
            // Only the header request receives config.extras as arguments, and none of the three
            // requests is added to history.
            nav.createRequest(config.headerPresenter)
                .setAddToHistory(false)
                .setTransition(FragmentAnimation.DEFAULT)
                .setAnimation(R.id.headerContainer)
                .setArguments(config.extras)
                .commit();
        }

        if(config.contentPresenter != null)
        {
            nav.createRequest(config.contentPresenter)
                .setAddToHistory(false)
                .setTransition(FragmentAnimation.DEFAULT)
                .setAnimation(R.id.app_content)
                .commit();
        }

        if(config.menuPresenter != null)
        {
            nav.createRequest(config.menuPresenter)
                .setAddToHistory(false)
                .setTransition(FragmentAnimation.DEFAULT)
                .setAnimation(R.id.menuContainer)
                .commit();
        }

        // The context must implement ViewLifecycleListener; it gets a detach and then an attach
        // for this same controller.
        nav.setInterceptor(this);
        ((ViewLifecycleListener)context).onViewDetached(this);
        ((ViewLifecycleListener)context).onViewAttached(this);
    }

    public static void toggleMenu(MenuController menuController)
    {
        menuController.toggle();
    }

    /**
     * Only the opening path raises the static animating flag; closing leaves it as it is.
     */
    public final void toggle()
    {
        if(isOpen)
            close();
        else
        {
            animating = true;
            show();
        }
    }

    /**
     * Opening translates from 0 to minus slidePercent/100 of the parent width, and closing from 0
     * to plus that fraction. With fillAfter set, the end position holds after the animation, and
     * ToggleAnimationListener is given the direction.
     */
    public final void slideMenu(Boolean isOpen)
    {
        AnimationSet animationSet = new AnimationSet(true);
        float percentageToMove = (float)slidePercent / 100.0f;
        Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, isOpen?percentageToMove*(-1.0f):percentageToMove,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);

        animationSet.addAnimation(anim);
        animationSet.setDuration(slideDuration+100);
        animationSet.setAnimationListener(new ToggleAnimationListener(this, isOpen));
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);

        fullAppContainer.startAnimation(animationSet);
    }

    /**
     * Returns true when the menu is closed. When it is open, it closes the menu and returns false,
     * so the back press is spent on closing.
     */
    @Override
    public Boolean isBackAllowed()
    {
        Boolean flag;
        flag = !isOpen;

        if(isOpen)
            close();
        return flag;
    }

    /**
     * Clears every child of the footer container before adding the new footer, so at most this one
     * footer remains after the call.
     */
    public void setFooter(FooterView footer)
    {
        View footerContainer = rootView.findViewById(R.id.footer_container);
        ((ViewGroup)footerContainer).removeAllViews();
        ((ViewGroup)footerContainer).addView(footer);
    }

    public void setOnHide(Runnable onHide)
    {
        this.onHide = onHide;
    }

    public void setListener(ConnectionMode.BackInterceptor listener)
    {
        this.listener = listener;
    }

    /**
     * Plain holder read by initViews; any presenter left null is not requested, and extras go only
     * to the header.
     */
    public static class MenuConfig
    {
        public Class<? extends AnimatedTextFragment> menuPresenter;
        public Class<? extends AnimatedTextFragment> contentPresenter;
        public boolean menuButtonVisible;
        public Class<? extends AnimatedTextFragment> headerPresenter;
        public Map<String, Object> extras;
    }

    public static Runnable getOnHide(MenuController menuController)
    {
        return menuController.onHide;
    }

    public static TintedImageView getMenuButton(MenuController menuController)
    {
        return menuController.menuButton;
    }

    public static View getDarken(MenuController menuController)
    {
        return menuController.darken;
    }

    public static View getMenuContainer(MenuController menuController)
    {
        return menuController.menuContainer;
    }

    /**
     * The label always mirrors the button's final visibility, and the content description is set
     * even when the button is hidden.
     */
    public void updateMenuButton()
    {
        if(config.menuButtonVisible)
        {
            menuButton.setVisibility(View.VISIBLE);
            updateBadgeVisibility();
        }
        else
            menuButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.btnSlideLabel).setVisibility(menuButton.getVisibility());
        menuButton.setContentDescription(context.getString(R.string.shared_buttonMoreMenu));
    }

}
