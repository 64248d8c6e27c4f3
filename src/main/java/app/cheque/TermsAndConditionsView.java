/*
 * Shows terms and conditions text in a WebView and controls what its links do. setupWebView must
 * run first, because it finds the WebView and installs the touch, long-press and link handlers,
 * and loadTerms then uses that WebView. loadTerms keeps the plain terms in termsText for the
 * long-press clipboard copy and the wrapped page in htmlContent, which the link handler checks
 * before opening an internal link. onCreateView always throws ViewNotSupportedException, so the
 * view has to be passed in to setupWebView.
 */
package app.cheque;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fnbpa.biz.R;

import cipher.StringCipher;
import app.text.TextDecoder;
import errors.ViewNotSupportedException;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import app.lifecycle.ViewUtils;

public class TermsAndConditionsView extends FullPageFragment {


    /**
     * These are the terms after the substitution in loadTerms but before wrapping; long press
     * copies this field, so the clipboard gets no page wrapper.
     */
    public String termsText;
    public WebView termsWebView;

    static {
        int seed = StringCipher.seed();
        clipLabel = StringCipher.decode(83, seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 26));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        throw new ViewNotSupportedException();
    }

    public void setupWebView(View view) {
        termsWebView = ((WebView)view.findViewById(R.id.termsAndConditionsContent));
        termsWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch clears focusability, and returning false lets the WebView still
                // handle the touch.
                termsWebView.setFocusable(false);
                return false;
            }
        });
         termsWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the stored terms rather than the page, then confirms with a toast;
                // returning true marks the long press handled.
                copyToClipboard(getContext(), termsText);
                showMessage(R.string.shared_termsAndConditionsLongPressMessage);
                return true;
            }
        });
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // For an empty or null URL this returns false, so the WebView handles it itself.
                if (android.text.TextUtils.isEmpty(url)) {
                    return false;
                }
                int seed = TextDecoder.seed();
                // A link is treated as internal only if the URL holds the marker string and also
                // appears in the loaded page, so links not in the terms skip this branch.
                if (url.indexOf(TextDecoder.decode(seed * 5 % seed != 0 ? StringCipher.decode(126, "") : "", 71)) > -1 && htmlContent.contains(url)) {
                    Context context = webView.getContext();
                    int targetSeed = TextDecoder.seed();
                    String target = TextDecoder.decode(targetSeed * 3 % targetSeed == 0 ? "" : StringCipher.decode(102, ""), 111);
                    int replacementSeed = TextDecoder.seed();
                    // The target substring is replaced before ViewUtils opens the link inside the
                    // app, and returning true stops the WebView loading it.
                    ViewUtils.openInternalLink(context, url.replace(target, TextDecoder.decode(replacementSeed * 5 % replacementSeed == 0 ? "" : TextDecoder.decode("", 63), 9)));
                    return true;
                }
                int firstPrefixSeed = TextDecoder.seed();
                // URLs starting with neither prefix return false and load in the WebView; a match
                // on either one goes to the external browser.
                if (!url.startsWith(TextDecoder.decode(firstPrefixSeed * 5 % firstPrefixSeed == 0 ? "" : StringCipher.decode(39, ""), -5))) {
                    int secondPrefixSeed = TextDecoder.seed();
                    if (!url.startsWith(TextDecoder.decode(secondPrefixSeed * 2 % secondPrefixSeed != 0 ? TextDecoder.decode("", 99) : "", -44))) {
                        return false;
                    }
                }
                ViewUtils.launchBrowser(webView.getResources(), webView.getContext(), url, R.string.shared_titleBrowserLaunchNotification, R.string.shared_labelBrowserLaunchNotification);
                return true;
            }
        });
    }

    private void showMessage(int stringId) {
        // parseInt("0") is 0, so the message is always getString(stringId), and a Toast duration
        // of 1 is Toast.LENGTH_LONG.
        String errorMessage = Integer.parseInt("0") != 0 ? null : getString(stringId);
        Toast.makeText(getContext(), errorMessage, 1).show();
    }

    /**
     * Copy the message to the clipboard
     */
    public final void copyToClipboard(Context context, String message) {
        int seed = StringCipher.seed();
        // The service name comes from StringCipher, and the result is cast to ClipboardManager.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringCipher.decode(1357, seed * 2 % seed == 0 ? "" : StringCipher.decode(120, "")));
        // HTML is stripped first, so the clip holds plain text under the shared clipLabel.
        ClipData clipData = ClipData.newPlainText(clipLabel, stripHtml(message));
        clipboardManager.setPrimaryClip(clipData);
    }

    public final String stripHtml(String text) {
        // Flags 0 selects legacy parsing, and toString drops the markup and keeps the text.
        return Html.fromHtml(text, 0).toString();
    }

    public void loadTerms(String terms) {

        int searchSeed = TextDecoder.seed();
        String searchText = TextDecoder.decode(searchSeed * 3 % searchSeed != 0 ? StringCipher.decode(44, "") : "", -18);

        int replacementSeed = TextDecoder.seed();
        String replacementText = TextDecoder.decode(replacementSeed * 3 % replacementSeed != 0 ? StringCipher.decode(43, "") : "", -27);

        // String.replace swaps every literal occurrence, not a pattern.
        terms = terms.replace(searchText, replacementText);
        termsText = terms;

        StringBuilder htmlBuilder = new StringBuilder();

        int prefixSeed = TextDecoder.seed();
        htmlBuilder.append(TextDecoder.decode(prefixSeed * 2 % prefixSeed == 0 ? "" : TextDecoder.decode("", 22), 27));
        htmlBuilder.append(termsText);

        int suffixSeed = TextDecoder.seed();
        htmlBuilder.append(TextDecoder.decode(suffixSeed * 4 % suffixSeed != 0 ? TextDecoder.decode("", 116) : "", 142));
        // This is stored because the link handler checks URLs against this exact page.
        htmlContent = htmlBuilder.toString();

        int baseUrlSeed = TextDecoder.seed();
        String baseUrl = TextDecoder.decode(baseUrlSeed * 2 % baseUrlSeed != 0 ? StringCipher.decode(89, "") : "", 99);
        int mimeTypeSeed = TextDecoder.seed();
        String mimeType = TextDecoder.decode(mimeTypeSeed * 2 % mimeTypeSeed == 0 ? "" : TextDecoder.decode("", 85), 19);
        int encodingSeed = TextDecoder.seed();
        // The base URL, MIME type and encoding all come from TextDecoder, and the history URL is
        // null.
        termsWebView.loadDataWithBaseURL(baseUrl, htmlContent, mimeType, TextDecoder.decode(encodingSeed * 3 % encodingSeed == 0 ? "" : TextDecoder.decode("", 3), 3), null);
    }

    /**
     * Holds the wrapped page built by loadTerms and stays null until then.
     */
    public String htmlContent;

    /**
     * Label for copied terms, set once in the static initializer.
     */
    public static String clipLabel;
}
