/*
 * Checks the byte forms peers exchange: PFPortableData items written with getBytes and read back
 * in order with their types, and named messages written by PFMessageOutputStream or
 * PFMessenger.encode and read by PFMessageInputStream. Bad input is refused: unknown item types
 * when writing or reading, a stream that has run out, and a negative data length.
 */
package com.altazo.playfield.networkcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The byte forms that peers exchange: portable data items and named messages. */
public class PortableDataTest {

    @Test
    public void itemsComeBackInOrderWithTheirTypes() {
        // The manifest mirrors a session manifest, with a string id and a nested list of players,
        // so nested maps and lists must round-trip.
        Map<String, Object> manifest = new LinkedHashMap<>();
        manifest.put("id", "s1");
        manifest.put("players", Arrays.asList("a", "b"));
        PFPortableData data = new PFPortableData();
        data.addItem((byte) 3);
        data.addItem(true);
        data.addItem(-7);
        data.addItem(1L << 40);
        data.addItem(2.5f);
        data.addItem("héllo");
        data.addItem(new byte[]{1, 2});
        data.addItem(null);
        data.addItem(manifest);

        PFPortableData read = new PFPortableData(data.getBytes());
        // nextInt accepts the byte 3 and the boolean true, which reads back as 1.
        assertEquals(3, read.nextInt());
        assertEquals(1, read.nextInt());
        assertEquals(-7, read.nextInt());
        // 1L << 40 is 1099511627776, beyond the int range, so it must come back as a Long through
        // nextItem, as the float must come back as a Float.
        assertEquals(1L << 40, read.nextItem());
        assertEquals(2.5f, read.nextItem());
        assertEquals("héllo", read.nextItem());
        assertArrayEquals(new byte[]{1, 2}, (byte[]) read.nextItem());
        assertNull(read.nextItem());
        assertEquals(manifest, read.nextItem());
        // getItem(8) reads by index regardless of the read cursor; index 8 is the ninth item, the
        // manifest.
        assertEquals("s1", ((Map<?, ?>) read.getItem(8)).get("id"));
    }

    @Test
    public void unknownItemTypesAreRefused() {
        PFPortableData data = new PFPortableData();
        // addItem takes any object; the refusal only comes when getBytes writes it, and reading a
        // byte 99 item type is refused too.
        data.addItem(new Object());
        assertThrows(IllegalArgumentException.class, data::getBytes);
        assertThrows(IllegalArgumentException.class, () -> new PFPortableData(new byte[]{99}));
    }

    @Test
    public void messageStreamCarriesNameAndDataInTurn() throws IOException {
        PFPortableData first = new PFPortableData();
        first.addItem("x");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PFMessageOutputStream out = new PFMessageOutputStream(bytes);
        out.writeMessage("move", first);
        // A null data argument is allowed and reads back as empty data of size 0.
        out.writeMessage("ping", null);

        PFMessageInputStream in = new PFMessageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        in.readMessage();
        assertEquals("move", in.getName());
        assertEquals("x", in.getData().nextItem());
        in.readMessage();
        assertEquals("ping", in.getName());
        assertEquals(0, in.getData().size());
        // Both messages have been read, so the exhausted stream must throw IOException rather than
        // return an empty message.
        assertThrows(IOException.class, in::readMessage);
    }

    @Test
    public void messageWithNegativeLengthIsRefused() {
        // Here 0, 1 is a two-byte name length of 1 followed by 'a', and the four 0xff bytes read
        // as the int -1 for the data length.
        byte[] broken = {0, 1, 'a', (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        PFMessageInputStream in = new PFMessageInputStream(new ByteArrayInputStream(broken));
        assertThrows(IOException.class, in::readMessage);
    }

    @Test
    public void messageNamesAreKept() {
        // The empty name and a non-ASCII name must survive encoding and reading.
        List<String> names = Arrays.asList("score", "", "ünïcode");
        for (String name : names) {
            PFMessageInputStream in = new PFMessageInputStream(
                    new ByteArrayInputStream(PFMessenger.encode(name, new PFPortableData())));
            try {
                in.readMessage();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            assertEquals(name, in.getName());
        }
    }
}
