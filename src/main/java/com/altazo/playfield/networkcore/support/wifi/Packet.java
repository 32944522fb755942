/*
 * Reads and writes the datagram format for one network packet. The parsing constructor reads, in
 * order: the tag bytes, a sender app ID and a sender ID (each prefixed by a one-byte length), a
 * reliable flag, a type ordinal, an optional sequence number, and a float timestamp. After these
 * comes a body that depends on the type: data blocks, or an info map encoded with PFPortableData.
 * payload() writes the same fields in the same order, so the two must be changed together. A
 * failed parse does not throw; it clears mIsValid.
 */
package com.altazo.playfield.networkcore.support.wifi;

import android.text.TextUtils;

import com.altazo.playfield.networkcore.PlayfieldCommon;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.NetworkRoute;
import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.helpers.JsonHelp;
import com.altazo.support.unsigned.UByte;
import com.altazo.support.unsigned.UShort;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Packet extends PlayfieldCommon {
    private String mAppId;
    private String mSenderId;
    private UShort mSequenceNumber;
    private float mTimestamp;
    private String mSenderSequenceKey;
    private String mDestinationSequenceKey;
    private InetAddress mAddress;
    private int mPort;

    /**
     * Written first by payload() and compared by the parsing constructor before any other field is
     * read.
     */
    static final byte[] PACKET_TAG = new byte[]{};


    private String mDestinationID;
    private boolean mReliable;

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Starts true. Only the parsing constructor or setIsValid clears it.
     */
    private boolean mIsValid = true;
    private Map<String, Object> mInfoData;
    private List<List<Byte>> mDataBlocks;
    private PacketType mType;
    private InetSocketAddress mSocketAddress;


    /**
     * Shared defaults: not reliable, timestamp 0, ping type and an empty, mutable block list.
     */
    private Packet(String tag) {
        super(tag, Packet.class);
        mReliable = false;

        mTimestamp = 0;
        mType = PacketType.kPacketPing;
        mDataBlocks = new ArrayList<>();
    }

    /**
     * Builds an outgoing packet. The sequence number, IDs and body are set later through setters
     * and addData before payload() is called.
     */
    Packet(String tag, InetAddress address, int port, String destinationID, PacketType type) {
        this(tag);
        mType = type;
        mDestinationID = destinationID;
        mAddress = address;
        mPort = port;

    }

    /**
     * Parses from index 0 of data. start and length appear only in the failure log message and do
     * not limit what is read.
     */
    Packet(String tag, InetAddress selfAddress, byte[] data, int start, int length, int localReceivingPort, InetSocketAddress address) {
        this(tag);
        mSocketAddress = address;
        mPort = localReceivingPort;
        ByteBuffer byteBuffer = null;
        int dataBlockCount = -1;
        int dataSize = -1;
        try {
            byteBuffer = ByteBuffer.wrap(data);
            mAddress = selfAddress;
            UShort numBlocks = UShort.valueOf(0);
            UByte sizeInBytes = UByte.valueOf(0);

            byte[] readData;
            // Data shorter than the tag marks the packet invalid and leaves every parsed field
            // unset.
            if (data.length < Packet.PACKET_TAG.length) {

                logD(MessageFormat.format(StopWatch.decodeText(""), Packet.PACKET_TAG.length, data.length));
                mIsValid = false;
            } else {
                readData = new byte[Packet.PACKET_TAG.length];
                byteBuffer.get(readData);
                if (!Packet.verifyTag(readData)) {
                    logD(MessageFormat.format(JsonHelp.decodeString(""),
                            readData[0], readData[1], readData[2], readData[3],
                            Packet.PACKET_TAG[0], Packet.PACKET_TAG[1], Packet.PACKET_TAG[2], Packet.PACKET_TAG[3]));
                    mIsValid = false;
                } else {

                    // The length prefix is one unsigned byte, so each ID holds 0 to 255 bytes. The
                    // ID bytes are turned into text with the platform's default charset.
                    sizeInBytes = UByte.valueOf(byteBuffer.get());
                    byte[] appIdData = new byte[sizeInBytes.intValue()];
                    byteBuffer.get(appIdData);
                    mAppId = new String(appIdData);
                    sizeInBytes = UByte.valueOf(byteBuffer.get());
                    appIdData = new byte[sizeInBytes.intValue()];
                    byteBuffer.get(appIdData);
                    mSenderId = new String(appIdData);
                    // Only the exact byte value 1 means reliable; any other value means
                    // unreliable.
                    mReliable = (byteBuffer.get() == ((byte) 1));
                    // The byte is used as an index into values(). A negative or too-large value
                    // throws and is caught below, which marks the packet invalid.
                    mType = PacketType.values()[byteBuffer.get()];

                    // The sequence number is present only for reliable packets and acks. This
                    // matches the same condition in payload(), and the offsets of every later
                    // field depend on it.
                    if (mReliable || mType.equals(PacketType.kPacketAck)) {
                        mSequenceNumber = UShort.valueOf(byteBuffer.getShort());
                    }
                    mTimestamp = byteBuffer.getFloat();

                    switch (mType) {

                        // A short block count follows, then each block as a short size and that
                        // many bytes. Each block is appended to the block list in wire order.
                        case kPacketData: {
                            numBlocks = UShort.valueOf(byteBuffer.getShort());
                            dataBlockCount = numBlocks.intValue();
                            for (int i = 0; i < numBlocks.intValue(); i++) {
                                UShort blockSize = UShort.valueOf(byteBuffer.getShort());
                                dataSize = blockSize.intValue();
                                readData = new byte[blockSize.intValue()];
                                byteBuffer.get(readData);
                                blockSize.intValue();
                                mDataBlocks.add(NetworkRoute.wrapBytes(readData));
                            }
                        }
                        break;
                        case kPacketConnect:
                        // Connect and info packets share one layout. A size of 0 leaves mInfoData
                        // null, which mirrors how payload() encodes a null map.
                        case kPacketInfo: {
                            UShort infoSize = UShort.valueOf(byteBuffer.getShort());
                            if (infoSize.intValue() > 0) {
                                readData = new byte[infoSize.intValue()];
                                byteBuffer.get(readData);
                                infoSize.intValue();
                                PFPortableData port = new PFPortableData(readData);
                                mInfoData = (Map) port.getItem(0);
                            }
                        }
                        break;
                    }
                }
            }

        } catch (Exception e) {

            // Any read past the end of the buffer lands here, such as a length prefix claiming
            // more bytes than remain. The log records every field parsed up to the failure before
            // the packet is marked invalid.
            logE(MessageFormat.format(StopWatch.decodeText(""), start, length, mSocketAddress, mPort, mAddress, mAppId, mSenderId, mReliable,
                    mType, mSequenceNumber, mTimestamp, dataBlockCount, dataSize), e);
            mIsValid = false;

        }

    }

    /**
     * Compares only the first three bytes of data with the first three tag bytes.
     */
    public static boolean verifyTag(byte[] data) {
        if (Packet.PACKET_TAG[0] == data[0] && Packet.PACKET_TAG[1] == data[1] && Packet.PACKET_TAG[2] == data[2]) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The block is written out by payload() only when the type is kPacketData.
     */
    public void addData(byte[] data) {

        mDataBlocks.add(NetworkRoute.wrapBytes(data));
    }


    public void packetToAddress(String appId, String senderId, PacketType type) {


    }

    public InetAddress getAddress() {
        return mAddress;
    }


    public void setAddress(InetAddress address) {
        mAddress = address;
    }


    public String getAppId() {
        return mAppId;
    }


    public void setAppId(String appId) {
        mAppId = appId;
    }


    public List<List<Byte>> getDataBlocks() {
        return mDataBlocks;
    }


    public void setDataBlocks(List<List<Byte>> dataBlocks) {
        mDataBlocks = dataBlocks;
    }


    public String getDestinationID() {
        return mDestinationID;
    }


    public void setDestinationID(String destinationID) {
        mDestinationID = destinationID;
    }


    /**
     * Built once and cached; once it is non-empty, later changes to the destination ID or sequence
     * number do not change it. A null part is appended as the text "null".
     */
    public String getDestinationSequenceKey() {
        if (TextUtils.isEmpty(mDestinationSequenceKey)) {

            mDestinationSequenceKey = new StringBuilder()
                    .append(mDestinationID).append("").append(mSequenceNumber).toString();
        }
        return mDestinationSequenceKey;
    }


    public Map<String, Object> getInfoData() {
        return mInfoData;
    }


    public void setInfoData(Map<String, Object> infoData) {
        mInfoData = infoData;
    }


    public int getPort() {
        return mPort;
    }


    public String getSenderId() {
        return mSenderId;
    }


    public void setSenderId(String senderId) {
        mSenderId = senderId;
    }

    /**
     * Cached the same way as the destination key, from the sender ID and sequence number.
     */
    public String getSenderSequenceKey() {
        if (TextUtils.isEmpty(mSenderSequenceKey)) {
            mSenderSequenceKey = new StringBuilder().append(mSenderId).append("").append(mSequenceNumber).toString();
        }
        return mSenderSequenceKey;
    }


    public UShort getSequenceNumber() {
        return mSequenceNumber;
    }


    public void setSequenceNumber(UShort sequenceNumber) {
        mSequenceNumber = sequenceNumber;
    }

    public InetSocketAddress getSocketAddress() {
        return mSocketAddress;
    }


    public float getTimestamp() {
        return mTimestamp;
    }


    public void setTimestamp(float timestamp) {
        mTimestamp = timestamp;
    }


    public PacketType getType() {
        return mType;
    }


    public void setType(PacketType type) {
        mType = type;
    }


    public boolean isReliable() {
        return mReliable;
    }


    public void setReliable(boolean reliable) {
        mReliable = reliable;
    }


    /**
     * Writes the fields in the exact order the parsing constructor reads them, so the result can
     * be read back into an equal set of fields.
     */
    public byte[] payload() {
        ArrayList<Byte> buffer = new ArrayList<>();
        NetworkRoute.write(Packet.PACKET_TAG, buffer);
        NetworkRoute.writeString(mAppId, buffer);
        NetworkRoute.writeString(mSenderId, buffer);
        NetworkRoute.writeByte((byte) (mReliable ? 1 : 0), buffer);
        NetworkRoute.writeByte((byte) mType.ordinal(), buffer);
        // Uses the same condition as the parser. mSequenceNumber must be set before this call for
        // reliable or ack packets.
        if (mReliable || mType == PacketType.kPacketAck) {
            NetworkRoute.writeShort(mSequenceNumber.shortValue(), buffer);
        }
        NetworkRoute.writeFloat(mTimestamp, buffer);

        switch (mType) {
            case kPacketData: {
                // The block count comes first, then each block as a short size followed by its
                // bytes.
                NetworkRoute.writeShort(UShort.valueOf(mDataBlocks.size()).shortValue(), buffer);

                for (List<Byte> dataBlock : mDataBlocks) {
                    NetworkRoute.writeShort(UShort.valueOf(dataBlock.size()).shortValue(), buffer);
                    NetworkRoute.write(dataBlock, buffer);
                }

            }
            break;
            case kPacketConnect:
            case kPacketInfo: {
                // A null map is written as size 0, so the reader skips the body and leaves its map
                // null.
                if (null != mInfoData) {
                    PFPortableData port = new PFPortableData();
                    port.addItem(mInfoData);
                    byte[] portData = port.getBytes();
                    NetworkRoute.writeShort(UShort.valueOf(portData.length).shortValue(), buffer);
                    NetworkRoute.write(portData, buffer);
                } else {
                    NetworkRoute.writeShort((short) 0, buffer);
                }


            }
            break;

        }

        return NetworkRoute.unwrapBytes(buffer);
    }

    public void setIsValid(boolean isValid) {
        mIsValid = isValid;
    }

    /**
     * returns the total number of bytes of data from the size of the header to the end of the mDataBlocks
     */
    int getTotalSize(String appId, String senderId) {

        // Uses the given IDs rather than the packet's own fields, taking their byte lengths in the
        // default charset. Each block then adds 16 plus its size; for example, blocks of 3 and 5
        // bytes add 16+3+16+5 = 40.
        int header = PACKET_TAG.length + appId.getBytes().length + senderId.getBytes().length + 2 + 16 + 32;
        for (List<Byte> dataBlock : mDataBlocks) {
            header += 16 + dataBlock.size();
        }
        return header;
    }


}
