/*
 * Returns, per invoke call, one of thirty serializer-related objects chosen by a fixed constructor
 * index, covering event search, favorites, meetings, registration, polls, quests, tasks and
 * tracks. Branches for types with values() call d0_2.e with the qualified name, the constants, a
 * names array and a same-length annotation array. Singleton branches construct an A_2 from a
 * label, the object's INSTANCE and an annotation array, so each such call yields a new object.
 */
package com.syrefen.api.mobile.entities;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import ud.A_2;
import ud.d0_2;

/* Lazily creates the serializer selected by index. */
public final class PolymorphicDescriptorSupplier implements Function0 {
    /**
     * Sole state, fixed at construction; every invoke on the same instance takes the same branch.
     */
    public final int index;

    /**
     * No range check happens here; indices outside 0 to 28 end up in the default branch.
     */
    public PolymorphicDescriptorSupplier(int i) {
        this.index = i;
    }

    /**
     * Kotlin's Function0 contract defers building until a caller invokes this; the result is typed
     * Object and must be cast by the caller.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // These two search-result branches use their own annotation class, not the one
                // shared by the auth and registration branches further down.
                return new A_2("captchaRequired", EventSearchResult.CaptchaRequired.INSTANCE, new Annotation[]{new EventSearchResult$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 1:
                return new A_2("com.syrefen.api.mobile.entities.EventSearchResult.Unknown", EventSearchResult.Unknown.INSTANCE, new Annotation[]{new EventSearchResult$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 2:
                return d0_2.e("com.syrefen.api.mobile.entities.Favorites.Type", Favorites.Type.values(), new String[]{"session", "attendee", null}, new Annotation[][]{null, null, null});
            case 3:
                // The label starts with a capital letter, unlike the lowercase labels elsewhere,
                // and pairs with yet another annotation class.
                return new A_2("Premoderation", Feed.Post.CreateResponse.Premoderation.INSTANCE, new Annotation[]{new Feed$Post$CreateResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 4:
                // Names here are capitalized, e.g. "NeedConfirmation", so they differ in case from
                // the camelCase names most other branches use.
                return d0_2.e("com.syrefen.api.mobile.entities.Meeting.Status", Meeting.Status.values(), new String[]{"None", "Confirmed", "Canceled", "Finished", "NeedConfirmation", "WaitConfirmation"}, new Annotation[][]{null, null, null, null, null, null});
            case 5:
                return d0_2.e("com.syrefen.api.mobile.entities.MeetingsException.Action", MeetingsException.Action.values(), new String[]{"get", "create", "coordinate", "cancel"}, new Annotation[][]{null, null, null, null});
            case 6:
                // Only the second constant, "chosenPlaceIsBooked", carries an annotation, built
                // with "allPlaceTablesAreBooked"; the other four slots are null.
                return d0_2.e("com.syrefen.api.mobile.entities.MeetingsException.Id", MeetingsException.Id.values(), new String[]{"alreadyExistsConfirmedMeetings", "chosenPlaceIsBooked", "allDateTimeUnAvailableForInvitingUser", "allAvailableTimeIsPassed", "timeIsNotExistsInEvent"}, new Annotation[][]{null, new Annotation[]{new MeetingsException$Id_2$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"allPlaceTablesAreBooked"})}, null, null, null});
            case 7:
                // Registration results from case 7 through case 10 and cases 20 and 21 reuse the
                // annotation class shared with the auth branches.
                return new A_2("invalidVerificationToken", OtpRegisterResponse.InvalidToken.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 8:
                return new A_2("premoderation", OtpRegisterResponse.Premoderation.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 9:
                return new A_2("verificationTokenExpired", OtpRegisterResponse.TokenExpired.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 10:
                // Unknown objects here take their full dotted class name as the label.
                return new A_2("com.syrefen.api.mobile.entities.OtpRegisterResponse.Unknown", OtpRegisterResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 11:
                return d0_2.e("com.syrefen.api.mobile.entities.Partners.Partner.ActionType", Partners.Partner.ActionType.values(), new String[]{"none", "openUrl", "showDetails"}, new Annotation[][]{null, null, null});
            case 12:
                return d0_2.e("com.syrefen.api.mobile.entities.Partners.ViewMode", Partners.ViewMode.values(), new String[]{"normal", "compact"}, new Annotation[][]{null, null});
            case 13:
                return d0_2.e("com.syrefen.api.mobile.entities.Platform", Platform.values(), new String[]{"android", "ios"}, new Annotation[][]{null, null});
            case 14:
                return d0_2.e("com.syrefen.api.mobile.entities.Poll.ShowRightAnswerType", Poll.ShowRightAnswerType.values(), new String[]{"onlyAttendee", "attendeeWithTotal"}, new Annotation[][]{null, null});
            case 15:
                // Five names with the last null, matched by five null annotation slots.
                return d0_2.e("com.syrefen.api.mobile.entities.Poll.Status", Poll.Status.values(), new String[]{"inactive", "pending", "active", "finished", null}, new Annotation[][]{null, null, null, null, null});
            case 16:
                return d0_2.e("com.syrefen.api.mobile.entities.Poll.Type", Poll.Type.values(), new String[]{"common", "sessionRating", "testWithoutAnswers", "testWithAnswers"}, new Annotation[][]{null, null, null, null});
            case 17:
                return d0_2.e("com.syrefen.api.mobile.entities.Quest.NextStage.Status", Quest.NextStage.Status.values(), new String[]{"InProcessing", "Passed", "Failed"}, new Annotation[][]{null, null, null});
            case 18:
                return d0_2.e("com.syrefen.api.mobile.entities.Quest.Stage.Type", Quest.Stage.Type.values(), new String[]{"common", "scorm", "task", null}, new Annotation[][]{null, null, null, null});
            case 19:
                return d0_2.e("com.syrefen.api.mobile.entities.Questions.Status", Questions.Status.values(), new String[]{"success", "premoderation", "error"}, new Annotation[][]{null, null, null});
            case 20:
                return new A_2("premoderation", RegisterResponse.Premoderation.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 21:
                return new A_2("com.syrefen.api.mobile.entities.RegisterResponse.Unknown", RegisterResponse.Unknown.INSTANCE, new Annotation[]{new AuthResponse$Success$$serializer$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0()});
            case 22:
                return d0_2.e("com.syrefen.api.mobile.entities.ScannerEventCheckInStatus.Status", ScannerEventCheckInStatus.Status.values(), new String[]{"passed", "rejected"}, new Annotation[][]{null, null});
            case 23:
                return d0_2.e("com.syrefen.api.mobile.entities.SessionRating.Status", SessionRating.Status.values(), new String[]{"notRated", "rated"}, new Annotation[][]{null, null});
            case 24:
                // This Unknown object gets the short label "unknown" and no annotations, unlike
                // the other Unknown branches, which use full class names.
                return new A_2("unknown", Stream.Unknown.INSTANCE, new Annotation[0]);
            case 25:
                return d0_2.e("com.syrefen.api.mobile.entities.Task.Field.Type", Task.Field.Type.values(), new String[]{"string", "text", "link", "file", "fileOrUrl", null}, new Annotation[][]{null, null, null, null, null, null});
            case 26:
                return d0_2.e("com.syrefen.api.mobile.entities.Task.Submission.Status", Task.Submission.Status.values(), new String[]{"started", "submitted", "inReview", "completed", "rejected"}, new Annotation[][]{null, null, null, null, null});
            case 27:
                return d0_2.e("com.syrefen.api.mobile.entities.TaskItem.Status", TaskItem.Status.values(), new String[]{"new", "started", "submitted", "inReview", "completed", "rejected"}, new Annotation[][]{null, null, null, null, null, null});
            case 28:
                // Full dotted name as the label, but an empty annotation array.
                return new A_2("com.syrefen.api.mobile.entities.Track.Step.Content.Unknown", Track.Step.Content.Unknown.INSTANCE, new Annotation[0]);
            // Index 29 and any other unlisted value, including negatives, land here and yield the
            // Track.Step.Status result.
            default:
                return d0_2.e("com.syrefen.api.mobile.entities.Track.Step.Status", Track.Step.Status.values(), new String[]{"completed", "inProgress", "notStarted", "notAvailable", "closed"}, new Annotation[][]{null, null, null, null, null});
        }
    }
}
