/*
 * Draws one of four dashboard-related composable bodies, picked by an integer kind fixed at
 * construction, from a single invoke that receives a subject value, the Composer and a change-flag
 * integer. Kind 0 switches on a DashboardState (data, loading, error, empty), and kind 2 switches
 * on a TrackDetailsMode for a stored TrackDetailsState. Kind 1 and every other kind draw a
 * ListSection for tasks or tracks. Target, content and callbacks are stored with erased types and
 * cast inside the branch that uses them, so each kind relies on its constructor supplying matching
 * types.
 */
package com.syrefen.dashboard.main

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambda

import com.syrefen.compose.EmptyScreen
import com.syrefen.compose.ErrorScreen
import com.syrefen.compose.ListSection
import com.syrefen.compose.LoadingScreen
import com.syrefen.profile.ui.edit.ProfileEditFunction
import com.syrefen.tasks.list.SectionItemsContent
import com.syrefen.tasks.list.TasksSection
import com.syrefen.tracks.details.TrackDetailsContent
import com.syrefen.tracks.details.TrackDetailsMode
import com.syrefen.tracks.details.TrackDetailsState
import com.syrefen.tracks.details.TrackOverviewMode
import com.syrefen.tracks.details.TrackStepMode
import com.syrefen.tracks.list.TracksSection
import com.google.android.gms.internal.mlkit_vision_common.G2_2
import com.google.android.gms.internal.mlkit_vision_common.g_2

import theme.LocalAppColorScheme

/**
 * The unchecked casts are what let target, onSelect and content be narrowed per kind.
 */
