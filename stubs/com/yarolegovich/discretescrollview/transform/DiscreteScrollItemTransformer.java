// Stand-in for DiscreteScrollView's DiscreteScrollItemTransformer (library not served): changes an item
// by its distance from the centre, in item sizes (0 = centred, -1 = one to the left/above, 1 = right/below).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
