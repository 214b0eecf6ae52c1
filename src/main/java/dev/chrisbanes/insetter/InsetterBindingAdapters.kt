package dev.chrisbanes.insetter

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Sets the padding and margin on the view from the system window and system gesture insets.
 *
 * @param consumeWindowInsets Consume the window insets dispatched to this view if `true`, so
 * that they are not dispatched to this view's descendants.
 * @param padSystemWindowLeft Add the `left` system window insets to the left padding
 * @param padSystemWindowTop Add the `top` system window insets to the top padding
 * @param padSystemWindowRight Add the `right` system window insets to the right padding
 * @param padSystemWindowBottom Add the `bottom` system window insets to the bottom padding
 * @param padSystemGestureLeft Add the `left` system gesture insets to the left padding
 * @param padSystemGestureTop Add the `top` system gesture insets to the top padding
 * @param padSystemGestureRight Add the `right` system gesture insets to the right padding
 * @param padSystemGestureBottom Add the `bottom` system gesture insets to the bottom padding
 * @param marginSystemWindowLeft Add the `left` system window insets to the left margin
 * @param marginSystemWindowTop Add the `top` system window insets to the top margin
 * @param marginSystemWindowRight Add the `right` system window insets to the right margin
 * @param marginSystemWindowBottom Add the `bottom` system window insets to the bottom margin
 * @param marginSystemGestureLeft Add the `left` system gesture insets to the left margin
 * @param marginSystemGestureTop Add the `top` system gesture insets to the top margin
 * @param marginSystemGestureRight Add the `right` system gesture insets to the right margin
 * @param marginSystemGestureBottom Add the `bottom` system gesture insets to the bottom margin
 */
@BindingAdapter(
  value = [
    "consumeWindowInsets",
    "paddingLeftSystemWindowInsets",
    "paddingTopSystemWindowInsets",
    "paddingRightSystemWindowInsets",
    "paddingBottomSystemWindowInsets",
    "paddingLeftSystemGestureInsets",
    "paddingTopSystemGestureInsets",
    "paddingRightSystemGestureInsets",
    "paddingBottomSystemGestureInsets",
    "layout_marginLeftSystemWindowInsets",
    "layout_marginTopSystemWindowInsets",
    "layout_marginRightSystemWindowInsets",
    "layout_marginBottomSystemWindowInsets",
    "layout_marginLeftSystemGestureInsets",
    "layout_marginTopSystemGestureInsets",
    "layout_marginRightSystemGestureInsets",
    "layout_marginBottomSystemGestureInsets"
  ],
  requireAll = false
)
fun applyInsetsFromBooleans(
  v: View,
  consumeWindowInsets: Boolean,
  padSystemWindowLeft: Boolean,
  padSystemWindowTop: Boolean,
  padSystemWindowRight: Boolean,
  padSystemWindowBottom: Boolean,
  padSystemGestureLeft: Boolean,
  padSystemGestureTop: Boolean,
  padSystemGestureRight: Boolean,
  padSystemGestureBottom: Boolean,
  marginSystemWindowLeft: Boolean,
  marginSystemWindowTop: Boolean,
  marginSystemWindowRight: Boolean,
  marginSystemWindowBottom: Boolean,
  marginSystemGestureLeft: Boolean,
  marginSystemGestureTop: Boolean,
  marginSystemGestureRight: Boolean,
  marginSystemGestureBottom: Boolean
) {
  Insetter.builder()
    .padding(
      windowInsetTypesOf(true, true, true),
      sidesOf(padSystemWindowLeft, padSystemWindowTop, padSystemWindowRight, padSystemWindowBottom)
    )
    .margin(
      windowInsetTypesOf(true, true, true),
      sidesOf(marginSystemWindowLeft, marginSystemWindowTop, marginSystemWindowRight, marginSystemWindowBottom)
    )
    .padding(
      windowInsetTypesOf(false, false, false, true),
      sidesOf(padSystemGestureLeft, padSystemGestureTop, padSystemGestureRight, padSystemGestureBottom)
    )
    .margin(
      windowInsetTypesOf(false, false, false, true),
      sidesOf(marginSystemGestureLeft, marginSystemGestureTop, marginSystemGestureRight, marginSystemGestureBottom)
    )
    .consume(if (consumeWindowInsets) 1 else 0)
    .applyToView(v)
}
