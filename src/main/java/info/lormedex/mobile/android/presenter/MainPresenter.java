/*
 * Drives the main screen: it fills the menu list with icons, routes taps to other activities and
 * writes the version label once the view is attached. It also shows one database-preparation
 * dialog for any number of overlapping callers, counted in progressCount. When the last of those
 * calls ends, it offers to upload pending images. The upload runs one image at a time: sendImage
 * hands an image to SubmitImageHelper, and each success or error callback moves to the UI thread,
 * advances imagesToSubmitIndex and either sends the next image or calls showSubmitResult. While
 * imagesToSubmit is non-null, the upload offer is not made again; the dialog buttons reset it to
 * null.
 */
package info.lormedex.mobile.android.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.ActivityHelper;
import info.lormedex.mobile.android.app.SubmitImageHelper;
import info.lormedex.mobile.android.app.SubmitImageListener;
import info.lormedex.mobile.android.model.SubmitImage;
import info.lormedex.mobile.android.view.MainContentView;

import java.util.List;

public class MainPresenter extends BasePresenter {
  /**
   * Log tag
   */
  private static final String TAG = "MainPresenter";

  /**
   * Main content view represent by this presenter
   */
  private final MainContentView view;
  /**
   * How many concurrent progresses being tracked
   */
  private int progressCount;
  /**
   * Progress dialog for tracking long progress
   */
  private ProgressDialog progressDialog;

  /**
   * Images to submit
   */
  private List<SubmitImage> imagesToSubmit;
  /**
   * The index of image being submitting
   */
  private int imagesToSubmitIndex;
  /**
   * The number of images failed to submit
   */
  private int imagesSubmitFailed;

  /**
   * The dialog shows images submit progress
   */
  private ProgressDialog submitProgressDialog;

  /**
   * Get {@link #view}
   *
   * @return main content view
   */
  public MainContentView getView() {
    return view;
  }

  /**
   * Get {@link #progressCount}
   *
   * @return the count of progresses
   * @see #setProgressCount(int)
   */
  public int getProgressCount() {
    return progressCount;
  }

  /**
   * Set {@link #progressCount}
   *
   * @param progressCount the count of progresses
   */
  public void setProgressCount(final int progressCount) {
    this.progressCount = progressCount;
  }

