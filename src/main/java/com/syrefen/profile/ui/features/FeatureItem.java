/*
 * Pairs a feature preview with whether it is switched on, as an immutable value whose equality,
 * hash and text all cover both fields.
 */
package com.syrefen.profile.ui.features;

import com.syrefen.FeaturePreview;

public final class FeatureItem {
    public final boolean enabled;
    public final FeaturePreview feature;

    public FeatureItem(FeaturePreview featurePreview, boolean enabled) {
        this.feature = featurePreview;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureItem)) {
            return false;
        }
        FeatureItem featureItem = (FeatureItem) obj;
        // The feature is compared by reference, so two items match only when they hold the very
        // same FeaturePreview object and the same flag.
        return this.feature == featureItem.feature && this.enabled == featureItem.enabled;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false; a null feature makes
        // this throw NullPointerException.
        return (this.feature.hashCode() * 31) + (this.enabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Item(feature=" + this.feature + ", enabled=" + this.enabled + ")";
    }
}
