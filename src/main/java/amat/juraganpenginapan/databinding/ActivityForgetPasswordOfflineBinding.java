/*
 * Binds the offline forgot-password layout to an object whose public final fields hold its views.
 * The one-argument inflate delegates to the three-argument inflate, which builds the tree and
 * hands it to bind. bind then checks nine ids in a fixed order and calls the private constructor
 * only after every lookup succeeds. rootLayout does not come from a lookup: it is the root view
 * itself, cast to LinearLayout. A view that is absent stops binding with an exception naming that
 * view's resource id.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.startapp.sdk.ads.banner.Banner;

public final class ActivityForgetPasswordOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled by casting the root rather than by an id lookup, so it has no existence check in bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputEditText signupInputCode;

  @NonNull
  public final TextInputLayout signupInputLayoutCode;

  @NonNull
  public final TextInputLayout signupInputLayoutPassword;

  @NonNull
  public final TextInputEditText signupInputPassword;

  @NonNull
  public final TextView textViewGetCode;

  @NonNull
  public final TextView title;

  private ActivityForgetPasswordOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerAd, @NonNull Button buttonSave, @NonNull ImageView imageView,
      @NonNull LinearLayout rootLayout, @NonNull TextInputEditText signupInputCode,
      @NonNull TextInputLayout signupInputLayoutCode,
      @NonNull TextInputLayout signupInputLayoutPassword,
      @NonNull TextInputEditText signupInputPassword, @NonNull TextView textViewGetCode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.buttonSave = buttonSave;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.signupInputCode = signupInputCode;
    this.signupInputLayoutCode = signupInputLayoutCode;
    this.signupInputLayoutPassword = signupInputLayoutPassword;
    this.signupInputPassword = signupInputPassword;
    this.textViewGetCode = textViewGetCode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the view is added exactly once,
    // below; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_password_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up below rootView in declaration order, and the first miss skips the
   * constructor, so the result either has every field set or is never returned.
   */
  @NonNull
  public static ActivityForgetPasswordOfflineBinding bind(@NonNull View rootView) {
    // The first missing view jumps out of the block to the error below.
    int id;
    missingId: {
      id = R.id.banner_ad;
      // The lookup result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of reaching the error below.
      Banner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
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

      // If the inflated root is not a LinearLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.signup_input_code;
      TextInputEditText signupInputCode = ViewBindings.findChildViewById(rootView, id);
      if (signupInputCode == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_code;
      TextInputLayout signupInputLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutCode == null) {
        break missingId;
      }

      id = R.id.signup_input_layout_password;
      TextInputLayout signupInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.signup_input_password;
      TextInputEditText signupInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupInputPassword == null) {
        break missingId;
      }

      id = R.id.textViewGetCode;
      TextView textViewGetCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGetCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so both fields refer to
      // the same view.
      return new ActivityForgetPasswordOfflineBinding((LinearLayout) rootView, bannerAd, buttonSave,
          imageView, rootLayout, signupInputCode, signupInputLayoutCode,
          signupInputLayoutPassword, signupInputPassword, textViewGetCode, title);
    }
    // id is the last id tried; for example, if the save button is absent, id is R.id.buttonSave
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
