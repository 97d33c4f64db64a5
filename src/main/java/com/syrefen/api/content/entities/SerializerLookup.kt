/*
 * Supplies, by a numeric index, the kotlinx.serialization serializers for the content entities'
 * enums and for the sealed EventComponent hierarchy. SerializerLookup is a Function0, so whoever
 * holds it can defer building a serializer until invoke runs, and the index fixed at construction
 * picks the branch. Indices 0 to 2 return serializer objects declared on Schedule. Index 3 builds
 * a polymorphic serializer for EventComponent, and every remaining index builds an enum serializer
 * with the encoded names listed here. The file-level suppression lets this code reach library
 * members that are not public, such as createAnnotatedEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrefen.api.content.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Creates the serializer of one of the entity enums or of the sealed [EventComponent],
 * chosen by [index].
 */
@OptIn(InternalSerializationApi::class)
internal class SerializerLookup(private val index: Int) : Function0<Any> {
 /**
  * Branches from 3 upward construct a new serializer on every call, so repeated invocations of the
  * same lookup return distinct but equivalent instances.
  */
 override fun invoke(): Any {
  // Any index outside 0 to 14, including negative ones, falls to the else branch and yields the
  // Schedule.Session.Stream.Type serializer rather than failing.
  when (index) {
   0 -> return Schedule.Advertisement.ActionSerializer
   1 -> return Schedule.Advertisement.BackgroundStyleSerializer
   2 -> return Schedule.Session.TypeSerializer
   // The subclass array and the serializer array are matched by position, so any new
   // EventComponent subclass must be added at the same place in both. The empty annotation array
   // attaches no class annotations to the descriptor.
   3 -> return SealedClassSerializer(
    "com.syrefen.api.content.entities.EventComponent",
    EventComponent::class,
    arrayOf(
     EventComponent.Administration::class,
     EventComponent.Attendees::class, EventComponent.Catalog::class,
     EventComponent.Chats::class, EventComponent.Courses::class,
     EventComponent.Dashboard::class, EventComponent.Feed::class,
     EventComponent.Maps::class, EventComponent.Meetings::class,
     EventComponent.MyTeam::class, EventComponent.Poll::class,
     EventComponent.Polls::class, EventComponent.Profile::class,
     EventComponent.ProfileQr::class, EventComponent.Quest::class,
     EventComponent.Schedule::class, EventComponent.Speakers::class,
     EventComponent.Streams::class, EventComponent.Tasks::class,
     EventComponent.Tracks::class, EventComponent.WebController::class,
     EventComponent.WebView::class, EventComponent.ZoomMeeting::class
    ),
    arrayOf(
     EventComponent.Administration
      .serializer(), EventComponent.Attendees
      .serializer(), EventComponent.Catalog
      .serializer(), EventComponent.Chats.serializer(),
     EventComponent.Courses
      .serializer(), EventComponent.Dashboard
      .serializer(), EventComponent.Feed.serializer(),
     EventComponent.Maps
      .serializer(), EventComponent.Meetings
      .serializer(), EventComponent.MyTeam
      .serializer(), EventComponent.Poll.serializer(),
     EventComponent.Polls
      .serializer(), EventComponent.Profile
      .serializer(), EventComponent.ProfileQr
      .serializer(), EventComponent.Quest.serializer(),
     EventComponent.Schedule
      .serializer(), EventComponent.Speakers
      .serializer(), EventComponent.Streams
      .serializer(), EventComponent.Tasks.serializer(),
     EventComponent.Tracks
      .serializer(), EventComponent.WebController
      .serializer(), EventComponent.WebView
      .serializer(), EventComponent.ZoomMeeting
      .serializer()
    ),
    arrayOf<Annotation>()
   )
   // The names array gives one encoded name per constant, in values() order, and a null entry
   // keeps the constant's own name. Here the first Engine constant is encoded as google and the
   // second under its declared name. The all-null array means no per-constant annotations, and the
   // trailing null means no class annotations.
   4 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.Maps.Settings.IndoorMap.Engine",
    EventComponent.Maps.Settings.IndoorMap.Engine
     .values(), arrayOf("google", null),
    arrayOf(null, null), null
   )
   // With three constants the names array needs three entries: google and vk replace the first two
   // names, and the third constant is written as declared.
   5 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.Maps.Settings.OutdoorMap.Engine",
    EventComponent.Maps.Settings.OutdoorMap.Engine
     .values(), arrayOf("google", "vk", null),
    arrayOf(null, null, null), null
   )
   6 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.MyTeam.Style",
    EventComponent.MyTeam.Style.values(),
    arrayOf(
     "fullscreen", "card"
    ), arrayOf(null,
     null ), null
   )
   7 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.Profile.AuthType",
    EventComponent.Profile.AuthType.values(),
    arrayOf(
     "pin", "login"
    ), arrayOf(null,
     null ), null
   )
   8 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.Profile.ConfirmationType",
    EventComponent.Profile.ConfirmationType
     .values(), arrayOf("email", "sms"),
    arrayOf(null, null), null
   )
   // Names are matched to constants by position, so reordering RegistrationType's constants would
   // shift which constant each of these four names applies to.
   9 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.Profile.RegistrationType",
    EventComponent.Profile.RegistrationType
     .values(), arrayOf("name", "vk", "google", "gazpromId"),
    arrayOf(null, null, null, null), null
   )
   10 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.WebView.Style",
    EventComponent.WebView.Style.values(),
    arrayOf(
     "fullscreen", "card"
    ), arrayOf(null,
     null ), null
   )
   11 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventComponent.WebView.Type",
    EventComponent.WebView.Type.values(),
    arrayOf(
     "link", "zip"
    ), arrayOf(null,
     null ), null
   )
   12 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventSettings.Branding.SyrefenMenuLogo.Type",
    EventSettings.Branding.SyrefenMenuLogo
     .Type.values(), arrayOf("syrefen", "talentrocks"),
    arrayOf(null, null), null
   )
   13 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventSettings.Branding.MenuLogo.Type",
    EventSettings.Branding.MenuLogo.Type
     .values(), arrayOf("image", "icon"),
    arrayOf(null, null), null
   )
   14 -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.EventSettings.Settings.AttendeeNameOrder",
    EventSettings.Settings.AttendeeNameOrder
     .values(), arrayOf("firstName", "lastName"),
    arrayOf(null, null), null
   )
   else -> return createAnnotatedEnumSerializer(
    "com.syrefen.api.content.entities.Schedule.Session.Stream.Type",
    Schedule.Session.Stream.Type
     .values(), arrayOf("url", null),
    arrayOf(null, null), null
   )
  }
 }
}
