/*
 * Checks DataTransmission, which joins a message from numbered packets, and that the output of
 * BluetoothLeRoute.packets can be fed back into it. The packets given to addData start with a
 * 4-byte packet number followed by their data. The tests expect toBytes to stay null while any
 * packet is missing and to place data by number, whatever the order of arrival.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** Putting a BLE message together from its numbered packets. */
@RunWith(RobolectricTestRunner.class)
public class DataTransmissionTest {

    private static byte[] packet(int number, byte... data) {
        // ByteBuffer is big-endian by default, so packet(1, 3, 4) is 00 00 00 01 03 04.
        return ByteBuffer.allocate(4 + data.length).putInt(number).put(data).array();
    }

    @Test
    public void messageIsWholeOnlyOnceEveryPacketArrived() {
        // The last argument, 2, is how many packets make up the message.
        DataTransmission transmission = DataTransmission.newInstance("k", (byte) 8, 2);

        // Packet 1 arrives first, so the data must be placed by number, not by arrival.
        transmission.addData(new byte[][]{packet(1, (byte) 3, (byte) 4)});
        assertNull(transmission.toBytes());

        transmission.addData(new byte[][]{packet(0, (byte) 1, (byte) 2)});
        assertArrayEquals(new byte[]{1, 2, 3, 4}, transmission.toBytes());
    }

    @Test
    public void packetNumberOutsideTheMessageIsDropped() {
        DataTransmission transmission = DataTransmission.newInstance("k", (byte) 8, 1);
        // With one packet expected only number 0 fits, so number 1 is dropped and the message
        // never becomes whole.
        transmission.addData(new byte[][]{packet(1, (byte) 9)});
        assertNull(transmission.toBytes());
    }

    @Test
    public void routeCutsLongDataIntoPacketsThatJoinAgain() {
        // Twice the packet size plus 5 gives three packets, two full and one of 5 bytes, matching
        // the count of 3 given below.
        byte[] data = new byte[BluetoothLeRoute.PACKET_DATA_SIZE * 2 + 5];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps past 127, so every byte value shows up and any misplaced byte breaks
            // the comparison.
            data[i] = (byte) i;
        }
        byte[][] packets = BluetoothLeRoute.packets(data);
        DataTransmission transmission = DataTransmission.newInstance("k", (byte) 8, 3);
        // Fed last packet first, so the join has to rely on the packet numbers.
        for (int i = packets.length - 1; i >= 0; i--) {
            ByteBuffer packet = ByteBuffer.wrap(packets[i]);
            // The leading int of a route packet is skipped here; the rest still begins with the
            // packet number that DataTransmission reads.
            packet.getInt(); // count
            byte[] rest = new byte[packet.remaining()];
            packet.get(rest);
            transmission.addData(new byte[][]{rest});
        }
        assertArrayEquals(data, transmission.toBytes());
    }
}
