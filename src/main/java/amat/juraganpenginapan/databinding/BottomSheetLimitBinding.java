/*
 * Holds typed references to the views of the bottom_sheet_limit layout: a ConstraintLayout root
 * with an EditText, four TextViews and one plain View below it. The inflate overloads build the
 * view tree and hand its root to bind. bind finds each required child by id, throws at the first
 * one that is absent, and only then calls the private constructor. Callers reach the children
 * through the public final fields and the root through getRoot, so each reference stays fixed for
 * the life of the binding.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetLimitBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, whose return type is narrowed to ConstraintLayout
     * so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editTextPassword;

    @NonNull
    public final TextView textViewCustomerService;

    @NonNull
    public final TextView textViewMessage;

    @NonNull
    public final TextView textViewOk;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final View view10;

    /**
     * Called only from bind after all six lookups succeed, so no stored reference is null.
     */
    private BottomSheetLimitBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editTextPassword,
            @NonNull TextView textViewCustomerService, @NonNull TextView textViewMessage,
            @NonNull TextView textViewOk, @NonNull TextView textViewTitle, @NonNull View view10) {
        this.rootView = rootView;
        this.editTextPassword = editTextPassword;
        this.textViewCustomerService = textViewCustomerService;
        this.textViewMessage = textViewMessage;
        this.textViewOk = textViewOk;
        this.textViewTitle = textViewTitle;
        this.view10 = view10;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false, so the parent only supplies layout parameters.
     * addView then attaches the root, which needs a non-null parent whenever attachToParent is
     * true.
     */
    @NonNull
    public static BottomSheetLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast in the final constructor call throws
     * ClassCastException. The lookups run in alphabetical order of id name, so only the first
     * absent view in that order is reported.
     */
    @NonNull
    public static BottomSheetLimitBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.editTextPassword;
            EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) {
                break missingId;
            }

            id = R.id.textViewCustomerService;
            TextView textViewCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (textViewCustomerService == null) {
                break missingId;
            }

            id = R.id.textViewMessage;
            TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessage == null) {
                break missingId;
            }

            id = R.id.textViewOk;
            TextView textViewOk = ViewBindings.findChildViewById(rootView, id);
            if (textViewOk == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.view10;
            View view10 = ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }

            return new BottomSheetLimitBinding((ConstraintLayout) rootView, editTextPassword,
                    textViewCustomerService, textViewMessage, textViewOk, textViewTitle, view10);
        }
        // If editTextPassword and textViewCustomerService are found but textViewMessage is not, id
        // still holds R.id.textViewMessage. getResourceName turns it into
        // amat.juraganpenginapan:id/textViewMessage for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
