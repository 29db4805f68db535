/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk). See stubs/README.md.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer clientRoleType;
    public Integer channelProfile;
}
