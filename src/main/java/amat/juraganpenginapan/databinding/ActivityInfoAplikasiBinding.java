/*
 * Binds the app-info layout to an object with eleven public view fields. The one-argument inflate
 * delegates to the three-argument inflate, which builds the tree and hands it to bind. bind looks
 * up all eleven views by id in declaration order and calls the private constructor only if every
 * lookup succeeds. No field aliases the root, which is reached only through getRoot. If any view
 * is absent, binding fails with an exception that names its resource id.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInfoAplikasiBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is cast to ConstraintLayout only when the object is constructed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button buttonUserNew;

  @NonNull
  public final Button buttonUserNew1;

  @NonNull
  public final Button buttonUserNew2;

  @NonNull
  public final Button buttonUserOld;

  @NonNull
  public final ImageView imageViewTutorial;

  @NonNull
  public final TextView info;

  /**
   * Typed as CardView, so the view with id menu_tutorial must be a CardView or the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CardView menuTutorial;

  @NonNull
  public final ImageView splashscreenlogo;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textViewTutorial;

  private ActivityInfoAplikasiBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button buttonUserNew, @NonNull Button buttonUserNew1,
      @NonNull Button buttonUserNew2, @NonNull Button buttonUserOld,
      @NonNull ImageView imageViewTutorial, @NonNull TextView info, @NonNull CardView menuTutorial,
      @NonNull ImageView splashscreenlogo, @NonNull TextView textView10,
      @NonNull TextView textViewTutorial) {
    this.rootView = rootView;
    this.button = button;
    this.buttonUserNew = buttonUserNew;
    this.buttonUserNew1 = buttonUserNew1;
    this.buttonUserNew2 = buttonUserNew2;
    this.buttonUserOld = buttonUserOld;
    this.imageViewTutorial = imageViewTutorial;
    this.info = info;
    this.menuTutorial = menuTutorial;
    this.splashscreenlogo = splashscreenlogo;
    this.textView10 = textView10;
    this.textViewTutorial = textViewTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoAplikasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoAplikasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters for the inflated root, and the explicit
    // addView below is the one place it is attached.
    View root = inflater.inflate(R.layout.activity_info_aplikasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoAplikasiBinding bind(@NonNull View rootView) {
    // The first missing view jumps out of the block to the error below.
    int id;
    // Each lookup reassigns id before searching, so when a view cannot be found, id names exactly
    // that view; the views already found are discarded.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonUserNew;
      Button buttonUserNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserNew == null) {
        break missingId;
      }

      id = R.id.buttonUserNew1;
      Button buttonUserNew1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserNew1 == null) {
        break missingId;
      }

      id = R.id.buttonUserNew2;
      Button buttonUserNew2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserNew2 == null) {
        break missingId;
      }

      id = R.id.buttonUserOld;
      Button buttonUserOld = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserOld == null) {
        break missingId;
      }

      id = R.id.imageViewTutorial;
      ImageView imageViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTutorial == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field is camel case, so renaming either one
      // does not rename the other.
      id = R.id.menu_tutorial;
      CardView menuTutorial = ViewBindings.findChildViewById(rootView, id);
      if (menuTutorial == null) {
        break missingId;
      }

      id = R.id.splashscreenlogo;
      ImageView splashscreenlogo = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenlogo == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textViewTutorial;
      TextView textViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textViewTutorial == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all eleven lookups succeed, so a root of
      // another type throws ClassCastException here rather than earlier.
      return new ActivityInfoAplikasiBinding((ConstraintLayout) rootView, button, buttonUserNew,
          buttonUserNew1, buttonUserNew2, buttonUserOld, imageViewTutorial, info, menuTutorial,
          splashscreenlogo, textView10, textViewTutorial);
    }
    // getResourceName turns the failed id into its full resource name; for example, an absent
    // buttonUserOld produces a message naming R.id.buttonUserOld.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
