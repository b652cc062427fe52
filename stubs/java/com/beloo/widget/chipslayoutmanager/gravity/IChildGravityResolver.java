// Stand-in for ChipsLayoutManager's com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver
// (com.beloo.widget:ChipsLayoutManager, not served by the registry). Only the member the app calls.
package com.beloo.widget.chipslayoutmanager.gravity;

/**
 * Tells the chips layout manager how the item at a position sits within its row, as an
 * {@link android.view.Gravity} value.
 */
public interface IChildGravityResolver {

    int getItemGravity(int position);
}
