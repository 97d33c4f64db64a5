package androidx.room

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Parcel
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import flow.Direction
import flow.Flow
import flow.History
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * Small helpers that the shrinker gathered from several Kotlin files into one class. Each hands on
 * to the library call it stood for.
 */
object H_2 {
    /** TypedValue.applyDimension with the system display metrics (dp/sp to pixels). */
    @JvmStatic
    fun e(unit: Int, value: Number): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)

    /** Binds [value] at [index] after a list of ids and gives the index that follows it. */
    @JvmStatic
    fun g(value: Long, statement: SqlPreparedStatement, index: Int, ids: Collection<*>, offset: Int): Int {
        statement.bindLong(index, value)
        return ids.size + offset
    }

    /** Reads a non-null long column; [previous] is the value read just before it. */
    @JvmStatic
    fun l(@Suppress("UNUSED_PARAMETER") previous: Any?, cursor: SqlCursor, index: Int): Long =
        cursor.getLong(index)!!

    /** Reads a nullable long column through its column adapter. */
    @JvmStatic
    fun <T : Any> n(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<T, Long>): T? =
        cursor.getLong(index)?.let { adapter.decode(it) }

    @JvmStatic
    fun j(context: Context, expression: String, themeContext: Context, overrideThemeResId: Int): MaterialAlertDialogBuilder {
        checkNotNull(context) { expression }
        return MaterialAlertDialogBuilder(themeContext, overrideThemeResId)
    }

    @JvmStatic
    fun k(context: Context, expression: String, themeContext: Context, overrideThemeResId: Int, titleId: Int): MaterialAlertDialogBuilder =
        j(context, expression, themeContext, overrideThemeResId).setTitle(titleId)

    @JvmStatic
    fun <B : AlertDialog.Builder> A(builder: B, textId: Int, listener: DialogInterface.OnClickListener?, expression: String): B {
        checkNotNull(builder.setPositiveButton(textId, listener)) { expression }
        return builder
    }

    /** Writes the "present" flag and then the long. */
    @JvmStatic
    fun B(dest: Parcel, flag: Int, value: Long) {
        dest.writeInt(flag)
        dest.writeLong(value)
    }

    @JvmStatic
    fun z(value: Int, message: String, tag: String) {
        Log.w(tag, message + value)
    }

    @JvmStatic
    fun E(flow: Flow, history: History, direction: Direction) {
        flow.setHistory(history, direction)
    }

    /** Registers a singleton definition in [module] and gives its factory. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> y(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> {
        val factory = SingleInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    /** Registers a factory definition in [module]. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> F(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
        val factory = FactoryInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }
}
