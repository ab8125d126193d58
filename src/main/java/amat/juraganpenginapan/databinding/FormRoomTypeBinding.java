/*
 * Gives typed access to the form_room_type layout. Its LinearLayout root sits above a Banner, a
 * Button, an ImageView, a ScrollView, a TextView, and eight TextInputLayout plus eight
 * TextInputEditText views whose ids cover facilities, name and six price periods. inflate builds
 * the tree and passes its root to bind. bind finds the twenty-one children one by one, throws a
 * NullPointerException at the first absent id, and otherwise hands every view to the private
 * constructor. After that the binding only holds final references, so callers read and change the
 * live views through its fields.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.startapp.sdk.ads.banner.Banner;

public final class FormRoomTypeBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which is typed as LinearLayout so callers get
     * the concrete class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the Banner class of the imported ad library, so the view with id banner_ad must be
     * that class or a subclass, or bind throws ClassCastException. Its id sorts first, so a layout
     * lacking it reports banner_ad before any other absence.
     */
    @NonNull
    public final Banner bannerAd;

    /**
     * Never null in a constructed binding, as for every public field, because bind refuses to
     * build one with a view missing.
     */
    @NonNull
    public final Button buttonSave;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextInputEditText inputFacilitiesType;

    /**
     * Layouts and edit texts are looked up independently, and the binding does not tie each layout
     * to its edit text; take each from its own field.
     */
    @NonNull
    public final TextInputLayout inputLayoutFacilities;

    @NonNull
    public final TextInputLayout inputLayoutName;

    @NonNull
    public final TextInputLayout inputLayoutPrice3month;

    @NonNull
    public final TextInputLayout inputLayoutPrice6month;

    @NonNull
    public final TextInputLayout inputLayoutPriceDay;

    @NonNull
    public final TextInputLayout inputLayoutPriceMonth;

    @NonNull
    public final TextInputLayout inputLayoutPriceWeek;

    @NonNull
    public final TextInputLayout inputLayoutPriceYear;

    /**
     * Its id, input_name_type, puts the subject before type while the layout uses
     * input_layout_name. So the layouts are checked as a block first and the edit texts after,
     * except input_facilities_type.
     */
    @NonNull
    public final TextInputEditText inputNameType;

    @NonNull
    public final TextInputEditText inputPrice3month;

    @NonNull
    public final TextInputEditText inputPrice6month;

    @NonNull
    public final TextInputEditText inputPriceDay;

    @NonNull
    public final TextInputEditText inputPriceMonth;

    @NonNull
    public final TextInputEditText inputPriceWeek;

    @NonNull
    public final TextInputEditText inputPriceYear;

    /**
     * A ScrollView beneath the root and, being another class, never the same view that getRoot
     * returns.
     */
    @NonNull
    public final ScrollView main;

    /**
     * Its id sorts last, so it is named as missing only when all twenty earlier views were found.
     */
    @NonNull
    public final TextView title;

    /**
     * Arguments are positional and many share a type. Swapping two TextInputLayout or
     * TextInputEditText arguments would compile but put views in the wrong fields, so this order
     * has to match the call at the end of bind.
     */
    private FormRoomTypeBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerAd,
            @NonNull Button buttonSave, @NonNull ImageView imageView,
            @NonNull TextInputEditText inputFacilitiesType,
            @NonNull TextInputLayout inputLayoutFacilities, @NonNull TextInputLayout inputLayoutName,
            @NonNull TextInputLayout inputLayoutPrice3month,
            @NonNull TextInputLayout inputLayoutPrice6month,
            @NonNull TextInputLayout inputLayoutPriceDay,
            @NonNull TextInputLayout inputLayoutPriceMonth,
            @NonNull TextInputLayout inputLayoutPriceWeek,
            @NonNull TextInputLayout inputLayoutPriceYear, @NonNull TextInputEditText inputNameType,
            @NonNull TextInputEditText inputPrice3month,
            @NonNull TextInputEditText inputPrice6month, @NonNull TextInputEditText inputPriceDay,
            @NonNull TextInputEditText inputPriceMonth, @NonNull TextInputEditText inputPriceWeek,
            @NonNull TextInputEditText inputPriceYear, @NonNull ScrollView main,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.buttonSave = buttonSave;
        this.imageView = imageView;
        this.inputFacilitiesType = inputFacilitiesType;
        this.inputLayoutFacilities = inputLayoutFacilities;
        this.inputLayoutName = inputLayoutName;
        this.inputLayoutPrice3month = inputLayoutPrice3month;
        this.inputLayoutPrice6month = inputLayoutPrice6month;
        this.inputLayoutPriceDay = inputLayoutPriceDay;
        this.inputLayoutPriceMonth = inputLayoutPriceMonth;
        this.inputLayoutPriceWeek = inputLayoutPriceWeek;
        this.inputLayoutPriceYear = inputLayoutPriceYear;
        this.inputNameType = inputNameType;
        this.inputPrice3month = inputPrice3month;
        this.inputPrice6month = inputPrice6month;
        this.inputPriceDay = inputPriceDay;
        this.inputPriceMonth = inputPriceMonth;
        this.inputPriceWeek = inputPriceWeek;
        this.inputPriceYear = inputPriceYear;
        this.main = main;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout parameters from any container
     * until the caller adds it somewhere.
     */
    @NonNull
    public static FormRoomTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so a given parent only shapes layout parameters; addView
     * attaches afterwards. A true flag with a null parent throws NullPointerException there.
     */
    @NonNull
    public static FormRoomTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_room_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout. Lookups follow the character order of the id names,
     * banner_ad, buttonSave, imageView, then the input_ ids, main and title, and the first null
     * result skips the rest.
     */
    @NonNull
    public static FormRoomTypeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Every break leaves this block before its return, so the statements after the block run
        // only when a lookup failed.
        missingId: {
            id = R.id.banner_ad;
            // findChildViewById is generic, so its result is cast to Banner on assignment. A view
            // with this id but another class throws ClassCastException rather than giving null.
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

            id = R.id.input_facilities_type;
            TextInputEditText inputFacilitiesType = ViewBindings.findChildViewById(rootView, id);
            if (inputFacilitiesType == null) {
                break missingId;
            }

            id = R.id.input_layout_facilities;
            TextInputLayout inputLayoutFacilities = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutFacilities == null) {
                break missingId;
            }

            id = R.id.input_layout_name;
            TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutName == null) {
                break missingId;
            }

            id = R.id.input_layout_price_3month;
            TextInputLayout inputLayoutPrice3month = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrice3month == null) {
                break missingId;
            }

            id = R.id.input_layout_price_6month;
            TextInputLayout inputLayoutPrice6month = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrice6month == null) {
                break missingId;
            }

            id = R.id.input_layout_price_day;
            TextInputLayout inputLayoutPriceDay = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPriceDay == null) {
                break missingId;
            }

            id = R.id.input_layout_price_month;
            TextInputLayout inputLayoutPriceMonth = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPriceMonth == null) {
                break missingId;
            }

            id = R.id.input_layout_price_week;
            TextInputLayout inputLayoutPriceWeek = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPriceWeek == null) {
                break missingId;
            }

            id = R.id.input_layout_price_year;
            TextInputLayout inputLayoutPriceYear = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPriceYear == null) {
                break missingId;
            }

            id = R.id.input_name_type;
            TextInputEditText inputNameType = ViewBindings.findChildViewById(rootView, id);
            if (inputNameType == null) {
                break missingId;
            }

            id = R.id.input_price_3month;
            TextInputEditText inputPrice3month = ViewBindings.findChildViewById(rootView, id);
            if (inputPrice3month == null) {
                break missingId;
            }

            id = R.id.input_price_6month;
            TextInputEditText inputPrice6month = ViewBindings.findChildViewById(rootView, id);
            if (inputPrice6month == null) {
                break missingId;
            }

            id = R.id.input_price_day;
            TextInputEditText inputPriceDay = ViewBindings.findChildViewById(rootView, id);
            if (inputPriceDay == null) {
                break missingId;
            }

            id = R.id.input_price_month;
            TextInputEditText inputPriceMonth = ViewBindings.findChildViewById(rootView, id);
            if (inputPriceMonth == null) {
                break missingId;
            }

            id = R.id.input_price_week;
            TextInputEditText inputPriceWeek = ViewBindings.findChildViewById(rootView, id);
            if (inputPriceWeek == null) {
                break missingId;
            }

            id = R.id.input_price_year;
            TextInputEditText inputPriceYear = ViewBindings.findChildViewById(rootView, id);
            if (inputPriceYear == null) {
                break missingId;
            }

            id = R.id.main;
            ScrollView main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded. The cast of rootView happens
            // before the constructor runs and is the last check that can fail.
            return new FormRoomTypeBinding((LinearLayout) rootView, bannerAd, buttonSave, imageView,
                    inputFacilitiesType, inputLayoutFacilities, inputLayoutName,
                    inputLayoutPrice3month, inputLayoutPrice6month, inputLayoutPriceDay,
                    inputLayoutPriceMonth, inputLayoutPriceWeek, inputLayoutPriceYear,
                    inputNameType, inputPrice3month, inputPrice6month, inputPriceDay,
                    inputPriceMonth, inputPriceWeek, inputPriceYear, main, title);
        }
        // If input_layout_price_day is the first absent view, the eight lookups before it
        // succeeded and the message ends with amat.juraganpenginapan:id/input_layout_price_day. A
        // missing buttonSave would show id/buttonSave, since that id keeps its camelCase name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
