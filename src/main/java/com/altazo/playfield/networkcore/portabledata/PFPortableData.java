package com.altazo.playfield.networkcore.portabledata;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items (numbers, booleans, texts, byte arrays, maps, lists) that travels between peers as bytes.
 * Items are added in order and read back in the same order.
 */
public class PFPortableData {

    private final List<Object> mItems;
    private int mNext = 0;

    public PFPortableData() {
        mItems = new ArrayList<>();
    }

    public PFPortableData(byte[] data) {
        mItems = (data == null) ? new ArrayList<>() : PortableDataWriter.fromBytes(data);
    }

    public void addItem(Object item) {
        mItems.add(item);
    }

    public Object getItem(int index) {
        return mItems.get(index);
    }

    public int size() {
        return mItems.size();
    }

    /** Returns the next unread item. */
    public Object nextItem() {
        return mItems.get(mNext++);
    }

    /** Returns the next unread item as an int (a boolean counts as 1 or 0). */
    public int nextInt() {
        Object item = nextItem();
        if (item instanceof Boolean) {
            return ((Boolean) item) ? 1 : 0;
        }
        return ((Number) item).intValue();
    }

    public byte[] getBytes() {
        return PortableDataWriter.toBytes(mItems);
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
