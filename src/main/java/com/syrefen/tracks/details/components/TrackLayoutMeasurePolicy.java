/*
 * Measure policy for the constraint layouts of a track item and a track description. measure reads
 * two MutableState values and lets the Measurer solve the constraint set for the incoming
 * constraints and layout direction. It then unpacks the returned size and hands placement to a
 * lambda chosen by kind. The four intrinsic size queries bypass kind and go to r_2 helpers with
 * this policy.
 */
package com.syrefen.tracks.details.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.G_2;
import androidx.compose.ui.layout.H_2;
import androidx.compose.ui.layout.I_2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.Measurer;

import com.syrefen.tracks.list.TrackItemKt$Track$2$invoke$$inlined$ConstraintLayout$2$1;

import java.util.List;

public final class TrackLayoutMeasurePolicy implements G_2 {
   /**
    * Kind 0 selects the TrackDescription placement lambda; any other value selects the TrackItem
    * one.
    */
   public final int kind;
   public final MutableState $firstState;
   public final Measurer $measurer;
   public final androidx.constraintlayout.compose.j $constraintSet;
   public final MutableState $secondState;

   public TrackLayoutMeasurePolicy(MutableState firstState, Measurer measurer, androidx.constraintlayout.compose.j constraintSet,
         MutableState secondState, int kind) {
      this.kind = kind;
      this.$firstState = firstState;
      this.$measurer = measurer;
      this.$constraintSet = constraintSet;
      this.$secondState = secondState;
   }

   /**
    * Like the other three intrinsic methods, this delegates to r_2 with this policy and does not
    * look at kind.
    */
   @Override
   public final int maxIntrinsicHeight(androidx.compose.ui.layout.k_2 intrinsicScope, List measurables, int size) {
      return androidx.compose.ui.layout.r_2.b(this, intrinsicScope, measurables, size);
   }

   @Override
   public final int maxIntrinsicWidth(androidx.compose.ui.layout.k_2 intrinsicScope, List measurables, int size) {
      return androidx.compose.ui.layout.r_2.d(this, intrinsicScope, measurables, size);
   }

   @Override
   public final H_2 measure_3p2s80s(I_2 scope, List measurables, long constraints) {
      long size;
      LayoutDirection layoutDirection;
      androidx.constraintlayout.compose.j constraintSet;
      switch(this.kind) {
      case 0:
         // Reading the state during measure subscribes this pass to it, so a change to the state
         // remeasures the layout; the value itself is discarded.
         this.$firstState.getValue();
         layoutDirection = scope.getLayoutDirection();
         constraintSet = this.$constraintSet;
         size = this.$measurer.f(constraints, layoutDirection, constraintSet, measurables);
         // The second state is also read only to subscribe, and only after the solve.
         this.$secondState.getValue();
         // Width is packed in the high 32 bits, height in the low 32 bits.
         return androidx.compose.ui.layout.r_2.i(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
               new TrackDescriptionKt$TrackDescription$$inlined$ConstraintLayout$2$1(this.$measurer, measurables));
      // Runs the same steps as case 0 and differs only in the placement lambda.
      default:
         this.$firstState.getValue();
         layoutDirection = scope.getLayoutDirection();
         constraintSet = this.$constraintSet;
         size = this.$measurer.f(constraints, layoutDirection, constraintSet, measurables);
         this.$secondState.getValue();
         // As an unpacking example, a size of (100L << 32) | 50 gives width 100 and height 50.
         return androidx.compose.ui.layout.r_2.i(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
               new TrackItemKt$Track$2$invoke$$inlined$ConstraintLayout$2$1(this.$measurer, measurables));
      }
   }

   @Override
   public final int minIntrinsicHeight(androidx.compose.ui.layout.k_2 intrinsicScope, List measurables, int size) {
      return androidx.compose.ui.layout.r_2.f(this, intrinsicScope, measurables, size);
   }

   @Override
   public final int minIntrinsicWidth(androidx.compose.ui.layout.k_2 intrinsicScope, List measurables, int size) {
      return androidx.compose.ui.layout.r_2.h(this, intrinsicScope, measurables, size);
   }
}
