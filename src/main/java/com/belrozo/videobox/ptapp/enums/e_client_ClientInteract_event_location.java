/*
 * Defines 102 int codes, 0 through 101 without gaps and each used once, for the interaction event
 * locations named by the constants. The list opens with an unset value and closes with a null
 * marker and an upper bound. The values are plain ints, and the companion source list reuses many
 * of the same names with different numbers, so the compiler cannot stop a source code from being
 * passed where a location is expected. Callers inline these constants at compile time, so
 * renumbering means rebuilding every user.
 */
package com.belrozo.videobox.ptapp.enums;

/**
 * Fields declared in an interface are implicitly public static final, and the (int) casts leave
 * the int literals unchanged; a class that implements this interface can use the names
 * unqualified.
 */
public interface e_client_ClientInteract_event_location {
    /**
     * Zero is also the default of any int field that is never assigned, so an uninitialized
     * location reads as not set rather than as a real place.
     */
    public static final int client_ClientInteract_event_location_not_set_ = (int)0;
    public static final int client_ClientInteract_event_location_added_features = (int)1;
    public static final int client_ClientInteract_event_location_apps_tab = (int)2;
    public static final int client_ClientInteract_event_location_calendar_tab = (int)3;
    public static final int client_ClientInteract_event_location_channel_details = (int)4;
    public static final int client_ClientInteract_event_location_change_tab_prompt = (int)5;
    public static final int client_ClientInteract_event_location_chat = (int)6;
    /**
     * The chat names sit at 6 through 9, and the source list numbers the same names differently:
     * chat_main_panel is 7 here but 2 there, and chat_tab is 9 here but 17 there.
     */
    public static final int client_ClientInteract_event_location_chat_main_panel = (int)7;
    public static final int client_ClientInteract_event_location_chat_sidebar = (int)8;
    public static final int client_ClientInteract_event_location_chat_tab = (int)9;
    /**
     * Toolbar names have three distinct codes, 10, 27 and 99, and a check against one of them does
     * not match the others.
     */
    public static final int client_ClientInteract_event_location_client_navigation_toolbar = (int)10;
    public static final int client_ClientInteract_event_location_contacts = (int)11;
    public static final int client_ClientInteract_event_location_contacts_tab = (int)12;
    public static final int client_ClientInteract_event_location_contact_details = (int)13;
    public static final int client_ClientInteract_event_location_create_contact_group = (int)14;
    public static final int client_ClientInteract_event_location_dial = (int)15;
    public static final int client_ClientInteract_event_location_display_time = (int)16;
    public static final int client_ClientInteract_event_location_face_profile_menu_dropdown = (int)17;
    public static final int client_ClientInteract_event_location_feedback_survey = (int)18;
    public static final int client_ClientInteract_event_location_global_navigation_banner = (int)19;
    public static final int client_ClientInteract_event_location_history = (int)20;
    public static final int client_ClientInteract_event_location_home_tab = (int)21;
    /**
     * In-meeting at 22 and the in-meeting dialog at 23 are separate codes, so a comparison against
     * 22 alone does not cover the dialog.
     */
    public static final int client_ClientInteract_event_location_in_meeting = (int)22;
    public static final int client_ClientInteract_event_location_inmeeting_dialog = (int)23;
    public static final int client_ClientInteract_event_location_left_panel = (int)24;
    /**
     * Up to this point the names run roughly alphabetically, but new_message at 25 comes before
     * mail_tab at 26 and later entries follow no sort order. Inserting a name by alphabet would
     * renumber everything after it, so new entries belong just before null_.
     */
    public static final int client_ClientInteract_event_location_new_message = (int)25;
    public static final int client_ClientInteract_event_location_mail_tab = (int)26;
    public static final int client_ClientInteract_event_location_main_toolbar = (int)27;
    public static final int client_ClientInteract_event_location_meetings_bottom = (int)28;
    public static final int client_ClientInteract_event_location_meetings_tab = (int)29;
    public static final int client_ClientInteract_event_location_meetings_top = (int)30;
    public static final int client_ClientInteract_event_location_menu_bar_dropdown = (int)31;
    public static final int client_ClientInteract_event_location_more = (int)32;
    public static final int client_ClientInteract_event_location_more_tab = (int)33;
    public static final int client_ClientInteract_event_location_my_profile = (int)34;
    public static final int client_ClientInteract_event_location_navigation = (int)35;
    public static final int client_ClientInteract_event_location_personal_note = (int)36;
    public static final int client_ClientInteract_event_location_plan_messaging_screen = (int)37;
    public static final int client_ClientInteract_event_location_phone = (int)38;
    public static final int client_ClientInteract_event_location_reply_icon = (int)39;
    public static final int client_ClientInteract_event_location_reply_thread_popup = (int)40;
    public static final int client_ClientInteract_event_location_schedule_meeting = (int)41;
    public static final int client_ClientInteract_event_location_postmeeting_dialog = (int)42;
    public static final int client_ClientInteract_event_location_post_schedule_meeting_prompt = (int)43;
    public static final int client_ClientInteract_event_location_search_result = (int)44;
    public static final int client_ClientInteract_event_location_select_optout_reason = (int)45;
    public static final int client_ClientInteract_event_location_settings_window = (int)46;
    public static final int client_ClientInteract_event_location_set_up_call_forwarding = (int)47;
    public static final int client_ClientInteract_event_location_sms = (int)48;
    public static final int client_ClientInteract_event_location_studio_effects_sidebar = (int)49;
    public static final int client_ClientInteract_event_location_upload_virtual_background_window = (int)50;
    public static final int client_ClientInteract_event_location_voicemail = (int)51;
    public static final int client_ClientInteract_event_location_top = (int)52;
    public static final int client_ClientInteract_event_location_video_window = (int)53;
    public static final int client_ClientInteract_event_location_plan_messaging_window = (int)54;
    public static final int client_ClientInteract_event_location_middle = (int)55;
    /**
     * Values 56 through 62 hold the welcome, two age, sign-up, email verification, activation and
     * sign-in pages in a row, so a range test from 56 to 62 matches all seven.
     */
    public static final int client_ClientInteract_event_location_welcome_page = (int)56;
    public static final int client_ClientInteract_event_location_age_verification_page = (int)57;
    public static final int client_ClientInteract_event_location_age_not_allowed_page = (int)58;
    public static final int client_ClientInteract_event_location_sign_up_page = (int)59;
    public static final int client_ClientInteract_event_location_email_verification_page = (int)60;
    public static final int client_ClientInteract_event_location_activation_page = (int)61;
    public static final int client_ClientInteract_event_location_sign_in_page = (int)62;
    public static final int client_ClientInteract_event_location_join_a_meeting_modal = (int)63;
    public static final int client_ClientInteract_event_location_global_navigation_bar = (int)64;
    /**
     * The three activity center names occupy 65 through 67.
     */
    public static final int client_ClientInteract_event_location_activity_center_bar = (int)65;
    public static final int client_ClientInteract_event_location_activity_center_filters_popup = (int)66;
    public static final int client_ClientInteract_event_location_manage_activity_center_notifications_window = (int)67;
    public static final int client_ClientInteract_event_location_more_options = (int)68;
    public static final int client_ClientInteract_event_location_inclient_dialog_popup = (int)69;
    /**
     * Onboarding pages sit at 70, 71, 73, 74, 75, 76 and 78, with other names at 72 and 77 in
     * between. A range test from 70 to 78 would therefore also match the edit profile modal and
     * push notification, and onboarding_checklist stands apart at 94.
     */
    public static final int client_ClientInteract_event_location_instructions_onboarding_page = (int)70;
    public static final int client_ClientInteract_event_location_profile_onboarding_page = (int)71;
    public static final int client_ClientInteract_event_location_edit_profile_modal = (int)72;
    public static final int client_ClientInteract_event_location_calendar_onboarding_page = (int)73;
    public static final int client_ClientInteract_event_location_calendar_onboarding_complete_page = (int)74;
    public static final int client_ClientInteract_event_location_notifications_onboarding_page = (int)75;
    public static final int client_ClientInteract_event_location_congratulations_onboarding_page = (int)76;
    public static final int client_ClientInteract_event_location_push_notification = (int)77;
    public static final int client_ClientInteract_event_location_pro_upgrade_onboarding_page = (int)78;
    public static final int client_ClientInteract_event_location_reactivation_prompt = (int)79;
    public static final int client_ClientInteract_event_location_switch_to_annual_prompt = (int)80;
    public static final int client_ClientInteract_event_location_congrats_page = (int)81;
    /**
     * The biometric sign-in page and the calendar and notification priming pages take 82 through
     * 84.
     */
    public static final int client_ClientInteract_event_location_biometric_sign_in_page = (int)82;
    public static final int client_ClientInteract_event_location_calendar_priming_page = (int)83;
    public static final int client_ClientInteract_event_location_notification_priming_page = (int)84;
    public static final int client_ClientInteract_event_location_system_menu = (int)85;
    /**
     * The sign-out names are 86 and 88, with the switch account page between them at 87.
     */
    public static final int client_ClientInteract_event_location_sign_out_all_prompt = (int)86;
    public static final int client_ClientInteract_event_location_switch_account_page = (int)87;
    public static final int client_ClientInteract_event_location_sign_out_page = (int)88;
    public static final int client_ClientInteract_event_location_whats_new_dialog = (int)89;
    /**
     * Pairing names are split: 90 through 92 here and pair_menu at 95, so a range from 90 to 92
     * misses the menu.
     */
    public static final int client_ClientInteract_event_location_pair_window = (int)90;
    public static final int client_ClientInteract_event_location_qr_code = (int)91;
    public static final int client_ClientInteract_event_location_paired_tip = (int)92;
    public static final int client_ClientInteract_event_location_whiteboards_tab = (int)93;
    public static final int client_ClientInteract_event_location_onboarding_checklist = (int)94;
    public static final int client_ClientInteract_event_location_pair_menu = (int)95;
    /**
     * The value 96 differs from the source list's client code, which is 74.
     */
    public static final int client_ClientInteract_event_location_client = (int)96;
    public static final int client_ClientInteract_event_location_caption_language_window = (int)97;
    public static final int client_ClientInteract_event_location_enablement_window = (int)98;
    public static final int client_ClientInteract_event_location_main_meeting_toolbar = (int)99;
    /**
     * null_ at 100 is its own code, separate from not_set at 0, so a test for no location has to
     * decide whether to check 0, 100 or both.
     */
    public static final int client_ClientInteract_event_location_null_ = (int)100;
    /**
     * max_value_ is one more than the highest other code. An array of length max_value_ (101)
     * therefore has a slot for each code 0 through 100, but that holds only if this bound is
     * raised by one for every entry added below it.
     */
    public static final int client_ClientInteract_event_location_max_value_ = (int)101;
}
