// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the delegate that creates and binds the rows of one item class.
package com.minyushov.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.List;

/**
 * Handles the items of one class ({@link #d()}) in a {@link d_2} adapter. The click and long-click
 * handlers (functions of two arguments) receive the item and its adapter position.
 */
public abstract class a_2<VH extends RecyclerView.ViewHolder, I> {

    private final Object onClick;

    private final Object onLongClick;

    public a_2() {
        this(null, null);
    }

    public a_2(Object onClick) {
        this(onClick, null);
    }

    public a_2(Object onClick, Object onLongClick) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    /** The constructor with Kotlin's default-argument mask: bit 1 leaves onClick out, bit 2 onLongClick. */
    public a_2(Object onClick, Object onLongClick, int defaults) {
        this((defaults & 1) != 0 ? null : onClick, (defaults & 2) != 0 ? null : onLongClick);
    }

    final Object clickHandler() {
        return onClick;
    }

    final Object longClickHandler() {
        return onLongClick;
    }

    /** The class of the items this delegate handles: by default the item type argument of the subclass. */
    public Class<?> d() {
        // Type arguments are followed through generic base classes (a subclass of ItemAdapter<VH, I>
        // names I for a_2 through ItemAdapter's own type variable).
        java.util.Map<TypeVariable<?>, Type> arguments = new java.util.HashMap<>();
        Type type = getClass().getGenericSuperclass();
        while (type != null) {
            Class<?> raw = type instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
            if (type instanceof ParameterizedType) {
                Type[] actual = ((ParameterizedType) type).getActualTypeArguments();
                TypeVariable<?>[] declared = raw.getTypeParameters();
                for (int i = 0; i < declared.length; i++) {
                    Type argument = actual[i];
                    while (argument instanceof TypeVariable && arguments.containsKey(argument)) {
                        argument = arguments.get(argument);
                    }
                    arguments.put(declared[i], argument);
                }
                if (raw == a_2.class) {
                    return rawClass(arguments.get(declared[1]));
                }
            }
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    /** Creates the holder of one row. */
    public abstract VH g(ViewGroup parent);

    /** Binds item to holder. */
    public abstract void e(VH holder, I item);

    /** Binds the changes named by payloads (from c); by default binds the whole item. */
    public void f(VH holder, I item, List<Object> payloads) {
        e(holder, item);
    }

    /** Whether the two items have the same contents (DiffUtil areContentsTheSame). */
    public boolean a(I oldItem, I newItem) {
        return oldItem.equals(newItem);
    }

    /** Whether the two items stand for the same entry (DiffUtil areItemsTheSame). */
    public boolean b(I oldItem, I newItem) {
        return oldItem.equals(newItem);
    }

    /** The payload describing the change from oldItem to newItem (DiffUtil getChangePayload). */
    public Object c(I oldItem, I newItem) {
        return null;
    }

    /** The row of holder was attached to the window. */
    public void h(VH holder) {
    }

    /** The row of holder was detached from the window. */
    public void i(VH holder) {
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }
}
