/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk). See stubs/README.md.
 */
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
}
