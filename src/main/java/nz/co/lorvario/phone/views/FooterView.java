/*
 * Builds a footer bar by inflating one of several layouts chosen by a FooterStyle and wiring
 * button text and click listeners into the inflated buttons. It keeps the inflated view and a
 * footer-wide click listener as shared state. Most public entry points pass through
 * dispatchButtons, which adjusts the style by how many buttons have a listener or text, and then
 * into setupButtons; three-button and image-button footers have their own inflation paths. In
 * modal mode the buttons get modal ids, so the enable and text setters look a button up by either
 * id. A setup method must run before triggerFooterClick, and onLayout stacks every child at the
 * top-left padding corner.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import footer.FooterStyle;

import com.fnbpa.biz.R;

import nz.co.lorvario.toolkit.ui.WrapWidthTextView;

import app.text.TextDecoder;

import app.lifecycle.TextHelper;

import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;

import app.lifecycle.ViewUtils;

/**
 * Each setup call adds a newly inflated content view without removing earlier ones, and the
 * overridden onLayout places children without any RelativeLayout rules.
 */
public class FooterView extends RelativeLayout {

    /**
     * Assigned by setupButtons, setupThreeButtons and setupImageButtonsInternal and invoked by
     * triggerFooterClick, which requires it to be non-null.
     */
    public View.OnClickListener footerClickListener;
    /**
     * The layout inflated by the latest setup call; a HIDDEN footer inflates nothing and leaves
     * the previous value in place.
     */
    public View contentView;

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Searches contentView directly, so it needs a layout that contains txtMember and can run
     * before that view is attached. The visible text and the spoken content description are set
     * separately, the latter from AccessibilityHelper.spaceOutLetters.
     */
    private void setMemberTextValue (String memberText){
        TextView txtMember;
        txtMember = contentView.findViewById(R.id.txtMember);
        txtMember.setText(memberText);

        txtMember.setContentDescription(AccessibilityHelper.spaceOutLetters(memberText));
    }

    /**
     * Passes no explicit footer listener, so dispatchButtons picks one from the two button
     * listeners.
     */
    public void configure(FooterStyle footerStyle, String primaryButtonText, String secondaryButtonText, View.OnClickListener primaryButtonListener, View.OnClickListener secondaryButtonListener){
        dispatchButtons(footerStyle, primaryButtonText, secondaryButtonText, primaryButtonListener, secondaryButtonListener, null, false);
    }

    public void setupImageButtons(
            String primaryText,
            String secondaryText,
            View.OnClickListener primaryListener,
            View.OnClickListener secondaryListener,
            boolean isModal,
            ButtonStyles primaryButtonStyle,
            ButtonStyles secondaryButtonStyle
    ){
        // secondaryListener is passed twice, once for the secondary button and once as the
        // footer-wide listener, so triggerFooterClick calls the same listener a secondary tap
        // would.
        setupImageButtonsInternal(primaryText, secondaryText, primaryListener, secondaryListener, secondaryListener, isModal, primaryButtonStyle, secondaryButtonStyle);
    }

    /**
     * isModal is later unboxed in an if test, so a null value throws NullPointerException.
     */
    public void configureModal(FooterStyle footerStyle, String primaryButtonText, String secondaryButtonText, View.OnClickListener primaryButtonListener, View.OnClickListener secondaryButtonListener, Boolean isModal){
        dispatchButtons(footerStyle, primaryButtonText, secondaryButtonText, primaryButtonListener, secondaryButtonListener, null, isModal);
    }


    /**
     * Takes the tertiary values first but hands them to setupThreeButtons in primary-first order;
     * no footer listener is stored on this path.
     */
    public void setupThreeButtonsNonModal(FooterStyle footerStyle, String tertiaryButtonText, String secondaryButtonText,
                                          String primaryButtonText, View.OnClickListener tertiaryButtonListener,
                                          View.OnClickListener secondaryButtonListener, View.OnClickListener primaryButtonListener){
        setupThreeButtons(footerStyle, primaryButtonText, secondaryButtonText,
                tertiaryButtonText, primaryButtonListener, secondaryButtonListener, tertiaryButtonListener, null, false);
    }

