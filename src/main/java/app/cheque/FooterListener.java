/*
 * Callback contract for signalling when a load starts and ends, and for attaching a FooterView to
 * a view.
 */
package app.cheque;

import android.view.View;

import nz.co.lorvario.phone.views.FooterView;

public interface FooterListener
{
    void onLoadStarted();

    void onLoadFinished();

    void bindFooter(View view, FooterView footer);
}
