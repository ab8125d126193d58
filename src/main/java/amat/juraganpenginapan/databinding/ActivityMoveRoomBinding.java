/*
 * Holds direct references to the views of activity_move_room, so callers skip repeated lookups.
 * Both inflate methods end in bind, which looks up every view once and either returns a complete
 * binding or throws. As a result, no field is ever null.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_move_room. The root must be a LinearLayout, and all eight views must exist
 * or bind throws.
 */
public final class ActivityMoveRoomBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextNominal;

  @NonNull
  public final LinearLayout linearLayoutNominal;

  @NonNull
  public final Spinner spinnerRoom;

  @NonNull
  public final Spinner spinnerTypeMove;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewNote;

  @NonNull
  public final TextView textViewTenantName;

  @NonNull
  public final TextView textViewUnitName;

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private ActivityMoveRoomBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextNominal, @NonNull LinearLayout linearLayoutNominal,
      @NonNull Spinner spinnerRoom, @NonNull Spinner spinnerTypeMove,
      @NonNull TextView textViewDuration, @NonNull TextView textViewNote,
      @NonNull TextView textViewTenantName, @NonNull TextView textViewUnitName) {
    this.rootView = rootView;
    this.editTextNominal = editTextNominal;
    this.linearLayoutNominal = linearLayoutNominal;
    this.spinnerRoom = spinnerRoom;
    this.spinnerTypeMove = spinnerTypeMove;
    this.textViewDuration = textViewDuration;
    this.textViewNote = textViewNote;
    this.textViewTenantName = textViewTenantName;
    this.textViewUnitName = textViewUnitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // here, which needs a non-null parent. Passing the parent to the inflater still lets the root
    // take its layout parameters.
    View root = inflater.inflate(R.layout.activity_move_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveRoomBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view that was not found.
    int id;
    // The labelled block lets any missing view jump straight to the exception below instead of
    // nesting eight checks.
    missingId: {
      id = R.id.editTextNominal;
      // findChildViewById searches the descendants of rootView for this id.
      EditText editTextNominal = ViewBindings.findChildViewById(rootView, id);
      if (editTextNominal == null) {
        break missingId;
      }

      id = R.id.linearLayoutNominal;
      LinearLayout linearLayoutNominal = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNominal == null) {
        break missingId;
      }

      id = R.id.spinnerRoom;
      Spinner spinnerRoom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoom == null) {
        break missingId;
      }

      id = R.id.spinnerTypeMove;
      Spinner spinnerTypeMove = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeMove == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewNote;
      TextView textViewNote = ViewBindings.findChildViewById(rootView, id);
      if (textViewNote == null) {
        break missingId;
      }

      id = R.id.textViewTenantName;
      TextView textViewTenantName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTenantName == null) {
        break missingId;
      }

      id = R.id.textViewUnitName;
      TextView textViewUnitName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMoveRoomBinding((LinearLayout) rootView, editTextNominal,
          linearLayoutNominal, spinnerRoom, spinnerTypeMove, textViewDuration, textViewNote,
          textViewTenantName, textViewUnitName);
    }
    // getResourceName gives the full resource name, package and type included, so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
