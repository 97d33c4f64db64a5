/*
 * Defines 81 int codes, 0 through 80 without gaps and each used once, for the interaction event
 * sources named by the constants. These pair with the location list in the same package, which
 * shares many names but numbers them independently. Both are plain ints, so nothing at compile
 * time stops one from being passed for the other, and callers inline the values, so renumbering
 * requires rebuilding every user.
 */
package com.belrozo.videobox.ptapp.enums;

/**
 * These interface fields are implicitly public static final, and the (int) casts have no effect on
 * the int literals.
 */
public interface e_client_ClientInteract_event_source {
    /**
     * Zero is also the default of an unassigned int, so a source field left unset reads as not
     * set.
     */
    public static final int client_ClientInteract_event_source_not_set_ = (int)0;
    public static final int client_ClientInteract_event_source_channels_tab = (int)1;
    /**
     * chat_main_panel is 2 here against 7 in the location list, and global_navigation_bar is 8
     * here against 64 there, so a number cannot be carried from one list to the other by name.
     */
    public static final int client_ClientInteract_event_source_chat_main_panel = (int)2;
    public static final int client_ClientInteract_event_source_chat_sidebar = (int)3;
    public static final int client_ClientInteract_event_source_client_banner = (int)4;
    public static final int client_ClientInteract_event_source_contacts_tab = (int)5;
    public static final int client_ClientInteract_event_source_desktop_client = (int)6;
    public static final int client_ClientInteract_event_source_face_profile_menu = (int)7;
    public static final int client_ClientInteract_event_source_global_navigation_bar = (int)8;
    public static final int client_ClientInteract_event_source_home_tab = (int)9;
    public static final int client_ClientInteract_event_source_leave_meeting = (int)10;
    public static final int client_ClientInteract_event_source_main_meeting_toolbar = (int)11;
    public static final int client_ClientInteract_event_source_meeting_video_panel = (int)12;
    public static final int client_ClientInteract_event_source_menu_bar = (int)13;
    public static final int client_ClientInteract_event_source_profile_tab = (int)14;
    public static final int client_ClientInteract_event_source_recents_more_dropdown = (int)15;
    /**
     * Entries 1 through 15 run in alphabetical order, but from 16 on the order is arbitrary. A new
     * name slotted in by alphabet would renumber later values, so additions go just before
     * max_value_.
     */
    public static final int client_ClientInteract_event_source_change_tab_prompt = (int)16;
    public static final int client_ClientInteract_event_source_chat_tab = (int)17;
    public static final int client_ClientInteract_event_source_phone_tab = (int)18;
    public static final int client_ClientInteract_event_source_meetings_tab = (int)19;
    public static final int client_ClientInteract_event_source_meeting_tab_prompt = (int)20;
    public static final int client_ClientInteract_event_source_in_meeting = (int)21;
    public static final int client_ClientInteract_event_source_post_meeting_prompt = (int)22;
    public static final int client_ClientInteract_event_source_apps_tab = (int)23;
    public static final int client_ClientInteract_event_source_whiteboards = (int)24;
    public static final int client_ClientInteract_event_source_settings_window = (int)25;
    public static final int client_ClientInteract_event_source_inmeeting_dialog = (int)26;
    public static final int client_ClientInteract_event_source_end_meeting = (int)27;
    public static final int client_ClientInteract_event_source_schedule_meeting = (int)28;
    public static final int client_ClientInteract_event_source_schedule_meeting_prompt = (int)29;
    public static final int client_ClientInteract_event_source_more_tab_banner = (int)30;
    public static final int client_ClientInteract_event_source_post_schedule_meeting_prompt = (int)31;
    /**
     * postmeeting_dialog at 32 and postmeeting_dialog_signup_page at 52 are separate codes, so a
     * test for 32 alone misses the sign-up variant.
     */
    public static final int client_ClientInteract_event_source_postmeeting_dialog = (int)32;
    public static final int client_ClientInteract_event_source_mail_tab = (int)33;
    public static final int client_ClientInteract_event_source_plan_messaging_screen = (int)34;
    public static final int client_ClientInteract_event_source_more_tab = (int)35;
    public static final int client_ClientInteract_event_source_cci_tab = (int)36;
    public static final int client_ClientInteract_event_source_lab_tab = (int)37;
    public static final int client_ClientInteract_event_source_iq_tab = (int)38;
    public static final int client_ClientInteract_event_source_email_tab = (int)39;
    public static final int client_ClientInteract_event_source_calendar_tab = (int)40;
    /**
     * unknown at 41 and not_set at 0 are different values, so code that treats both as missing
     * must test for each.
     */
    public static final int client_ClientInteract_event_source_unknown = (int)41;
    /**
     * 42 through 49 hold the sign-in, age, welcome, sign-up, email verification, activation and
     * join pages, in a different order from the location list; for example, sign_in_page is 42
     * here but 62 there.
     */
    public static final int client_ClientInteract_event_source_sign_in_page = (int)42;
    public static final int client_ClientInteract_event_source_age_verification_page = (int)43;
    public static final int client_ClientInteract_event_source_welcome_page = (int)44;
    public static final int client_ClientInteract_event_source_age_not_allowed_page = (int)45;
    public static final int client_ClientInteract_event_source_sign_up_page = (int)46;
    public static final int client_ClientInteract_event_source_email_verification_page = (int)47;
    public static final int client_ClientInteract_event_source_activation_page = (int)48;
    public static final int client_ClientInteract_event_source_join_a_meeting_modal = (int)49;
    public static final int client_ClientInteract_event_source_spots_tab = (int)50;
    public static final int client_ClientInteract_event_source_activity_center = (int)51;
    public static final int client_ClientInteract_event_source_postmeeting_dialog_signup_page = (int)52;
    /**
     * Onboarding names occupy 53, 54 and 56 through 59, with edit_profile_modal at 55 between
     * them, and pro_upgrade_onboarding_page stands apart at 66.
     */
    public static final int client_ClientInteract_event_source_instructions_onboarding_page = (int)53;
    public static final int client_ClientInteract_event_source_profile_onboarding_page = (int)54;
    public static final int client_ClientInteract_event_source_edit_profile_modal = (int)55;
    public static final int client_ClientInteract_event_source_notifications_onboarding_page = (int)56;
    public static final int client_ClientInteract_event_source_calendar_onboarding_page = (int)57;
    public static final int client_ClientInteract_event_source_calendar_onboarding_complete_page = (int)58;
    public static final int client_ClientInteract_event_source_congratulations_onboarding_page = (int)59;
    /**
     * Priming and request pages fill 60 through 63 and 65, with app_start at 64 in between.
     */
    public static final int client_ClientInteract_event_source_notification_priming_page = (int)60;
    public static final int client_ClientInteract_event_source_notification_request_page = (int)61;
    public static final int client_ClientInteract_event_source_calendar_request_page = (int)62;
    public static final int client_ClientInteract_event_source_biometric_sign_in_request_page = (int)63;
    public static final int client_ClientInteract_event_source_app_start = (int)64;
    public static final int client_ClientInteract_event_source_biometric_sign_in_priming_page = (int)65;
    public static final int client_ClientInteract_event_source_pro_upgrade_onboarding_page = (int)66;
    public static final int client_ClientInteract_event_source_mobile_client = (int)67;
    /**
     * 68 through 70 hold the three update and installation names.
     */
    public static final int client_ClientInteract_event_source_update_completed = (int)68;
    public static final int client_ClientInteract_event_source_installation_successful = (int)69;
    public static final int client_ClientInteract_event_source_check_for_updates = (int)70;
    /**
     * Pairing names are 71 through 73 and 75, with client at 74 between them, whereas the location
     * list has them at 90 through 92 and 95.
     */
    public static final int client_ClientInteract_event_source_pair_window = (int)71;
    public static final int client_ClientInteract_event_source_qr_code = (int)72;
    public static final int client_ClientInteract_event_source_paired_tip = (int)73;
    public static final int client_ClientInteract_event_source_client = (int)74;
    public static final int client_ClientInteract_event_source_pair_menu = (int)75;
    public static final int client_ClientInteract_event_source_mobile_app_open = (int)76;
    public static final int client_ClientInteract_event_source_post_meeting = (int)77;
    public static final int client_ClientInteract_event_source_join_meeting = (int)78;
    public static final int client_ClientInteract_event_source_main_meeting_window = (int)79;
    /**
     * max_value_ is one above every other code, so an array of length max_value_ (80) indexes 0
     * through 79; each new source must be added below it and the bound raised by one.
     */
    public static final int client_ClientInteract_event_source_max_value_ = (int)80;
}