@Suppress("UNCHECKED_CAST")
class DashboardContent private constructor(
  private val kind: Int,
  private val target: Any,
  private val onSelect: Function1<*, *>,
  private val onRetry: () -> Unit,
  private val onBack: () -> Unit,
  private val content: Function<*>
) : Function3<Any?, Any?, Any?, Unit> {

  /**
   * Builds kind 0; callbacks come in the order onRetry then onSelect, unlike the kind 2
   * constructor, so positional callers must follow each signature.
   */
  constructor(
    listener: DashboardListener,
    onRetry: () -> Unit,
    onSelect: Function1<*, *>,
    onBack: () -> Unit,
    content: () -> Unit
  ) : this(0, listener, onSelect, onRetry, onBack, content)

  /**
   * Builds kind 2; the state becomes the target read by both mode branches.
   */
  constructor(
    state: TrackDetailsState,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onSelect: Function1<*, *>,
    content: () -> Unit
  ) : this(2, state, onSelect, onRetry, onBack, content)

  /**
   * Takes the kind explicitly with a one-argument content function, which is the type the list
   * branches cast content to.
   */
  constructor(
    target: Any,
    onSelect: Function1<*, *>,
    content: Function1<*, *>,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    kind: Int
  ) : this(kind, target, onSelect, onRetry, onBack, content)

  /**
   * p1 is the subject (state or mode, never read by the list kinds), p2 the Composer and p3 the
   * change flags.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (kind) {
      // Dashboard screen for the current state
      0 -> {
        val state = p1 as DashboardState
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skip recomposition while the state is unchanged
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(state)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (state is DashboardData) {
          // Each branch has its own group key, so switching state type replaces the previous
          // branch's content instead of reusing it.
          composer.startReplaceGroup(86302960)
          g_2.b(target as DashboardListener, state, onRetry, onSelect, null, composer, 0)
          composer.endReplaceGroup()
        } else if (state == LoadingState) {
          composer.startReplaceGroup(86309877)
          LoadingScreen(null, composer, 0, 1)
          composer.endReplaceGroup()
        } else if (state is DashboardError) {
          composer.startReplaceGroup(86312119)
          ErrorScreen(state.throwable, onBack, null, false, composer, 0, 12)
          composer.endReplaceGroup()
        } else {
          // Any DashboardState beyond the four handled opens and closes an empty group, then
          // throws NoWhenBranchMatchedException.
          if (state != EmptyState) {
            composer.startReplaceGroup(86301322)
            composer.endReplaceGroup()
            throw NoWhenBranchMatchedException()
          }
          composer.startReplaceGroup(86317463)
          // Content must be a () -> Unit for this cast to succeed.
          EmptyScreen(content as () -> Unit, null, composer, 0)
          composer.endReplaceGroup()
        }
      }

      // Tasks list card content
      1 -> {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // No subject is compared here: changed = 16 skips while the composer is skipping, while
        // changed = 17 or 0 draws.
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        composer.startReplaceGroup(-473379272)
        // rememberedValue returns Composer.Empty only on first composition at this spot, so the
        // function is built once and reused afterwards.
        var rememberedFunction = composer.rememberedValue()
        if (rememberedFunction === Composer.Empty) {
          rememberedFunction = ProfileEditFunction(14)
          composer.updateRememberedValue(rememberedFunction)
        }
        composer.endReplaceGroup()
        // Passes 0 as the last argument here and 1 in the tracks branch; content must be a
        // one-argument function.
        val sectionContent = composableLambda(
          composer,
          -1590675798,
          true,
          SectionItemsContent(onSelect, content as Function1<*, *>, onRetry, onBack, 0)
        )
        ListSection(
          target as TasksSection,
          null,
          rememberedFunction as Function1<Any?, Any?>,
          sectionContent,
          composer,
          221184,
          14
        )
      }

      // Track details for the current mode
      2 -> {
        val mode = p1 as TrackDetailsMode
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skip recomposition while the mode is unchanged
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(mode)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val state = target as TrackDetailsState
        if (mode is TrackOverviewMode) {
          composer.startReplaceGroup(-482383122)
          val contentColor = LocalContentColor provides state.colors.contentColor()
          // Reading the current scheme lets copy keep every color except primary.
          val colorScheme = composer.consume(LocalAppColorScheme)
          // Track colors replace the content color and the scheme's primary color
          val values = arrayOf<ProvidedValue<*>>(
            contentColor,
            LocalAppColorScheme provides colorScheme.copy(primary = state.colors.accentColor())
          )
          // TrackDetailsContent and everything it draws see the track's content color and
          // accent-based primary.
          CompositionLocalProvider(
            values,
            composableLambda(
              composer,
              -1358093946,
              true,
              TrackDetailsContent(state, onSelect as (Any?) -> Unit, content as () -> Unit)
            ),
            composer,
            56
          )
          composer.endReplaceGroup()
        } else {
          // Any mode other than TrackStepMode throws after closing an empty group.
          if (mode !is TrackStepMode) {
            composer.startReplaceGroup(-482384952)
            composer.endReplaceGroup()
            throw NoWhenBranchMatchedException()
          }
          composer.startReplaceGroup(-482356690)
          G2_2.a(state.title, state.image, state.showProgress, mode, onRetry, onBack, composer, 0)
          composer.endReplaceGroup()
        }
      }

      // Tracks list card content
      else -> {
        // Any kind other than 0, 1 or 2 lands here, so the target must be a TracksSection.
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        composer.startReplaceGroup(-451856052)
        // Same build-once pattern as the tasks branch, under its own group key.
        var rememberedFunction = composer.rememberedValue()
        if (rememberedFunction === Composer.Empty) {
          rememberedFunction = ProfileEditFunction(21)
          composer.updateRememberedValue(rememberedFunction)
        }
        composer.endReplaceGroup()
        val sectionContent = composableLambda(
          composer,
          523677518,
          true,
          SectionItemsContent(onSelect, content as Function1<*, *>, onRetry, onBack, 1)
        )
        ListSection(
          target as TracksSection,
          null,
          rememberedFunction as Function1<Any?, Any?>,
          sectionContent,
          composer,
          221184,
          14
        )
      }
    }
  }
}
