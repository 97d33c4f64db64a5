/*
 * Builds the menu rows from the profile, the strings, the branding settings and the per-component
 * badges. Ordinary components form a bottom group, and the profile, QR, attendee info,
 * administration and exit rows form a top group. The order is: optional top logo, bottom group,
 * separator, top group, then optional banner and text rows.
 */
package com.syrefen.menu

import app.menu.SeparatorItem
import app.menu3.FooterItem
import app.menu3.SectionItem
import app.promo.BannerItem
import app.promo.MenuLogoItem
import app.promo.TextItem
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.EventStrings
import com.syrefen.profile.data.Profile2
import com.google.android.gms.internal.mlkit_vision_common.J4_2

class MenuModelItems11 (private val thisMenuModel: MenuModel,) {

    suspend operator fun invoke(profile: Profile2, strings: EventStrings, settings: EventSettings, badges: Map<EventComponent, Int?>): MutableList<Any> {

        val result = mutableListOf<Any>()

        val componentsTop = mutableListOf<Any>()
        val componentsBottom = mutableListOf<Any>()

        // Profile, ProfileQr and Administration are left out here because each is placed
        // explicitly in the top group below.
        componentsBottom.addAll(badges.mapNotNull { entry ->

            when (entry.key) {

                is EventComponent.Profile, is EventComponent.ProfileQr, is EventComponent.Administration -> {

                    null
                }

                else -> {

                    entry.let(thisMenuModel::createComponentItem)
                }
            }
        })

        val profileItem = badges.entries.find { it.key is EventComponent.Profile }?.let(thisMenuModel::createComponentItem)

        profileItem?.let(componentsTop::add)

        val qrItem = badges.entries.find { it.key is EventComponent.ProfileQr }?.let(thisMenuModel::createComponentItem)

        qrItem?.let(componentsTop::add)

        var title_ = ""
        var icon_ = 0

        // An id of -1 gets no attendee info row. A profile row must exist, and personal info must
        // be non-empty. Rich text is used only when the plain field is null.
        if (profile.id != -1L) {

            profileItem?.let {

                if (!(profile.personalInfo ?: profile.personalInfoRichText).isNullOrEmpty()) {

                    // Fallback title and icon of the attendee info entry
                    icon_ = 2131231841

                    title_ = strings.attendeeInfo?.title ?: thisMenuModel.themedContext.getString(2131952355)

                    // When the drawable lookup returns null, this throws instead of adding a row
                    // with no icon.
                    componentsTop += SectionItem(title_, J4_2.a(thisMenuModel.themedContext, icon_) ?: throw IllegalArgumentException("Unable to find drawable resource"))
                }
            }
        }

        badges.entries.find { it.key is EventComponent.Administration }?.let(thisMenuModel::createComponentItem)?.let(componentsTop::add)

        // Fallback title and icon of the exit entry
        icon_ = 2131231779

        // The exit row is always added, so componentsTop is never empty and the separator depends
        // only on componentsBottom.
        title_ = strings.menu?.exit ?: thisMenuModel.themedContext.getString(2131952357)

        componentsTop += FooterItem(title_, J4_2.a(thisMenuModel.themedContext, icon_) ?: throw IllegalArgumentException("Unable to find drawable resource"))

        settings.branding.topMenuLogo?.let {

            result += MenuLogoItem(it.type, settings.branding.title, it.image, it.url)
        }

        result.addAll(componentsBottom)

        if (componentsTop.isNotEmpty() && componentsBottom.isNotEmpty())
            result += SeparatorItem()

        result.addAll(componentsTop)

        // A bottom logo with a null image adds nothing.
        settings.branding.bottomMenuLogo?.let { logo ->

            val image = logo.image

            image?.let {

                BannerItem(it, logo.url).let { result += it }
            }
        }

        settings.branding.syrefenMenuLogo?.let {

            if (it.visible) {

                result += when(it.type) {

                    // Only the TalentRocks type gets this pair of resources, and every other type
                    // uses the fallback pair.
                    EventSettings.Branding.SyrefenMenuLogo.Type.TalentRocks -> TextItem(2131951647, 2131952603)

                    else -> TextItem(2131951646, 2131952010)
                }
            }
        }

        return result
    }
}
