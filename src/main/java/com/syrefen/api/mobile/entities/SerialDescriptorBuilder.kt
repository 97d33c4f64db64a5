package com.syrefen.api.mobile.entities

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.element

// Elements of the serial descriptor of an attendee field value.
internal val attendeeFieldValueElements: ClassSerialDescriptorBuilder.() -> Unit = {
    element<String>("id")
    element<String>("type")
    element<String>("value")
}

// Elements of the serial descriptor of a profile value.
internal val profileValueElements: ClassSerialDescriptorBuilder.() -> Unit = {
    element<String>("id")
    element<String>("type")
    element<String>("value")
    element<Boolean>("hiddenByUser")
}