    public void dispatchButtons(FooterStyle footerStyle, String primaryButtonText, String secondaryButtonText,
                            View.OnClickListener primaryButtonListener, View.OnClickListener secondaryButtonListener,
                            View.OnClickListener single_footerClickListener, Boolean isModal) {
        // A button counts when it has a listener or non-empty text, so the argument ranges from 0
        // to 2. For example, primary text "Next" with a null listener and an empty secondary gives
        // withButtons(1). The returned style replaces the requested one for every later choice.
        footerStyle = footerStyle.withButtons((primaryButtonListener != null || !TextUtils.isEmpty(primaryButtonText) ? 1 : 0) + (secondaryButtonListener != null || !TextUtils.isEmpty(secondaryButtonText) ? 1 : 0));
        // An explicit footer listener takes precedence over the fallback below.
        if (single_footerClickListener != null) {
            setupButtons(footerStyle, primaryButtonText, secondaryButtonText, primaryButtonListener, secondaryButtonListener, single_footerClickListener, isModal);
        } else {
            // Single-button styles fall back to the primary listener, all others to the secondary one
            View.OnClickListener global_footerClickListener = secondaryButtonListener;
            if (footerStyle == FooterStyle.BIG_PRIMARY_BUTTON || footerStyle == FooterStyle.ONE_BUTTON) {
                global_footerClickListener = primaryButtonListener;
            }
            setupButtons(footerStyle, primaryButtonText, secondaryButtonText, primaryButtonListener, secondaryButtonListener, global_footerClickListener, isModal);
        }
    }

    public void setupSingleButtonNonModal(FooterStyle footerStyle, String primaryButtonText, View.OnClickListener primaryButtonListener){
        setupSingleButton(footerStyle, primaryButtonText, primaryButtonListener, false);

    }

    public void setupSingleButton(FooterStyle footerStyle, String primaryButtonText, View.OnClickListener primaryButtonListener, Boolean isModal){
        // An empty secondary text with a null listener always counts as zero, so withButtons
        // receives 1 or 0 depending only on the primary values.
        dispatchButtons(footerStyle, primaryButtonText, "", primaryButtonListener, null, null, isModal);
    }

    public void setupDefault(FooterStyle footerStyle){
        configureWithoutText(footerStyle, false);
    }

    public void configureWithoutText(FooterStyle footerStyle, Boolean isModal) {
        // With empty text and a null listener both counts are zero, so withButtons receives 0 and
        // the footer listener it ends up with is null.
        setupSingleButton(footerStyle, "", null, isModal);
    }

    /**
     * Only THREE_BUTTONS inflates anything. Any other style still replaces footerClickListener but
     * leaves all three buttons null, so nothing is added or wired.
     */
    public final void setupThreeButtons(FooterStyle footerStyle, String primaryButtonText, String secondaryButtonText, String ternaryButtonText,
                                   View.OnClickListener primaryButtonListener, View.OnClickListener secondaryButtonListener,
                                   View.OnClickListener ternaryButtonListener, View.OnClickListener footerClickListener, Boolean isModal) {
        this.footerClickListener = footerClickListener;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        Button primaryButton = null;
        Button secondaryButton = null;
        Button ternaryButton = null;

        if (footerStyle == FooterStyle.THREE_BUTTONS) {
            // Inflated unattached and added only after any modal id changes, so the buttons join
            // the hierarchy under their final ids.
            contentView = inflater.inflate(R.layout.common_footer_three_buttons, this, false);
            primaryButton = contentView.findViewById(R.id.btnPrimary);

            secondaryButton = contentView.findViewById(R.id.btnSecondary);

            ternaryButton = contentView.findViewById(R.id.btnTertiary);

            // After renaming, lookups by the plain ids fail, and findButton falls back to the
            // modal ids. The shown setters cover only the primary and secondary buttons, not the
            // tertiary one.
            if (isModal) {
                primaryButton.setId(R.id.modal_btnPrimary);
                secondaryButton.setId(R.id.modal_btnSecondary);
                ternaryButton.setId(R.id.modal_btnTertiary);
            }
            addView(contentView);
        }
        if (primaryButton != null) {
            primaryButton.setOnClickListener(primaryButtonListener);
            primaryButton.setText(primaryButtonText);
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(secondaryButtonListener);
            secondaryButton.setText(secondaryButtonText);
        }
        if (ternaryButton != null) {
            ternaryButton.setOnClickListener(ternaryButtonListener);
            ternaryButton.setText(ternaryButtonText);
        }
    }

    public void triggerFooterClick() {
        // The current contentView is passed as the clicked view, so the listener sees the footer
        // layout rather than a button.
        footerClickListener.onClick(contentView);
    }

