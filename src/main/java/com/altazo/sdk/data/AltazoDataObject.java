/*
 * Gives the SDK's data classes a stateless Serializable and Parcelable base: the Parcel
 * constructor reads nothing, writeToParcel writes nothing, and equals accepts any instance with
 * hashCode fixed at 0, so subclasses call super first and then handle their own fields. Subclass
 * getters pass raw, possibly null fields, or AtomicReferences holding them, through the
 * internalGet* helpers. The static helpers read, write and delete one object in a file with Java
 * serialization, reporting most failures as null or false.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the SDK's data objects and responses: Serializable and Parcelable, with the null-safe
 * internalGet* getters the subclasses read their fields through, and the static helpers that keep an
 * object in a file (Java serialization) under a directory and a file name.
 * Defaults for a null value: String "", id -1L, count 0, number 0, timestamp 0L, Boolean false,
 * list empty, custom object a new instance of its class, enum the given default.
 */
public class AltazoDataObject implements Serializable, Parcelable {

    /**
     * Recorded in every stream saveObject writes; changing it makes getObject fail on older files,
     * and its catch then returns null.
     */
    private static final long serialVersionUID = 2785541738190226301L;

    public static final Parcelable.Creator<AltazoDataObject> CREATOR = new Parcelable.Creator<AltazoDataObject>() {
        public AltazoDataObject createFromParcel(Parcel source) { return new AltazoDataObject(source); }
        public AltazoDataObject[] newArray(int size) { return new AltazoDataObject[size]; }
    };

    public AltazoDataObject() {
    }

    public AltazoDataObject(AltazoDataObject copy) {
    }