  /**
   * Get {@link #progressDialog}
   *
   * @return progress dialog for tracking long progress
   */
  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  /**
   * Set {@link #progressDialog}
   *
   * @param progressDialog progress dialog for tracking long progress
   */
  public void setProgressDialog(final ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  /**
   * The view must be non-null, because its context is read before the base class is built.
   */
  public MainPresenter(MainContentView view) {
    super(view.getContext(), view);
    this.view = view;
  }

  /**
   * Rows come from the items_main_menu string array, and each row position is mapped to
   * MainMenuItem by its ordinal. The array order must therefore match the enum's declaration
   * order, or rows get the wrong icon and open the wrong screen.
   */
  private void configureMainMenu() {
    final Context context = getContext();
    ArrayAdapter<String> mainMenuAdapter = new ArrayAdapter<String>(context, R.layout.list_item_main_menu,
        android.R.id.text1, context.getResources().getStringArray(R.array.items_main_menu)) {

      @Override
      public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The base adapter reuses convertView and binds the label into text1; only the leading
        // icon is set here.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        // Rows past the enum's length map to ITEM_MAP through valueOf, so they show the map icon.
        switch (MainMenuItem.valueOf(position)) {
        case ITEM_WORK_FOR_WYDOT:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_menu_workfor_wydot), null, null, null);
          break;
        case ITEM_ROAD_KILL:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_action_bear_paw), null, null, null);
          break;
        case ITEM_MAP:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_menu_map), null, null, null);
          break;
        case ITEM_HANDS_FREE:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_menu_hands_free), null, null, null);
          break;
        case ITEM_MY_LOCATION:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_menu_my_location), null, null, null);
          break;
        case ITEM_SETTINGS:
          // The settings row draws a white icon-font glyph at action bar size instead of a
          // drawable resource.
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              new IconDrawable(getContext(), MaterialIcons.md_settings).color(Color.WHITE).actionBarSize(), null, null,
              null);
          break;
        case ITEM_SUBMIT_IMAGE:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_photo_camera), null, null, null);
          break;
        case ITEM_WYDOT_AUTHORIZED_TRAVEL:
          TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
              ContextCompat.getDrawable(context, R.drawable.ic_car), null, null, null);
          break;
        default:
          break;
        }

        return view;
      }
    };
    ListView mainMenuList = getView().getMainMenuList();
    mainMenuList.setAdapter(mainMenuAdapter);
    mainMenuList.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Uses the same position-to-item mapping as getView, so the icon a user sees and the
        // screen that opens always agree.
        switch (MainMenuItem.valueOf(position)) {
        case ITEM_ROAD_KILL:
          ActivityHelper.startRoadKillActivity(getContext());
          break;

        case ITEM_MAP:
          ActivityHelper.startMapActivity(getContext());
          break;

        case ITEM_HANDS_FREE:
          ActivityHelper.startHandsFreeActivity(getContext());
          break;

        case ITEM_MY_LOCATION:
          ActivityHelper.startMyLocationActivity(getContext());
          break;

        case ITEM_SETTINGS:
          ActivityHelper.startSettingsActivity(getContext());
          break;

        case ITEM_WORK_FOR_WYDOT:
          ActivityHelper.startWorkForWydotUrl(getContext());
          break;

        case ITEM_SUBMIT_IMAGE:
          ActivityHelper.startSubmitImageActivity(getContext());
          break;

        case ITEM_WYDOT_AUTHORIZED_TRAVEL:
          ActivityHelper.startWydotAuthorizedTravelActivity(getContext());
          break;

        default:
          break;
        }
      }
    });
  }

  /**
   * Reference-counted: only a caller that finds the count below 1 creates and shows the dialog,
   * and every call adds one. For example, two calls leave the count at 2 with a single dialog.
   */
  public void showDatabaseProgress() {
    int progressCount = getProgressCount();
    if (progressCount < 1) {
      ProgressDialog progressDialog = new ProgressDialog(getContext());
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage(getContext().getString(R.string.message_dialog_preparing_database));
      // Cancelling with back only shows an alert; progressCount and the stored dialog reference
      // are left as they are.
      progressDialog.setOnCancelListener(new OnCancelListener() {

        @Override
        public void onCancel(final DialogInterface dialog) {
          AlertDialog alertDialog = new AlertDialog.Builder(getContext())
              .setTitle(R.string.title_dialog_preparing_database_canceled)
              .setMessage(R.string.message_dialog_preparing_database_canceled).create();
          alertDialog.show();
        }
      });
      progressDialog.show();
      setProgressDialog(progressDialog);
    }
    setProgressCount(progressCount + 1);
  }

  /**
   * Lowers the count but never below zero, so a call at zero still runs the zero branch. For
   * example, with a count of 2 the first call leaves 1 and does nothing more; the second reaches
   * 0, dismisses the dialog and checks for images to upload.
   */
  public void hideDatabaseProgress() {
    final int progressCount = getProgressCount();
    if (progressCount > 0) {
      setProgressCount(progressCount - 1);
    }
    if (0 == getProgressCount()) {
      ProgressDialog progressDialog = getProgressDialog();
      if (null != progressDialog) {
        progressDialog.dismiss();
        setProgressDialog(null);
      }

      // Images are looked up only when no list is held. After the user picks "not now", the list
      // stays set, so later calls on this presenter do not offer the upload again.
      if (null == imagesToSubmit) {
        final SubmitImageHelper submitImageHelper = new SubmitImageHelper(getContext());
        imagesToSubmit = submitImageHelper.findImagesToSubmit();
        // An empty result is still stored as a non-null list, so the lookup is not repeated and no
        // dialog appears.
        if (null != imagesToSubmit && !imagesToSubmit.isEmpty()) {
          new AlertDialog.Builder(getContext()).setTitle(R.string.submit_images)
              .setMessage(getContext().getString(R.string.submit_images_desc, imagesToSubmit.size()))
              .setCancelable(false).setPositiveButton(R.string.submit, new OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                  // Counters are reset before each batch. The title is one-based, for example "1
                  // of 3" for index 0 of three images.
                  imagesToSubmitIndex = 0;
                  imagesSubmitFailed = 0;
                  submitProgressDialog = new ProgressDialog(getContext());
                  submitProgressDialog.setTitle(getContext().getString(R.string.submitting_image_m_of_n,
                      imagesToSubmitIndex + 1, imagesToSubmit.size()));
                  submitProgressDialog.setMessage(getContext().getString(R.string.submitting_image_desc));
                  submitProgressDialog.setCancelable(false);
                  submitProgressDialog.show();
                  // Only the first image is sent here; each later send is started from the
                  // previous image's callback in sendImage.
                  sendImage(imagesToSubmit.get(imagesToSubmitIndex));
                }
              }).setNeutralButton(R.string.not_now, null)
              .setNegativeButton(R.string.button_discard, new OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                  // Discarding cancels every held image through the helper, then clears the list
                  // so the next lookup starts fresh.
                  for (SubmitImage submitImage : imagesToSubmit) {
                    submitImageHelper.cancelImage(submitImage);
                  }
                  imagesToSubmit = null;
                }
              }).show();
        }
      }
    }
  }

  /**
   * Expects submitProgressDialog and imagesToSubmit to have been set by the Submit button. The
   * title is refreshed for every image, so the dialog always shows the current position.
   */
  private void sendImage(final SubmitImage submitImage) {
    submitProgressDialog.setTitle(
        getContext().getString(R.string.submitting_image_m_of_n, imagesToSubmitIndex + 1, imagesToSubmit.size()));
    SubmitImageHelper submitImageHelper = new SubmitImageHelper(getContext());
    submitImageHelper.submitImage(submitImage, new SubmitImageListener() {

      @Override
      public void onSuccess() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {

          @Override
          public void run() {
            // With three images, the success for index 2 raises the index to 3, which is at least
            // the size, so the dialog closes and the result is shown.
            imagesToSubmitIndex++;
            if (imagesToSubmitIndex >= imagesToSubmit.size()) {
              submitProgressDialog.dismiss();
              showSubmitResult();
            } else {
              sendImage(imagesToSubmit.get(imagesToSubmitIndex));
            }
          }
        });
      }

      @Override
      public void onError(final String message) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {

          @Override
          public void run() {
            // A failure is counted but does not stop the batch; the next image is sent just as
            // after a success.
            imagesSubmitFailed++;
            imagesToSubmitIndex++;
            if (imagesToSubmitIndex >= imagesToSubmit.size()) {
              submitProgressDialog.dismiss();
              showSubmitResult();
            } else {
              sendImage(imagesToSubmit.get(imagesToSubmitIndex));
            }
          }
        });
      }
    });
  }

  /**
   * The message and the neutral button label depend on whether any upload failed. The neutral
   * button queries the helper again and cancels every image it returns, not just the held list.
   */
  private void showSubmitResult() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext())
        .setTitle(getContext().getString(R.string.submit_images))
        .setMessage(getContext().getString(imagesSubmitFailed == 0 ? R.string.images_submitted
            : R.string.images_submitted_with_error))
        .setCancelable(false)
        .setNeutralButton(imagesSubmitFailed > 0 ? R.string.button_discard : R.string.dismiss, new OnClickListener() {

          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            SubmitImageHelper submitImageHelper = new SubmitImageHelper(getContext());
            List<SubmitImage> imagesToForgot = submitImageHelper.findImagesToSubmit();
            for (SubmitImage submitImage : imagesToForgot) {
              submitImageHelper.cancelImage(submitImage);
            }
            imagesToSubmit = null;
          }
        });
    // Only when something failed, a second button clears the held list without cancelling
    // anything. This lets the next end of database progress offer the remaining images again.
    if (imagesSubmitFailed > 0) {
      alertDialogBuilder.setPositiveButton(R.string.button_try_again_later, new OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          imagesToSubmit = null;
        }
      });
    }
    alertDialogBuilder.show();
  }

  @Override
  public void onViewAttached() {
    // The menu and version label are filled in only after the view is attached.
    configureMainMenu();
    setVersion();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    MenuInflater menuInflater = new MenuInflater(getContext());
    menuInflater.inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public void onActivityCreate(final Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
  }

  /**
   * Set version string for display
   */
  private void setVersion() {
    // The version name and code are fixed literals here rather than read from the package, so they
    // must be kept in step by hand.
    String version = "1.5.19";
    String versionCode = String.valueOf(15019);
    getView().getVersionLabel().setText(getContext().getString(R.string.version_label, version, versionCode));
  }

  /**
   * Declaration order defines the menu row order used by both getView and onItemClick.
   */
  private enum MainMenuItem {
    ITEM_WORK_FOR_WYDOT,
    ITEM_ROAD_KILL,
    ITEM_MAP,
    ITEM_HANDS_FREE,
    ITEM_MY_LOCATION,
    ITEM_SETTINGS,
    ITEM_SUBMIT_IMAGE,
    ITEM_WYDOT_AUTHORIZED_TRAVEL;

    public static MainMenuItem valueOf(int value) {
      MainMenuItem[] items = values();
      // Any position at or beyond the number of items falls back to ITEM_MAP; for example,
      // position 8 returns ITEM_MAP.
      return value < items.length ? items[value] : ITEM_MAP;
    }
  }
}
