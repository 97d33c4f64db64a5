/*
 * Runs one of five composable bodies chosen by variant: a pull-to-refresh body in a box scope, a
 * notification settings switch, a report column, and two lazy-list item bodies. Each body casts
 * receiver, first and second to the types it needs, so a mismatched pair throws ClassCastException
 * during composition. Every body first checks the change bits in changed. When nothing changed and
 * the composer is skipping, it calls skipToGroupEnd instead of emitting content.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.syrefen.compose

import androidx.compose.foundation.layout.g0_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.m_2
import androidx.compose.ui.text.TextLayoutResult as C_2
import androidx.compose.ui.text.F_2
import com.syrefen.profile.data.ProfileStringResources
import com.syrefen.profile.ui.edit.EditProfileLambdaMapper
import com.syrefen.profile.ui.notifications.NotificationSwitch
import com.syrefen.profile.ui.notifications.NotificationsData
import com.syrefen.profile.ui.notifications.NotificationsEmptyState
import com.syrefen.profile.ui.notifications.NotificationsError
import com.syrefen.profile.ui.notifications.NotificationsSettingsForm
import com.syrefen.profile.ui.report.ReportState
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2
import com.google.android.gms.internal.mlkit_vision_barcode.U4_2
import app.ui.theme.EventColors
import theme.LocalAppColorScheme
import theme.LocalEventColors

// Composable slot bodies; [variant] selects which one runs.
class ComposeSlotLambda(val variant: Int, val first: Any?, val second: Any?) : (Any, Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(receiver: Any, composer: Composer, changed: Int) {
    when (variant) {
      0 -> {
        val boxScope = receiver as androidx.compose.foundation.layout.n_2
        var dirty = changed
        // When bits 2 and 4 of changed are both clear, the receiver's state is unknown, so the
        // composer is asked whether it changed: 4 marks it changed and 2 marks it the same. For
        // example, changed = 16 with an unchanged boxScope becomes 18, and 18 and 0x13 is 18, so
        // the body may skip.
        if ((dirty and 6) == 0) {
          dirty = dirty or if ((composer as m_2).changed(boxScope)) 4 else 2
        }
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x13) == 18 && (composer as m_2).skipping) {
          (composer as m_2).skipToGroupEnd()
        } else {
          val indicatorDefaults = androidx.compose.material3.pulltorefresh.a_2.a
          val modifier = boxScope.a(androidx.compose.ui.m_2.u, androidx.compose.ui.b_2.v)
          // Reading second's value during composition makes this body recompose whenever that
          // MutableState is written.
          val isRefreshing: Boolean = (second as MutableState<Boolean>).value
          val composerImpl = composer as m_2
          // The container and indicator colors are read from LocalAppColorScheme and
          // LocalEventColors on each composition, so a theme change reaches the indicator.
          val containerColor = (composerImpl.consume(LocalAppColorScheme) as androidx.compose.material3.n_2).surface
          val indicatorColor = (composerImpl.consume(LocalEventColors) as EventColors).accent
          indicatorDefaults.a(
            first as androidx.compose.material3.pulltorefresh.e_2,
            isRefreshing,
            modifier,
            containerColor,
            indicatorColor,
            0f,
            composer,
            0,
            32
          )
        }
      }
      1 -> {
        val state = receiver as NotificationSwitch
        var dirty = changed
        if ((dirty and 6) == 0) {
          // Bit 8 of changed selects changedInstance over changed for comparing state; either
          // result then sets 4 or 2, as in variant 0.
          val stateChanged = if ((dirty and 8) == 0) {
            (composer as m_2).changed(state)
          } else {
            (composer as m_2).changedInstance(state)
          }
          dirty = dirty or if (stateChanged) 4 else 2
        }
        if ((dirty and 0x13) == 18 && (composer as m_2).skipping) {
          (composer as m_2).skipToGroupEnd()
        } else if (state is NotificationsData) {
          val composerImpl = composer as m_2
          // Each state type uses its own replace group key, so switching from one state to another
          // replaces the previous branch's content instead of reusing it.
          composerImpl.startReplaceGroup(190075297)
          // first is cast to a (String) -> Unit and handed to the form together with the state's
          // email, phone and settings.
          NotificationsSettingsForm(
            state.email,
            state.phone,
            state.settings,
            first as (String) -> Unit,
            composerImpl,
            0
          )
          composerImpl.endReplaceGroup()
        } else if (state is NotificationsError) {
          val composerImpl = composer as m_2
          composerImpl.startReplaceGroup(190083769)
          // second is cast to a () -> Unit and passed to ErrorView with the error's throwable; the
          // other arguments are fixed.
          ErrorView(state.throwable, second as () -> Unit, null, false, composerImpl, 0, 12)
          composerImpl.endReplaceGroup()
        } else {
          // Any state that is not data, error or NotificationsEmptyState opens and closes an empty
          // group, then throws NoWhenBranchMatchedException.
          if (state != NotificationsEmptyState) {
            val composerImpl = composer as m_2
            composerImpl.startReplaceGroup(190073078)
            composerImpl.endReplaceGroup()
            throw NoWhenBranchMatchedException()
          }
          // NotificationsEmptyState emits only an empty group, so nothing is shown for it.
          val composerImpl = composer as m_2
          composerImpl.startReplaceGroup(190089341)
          composerImpl.endReplaceGroup()
        }
      }
      2 -> {
        val column = receiver as androidx.compose.foundation.layout.t_2
        // Variants 2 to 4 test changed directly and never compare the receiver: 0x11 == 16 holds
        // only when bit 16 is set and bit 1 is clear.
        if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
          (composer as m_2).skipToGroupEnd()
        } else {
          val companion = androidx.compose.ui.m_2.u
          val paddedModifier = androidx.compose.foundation.layout.a_2.w(companion, 12f)
          // The measure policy, key hash, composition locals and modifier are computed before the
          // node opens, because they are written onto it right after.
          val measurePolicy = androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.layout.h_2.c,
            androidx.compose.ui.b_2.G,
            composer,
            0
          )
          val composerImpl = composer as m_2
          val keyHash = composerImpl.compoundKeyHash
          val localMap = composerImpl.currentCompositionLocalMap
          val materializedModifier = androidx.compose.ui.a_2.d(composer, paddedModifier)
          val factory = androidx.compose.ui.node.g_2.b
          // Emit the column layout node
          composerImpl.startReusableNode()
          // A node is created from factory only while inserting; on recomposition the existing
          // node is reused.
          if (composerImpl.inserting) {
            composerImpl.createNode(factory)
          } else {
            composerImpl.useNode()
          }
          androidx.compose.runtime.c_2.W(composer, measurePolicy, androidx.compose.ui.node.g_2.g)
          androidx.compose.runtime.c_2.W(composer, localMap, androidx.compose.ui.node.g_2.f)
          val setKeyHash = androidx.compose.ui.node.g_2.j
          // c_2.L is called only on insertion or when rememberedValue differs from keyHash, so an
          // unchanged key is not rewritten on each recomposition.
          if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            androidx.activity.c_2.L(keyHash, composerImpl, keyHash, setKeyHash)
          }
          androidx.compose.runtime.c_2.W(composer, materializedModifier, androidx.compose.ui.node.g_2.d)
          val title = ProfileStringResources.getString(composer, 2131952550)
          val report = first as ReportState
          val description = report.description
          composerImpl.startReplaceGroup(-1377717671)
          // A null report description falls back to a string resource, so U4_2.a gets text in both
          // cases.
          val shownDescription = description ?: ProfileStringResources.getString(composer, 2131952549)
          composerImpl.endReplaceGroup()
          U4_2.a(title, shownDescription, androidx.activity.c_2.U(companion), composer, 0)
          val buttonTitle = ProfileStringResources.getString(composer, 2131952548)
          val buttonModifier = androidx.compose.foundation.layout.a_2.A(companion, 0f, 6f, 0f, 0f, 13)
            .then(g0_2.a)
          // The button's enabled flag follows report.isEnabled, and its click runs second cast to
          // () -> Unit.
          RichTextButtons.TextButton(
            buttonTitle,
            report.isEnabled,
            second as () -> Unit,
            buttonModifier,
            null,
            composer,
            3072,
            16
          )
          // endNode closes the node opened by startReusableNode; everything emitted between the
          // two calls is the column's content, so they must stay paired.
          composerImpl.endNode()
        }
      }
      3 -> {
        val item = receiver as androidx.compose.foundation.lazy.b_2
        if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
          (composer as m_2).skipToGroupEnd()
        } else {
          val companion = androidx.compose.ui.m_2.u
          val spacing = 16f
          // The same 16 spacing value feeds this g0_2.b call and titleModifier.
          androidx.compose.foundation.layout.a_2.e(composer, g0_2.b(companion, spacing))
          val fontWeight = androidx.compose.ui.text.font.l_2.B
          val titleFontSize = M4_2.b(20)
          val titleLineHeight = M4_2.b(26)
          val titleStyle = F_2(0L, titleFontSize, fontWeight, 0L, 0, titleLineHeight, 16646137)
          val titleModifier = androidx.compose.foundation.layout.a_2.y(companion, spacing, 0f, 2)
          r0_2.b(
            first as String,
            titleModifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            titleStyle,
            composer,
            48,
            0,
            65532
          )
          // The body is emitted only when second is non-empty. It adds 8 spacing and uses size 14
          // over line height 22, so an empty string shows the title alone.
          if ((second as String).length > 0) {
            androidx.compose.foundation.layout.a_2.e(composer, g0_2.b(companion, 8f))
            val bodyStyle = F_2(0L, M4_2.b(14), null, 0L, 0, M4_2.b(22), 16646141)
            val bodyModifier = androidx.compose.foundation.layout.a_2.y(g0_2.a, spacing, 0f, 2)
            val composerImpl = composer as m_2
            composerImpl.startReplaceGroup(1422252020)
            // Remembered callback instance
            var remembered = composerImpl.rememberedValue()
            // EditProfileLambdaMapper(10) is created only when rememberedValue returns the h_2.a
            // marker, and it is then stored, so later recompositions reuse the same callback
            // instance.
            if (remembered === androidx.compose.runtime.h_2.a) {
              remembered = EditProfileLambdaMapper(10)
              composerImpl.updateRememberedValue(remembered)
            }
            val onTagClick = remembered as (C_2) -> Unit
            composerImpl.endReplaceGroup()
            ExpandableRichText(
              second as String,
              bodyModifier,
              onTagClick,
              0,
              0L,
              0L,
              0L,
              bodyStyle,
              0,
              composer,
              12583344
            )
          }
        }
      }
      else -> {
        val item = receiver as androidx.compose.foundation.lazy.b_2
        if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
          (composer as m_2).skipToGroupEnd()
        } else {
          val style = F_2(0L, M4_2.b(14), null, 0L, 0, M4_2.b(22), 16646141)
          // The fourth spacing argument is 24 when first holds any element and 0 when it is empty;
          // for example, a one-entry list gives 24.
          val modifier = androidx.compose.foundation.layout.a_2.A(
            androidx.compose.ui.m_2.u,
            0f,
            0f,
            0f,
            if (!(first as ArrayList<*>).isEmpty()) 24f else 0f,
            7
          )
          // second is the text shown, using the same 14 over 22 style as variant 3's body.
          RichText(second as String, modifier, null, null, 0L, 0L, 0L, style, 0, 0, composer, 12582912, 892)
        }
      }
    }
  }
}
