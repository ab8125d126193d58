/*
 * Binds the filter_tenant_adapter layout, a CardView root with a single TextView called name, to
 * typed fields. Either inflate overload ends in bind. bind rejects a tree lacking name with a
 * NullPointerException that carries the id's resource name, and otherwise returns a binding over
 * the root and that text view.
 */
package amat.juraganpenginapan.databinding;

import amat.juraganpenginapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterTenantAdapterBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView name;

    private FilterTenantAdapterBinding(@NonNull CardView rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterTenantAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterTenantAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout parameters because the inflater never
        // attaches. Attaching is done by addView, which needs a non-null parent when the flag is
        // true.
        View root = inflater.inflate(R.layout.filter_tenant_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterTenantAdapterBinding bind(@NonNull View rootView) {
        TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
        if (name == null) {
            int id = R.id.name;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Succeeds only if the root really is a CardView; a different root class throws
        // ClassCastException at this cast.
        return new FilterTenantAdapterBinding((CardView) rootView, name);
    }
}
