/*
 * Edits the free-text note of a transfer held in a NoteHolder. showData must run before
 * onCreateView, because setupNoteField reads transferNote to prefill the field. The field length
 * is capped by a preference value, and a counter label shows how many characters remain. The Done
 * footer button and the keyboard's Go action both call saveNote. saveNote writes the text back
 * into the shared NoteHolder and closes the screen only when AnswerValidator accepts it; otherwise
 * it shows an error background and bubble. screenTracker, built around the footer, is registered
 * in onResume and unregistered in onPause.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import java.util.Map;

import app.banking2.ViewVisibilityState;
import app.banking2.VisibilityState;
import cipher.StringCipher;
import app.events.AnswerValidator;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.di.ServiceLocator;
import app.lifecycle.ViewUtils;
import app.crypto.PreferenceStore;
import app.strings.StringDecoder;
import app.template.ResourceProvider;
import app.transfer.NoteHolder;
import app.ui2.AccessibilityHelper;
import rules.InputRules;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class TransferNoteFragment extends FullPageFragment
{
  public BubbleMessageView errorBubble;
  public TextView noteText;

  public LinearLayout noteContainer;
  public FullPageTitleView titleView;
  public FooterView footerView;

  public NoteHolder transferNote;
  /**
   * Resolved once at construction through ResourceProvider and shown as the left title beside the
   * remaining-character counter.
   */
  public final String noteLabel;

  public AnswerValidator viewModel2;

  public VisibilityState screenTracker;

  public TransferNoteFragment()
  {
    ResourceProvider resourceProvider = ResourceProvider.getInstance();
    int key = StringDecoder.key();
    noteLabel = resourceProvider.getStringResource(StringDecoder.decode(234,
        key * 5 % key != 0 ? StringCipher.decode("", 121) : ""));
  }


  /**
   * Reads "transferNoteMaxLength" from PreferenceStore on each call. setupNoteField uses the value
   * both as the LengthFilter limit and as the base for the remaining count.
   */
  public Integer getMaxNoteLength()
  {
    int feature = Integer.parseInt("0");
    PreferenceStore preferenceStore = feature != 0 ? null : ServiceLocator.getService(PreferenceStore.class);
    int n2 = (feature != 0 ? 256 : 302) / 49;
    int n3 = StringDecoder.key();
    return preferenceStore
        .getInt("transferNoteMaxLength");
  }

  @Override
  public void onFinishTransition()
  {
    Context activity = getActivity();
    int feature = Integer.parseInt("0");
    int n = feature != 0 ? 1 : StringCipher.key();
    int n2 = feature != 0 ? 1 : 2;
    String service = n * n2 % n == 0 ? "" : StringCipher.decode("", 65);
    if (Integer.parseInt("0") == 0)
    {
      service = StringCipher.decode(service, 140);
    }
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The keyboard is requested after the screen
    // transition finishes, when noteText is laid out.
    inputMethodManager.showSoftInput(noteText, 1);
  }

  @Override
  public void showData(Map<String, Object> stateMap)
  {
    super.showData(stateMap);
    int key = StringDecoder.key();
    // The holder is kept by reference, so saveNote's setNote is visible to whoever put it in
    // stateMap; a missing key leaves transferNote null and setupNoteField then fails.
    transferNote = (NoteHolder) stateMap.get("TransferNoteModelParamName");
  }

  @Override
  public boolean isActive()
  {
    // Closing this way never calls setNote, so the holder keeps its previous note.
    ViewUtils.closeScreen();
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.transfer_note, container, false);
    int feature = Integer.parseInt("0");
    if (feature != 0)
    {
      view = null;
    }
    viewModel2 = ServiceLocator.getService(feature != 0 ? null : AnswerValidator.class);
    errorBubble = (BubbleMessageView) (Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.bmError));
    noteContainer =
        (LinearLayout) (Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.llNote));

    if (Integer.parseInt("0") == 0)
    {
      // setupTitle must precede setupNoteField, since the latter may call bindCancelButton, which
      // reads titleView.
      setupTitle(view);
    }
    setupNoteField(view);
    setupFooter(view);

    // Built only once per fragment instance, around the footer set just above; onPause and
    // onResume depend on it being non-null.
    if (screenTracker == null)
    {
      screenTracker = new ViewVisibilityState(footerView);
    }

    return view;
  }


  /**
   * Gives the title a border and a dismissable heading.
   */
  public final void setupTitle(View view)
  {
    View titleLayout = view.findViewById(R.id.fptNote);
    if (Integer.parseInt("0") == 0)
    {
      titleView = (FullPageTitleView) titleLayout;
    }
    titleView.setHasBorder(true);
    int feature = Integer.parseInt("0");
    FullPageTitleView title = feature != 0 ? null : titleView;
    Fragment fragment = feature != 0 ? null : this;
    title.showDismissable(fragment.getString(R.string.transfers_noteTitle));
  }

  public final void setupFooter(View view)
  {
    View footerLayout = view.findViewById(R.id.fvNote);
    if (Integer.parseInt("0") == 0)
    {
      footerView = (FooterView) footerLayout;
    }

    // Done is the only footer action and goes through saveNote, so it cannot close the screen with
    // invalid text.
    footerView.setupSingleButtonNonModal(FooterStyle.PRIMARY,
        Integer.parseInt("0") != 0 ? null : getString(R.string.shared_buttonDone),
        new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ClickTracker.trackViewPress(view);
            try
            {
              int feature = Integer.parseInt("0");
              if (feature == 0)
              {
                TransferNoteFragment.this.saveNote();
              }
            }
            finally
            {
              ClickTracker.trackNavigation();
            }
          }
        });
  }


  /**
   * Prefills, limits and counts the note field, and wires its keyboard action, accessibility text,
   * live counter and initial focus. Uses transferNote and noteLabel, and sets lblLeftValue.
   */
  public final void setupNoteField(View view)
  {
    noteText = (TextView) view.findViewById(R.id.txtNote);
    // Null and empty notes both leave the field blank so the hint shows.
    if (transferNote.getNote() != null && !transferNote.getNote().equals(""))
    {
      noteText.setText(transferNote.getNote());
    }

    TextView textView =
        noteText;
    int feature = Integer.parseInt("0");
    int n2 = feature != 0 ? 1 : R.string.transfers_noteHint;
    Fragment fragment = feature != 0 ? null : this;
    textView.setHint(fragment.getString(n2));

    TextView textView2;
    TextView.OnEditorActionListener onEditorActionListener;
    if (Integer.parseInt("0") != 0)
    {
      textView2 = null;
      onEditorActionListener = null;
    }
    else
    {
      textView2 = noteText;
      onEditorActionListener = new TextView.OnEditorActionListener()
      {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
          // 2 is EditorInfo.IME_ACTION_GO
          if (actionId == 2)
          {
            saveNote();
            return true;
          }
          return false;
        }
      };
    }
    textView2.setOnEditorActionListener(onEditorActionListener);

    View leftTitle = view.findViewById(R.id.lblLeftTitle);
    final TextView lblLeftTitle;
    if (Integer.parseInt("0") != 0)
    {
      lblLeftTitle = null;
    }
    else
    {
      lblLeftTitle = (TextView) leftTitle;
      lblLeftTitle.setText(noteLabel);
    }
    View leftValue = view.findViewById(R.id.lblLeftValue);
    int feature4 = Integer.parseInt("0");
    final TextView lblLeftValue = feature4 != 0 ? null : (TextView) leftValue;
    TransferNoteFragment owner = feature4 != 0 ? null : this;
    final Integer integer =
        owner.getMaxNoteLength();
    // Counter starts at max minus current length; for example, a max of 140 with a 20-character
    // prefilled note shows 120.
    lblLeftValue.setText(Integer.valueOf(integer.intValue() - noteText.getText().length()).toString());

    TextView textView3;
    View.AccessibilityDelegate accessibilityDelegate;
    if (Integer.parseInt("0") != 0)
    {
      textView3 = null;
      accessibilityDelegate = null;
    }
    else
    {
      textView3 = noteText;
      // The counter and label are read each time node info is built, so the spoken text follows
      // the current remaining count.
      accessibilityDelegate = new View.AccessibilityDelegate()
      {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
        {
          super.onInitializeAccessibilityNodeInfo(host, info);
          int feature = Integer.parseInt("0");
          int n = feature != 0 ? 1 : StringCipher.key();
          int n2 = feature != 0 ? 1 : 2;
          String str4 = n * n2 % n != 0 ? StringDecoder.decode(76, "") : "";
          if (Integer.parseInt("0") == 0)
          {
            str4 = StringCipher.decode(str4, 6);
          }
          Object[] args = new Object[2];

          // the remaining character count and the label are appended to the spoken text
          int feature1 = Integer.parseInt("0");
          TextView valueLabel = feature1 != 0 ? null : lblLeftValue;
          args[feature1 != 0 ? 1 : 0] = valueLabel.getText();
          args[1] = (Integer.parseInt("0") == 0 ? lblLeftTitle : null).getText();

          String string =
              String.format(str4, args);
          int n3 = StringCipher.key();
          info.setText(String.format(StringCipher.decode(n3 * 5 % n3 != 0 ? StringCipher.decode("", 19) : "", 5),
              info.getText(), string));
        }
      };
    }
    textView3.setAccessibilityDelegate(accessibilityDelegate);

    // The filter uses the same value as the counter, so typing stops when the remaining count
    // reaches 0.
    InputFilter[] filters = new InputFilter[1];
    if (Integer.parseInt("0") != 0)
      filters = null;
    else
      filters[0] = new InputFilter.LengthFilter(integer);
    noteText.setFilters(filters);

    TextView textView5;
    TextWatcher textWatcher;
    if (Integer.parseInt("0") != 0)
    {
      textView5 = null;
      textWatcher = null;
    }
    else
    {
      textView5 = noteText;
      // Only onTextChanged acts. It recomputes max minus length on each edit, so pasted or deleted
      // runs update the counter in one step.
      textWatcher = new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
          int feature1 = Integer.parseInt("0");
          int max = feature1 != 0 ? 1 : integer;
          TextView text = feature1 != 0 ? null : noteText;
          int length = text.getText().length();
          Integer rem = Integer.parseInt("0") == 0 ? Integer.valueOf(max - length) : null;

          lblLeftValue.setText(rem.toString());
        }
      };
    }
    textView5.addTextChangedListener(textWatcher);

    // With accessibility on, focus goes to the cancel button after a delay instead of the field.
    // Without it, the field takes focus so the keyboard can open.
    if (AccessibilityHelper.isAccessibilityEnabled(getContext()))
    {
      bindCancelButton();
    }
    else
    {
      noteText.requestFocus();
    }
  }

  /**
   * Needs titleView, so it is only safe after setupTitle. The 1000 ms delay lets the screen settle
   * before accessibility focus moves to cancel.
   */
  public void bindCancelButton()
  {
    View btnCancel =
        titleView.findViewById(R.id.btnCancel);
    if (btnCancel != null)
      AccessibilityHelper.sendFocusEventDelayed(btnCancel, 1000);
  }


  public final void saveNote()
  {
    int feature = Integer.parseInt("0");
    // Validation uses InputRules.NOTE_RULE on the current field text; the shown error is always
    // the invalid-characters message.
    if (viewModel2
        .isValid((feature != 0 ? null : noteText.getText()).toString(), InputRules.NOTE_RULE))
    {
      // Error styling is cleared only if the bubble is showing, restoring the normal rounded
      // background before closing.
      if (errorBubble.getShowing())
      {
        int feature1 = Integer.parseInt("0");
        ResourceProvider resourceProvider = feature1 != 0 ? null : ResourceProvider.getInstance();
        int n = feature1 != 0 ? 1 : StringCipher.key();
        String drawable = n * 3 % n == 0 ? "" : StringCipher.decode("", 113);
        noteContainer.setBackgroundDrawable(resourceProvider
            .getDrawableResource("drawable/linear_layout_rounded_theme"));

        errorBubble.hide();
      }

      // The holder is updated only after validation passes, so rejected text never reaches it.
      transferNote.setNote(
          (Integer.parseInt("0") == 0 ? noteText.getText() : null).toString());
      ViewUtils.closeScreen();
    }
    else if (errorBubble.getShowing())
    {
      // When the error is already visible, the bubble hides with animation and shows the message
      // again in the callback, so repeated failures are visibly signalled.
      errorBubble.hideAnimated(new Runnable()
      {
        @Override
        public void run()
        {
          int feature1 = Integer.parseInt("0");
          BubbleMessageView bubble = feature1 != 0 ? null : errorBubble;
          Fragment fragment = feature1 != 0 ? null : TransferNoteFragment.this;
          bubble
              .showMessage(
                  fragment.getResources().getString(R.string.shared_labelInvalidCharactersError));
        }
      });
    }
    else
    {
      // First failure: the container switches to the error background and the bubble appears. A
      // later success clears both through the branch above.
      int feature1 = Integer.parseInt("0");
      ResourceProvider resourceProvider = feature1 != 0 ? null : ResourceProvider.getInstance();
      int n = feature1 != 0 ? 1 : StringCipher.key();
      String label = n * 3 % n == 0 ? "" : StringDecoder.decode(64, "");
      if (Integer.parseInt("0") == 0)
      {
        label = StringCipher.decode(label, 5);
      }

      noteContainer.setBackgroundDrawable(resourceProvider.getDrawableResource("drawable/linear_layout_rounded_theme_error"));

      int feature3 = Integer.parseInt("0");
      BubbleMessageView bubble = feature3 != 0 ? null : errorBubble;
      Resources resources = feature3 != 0 ? null : getResources();
      bubble
          .showMessage(resources.getString(R.string.shared_labelInvalidCharactersError));
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Paired with register in onResume so the tracker listens only while the screen is in the
    // foreground.
    screenTracker.unregister();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    screenTracker.register();
  }
}
