/*
 * Holds typed references to the views of the activity_owner layout so callers can reach them
 * without their own ID lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind, which callers with an already inflated root can also call directly, looks up every
 * required child by ID and passes them all to the private constructor. If any required view is
 * absent, binding stops with a NullPointerException naming that view's resource, so a returned
 * instance has every field set. The instance keeps no other state, and getRoot returns the same
 * root that bind received.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.startapp.sdk.ads.banner.Banner;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every public field is
 * final and assigned once in the constructor.
 */
public final class ActivityOwnerBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts the root to
   * LinearLayout, so a root of any other type fails with ClassCastException at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final Button buttonForget;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton radioBusiness;

  @NonNull
  public final RadioGroup radioGroupTypeWa;

  @NonNull
  public final RadioButton radioStandard;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * and getRoot give back one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputEditText signupInputEmail;

  @NonNull
  public final TextInputLayout signupInputLayoutEmail;

  @NonNull
  public final TextInputLayout signupInputLayoutNamaRekening;

  @NonNull
  public final TextInputLayout signupInputLayoutName;

  @NonNull
  public final TextInputLayout signupInputLayoutNoRekening;

  @NonNull
  public final TextInputLayout signupInputLayoutNohp;

  @NonNull
  public final TextInputLayout signupInputLayoutNote;

  @NonNull
  public final TextInputLayout signupInputLayoutPassword;

  @NonNull
  public final TextInputLayout signupInputLayoutRekening;

  @NonNull
  public final TextInputEditText signupInputNamaRekening;

  @NonNull
  public final TextInputEditText signupInputName;

  @NonNull
  public final TextInputEditText signupInputNoRekening;

  @NonNull
  public final TextInputEditText signupInputNohp;

  @NonNull
  public final TextInputEditText signupInputNote;

  @NonNull
  public final TextInputEditText signupInputPassword;

  @NonNull
  public final TextInputEditText signupInputRekening;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which has already null-checked each argument; it
   * only stores references and does no lookup or validation of its own.
   */
  private ActivityOwnerBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerAd,
      @NonNull Button buttonForget, @NonNull Button buttonSave, @NonNull ImageView imageView,
      @NonNull RadioButton radioBusiness, @NonNull RadioGroup radioGroupTypeWa,
      @NonNull RadioButton radioStandard, @NonNull LinearLayout rootLayout,
      @NonNull TextInputEditText signupInputEmail,
      @NonNull TextInputLayout signupInputLayoutEmail,
      @NonNull TextInputLayout signupInputLayoutNamaRekening,
      @NonNull TextInputLayout signupInputLayoutName,
      @NonNull TextInputLayout signupInputLayoutNoRekening,
      @NonNull TextInputLayout signupInputLayoutNohp, @NonNull TextInputLayout signupInputLayoutNote,
      @NonNull TextInputLayout signupInputLayoutPassword,
      @NonNull TextInputLayout signupInputLayoutRekening,
      @NonNull TextInputEditText signupInputNamaRekening,
      @NonNull TextInputEditText signupInputName,
      @NonNull TextInputEditText signupInputNoRekening,
      @NonNull TextInputEditText signupInputNohp, @NonNull TextInputEditText signupInputNote,
      @NonNull TextInputEditText signupInputPassword,
      @NonNull TextInputEditText signupInputRekening, @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.buttonForget = buttonForget;
    this.buttonSave = buttonSave;
    this.imageView = imageView;
    this.radioBusiness = radioBusiness;
    this.radioGroupTypeWa = radioGroupTypeWa;
    this.radioStandard = radioStandard;
    this.rootLayout = rootLayout;
    this.signupInputEmail = signupInputEmail;
    this.signupInputLayoutEmail = signupInputLayoutEmail;
    this.signupInputLayoutNamaRekening = signupInputLayoutNamaRekening;
    this.signupInputLayoutName = signupInputLayoutName;
    this.signupInputLayoutNoRekening = signupInputLayoutNoRekening;
    this.signupInputLayoutNohp = signupInputLayoutNohp;
    this.signupInputLayoutNote = signupInputLayoutNote;
    this.signupInputLayoutPassword = signupInputLayoutPassword;
    this.signupInputLayoutRekening = signupInputLayoutRekening;
    this.signupInputNamaRekening = signupInputNamaRekening;
    this.signupInputName = signupInputName;
    this.signupInputNoRekening = signupInputNoRekening;
    this.signupInputNohp = signupInputNohp;
    this.signupInputNote = signupInputNote;
    this.signupInputPassword = signupInputPassword;
    this.signupInputRekening = signupInputRekening;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place getRoot itself, for example through setContentView.
   */
  @NonNull
  public static ActivityOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is added
   * through parent.addView.
   */
  @NonNull
  public static ActivityOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, and the manual addView below then adds the root exactly once.
    View root = inflater.inflate(R.layout.activity_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated root, not only one from inflate, as long as it is a LinearLayout
   * containing every required ID.
   */
  @NonNull
  public static ActivityOwnerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw, and the first missing view in this order is the one reported even if several are
    // absent. Example: if buttonSave is missing, bannerAd and buttonForget are found, id becomes
    // R.id.buttonSave, the lookup returns null, and the message carries buttonSave's resource
    // name.
    missingId: {
      id = R.id.bannerAd;
      // The lookup result takes the type of the variable it is assigned to, so a view with this ID
      // but a different class fails with ClassCastException rather than at the null check.
      Banner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.buttonForget;
      Button buttonForget = ViewBindings.findChildViewById(rootView, id);
      if (buttonForget == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radioBusiness;
      RadioButton radioBusiness = ViewBindings.findChildViewById(rootView, id);
      if (radioBusiness == null) {
        break missingId;
      }

      id = R.id.radioGroupTypeWa;
      RadioGroup radioGroupTypeWa = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTypeWa == null) {
        break missingId;
      }

      id = R.id.radioStandard;
      RadioButton radioStandard = ViewBindings.findChildViewById(rootView, id);
      if (radioStandard == null) {
        break missingId;
      }

      // No lookup here: the root itself is the layout named rootLayout, and the cast fails with
      // ClassCastException if the root is not a LinearLayout; id is not updated, so this step
      // never leads to the throw below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.signup_input_email;
      TextInputEditText signupInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupInputEmail == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_email;
      TextInputLayout signupInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_nama_rekening;
      TextInputLayout signupInputLayoutNamaRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutNamaRekening == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_name;
      TextInputLayout signupInputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutName == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_no_rekening;
      TextInputLayout signupInputLayoutNoRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutNoRekening == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_nohp;
      TextInputLayout signupInputLayoutNohp = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutNohp == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_note;
      TextInputLayout signupInputLayoutNote = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutNote == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_password;
      TextInputLayout signupInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_rekening;
      TextInputLayout signupInputLayoutRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutRekening == null) {
        break missingId;
      }

      id = R.id.signup_input_nama_rekening;
      TextInputEditText signupInputNamaRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputNamaRekening == null) {
        break missingId;
      }

      id = R.id.signup_input_name;
      TextInputEditText signupInputName = ViewBindings.findChildViewById(rootView, id);
      if (signupInputName == null) {
        break missingId;
      }

      id = R.id.signup_input_no_rekening;
      TextInputEditText signupInputNoRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputNoRekening == null) {
        break missingId;
      }

      id = R.id.signup_input_nohp;
      TextInputEditText signupInputNohp = ViewBindings.findChildViewById(rootView, id);
      if (signupInputNohp == null) {
        break missingId;
      }

      id = R.id.signup_input_note;
      TextInputEditText signupInputNote = ViewBindings.findChildViewById(rootView, id);
      if (signupInputNote == null) {
        break missingId;
      }

      id = R.id.signup_input_password;
      TextInputEditText signupInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupInputPassword == null) {
        break missingId;
      }

      id = R.id.signup_input_rekening;
      TextInputEditText signupInputRekening = ViewBindings.findChildViewById(rootView, id);
      if (signupInputRekening == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is cast again for the
      // private rootView field, giving it and rootLayout the same object.
      return new ActivityOwnerBinding((LinearLayout) rootView, bannerAd, buttonForget, buttonSave,
          imageView, radioBusiness, radioGroupTypeWa, radioStandard, rootLayout, signupInputEmail,
          signupInputLayoutEmail, signupInputLayoutNamaRekening, signupInputLayoutName,
          signupInputLayoutNoRekening, signupInputLayoutNohp, signupInputLayoutNote,
          signupInputLayoutPassword, signupInputLayoutRekening, signupInputNamaRekening,
          signupInputName, signupInputNoRekening, signupInputNohp, signupInputNote,
          signupInputPassword, signupInputRekening, title);
    }
    // Reached only through a break; getResourceName turns the saved numeric ID into its
    // package:type/name string, so the message names the layout entry that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
