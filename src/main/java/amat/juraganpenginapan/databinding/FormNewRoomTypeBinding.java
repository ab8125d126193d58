/*
 * Gives typed access to the form_new_room_type layout. Its LinearLayout root sits above a Button,
 * a ScrollView, an ImageView, and eight TextInputLayout plus eight TextInputEditText views whose
 * ids run in parallel for facilities, name and six price periods. inflate creates the tree and
 * passes its root to bind. bind looks up all nineteen children, throws a NullPointerException at
 * the first absent one, and otherwise calls the private constructor. The binding stores only final
 * references to the live views, so reading a field such as inputPriceDay later gives the view's
 * current state, not a copy from bind time.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormNewRoomTypeBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, it is non-null once an instance exists, because bind throws
     * instead of constructing with any view missing.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final TextInputEditText inputFacilitiesType;

    /**
     * Each TextInputLayout and each TextInputEditText is its own lookup and field. The binding
     * links none of them to another, so code must take each one from its own field.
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
     * A ScrollView beneath the root; as a different class from the LinearLayout root, it is never
     * the same view as getRoot().
     */
    @NonNull
    public final ScrollView main;

    /**
     * Its id sorts last, so it is reported as missing only when all eighteen earlier lookups found
     * their views.
     */
    @NonNull
    public final ImageView splashscreenlogo;

    /**
     * Arguments are positional and many share a type. Swapping two TextInputLayout or
     * TextInputEditText arguments would still compile yet store views in the wrong fields, so this
     * order must match the call at the end of bind.
     */
    private FormNewRoomTypeBinding(@NonNull LinearLayout rootView, @NonNull Button button,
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
            @NonNull ImageView splashscreenlogo) {
        this.rootView = rootView;
        this.button = button;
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
        this.splashscreenlogo = splashscreenlogo;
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
    public static FormNewRoomTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the parent only shapes layout parameters, then
     * attaches by addView. A true flag with a null parent throws NullPointerException at that
     * call.
     */
    @NonNull
    public static FormNewRoomTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_new_room_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout. Children are looked up in alphabetical order of
     * their id names, from button to splashscreenlogo, and the first lookup returning null skips
     * the rest.
     */
    @NonNull
    public static FormNewRoomTypeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Every break leaves this block before its return, so the statements after the block run
        // only when a lookup failed.
        missingId: {
            id = R.id.button;
            // findChildViewById is generic, so the result is cast to Button on assignment. A view
            // with this id but another class throws ClassCastException rather than yielding null.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            // The edit-text ids put the subject before type (input_name_type), unlike
            // input_layout_name. As a result, the layouts are checked as the third to tenth
            // lookups and most edit texts only from the eleventh on.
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

            id = R.id.splashscreenlogo;
            ImageView splashscreenlogo = ViewBindings.findChildViewById(rootView, id);
            if (splashscreenlogo == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The cast of rootView runs before
            // the constructor and is the last check that can fail.
            return new FormNewRoomTypeBinding((LinearLayout) rootView, button, inputFacilitiesType,
                    inputLayoutFacilities, inputLayoutName, inputLayoutPrice3month,
                    inputLayoutPrice6month, inputLayoutPriceDay, inputLayoutPriceMonth,
                    inputLayoutPriceWeek, inputLayoutPriceYear, inputNameType, inputPrice3month,
                    inputPrice6month, inputPriceDay, inputPriceMonth, inputPriceWeek,
                    inputPriceYear, main, splashscreenlogo);
        }
        // If inputPriceWeek is absent after fifteen lookups succeed, id holds
        // R.id.input_price_week. The message then ends with
        // amat.juraganpenginapan:id/input_price_week, the XML id name rather than the field name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
