/*
 * Integer result codes in two ranges: general codes 0 through 19 with no gaps, and a second block
 * from 6000 through 6008. These are compile-time constants, so callers inline the values, and
 * changing one means recompiling every class that uses it.
 */
package com.belrozo.videobox.ptapp.enums;

public interface SSBPTERROR {
    // general error code
    public static final int SSBPT_ERROR_SUCCESS = (int)0;
    /**
     * Declaration order is not numeric order here. This generic failure value is 11, which falls
     * between the codes 10 and 12, so any mapping should go by the numbers themselves rather than
     * by position in the list.
     */
    public static final int SSBPT_ERROR_FAILED = (int)11;
    public static final int SSBPT_ERROR_FAILED_NULLPOINTER = (int)1;
    public static final int SSBPT_ERROR_FAILED_LOADCONFAPP = (int)2;
    public static final int SSBPT_ERROR_FAILED_STARTMEETING = (int)3;
    public static final int SSBPT_ERROR_FAILED_GETLOCALTOKEN = (int)4;
    public static final int SSBPT_ERROR_FAILED_NULLCREDENTIAL = (int)5;
    public static final int SSBPT_ERROR_FAILED_WRONGPARAMETERS = (int)6;
    public static final int SSBPT_ERROR_FAILED_SYSTEMAPI = (int)7;
    public static final int SSBPT_ERROR_FAILED_CLIENT_INCOMPATIBLE = (int)8;
    public static final int SSBPT_ERROR_FAILED_NOTAUTHED = (int)9;
    public static final int SSBPT_ERROR_FAILED_NOIMPLEMENTATION = (int)10;
    public static final int SSBPT_ERROR_FAILED_NOMEMORY = (int)12;
    public static final int SSBPT_ERROR_FAILED_DATABASE = (int)13;
    public static final int SSBPT_ERROR_PRELOADING_FREEZE = (int)14;
    public static final int SSBPT_ERROR_WELLSFARGO_DENIED = (int)15;
    public static final int SSBPT_ERROR_FAILED_ALREADY_IN_OTHER_MEETING = (int)16;
    public static final int SSBPT_ERROR_FAILED_ALREADY_IN_SAME_MEETING = (int)17;
    public static final int SSBPT_ERROR_FAILED_MEETING_NOT_SUPPORT_INVITE = (int)18;
    public static final int SSBPT_ERROR_FAILED_CLIPS = (int)19;


    /**
     * The jump from 19 to 6000 leaves an unused span, so a test such as code >= 6000 separates
     * this block from the general codes.
     */
    public static final int SSBPT_ERROR_GOOGLE_AUTH_WRONG_REQUEST = (int)6000;
    public static final int SSBPT_ERROR_RESTRICTED_LOGIN_DOMAIN = (int)6001;
    public static final int SSBPT_ERROR_RESTRICTED_LOGIN_TYPE_GG = (int)6002;
    public static final int SSBPT_ERROR_RESTRICTED_LOGIN_TYPE_FB = (int)6003;
    public static final int SSBPT_ERROR_RESTRICTED_LOGIN_TYPE_SSO = (int)6004;
    public static final int SSBPT_ERROR_RESTRICTED_LOGIN_TYPE_WORKEMAIL = (int)6005;
    public static final int SSBPT_ERROR_OAUTH_WRONG_REQUEST = (int)6006;
    public static final int SSBPT_ERROR_GOOGLE_AUTH_WRONG_CODE_CHALLENGE = (int)6007;
    public static final int SSBPT_ERROR_GOOGLE_NOT_LOGOUT = (int)6008;
}
