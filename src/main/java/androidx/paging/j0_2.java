/*
 * Forwards RecyclerView adapter change events to a target object, with the reaction to each event
 * picked by the mode b fixed at construction. Mode 1 keeps a running item count e on an androidx
 * d0_2 holder, re-issues each event to controller.x with positions moved by the offset
 * controller.d returns, and calls controller.c() on full changes, policy changes and some insert
 * or remove cases. Mode 2 turns every event into onChanged, which calls b(true) on its target;
 * mode 3 calls b() on its tab target; mode 0 acts on the first insertion only.
 */
package androidx.paging;

import androidx.recyclerview.widget.RecyclerView$Adapter$StateRestorationPolicy;

public final class j0_2 extends androidx.recyclerview.widget.m0_2 {
    /**
     * Mode selecting the reaction per event; it also decides which type c must be, since each
     * branch casts c.
     */
    public final int b;
    public final Object c;

    /**
     * Target comes first and mode second, the reverse of the field order.
     */
    public j0_2(Object target, int mode) {
        this.b = mode;
        this.c = target;
    }

    @Override
    public void onChanged() {
        // Mode 1 re-reads the wrapped adapter's count instead of adjusting e, as a full change
        // carries no range; modes 0 and above 3 do nothing here, not even calling the superclass.
        switch (this.b) {
            case 1:
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                wrapper.e = wrapper.c.getItemCount();
                D6.b_2 controller = wrapper.d;
                ((androidx.recyclerview.widget.k_2) controller.x).notifyDataSetChanged();
                controller.c();
                break;
            case 2:
                ((androidx.viewpager2.adapter.h_2) this.c).b(true);
                break;
            case 3:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        switch (this.b) {
            case 1:
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                D6.b_2 controller = wrapper.d;
                ((androidx.recyclerview.widget.k_2) controller.x).notifyItemRangeChanged(controller.d(wrapper) + positionStart, itemCount, null);
                break;
            case 2:
                onChanged();
                break;
            case 3:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
            default:
                super.onItemRangeChanged(positionStart, itemCount);
                break;
        }
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        switch (this.b) {
            case 0:
                com.syrefen.attendees.ui.pager.AttendeesAdapter adapter = (com.syrefen.attendees.ui.pager.AttendeesAdapter) this.c;
                // Moves PREVENT to ALLOW unless keepRestorationPrevented is set; any other policy
                // is left as it is.
                if (adapter.getStateRestorationPolicy() == RecyclerView$Adapter$StateRestorationPolicy.PREVENT && !adapter.keepRestorationPrevented) {
                    adapter.setStateRestorationPolicy(RecyclerView$Adapter$StateRestorationPolicy.ALLOW);
                }
                // Only the first insertion is observed.
                adapter.unregisterAdapterDataObserver(this);
                super.onItemRangeInserted(positionStart, itemCount);
                break;
            case 1:
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                // e tracks the count by deltas: 0 plus 3 inserted gives 3, which satisfies the
                // positive test below.
                wrapper.e += itemCount;
                D6.b_2 controller = wrapper.d;
                int offset = controller.d(wrapper);
                ((androidx.recyclerview.widget.k_2) controller.x).notifyItemRangeInserted(positionStart + offset, itemCount);
                // With PREVENT_WHEN_EMPTY, the controller's c() is called after an insert leaves
                // the count positive.
                if (wrapper.e > 0 && wrapper.c.getStateRestorationPolicy()
                        == RecyclerView$Adapter$StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                    wrapper.d.c();
                }
                break;
            case 2:
                onChanged();
                break;
            // Mode 3 and every mode not listed above land here, so c must be the tab type for all
            // of them.
            default:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        switch (this.b) {
            case 1:
                // Only single-item moves are expected; the condition itemCount == 1 and its
                // message go to r1.h_2.b before anything is forwarded.
                r1.h_2.b("moving more than 1 item is not supported in RecyclerView", itemCount == 1);
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                D6.b_2 controller = wrapper.d;
                int offset = controller.d(wrapper);
                ((androidx.recyclerview.widget.k_2) controller.x).notifyItemMoved(fromPosition + offset, toPosition + offset);
                break;
            case 2:
                onChanged();
                break;
            case 3:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
            default:
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                break;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        switch (this.b) {
            case 1:
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                D6.b_2 controller = wrapper.d;
                ((androidx.recyclerview.widget.k_2) controller.x).notifyItemRangeChanged(controller.d(wrapper) + positionStart, itemCount, payload);
                break;
            case 2:
                onChanged();
                break;
            case 3:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
            default:
                super.onItemRangeChanged(positionStart, itemCount, payload);
                break;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        switch (this.b) {
            case 1:
                androidx.recyclerview.widget.d0_2 wrapper = (androidx.recyclerview.widget.d0_2) this.c;
                // Removal lowers e by the delta, e.g. 2 minus 2 gives 0, so under
                // PREVENT_WHEN_EMPTY the check below calls c() once the count falls under 1.
                wrapper.e -= itemCount;
                D6.b_2 controller = wrapper.d;
                ((androidx.recyclerview.widget.k_2) controller.x).notifyItemRangeRemoved(controller.d(wrapper) + positionStart, itemCount);
                if (wrapper.e < 1 && wrapper.c.getStateRestorationPolicy()
                        == RecyclerView$Adapter$StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                    wrapper.d.c();
                }
                break;
            case 2:
                onChanged();
                break;
            case 3:
                ((com.google.android.material.tabs.n_2) this.c).b();
                break;
            default:
                super.onItemRangeRemoved(positionStart, itemCount);
                break;
        }
    }

    @Override
    public void onStateRestorationPolicyChanged() {
        switch (this.b) {
            case 1:
                ((androidx.recyclerview.widget.d0_2) this.c).d.c();
                break;
            default:
                super.onStateRestorationPolicyChanged();
                break;
        }
    }
}
