/*
 * Collects the numbered packets of one message and joins them back into a single byte array. Each
 * incoming packet starts with an int packet number that picks its slot in a fixed-size array; the
 * rest of the packet is stored there. Once every slot is filled, toBytes joins the slots in index
 * order. It gives null while any slot is still empty.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.playfield.networkcore.PlayfieldCommon;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.comparators.DistanceComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataTransmission extends PlayfieldCommon {

    /**
     * Set from the packetSize argument; in this class it is read only by equals, hashCode and
     * toString.
     */
    public  byte mHeaderSize;
    public int mTotalPackets;
    /**
     * One slot per expected packet, indexed by packet number; a slot stays null until a packet
     * with that number arrives.
     */
    private byte[][] mData;

    public DataTransmission(String tag, byte packetSize, int expectedPacketCnt) {
        super(tag, DataTransmission.class);
        mHeaderSize = packetSize;
        mTotalPackets = expectedPacketCnt;
        mData = new byte[expectedPacketCnt][];
    }


    public static DataTransmission newInstance(String tag, byte packetSize, int expectedPacketCnt) {
        return new DataTransmission(tag, packetSize, expectedPacketCnt);

    }


    /**
     * Each element is read with DataReader: the leading int is taken as the packet number, and the
     * bytes after it become that slot's content.
     */
    public void addData(byte[][] data) {
        if (null != data) {
            for (byte[] packetData : data) {
                DataReader dataReader = new DataReader(packetData);
                int packetNumber = dataReader.readInt();
                packetData = dataReader.remainingData();
                // A number outside 0..length-1 logs and returns at once, so packets later in the
                // same batch are dropped while earlier ones stay stored.
                if (packetNumber < 0 || mData.length <= packetNumber) {
                    logE_dev(PFMessageOutputStream.decodeString(""));
                    return;
                }else{
                    // A repeated packet number overwrites the bytes stored for it before.
                    mData[packetNumber] = packetData;
                }
            }
        }
    }

    /**
     * Joins the packets in array order through a boxed Byte list. For example, {1,2} then {3}
     * gives {1,2,3}.
     */
    public byte[] coaleseMessageFromPackets(byte[][] packets) {

        if (null != packets) {
            ArrayList<Byte> buffer = new ArrayList<>();
            for (byte[] packetData : packets) {
                if (null != packetData) {
                    List<Byte> wrappedData = BluetoothLeRoute.wrapBytes(packetData);
                    buffer.addAll(wrappedData);
                } else {
                    // One missing packet makes the whole result null rather than a partial
                    // message.
                    logE_dev(PFMessageOutputStream.decodeString(""));
                    return null;
                }
            }

            return BluetoothLeRoute.unwrapBytes(buffer);

        } else {
            logE_dev(DistanceComparator.decodeString(""));
            return null;
        }
    }

    public byte[][] getData() {
        return mData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DataTransmission that = (DataTransmission) o;

        if (mHeaderSize != that.mHeaderSize) return false;
        if (mTotalPackets != that.mTotalPackets) return false;
        // Compares the packet contents element by element, not the array references.
        return Arrays.deepEquals(mData, that.mData);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) mHeaderSize;
        result = 31 * result + mTotalPackets;
        result = 31 * result + Arrays.deepHashCode(mData);
        return result;
    }

    @Override
    public String toString() {
        return PFMessageOutputStream.decodeString("") + mHeaderSize +
                DistanceComparator.decodeString("") + mTotalPackets +
                PFMessageOutputStream.decodeString("") + Arrays.toString(mData) +
                DistanceComparator.decodeString("") + super.toString();
    }

    public byte[] toBytes() {
        // Because coaleseMessageFromPackets rejects null slots, this returns null until every
        // expected packet has been added.
        if (null == mData) return null;
        return coaleseMessageFromPackets(mData);
    }
}
