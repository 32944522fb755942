package com.altazo.playfield.networkcore.support.wifi;

/** The kinds of Wi-Fi packet; the ordinal is what travels on the wire. */
public enum PacketType {
    kPacketPing,
    kPacketAck,
    kPacketData,
    kPacketConnect,
    kPacketInfo
}
