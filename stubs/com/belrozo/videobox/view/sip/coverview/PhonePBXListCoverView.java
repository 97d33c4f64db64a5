// Stand-in for an internal view of the Zoom Meeting SDK's phone (PBX) screens (com.belrozo is the
// SDK's own code, not served). The app's BranchInvoker holds its list-item callback (branch 18),
// which only the SDK's own screens build; the stand-in has no such screens, so it does nothing.
package com.belrozo.videobox.view.sip.coverview;

import kotlin.Unit;

public class PhonePBXListCoverView {

    public static Object m(PhonePBXListCoverView view, Integer position) {
        return Unit.INSTANCE;
    }
}
