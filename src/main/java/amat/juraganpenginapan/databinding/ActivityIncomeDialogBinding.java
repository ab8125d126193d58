/*
 * Binds the income dialog layout to an object whose fields hold three buttons and text inputs, a
 * title container, a text view and the root. inflate builds the tree and passes it to bind. bind
 * looks up seven ids in a fixed order, and any that cannot be found ends binding with an exception
 * naming it. mainRoomRenov comes from casting the root, not from a lookup.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityIncomeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAdmin;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText editTextDesc;

  @NonNull
  public final EditText editTextJumlah;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final LinearLayout judul;

  /**
   * Holds the same view as the private root, not a child, so it needs no id check.
   */
  @NonNull
  public final ConstraintLayout mainRoomRenov;

  @NonNull
  public final TextView textViewout;

  private ActivityIncomeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAdmin, @NonNull Button buttonOk, @NonNull EditText editTextDesc,
      @NonNull EditText editTextJumlah, @NonNull EditText editTextPassword,
      @NonNull LinearLayout judul, @NonNull ConstraintLayout mainRoomRenov,
      @NonNull TextView textViewout) {
    this.rootView = rootView;
    this.buttonAdmin = buttonAdmin;
    this.buttonOk = buttonOk;
    this.editTextDesc = editTextDesc;
    this.editTextJumlah = editTextJumlah;
    this.editTextPassword = editTextPassword;
    this.judul = judul;
    this.mainRoomRenov = mainRoomRenov;
    this.textViewout = textViewout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached, and it is added to parent only when
    // attachToParent is true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_income_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeDialogBinding bind(@NonNull View rootView) {
    // The first missing view jumps out of the block to the error below.
    int id;
    // Stops at the first id not found under rootView, so the constructor runs only when all seven
    // lookups succeed.
    missingId: {
      id = R.id.buttonAdmin;
      Button buttonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdmin == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.editTextDesc;
      EditText editTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (editTextDesc == null) {
        break missingId;
      }

      id = R.id.editTextJumlah;
      EditText editTextJumlah = ViewBindings.findChildViewById(rootView, id);
      if (editTextJumlah == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.judul;
      // A view with this id that is not a LinearLayout makes the assignment throw
      // ClassCastException rather than reach the missing-view error.
      LinearLayout judul = ViewBindings.findChildViewById(rootView, id);
      if (judul == null) {
        break missingId;
      }

      // Taken in the middle of the lookups, so a root that is not a ConstraintLayout fails here
      // after the first six checks have passed.
      ConstraintLayout mainRoomRenov = (ConstraintLayout) rootView;

      id = R.id.textViewout;
      TextView textViewout = ViewBindings.findChildViewById(rootView, id);
      if (textViewout == null) {
        break missingId;
      }

      // The root is passed both as rootView and as mainRoomRenov, which gives the two fields one
      // shared object.
      return new ActivityIncomeDialogBinding((ConstraintLayout) rootView, buttonAdmin, buttonOk,
          editTextDesc, editTextJumlah, editTextPassword, judul, mainRoomRenov, textViewout);
    }
    // id holds the lookup that failed; for example, if editTextPassword is absent, the message
    // names R.id.editTextPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
