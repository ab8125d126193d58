/*
 * Binds the activity_perpanjang layout into one object whose public fields reference each of its
 * required views, from the toolbar and spinners to the EditText inputs and labels. inflate creates
 * the view tree and passes its root to bind, and bind finds every required child by ID in a fixed
 * order before it calls the private constructor. A missing child ends binding with a
 * NullPointerException that names the missing view's resource, so no half-filled instance is
 * returned. getRoot hands back the root for the caller to display.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.startapp.sdk.ads.banner.Mrec;

/**
 * Every field is final and non-null once built, so code holding an instance can use any view
 * without null checks.
 */
public final class ActivityPerpanjangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView back;

  /**
   * Typed as an Mrec ad view, unlike the Banner type behind bannerAd in ActivityOwnerBinding; a
   * view with this ID but of another class fails with ClassCastException during binding.
   */
  @NonNull
  public final Mrec bannerAd;

  @NonNull
  public final EditText biayaTambahan;

  @NonNull
  public final EditText cash;

  @NonNull
  public final EditText discount;

  @NonNull
  public final LinearLayout formCash;

  @NonNull
  public final LinearLayout formTransfer;

  @NonNull
  public final TextView kamar;

  /**
   * Not a separate child: bind assigns the root itself here, so mainTenantIn and getRoot refer to
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout mainTenantIn;

  @NonNull
  public final TextView nama;

  @NonNull
  public final EditText notePembayaran;

  @NonNull
  public final TextView sisahari;

  @NonNull
  public final Spinner spinnerBayar;

  @NonNull
  public final Spinner spinnerMethod;

  @NonNull
  public final TextView tanggalKeluar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textViewMetodeBayar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalPembayaran;

  /**
   * Only bind calls this, after every argument has passed its null check; it copies references and
   * nothing else.
   */
  private ActivityPerpanjangBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView back, @NonNull Mrec bannerAd, @NonNull EditText biayaTambahan,
      @NonNull EditText cash, @NonNull EditText discount, @NonNull LinearLayout formCash,
      @NonNull LinearLayout formTransfer, @NonNull TextView kamar,
      @NonNull LinearLayout mainTenantIn, @NonNull TextView nama,
      @NonNull EditText notePembayaran, @NonNull TextView sisahari, @NonNull Spinner spinnerBayar,
      @NonNull Spinner spinnerMethod, @NonNull TextView tanggalKeluar, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull TextView textView10, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textViewMetodeBayar, @NonNull Toolbar toolbar,
      @NonNull TextView totalPembayaran) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.bannerAd = bannerAd;
    this.biayaTambahan = biayaTambahan;
    this.cash = cash;
    this.discount = discount;
    this.formCash = formCash;
    this.formTransfer = formTransfer;
    this.kamar = kamar;
    this.mainTenantIn = mainTenantIn;
    this.nama = nama;
    this.notePembayaran = notePembayaran;
    this.sisahari = sisahari;
    this.spinnerBayar = spinnerBayar;
    this.spinnerMethod = spinnerMethod;
    this.tanggalKeluar = tanggalKeluar;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textViewMetodeBayar = textViewMetodeBayar;
    this.toolbar = toolbar;
    this.totalPembayaran = totalPembayaran;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerpanjangBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no parent and no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerpanjangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the root by hand when requested; with
    // attachToParent true, a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_perpanjang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers that inflated the layout elsewhere can pass its root here; the root must be a
   * LinearLayout holding every ID below, or binding fails.
   */
  @NonNull
  public static ActivityPerpanjangBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw below can report which ID was being searched when
    // the block was left.
    int id;
    // A null from any lookup breaks to the end of this block, and the order of lookups decides
    // which missing view is reported. Example: with appbar and back present but bannerAd absent,
    // id is R.id.bannerAd at the break, and the later views are never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerAd;
      Mrec bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.biayaTambahan;
      EditText biayaTambahan = ViewBindings.findChildViewById(rootView, id);
      if (biayaTambahan == null) {
        break missingId;
      }

      id = R.id.cash;
      EditText cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.discount;
      EditText discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.formCash;
      LinearLayout formCash = ViewBindings.findChildViewById(rootView, id);
      if (formCash == null) {
        break missingId;
      }

      id = R.id.formTransfer;
      LinearLayout formTransfer = ViewBindings.findChildViewById(rootView, id);
      if (formTransfer == null) {
        break missingId;
      }

      id = R.id.kamar;
      TextView kamar = ViewBindings.findChildViewById(rootView, id);
      if (kamar == null) {
        break missingId;
      }

      // The root fills this field: it is cast instead of searched, and a root that is not a
      // LinearLayout raises ClassCastException here rather than the missing-view error.
      LinearLayout mainTenantIn = (LinearLayout) rootView;

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.notePembayaran;
      EditText notePembayaran = ViewBindings.findChildViewById(rootView, id);
      if (notePembayaran == null) {
        break missingId;
      }

      id = R.id.sisahari;
      TextView sisahari = ViewBindings.findChildViewById(rootView, id);
      if (sisahari == null) {
        break missingId;
      }

      id = R.id.spinnerBayar;
      Spinner spinnerBayar = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBayar == null) {
        break missingId;
      }

      id = R.id.spinnerMethod;
      Spinner spinnerMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMethod == null) {
        break missingId;
      }

      id = R.id.tanggalKeluar;
      TextView tanggalKeluar = ViewBindings.findChildViewById(rootView, id);
      if (tanggalKeluar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textViewMetodeBayar;
      TextView textViewMetodeBayar = ViewBindings.findChildViewById(rootView, id);
      if (textViewMetodeBayar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalPembayaran;
      TextView totalPembayaran = ViewBindings.findChildViewById(rootView, id);
      if (totalPembayaran == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is cast once more for the private field
      // that getRoot returns.
      return new ActivityPerpanjangBinding((LinearLayout) rootView, appbar, back, bannerAd,
          biayaTambahan, cash, discount, formCash, formTransfer, kamar, mainTenantIn, nama,
          notePembayaran, sisahari, spinnerBayar, spinnerMethod, tanggalKeluar, textView, textView1,
          textView10, textView2, textView3, textView5, textView6, textViewMetodeBayar, toolbar,
          totalPembayaran);
    }
    // Reached only after a break; getResourceName converts the numeric ID saved in id into its
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