    /**
     * Consumes no bytes; subclasses call super(in) first, then read their own fields in the order
     * their writeToParcel wrote them.
     */
    protected AltazoDataObject(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public boolean equals(Object o) {
        // True for any AltazoDataObject, subclass instances included; subclasses narrow it with
        // their own instanceof test and field checks after calling super.
        return o instanceof AltazoDataObject;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals above, where all instances compare
        // equal.
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    //***************************************************************
    // Null-safe getters
    //***************************************************************
    protected String internalGetString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unlike the one-argument form, an empty string also falls back: ("", "none") gives "none",
     * ("a", "none") gives "a".
     */
    protected String internalGetString(String value, String def) {
        return value == null || value.isEmpty() ? def : value;
    }

    protected Long internalGetId(Long value) {
        return value == null ? -1L : value;
    }

    protected Long internalGetCount(Long value) {
        return value == null ? 0L : value;
    }

    protected Integer internalGetCount(Integer value) {
        return value == null ? 0 : value;
    }

    protected Long internalGetTimestamp(Long value) {
        return value == null ? 0L : value;
    }

    protected Long internalGetLong(Long value) {
        return internalGetLong(value, 0L);
    }

    protected Long internalGetLong(Long value, long def) {
        return value == null ? def : value;
    }

    /**
     * With a boxed default the result can still be null: (null, null) returns null, while the long
     * overload above always returns a number.
     */
    protected Long internalGetLong(Long value, Long def) {
        return value == null ? def : value;
    }

    protected Integer internalGetInteger(Integer value) {
        return internalGetInteger(value, 0);
    }

    protected Integer internalGetInteger(Integer value, int def) {
        return value == null ? def : value;
    }

    protected Integer internalGetInteger(Integer value, Integer def) {
        return value == null ? def : value;
    }

    protected Double internalGetDouble(Double value) {
        return internalGetDouble(value, 0d);
    }

    protected Double internalGetDouble(Double value, double def) {
        return value == null ? def : value;
    }

    protected Double internalGetDouble(Double value, Double def) {
        return value == null ? def : value;
    }

    protected Float internalGetFloat(Float value) {
        return value == null ? 0f : value;
    }

    protected Float internalGetFloat(Float value, float def) {
        return value == null ? def : value;
    }

    protected Boolean internalGetBoolean(Boolean value) {
        return internalGetBoolean(value, false);
    }

    protected Boolean internalGetBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    protected Boolean internalGetBoolean(Boolean value, Boolean def) {
        return value == null ? def : value;
    }

    protected <T> List<T> internalGetList(List<T> value) {
        // A null list yields a fresh ArrayList on every call; items added to it are not kept in
        // the subclass field.
        return value == null ? new ArrayList<T>() : value;
    }

    protected <T> T internalGetCustomObj(T value, Class<? extends T> cls) {
        // A non-null value is returned as is; with no class to build from, the null value itself
        // comes back.
        if (value != null || cls == null) return value;
        try {
            // Calls the no-argument constructor reflectively, so each call on a null value makes a
            // new, unstored object; if that constructor is missing, not accessible here or throws,
            // the catch returns null.
            return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    protected <E extends Enum<E>> E internalGetEnum(E value, E def) {
        return value == null ? def : value;
    }

    // The same getters over a reference to the value.
    protected String internalGetString(AtomicReference<String> ref) {
        // A null AtomicReference counts as a null value, so both cases fall back to the same
        // default as the plain overloads.
        return internalGetString(ref == null ? null : ref.get());
    }

    protected String internalGetString(AtomicReference<String> ref, String def) {
        return internalGetString(ref == null ? null : ref.get(), def);
    }

    protected Long internalGetId(AtomicReference<Long> ref) {
        return internalGetId(ref == null ? null : ref.get());
    }

    /**
     * Named apart from internalGetCount because AtomicReference<Long> and AtomicReference<Integer>
     * erase to the same type, so overloading them would not compile.
     */
    protected Long internalGetCountLong(AtomicReference<Long> ref) {
        return internalGetCount(ref == null ? null : ref.get());
    }

    protected Integer internalGetCountInt(AtomicReference<Integer> ref) {
        return internalGetCount(ref == null ? null : ref.get());
    }

    protected Long internalGetTimestamp(AtomicReference<Long> ref) {
        return internalGetTimestamp(ref == null ? null : ref.get());
    }

    protected Long internalGetLong(AtomicReference<Long> ref) {
        return internalGetLong(ref == null ? null : ref.get());
    }

    protected Long internalGetLong(AtomicReference<Long> ref, long def) {
        return internalGetLong(ref == null ? null : ref.get(), def);
    }

    protected Integer internalGetInteger(AtomicReference<Integer> ref) {
        return internalGetInteger(ref == null ? null : ref.get());
    }

    protected Integer internalGetInteger(AtomicReference<Integer> ref, int def) {
        return internalGetInteger(ref == null ? null : ref.get(), def);
    }

    protected Double internalGetDouble(AtomicReference<Double> ref) {
        return internalGetDouble(ref == null ? null : ref.get());
    }

    protected Double internalGetDouble(AtomicReference<Double> ref, double def) {
        return internalGetDouble(ref == null ? null : ref.get(), def);
    }

    protected Boolean internalGetBoolean(AtomicReference<Boolean> ref) {
        return internalGetBoolean(ref == null ? null : ref.get());
    }

    protected Boolean internalGetBoolean(AtomicReference<Boolean> ref, boolean def) {
        return internalGetBoolean(ref == null ? null : ref.get(), def);
    }

    protected <T> List<T> internalGetList(AtomicReference<List<T>> ref) {
        return internalGetList(ref == null ? null : ref.get());
    }

    protected <T> T internalGetCustomObj(AtomicReference<T> ref, Class<? extends T> cls) {
        return internalGetCustomObj(ref == null ? null : ref.get(), cls);
    }

    protected <E extends Enum<E>> E internalGetEnum(AtomicReference<E> ref, E def) {
        return internalGetEnum(ref == null ? null : ref.get(), def);
    }

    //***************************************************************
    // Object serialization: the object is kept in fileDir/fileName
    //***************************************************************
    public static <T> T getObject(File fileDir, String fileName, Class<T> cls) {
        // A null fileName throws from the File constructor here, before the try.
        File file = new File(fileDir, fileName);
        // A missing path or a directory gives null without opening anything.
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object obj = in.readObject();
            // An object of another class gives null too, as does any I/O or deserialization
            // exception, so null does not tell absent from unreadable data.
            return cls.isInstance(obj) ? cls.cast(obj) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveObject(Object obj, File fileDir, String fileName, Class<?> cls) {
        // Returns false before any file is touched.
        if (obj == null || fileDir == null || fileName == null) return false;
        // Creates missing directories; false if they still cannot be made.
        if (!fileDir.isDirectory() && !fileDir.mkdirs()) return false;
        // Opening the stream empties an existing file before the cast and write run, so a false
        // result from here on leaves the old content gone.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(fileDir, fileName)))) {
            // cls.cast throws when obj is not a cls instance or cls is null, and writeObject
            // throws on non-serializable content; the catch turns each into false.
            out.writeObject(cls.cast(obj));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteObject(File fileDir, String fileName, Class<?> cls) {
        File file = new File(fileDir, fileName);
        // True only when a regular file was there and its removal succeeded; a missing file gives
        // false.
        return file.isFile() && file.delete();
    }
}