    /**
     * Styles without buttons leave both button references null, so the supplied button listeners
     * and texts are ignored. A null style throws NullPointerException at the switch.
     */
    public final void setupButtons(FooterStyle footerStyle, String primaryButtonText, String secondaryButtonText, View.OnClickListener primaryButtonListener, View.OnClickListener secondaryButtonListener, View.OnClickListener footerClickListener, Boolean isModal) {
        this.footerClickListener = footerClickListener;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());

        Button primaryButton = null;
        Button secondaryButton = null;
        // Read up front because the JUST_LOGO, BIG_LOGO and ONE_BUTTON branches all display it.
        String memberText = getContext().getString(R.string.shared_labelBankAffiliations);
        switch(footerStyle){
            case JUST_LOGO:
                contentView = inflater.inflate(R.layout.common_footer_just_logo, this, false);
                setMemberTextValue(memberText);
                addView(contentView);
                break;
            case BIG_LOGO:
                contentView = inflater.inflate(R.layout.common_footer_big_logo, this, false);
                setMemberTextValue(memberText);
                addView(contentView);
                break;
            case HIDDEN:
                // HIDDEN inflates nothing, so contentView keeps any earlier layout and findButton
                // finds no button unless one was added before.
                this.setVisibility(GONE);
                break;
            case TWO_BUTTONS:
                contentView = inflater.inflate(R.layout.common_footer_two_buttons, this, false);
                primaryButton = contentView.findViewById(R.id.btnPrimary);
                secondaryButton = contentView.findViewById(R.id.btnSecondary);
                // Renaming here, before addView, lets the enable and text setters reach the
                // buttons through the modal ids.
                if(isModal){
                    primaryButton.setId(R.id.modal_btnPrimary);
                    secondaryButton.setId(R.id.modal_btnSecondary);
                }
                addView(contentView);

                break;
            case TWO_PRIMARY_BUTTONS:
                contentView = inflater.inflate(R.layout.common_footer_two_primary_buttons, this, false);
                primaryButton = contentView.findViewById(R.id.btnPrimary);
                secondaryButton = contentView.findViewById(R.id.btnSecondary);

                if(isModal){
                    primaryButton.setId(R.id.modal_btnPrimary);
                    secondaryButton.setId(R.id.modal_btnSecondary);
                }

                addView(contentView);

                break;
            case ONE_BUTTON:
                contentView = inflater.inflate(R.layout.common_footer_one_button, this, false);
                primaryButton = contentView.findViewById(R.id.btnPrimary);

                // This layout carries both a button and the member label, so it needs both
                // lookups.
                setMemberTextValue(memberText);

                if(isModal){
                    primaryButton.setId(R.id.modal_btnPrimary);
                }
                addView(contentView);
                break;
            case BIG_PRIMARY_BUTTON:
                contentView = inflater.inflate(R.layout.common_footer_big_primary_button, this, false);
                primaryButton = contentView.findViewById(R.id.btnPrimary);

                if(isModal){
                    primaryButton.setId(R.id.modal_btnPrimary);
                }

                addView(contentView);
                break;
        }
        // Shared wiring after the switch: any branch that assigned a button gets its listener and
        // text here.
        if (primaryButton != null) {
            primaryButton.setOnClickListener(primaryButtonListener);
            primaryButton.setText(primaryButtonText);
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(secondaryButtonListener);
            secondaryButton.setText(secondaryButtonText);
        }
    }

    /**
     * Always inflates the two-image-button layout, whatever style was used before. Each
     * ButtonStyles value supplies the icon through getIcon.
     */
    public void setupImageButtonsInternal(
            String primaryText,
            String secondaryText,
            View.OnClickListener primaryListener,
            View.OnClickListener secondaryListener,
            View.OnClickListener footerClickListener,
            boolean isModal,
            ButtonStyles primaryButtonStyle,
            ButtonStyles secondaryButtonStyle
    ) {
        this.footerClickListener = footerClickListener;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());

        LinearLayout primaryButton;
        LinearLayout secondaryButton;

        contentView = inflater.inflate(R.layout.common_footer_two_primary_image_buttons, this, false);
        primaryButton = contentView.findViewById(R.id.btnPrimary);
        secondaryButton = contentView.findViewById(R.id.btnSecondary);
        WrapWidthTextView primaryButtonText = contentView.findViewById(R.id.primaryButtonText);
        WrapWidthTextView secondaryButtonText  = contentView.findViewById(R.id.secondaryButtonText);
        TintedImageView primaryButtonIcon  = contentView.findViewById(R.id.primaryButtonImage);
        TintedImageView secondaryButtonIcon  = contentView.findViewById(R.id.secondaryButtonImage);


        if(isModal){
            primaryButton.setId(R.id.modal_btnPrimary);
            secondaryButton.setId(R.id.modal_btnSecondary);
        }

        addView(contentView);

        if (primaryButton != null){
            primaryButton.setOnClickListener(primaryListener);
            primaryButtonText.setText(primaryText);
            primaryButtonIcon.setImage(primaryButtonStyle.getIcon());
            primaryButton.setFocusable(true);
            // The content description is produced by String.format with the visible text as the
            // first argument and a second string obtained through TextHelper, and it replaces what
            // a screen reader would announce for this container.
            int key = TextHelper.seed();
            String format = TextHelper.transformText(4, key * 3 % key == 0 ? "!v&\"{" : TextHelper.transformText(91, "jkopnyoswpkts}"));
            int key1 = TextHelper.seed();
            String formatArg = TextHelper.transformText(-16,
                    key1 * 2 % key1 != 0 ? TextHelper.transformText(78, "(+6ihambgmj:<hfoh9q{vspt|p}|yq{|z|jcj1b") : "\u0012$&';;");
            primaryButton.setContentDescription(String.format(format, primaryText, formatArg));
        }

        if (secondaryButton != null){
            secondaryButton.setOnClickListener(secondaryListener);
            secondaryButtonText.setText(secondaryText);
            secondaryButtonIcon.setImage(secondaryButtonStyle.getIcon());
            secondaryButton.setFocusable(true);
            int key = TextHelper.seed();
            // Built the same way as the primary description, from its own strings.
            String format = TextHelper.transformText(3, key * 3 % key == 0 ? "&w%#t" : TextHelper.transformText(37, "4?5&8<3\"9=!)!"));
            int key1 = TextHelper.seed();
            String formatArg = TextHelper.transformText(4, key1 * 4 % key1 == 0 ? "Fprsgg" : TextDecoder.decode("\u0018)/%&6'4\")-", 95));
            secondaryButton.setContentDescription(String.format(format, secondaryText, formatArg));
        }
    }

    /** A button by its id, or by its modal id once a modal footer has renamed it. */
    public final View findButton(int id, int modalId) {
        // findViewById searches this footer's whole tree, so it returns null when neither id is
        // present, as in a HIDDEN or logo-only footer.
        View button = findViewById(id);
        return button != null ? button : findViewById(modalId);
    }

    /**
     * The enabled state and the appearance change together so the button looks the way it behaves;
     * enabled is unboxed, so null throws NullPointerException.
     */
    public void setPrimaryButtonEnabled(Boolean enabled) {
        View primaryButton = findButton(R.id.btnPrimary, R.id.modal_btnPrimary);

        if (primaryButton != null) {
            primaryButton.setEnabled(enabled);

            if (enabled) {
                ViewUtils.setEnabledAppearance(primaryButton);
            } else {
                ViewUtils.setDisabledAppearance(primaryButton, 0.5f);
            }
        }
    }

    /**
     * No-op for single-button footers such as ONE_BUTTON, which have no secondary button.
     */
    public void setSecondaryButtonEnabled(Boolean enabled) {
        View secondaryButton = findButton(R.id.btnSecondary, R.id.modal_btnSecondary);

        if (secondaryButton != null) {
            secondaryButton.setEnabled(enabled);

            if (enabled) {
                ViewUtils.setEnabledAppearance(secondaryButton);
            } else {
                ViewUtils.setDisabledAppearance(secondaryButton, 0.5f);
            }
        }
    }

    public void setPrimaryButtonText(String buttonText) {
        // The cast requires a Button; in the image-button layout btnPrimary is a LinearLayout, so
        // the cast would throw ClassCastException there.
        Button primaryButton = (Button) findButton(R.id.btnPrimary, R.id.modal_btnPrimary);

        if (primaryButton != null) {
            primaryButton.setText(buttonText);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();

        int count = this.getChildCount();

        // Every child is placed at the top-left padding corner with its measured size
        for (int i = 0; i < count; ++i) {
            View view = this.getChildAt(i);
            // width and height hold the right and bottom edges, not sizes, which is what
            // View.layout expects.
            int width = paddingLeft + view.getMeasuredWidth();
            int height = paddingTop + view.getMeasuredHeight();
            view.layout(paddingLeft, paddingTop, width, height);
        }
    }

}
