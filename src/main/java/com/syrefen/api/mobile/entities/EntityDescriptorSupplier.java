/*
 * Builds, on each invoke call, one of thirty serializer-related objects for this package's types,
 * chosen only by the index given at construction. Branches for types that list their constants
 * through values() call d0_2.e with the qualified type name, those constants, a names array and an
 * equally long annotation array. Singleton branches construct an A_2 from a label, the object's
 * INSTANCE and an annotation array. Case 0 returns an existing serializer singleton instead.
 */
package com.syrefen.api.mobile.entities;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import ud.A_2;
import ud.d0_2;

/* Lazily creates the serializer selected by index. */
public final class EntityDescriptorSupplier implements Function0 {
    /**
     * Only state of the instance, set once in the constructor, so repeated invoke calls on one
     * object always take the same branch.
     */
    public final int index;

    /**
     * Any int is accepted without a check; values outside 0 to 28 are not rejected here but reach
     * the default branch of invoke.
     */
    public EntityDescriptorSupplier(int i) {
        this.index = i;
    }

    /**
     * Kotlin's Function0 contract lets this object be passed wherever a no-argument producer is
     * expected, so nothing is built until a caller invokes it. The declared return type is Object,
     * so callers cast to what they expect. A_2 branches construct a new A_2 on every call.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Reading this static field makes the JVM initialize the Companion's owning class,
                // if not yet done, before the serializer singleton is returned; the local itself
                // is not read.
                Quest.Stage.Transition.Companion companion = Quest.Stage.Transition.Companion;
                return Quest.Stage.TransitionSerializer.INSTANCE;
            case 1:
                // Names and annotation slots come as parallel arrays of equal length, here two
                // each, with every annotation slot null.
                return d0_2.e("com.syrefen.api.mobile.entities.Attendee.Role", Attendee.Role.values(), new String[]{"attendee", "speaker"}, new Annotation[][]{null, null});
            case 2:
                // Each auth-related singleton branch passes a short label, the INSTANCE and a
                // one-element array holding a new instance of the same annotation class.
                return new A_2("blocked", AuthConfirmationResponse.Blocked.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 3:
                // The label "success" also appears in case 10 and "blocked" in cases 12 and 18,
                // each time for a different object, so a label repeats across parent types.
                return new A_2("success", AuthConfirmationResponse.Success.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 4:
                // Unknown objects are labelled with their full dotted class name rather than a
                // short word, as again in cases 5, 11, 16 and 21.
                return new A_2("com.syrefen.api.mobile.entities.AuthConfirmationResponse.Unknown", AuthConfirmationResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 5:
                return new A_2("com.syrefen.api.mobile.entities.AuthOtpResponse.Unknown", AuthOtpResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 6:
                return new A_2("userExists", AuthOtpResponse.UserExists.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 7:
                return new A_2("invalidOtp", AuthOtpVerificationStatus.InvalidOtp.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 8:
                return new A_2("invalidVerificationToken", AuthOtpVerificationStatus.InvalidToken.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 9:
                return new A_2("otpExpired", AuthOtpVerificationStatus.OtpExpired.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 10:
                return new A_2("success", AuthOtpVerificationStatus.Success.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 11:
                return new A_2("com.syrefen.api.mobile.entities.AuthOtpVerificationStatus.Unknown", AuthOtpVerificationStatus.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 12:
                return new A_2("blocked", AuthPinResponse.Blocked.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 13:
                return new A_2("deleted", AuthPinResponse.Deleted.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 14:
                return new A_2("no_contact", AuthPinResponse.NoContact.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 15:
                return new A_2("premoderation", AuthPinResponse.Premoderation.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 16:
                return new A_2("com.syrefen.api.mobile.entities.AuthPinResponse.Unknown", AuthPinResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 17:
                return d0_2.e("com.syrefen.api.mobile.entities.AuthProfile.Contact.Type", AuthProfile.Contact.Type.values(), new String[]{"email", "phone"}, new Annotation[][]{null, null});
            case 18:
                return new A_2("blocked", AuthResponse.Blocked.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 19:
                return new A_2("captchaRequired", AuthResponse.CaptchaRequired.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 20:
                return new A_2("premoderation", AuthResponse.Premoderation.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 21:
                return new A_2("com.syrefen.api.mobile.entities.AuthResponse.Unknown", AuthResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 22:
                // The fourth name is null while the first three are strings, yet the annotation
                // array still has four slots, keeping both arrays the same length.
                return d0_2.e("com.syrefen.api.mobile.entities.BookingCheckInStatus.Status", BookingCheckInStatus.Status.values(), new String[]{"success", "attendeeNotRegistered", "attendeeNotFound", null}, new Annotation[][]{null, null, null, null});
            case 23:
                return d0_2.e("com.syrefen.api.mobile.entities.CatalogBooking.Status", CatalogBooking.Status.values(), new String[]{"canRegister", "registered", "cannotRegister", "canRegisterWaitlist", "registeredWaitlist", "bookingTypeUsersLimitExceeded", null}, new Annotation[][]{null, null, null, null, null, null, null});
            case 24:
                return d0_2.e("com.syrefen.api.mobile.entities.ChatRoomSettings.NotificationSettings", ChatRoomSettings.NotificationSettings.values(), new String[]{"default", "all", "mentions", "nothing"}, new Annotation[][]{null, null, null, null});
            case 25:
                // Only this enum branch gives every constant an annotation, each built with a
                // capitalized spelling: "inProgress" pairs with "InProgress", "notStarted" with
                // "NotStarted", "completed" with "Completed".
                return d0_2.e("com.syrefen.api.mobile.entities.Course.Status", Course.Status.values(), new String[]{"inProgress", "notStarted", "completed"}, new Annotation[][]{new Annotation[]{new Course$Status$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"InProgress"})}, new Annotation[]{new Course$Status$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"NotStarted"})}, new Annotation[]{new Course$Status$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"Completed"})}});
            case 26:
                // Unlike the auth branches, this Unknown object gets an empty annotation array.
                return new A_2("com.syrefen.api.mobile.entities.DashboardBlock.Unknown", DashboardBlock.Unknown.INSTANCE, new Annotation[0]);
            case 27:
                return d0_2.e("com.syrefen.api.mobile.entities.Event.ReadyState", Event.ReadyState.values(), new String[]{"notReady", "ready"}, new Annotation[][]{null, null});
            case 28:
                return d0_2.e("com.syrefen.api.mobile.entities.Event.RegistrationState", Event.RegistrationState.values(), new String[]{"unavailable", "inProgress"}, new Annotation[][]{null, null});
            // Reached by index 29 and by any unlisted value, negatives included, so an index like
            // -1 or 100 yields this EventSearchItem.Status result instead of throwing.
            default:
                return d0_2.e("com.syrefen.api.mobile.entities.EventSearchItem.Status", EventSearchItem.Status.values(), new String[]{"name", "eventId", "pin"}, new Annotation[][]{null, null, null});
        }
    }
}
