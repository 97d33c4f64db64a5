package com.syrefen.messaging

import android.view.View

// Hands a click on the picked media's preview (index 0) or its remove button (index 1) to the
// shared action, with the index telling them apart.
class PickedMediaClickListener(val action: (Any?) -> Any?, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        action(index)
    }
}
