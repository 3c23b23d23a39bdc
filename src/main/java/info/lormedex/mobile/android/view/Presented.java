/*
 * Common type for content views that own and expose a presenter.
 */
package info.lormedex.mobile.android.view;

import info.lormedex.mobile.android.presenter.Presenter;

@SuppressWarnings("unused")
public interface Presented {
    Presenter getPresenter();
}
