/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate. test casts the function to
 * DeleteDatesMapper, calls it and unboxes the Boolean it returns, whatever kind was given. The
 * and, negate and or methods hand off to the Predicate$_CC default helpers for every kind, so
 * combined predicates still go through test.
 */
package com.syrefen.tasks.details;

import com.syrefen.profile.data.DeleteDatesMapper;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Function1 predicate;

    public FilterPredicate(Function1 function1, int i) {
        this.kind = i;
        this.predicate = function1;
    }

    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            default:
                return Predicate$_CC.$default$and(this, predicate);
        }
    }

    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            case 1:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            default:
                return Predicate$_CC.$default$or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // All three branches make the same call; the function must return a non-null Boolean, or
        // the cast or the unboxing throws.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                return ((Boolean) ((DeleteDatesMapper) this.predicate).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((DeleteDatesMapper) this.predicate).invoke(obj)).booleanValue();
        }
        return ((Boolean) ((DeleteDatesMapper) this.predicate).invoke(obj)).booleanValue();
    }
}
