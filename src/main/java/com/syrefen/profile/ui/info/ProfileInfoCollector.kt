package com.syrefen.profile.ui.info

import com.syrefen.profile.data.Profile2
import kotlinx.coroutines.flow.FlowCollector

/**
 * The personal info of each profile: its rich text, else its plain text, else an empty string.
 */
internal class ProfileInfoCollector(private val downstream: FlowCollector<String>) : FlowCollector<Profile2> {

    override suspend fun emit(value: Profile2) {
        downstream.emit(value.personalInfoRichText ?: value.personalInfo.orEmpty())
    }
}
