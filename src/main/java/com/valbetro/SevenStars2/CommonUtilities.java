/*
 * Static values shared by GCMIntentService and the server registration code: the GCM sender id,
 * the server URL, the log tag, and the parameter names and values used when a device registers.
 */
package com.valbetro.SevenStars2;

/**
 * Constants used for GCM registration with the game server.
 */
public final class CommonUtilities {
    /**
     * Base URL of the registration server; the system property gcm.server.url sets another.
     */
    static final String SERVER_URL = System.getProperty("gcm.server.url", "http://gcm-server.example");

    /**
     * Google API Project Number registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCM";
    
    /**
     * Public and not final, unlike the other values here, so any caller can reassign it.
     */
    public static String writePath  ="data/data/com.valbetro.HappyBalanceBall/";    
    
    /**
     * Request parameter names. Each is paired with GAME_NAME, the registration id or PLATFORM as a
     * value.
     */
    static final String PARAMTER_GAME_NAME = "gameName";
    static final String PARAMETER_REG_ID = "regId";
    static final String PARAMTER_PLATFORM = "platform";    
    static final String GAME_NAME ="SevenStars2_google";
    static final String PLATFORM = "android";
}
