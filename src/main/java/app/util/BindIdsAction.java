/*
 * Runs as a Function1 whose argument must be a k3.a_2. The statement from StringUtils.prepare is
 * closed in finally, even when binding or running throws.
 */
package app.util;

import D.StringUtils;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Binds the ids and the locale to the prepared query and runs it.
 */
public final class BindIdsAction implements Function1 {

    public final String query;
    public final Set ids;
    public final int offset;
    public final String locale;

    public BindIdsAction(final int offset, final String query, final String locale, final Set ids) {
        this.query = query;
        this.ids = ids;
        this.offset = offset;
        this.locale = locale;
    }

    @Override
    public Object invoke(final Object o) {

        final k3.a_2 connection = (k3.a_2) o;
        final k3.c_2 statement = StringUtils.prepare(locale, "$locale", connection, "_connection", query);
        try {

            // Positions count from 1 in the set's iteration order, and each id is read as a
            // Number. The locale takes position offset + 1, so three ids fill positions 1 to 3
            // and, with offset 3, the locale lands at 4.
            int i = 1;
            for (final Object id : ids) {
                statement.a(i, ((Number) id).longValue());
                i++;
            }

            statement.m(offset + 1, locale);
            statement.l();
        } finally {
            statement.close();
        }

        return Oc.s_2.a;
    }
}
