/*
 * Constraint layout for submitting an image. It creates a SubmitImagePresenter and exposes the
 * image, notes and photo-credit name views to it. It forwards no lifecycle events to the
 * presenter.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.Presenter;
import info.lormedex.mobile.android.presenter.SubmitImagePresenter;

@SuppressWarnings("unused")
public class SubmitImageContentView extends ConstraintLayout implements Presented {
    SubmitImagePresenter presenter;

    /**
     * Only the attribute constructor creates a presenter, so a view built here returns null from
     * getPresenter.
     */
    public SubmitImageContentView(Context context) { super(context); }

    /**
     * There is no edit-mode check, so the presenter is also created in layout previews.
     */
    public SubmitImageContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        presenter = new SubmitImagePresenter(this);
    }

    public ImageView getImageView() { return findViewById(R.id.image); }

    public TextView getNotesText() { return findViewById(R.id.notes); }

    public TextView getPhotoCreditNameText() { return findViewById(R.id.photo_credit_name); }

    @Override
    public Presenter getPresenter() { return presenter; }
}
