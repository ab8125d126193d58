/*
 * Binds the report screen's layout to an object with fifteen public view fields. inflate builds
 * the tree and passes it to bind. bind performs fourteen id lookups in declaration order and fills
 * layoutMain by casting the root itself. The private constructor runs only when every lookup
 * succeeds; the first view that cannot be found ends binding with an exception naming its resource
 * id. The result gives typed access to the date row, the download image, the two totals text
 * views, the list and the labels of the layout.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLaporanBinding implements ViewBinding {
  /**
   * Shares its object with layoutMain; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageDate;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a child lookup but the root view itself, so it always exists once the cast succeeds.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayoutDate;

  @NonNull
  public final TextView pemasukan;

  @NonNull
  public final TextView pengeluaran;

  @NonNull
  public final RecyclerView recyclerviewLaporan;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textViewEnd;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so any view class with this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View view;

  private ActivityLaporanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageDate,
      @NonNull ImageView imageDownload, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layoutMain, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayoutDate, @NonNull TextView pemasukan,
      @NonNull TextView pengeluaran, @NonNull RecyclerView recyclerviewLaporan,
      @NonNull TextView textView11, @NonNull TextView textViewEnd, @NonNull TextView textViewStart,
      @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.imageDate = imageDate;
    this.imageDownload = imageDownload;
    this.imageView = imageView;
    this.layoutMain = layoutMain;
    this.linearLayout5 = linearLayout5;
    this.linearLayoutDate = linearLayoutDate;
    this.pemasukan = pemasukan;
    this.pengeluaran = pengeluaran;
    this.recyclerviewLaporan = recyclerviewLaporan;
    this.textView11 = textView11;
    this.textViewEnd = textViewEnd;
    this.textViewStart = textViewStart;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated tree is attached only when attachToParent is true, and that case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaporanBinding bind(@NonNull View rootView) {
    // The first missing view jumps out of the block to the error below.
    int id;
    // Views are checked in declaration order; for example, if pemasukan cannot be found, the five
    // views after it are never looked up and bind throws.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageDate;
      ImageView imageDate = ViewBindings.findChildViewById(rootView, id);
      if (imageDate == null) {
        break missingId;
      }

      id = R.id.imageDownload;
      ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast after four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even though those lookups succeeded.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayoutDate;
      LinearLayout linearLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDate == null) {
        break missingId;
      }

      id = R.id.pemasukan;
      TextView pemasukan = ViewBindings.findChildViewById(rootView, id);
      if (pemasukan == null) {
        break missingId;
      }

      id = R.id.pengeluaran;
      TextView pengeluaran = ViewBindings.findChildViewById(rootView, id);
      if (pengeluaran == null) {
        break missingId;
      }

      id = R.id.recyclerviewLaporan;
      // The RecyclerView is only bound here; any adapter or layout manager must be set by whatever
      // code uses this binding.
      RecyclerView recyclerviewLaporan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLaporan == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textViewEnd;
      TextView textViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnd == null) {
        break missingId;
      }

      id = R.id.textViewStart;
      TextView textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      // The lookup searches below rootView, so this id must belong to a descendant, not to the
      // root.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is passed as both rootView and layoutMain, which leaves the two fields pointing
      // to one object.
      return new ActivityLaporanBinding((ConstraintLayout) rootView, constraintLayout2, imageDate,
          imageDownload, imageView, layoutMain, linearLayout5, linearLayoutDate, pemasukan,
          pengeluaran, recyclerviewLaporan, textView11, textViewEnd, textViewStart, title, view);
    }
    // id is still the one whose lookup returned null, so the message names the exact view that
    // stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
