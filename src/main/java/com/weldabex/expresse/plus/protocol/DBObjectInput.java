/*
 * Adapts a MongoDB document, given as a DBObject or a plain Map, to the protostuff Input interface
 * so that a Schema can merge its entries into a message. readFieldNumber walks the document's
 * entries, maps each key to a field number through the schema and skips keys the schema does not
 * know; a List value yields the same field number once per element. Each read method then converts
 * the value that readFieldNumber stored, so it must be called after readFieldNumber and before the
 * next call to it. Nested documents get a fresh instance in mergeObject, and the enum classes
 * found by reflection are cached in a static map that all instances share.
 */
package com.weldabex.expresse.plus.protocol;

import com.google.protobuf.ProtocolMessageEnum;
import com.mongodb.DBObject;
import com.mongodb.LazyDBObject;

import io.protostuff.ByteString;
import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DBObjectInput implements Input {
    /**
     * Walks the top-level entries of the document and is never reset, so an instance can be read
     * through only once.
     */
    private Iterator<Map.Entry<String, Object>> iterator;
    /**
     * Walks the elements of the List value being read, and is only consulted while lastRepeated is
     * true.
     */
    private Iterator<Object> valueIterator;

    /**
     * Field number, key, value and schema of the entry being read, recorded by readFieldNumber for
     * the read methods that follow.
     */
    private int lastNumber;
    private String lastName;
    private Object lastValue;
    private Schema<?> lastSchema;
    /**
     * True while the elements of a List value are being handed out one at a time under a single
     * field number.
     */
    private boolean lastRepeated;

    /**
     * Maps "messageFullName.fieldName" to the enum class found for that field, so each field's
     * getter is looked up by reflection at most once.
     */
    private static final Map<String, Class<?>> enumCache = new ConcurrentHashMap<String, Class<?>>();

    /**
     * Accepts only a LazyDBObject or a DBObject that is also a Map; any other DBObject is
     * rejected, and null is refused at once.
     */
    public DBObjectInput(DBObject dbObject) {
        if (dbObject == null)
            throw new NullPointerException("DB Object is null");
        if (dbObject instanceof LazyDBObject) {
            iterator = ((LazyDBObject)dbObject).entrySet().iterator();
        } else if (dbObject instanceof Map) {
            iterator = ((Map<String, Object>)dbObject).entrySet().iterator();
        } else {
            throw new IllegalArgumentException("Not supported class: " + dbObject.getClass().getName());
        }
    }

    public DBObjectInput(Map<String, Object> map) {
        if (map == null)
            throw new NullPointerException("DB Object is null");
        iterator = map.entrySet().iterator();
    }

    @Override
    public <T> int readFieldNumber(Schema<T> nextSchema) throws IOException {
        if (lastRepeated) {
            if (valueIterator.hasNext()) {
                lastValue = valueIterator.next();
                return lastNumber;
            } else {
                // The list is used up, so the method moves on to the next map entry. An empty list
                // also ends here without returning its field number.
                lastRepeated = false;
                return readFieldNumber(nextSchema);
            }
        }

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            lastName = entry.getKey();
            lastValue = entry.getValue();
            lastNumber = nextSchema.getFieldNumber(lastName);
            // A number of 0 means the schema has no field with this name, so the entry is dropped.
            if (lastNumber == 0) {
                continue;
            }
            lastSchema = nextSchema;
            if (lastValue instanceof List) {
                lastRepeated = true;
                valueIterator = ((List)lastValue).iterator();
                // Recursing fetches the first element, or skips the field entirely if the list is
                // empty.
                return readFieldNumber(nextSchema);
            } else {
                lastRepeated = false;
                return lastNumber;
            }
        }

        return 0;
    }

    @Override
    public int readInt32() throws IOException {
        // A numeric string is parsed first and replaces lastValue, so the Number branch below
        // handles it.
        if (lastValue instanceof String) {
            try {
                lastValue = Integer.parseInt((String) lastValue);
            } catch (NumberFormatException e) {
                throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
            }
         }
        if (lastValue instanceof Date) {
            // A Date becomes whole seconds since the epoch, for example a getTime() of 1500 gives
            // 1. readInt64 returns milliseconds instead.
            return (int)(((Date) lastValue).getTime() / 1000);
        }

        if (lastValue instanceof Number) {
            return ((Number)lastValue).intValue();
        }

        throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public int readUInt32() throws IOException {
        return readInt32();
    }

    @Override
    public int readSInt32() throws IOException {
        return readInt32();
    }

    @Override
    public int readFixed32() throws IOException {
        return readInt32();
    }

    @Override
    public int readSFixed32() throws IOException {
        return readInt32();
    }

    @Override
    public long readInt64() throws IOException {
        if (lastValue instanceof String) {
            try {
                lastValue = Long.parseLong((String) lastValue);
            } catch (NumberFormatException e) {
                throw new EplusParseException("Invalid class for long on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
            }
        }
        if (lastValue instanceof Date) {
            // A Date is returned as its getTime() in milliseconds, without the division by 1000
            // that readInt32 applies.
            return ((Date) lastValue).getTime();
        }

        if (lastValue instanceof Number) {
            return ((Number)lastValue).longValue();
        }

        throw new EplusParseException("Invalid class for long on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public long readUInt64() throws IOException {
        return readInt64();
    }

    @Override
    public long readSInt64() throws IOException {
        return readInt64();
    }

    @Override
    public long readFixed64() throws IOException {
        return readInt64();
    }

    @Override
    public long readSFixed64() throws IOException {
        return readInt64();
    }

    @Override
    public float readFloat() throws IOException {
        // Strings are parsed in the same way as in readInt32, and any other non-Number value is
        // rejected.
        if (lastValue instanceof String) {
            try {
                lastValue = Float.parseFloat((String) lastValue);
            } catch (NumberFormatException e) {
                throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
            }
        }
        if (lastValue instanceof Number) {
            return ((Number)lastValue).floatValue();
        }
        throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public double readDouble() throws IOException {
        if (lastValue instanceof String) {
            try {
                lastValue = Double.parseDouble((String) lastValue);
            } catch (NumberFormatException e) {
                throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
            }
        }
        if (lastValue instanceof Number) {
            return ((Number)lastValue).doubleValue();
        }
        throw new EplusParseException("Invalid class for int on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public boolean readBool() throws IOException {
        // Only real Boolean values are accepted, so strings such as "true" are not converted.
        if (!(lastValue instanceof Boolean)) {
            throw new EplusParseException("Invalid class for boolean on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
        }
        return (Boolean) lastValue;
    }

    @Override
    public int readEnum() throws IOException {
        if (lastValue instanceof String) {
            Class<?> type = null;
            try{
                // The cache key combines the message name and the field name, so two messages can
                // have fields of the same name with different enum types.
                String key = lastSchema.messageFullName() + "." + lastName;
                type = enumCache.get(key);
                if (type == null) {
                    // Resolve the enum class from the return type of the field's getter
                    String temp;
                    // The getter name is "get" plus the field name with its first letter
                    // upper-cased, so a field "status" resolves through getStatus().
                    temp = "get" + Character.toUpperCase(lastName.charAt(0)) + lastName.substring(1);
                    type = lastSchema.typeClass().getDeclaredMethod(temp).getReturnType();
                    enumCache.put(key, type);
                }
                // The string must equal an enum constant's name exactly; the constant is then
                // turned into its protobuf number.
                return ((ProtocolMessageEnum) Enum.valueOf((Class<Enum>) type, (String) lastValue)).getNumber();
            } catch (NoSuchMethodException ex) {
                throw new EplusParseException("Getter method not found for " + lastName + ", value: " + lastValue);
            } catch (IllegalArgumentException ex) {
                // Enum.valueOf throws this exception when the string names no constant of the
                // type.
                throw new EplusParseException("Invalid enum value for " + type + ": " + lastValue);
            }
        }

        // A stored Number is taken directly as the enum's protobuf number.
        if (lastValue instanceof Number) {
            return ((Number)lastValue).intValue();
        }

        throw new EplusParseException("Invalid class for enum on field " + lastName + ": " + lastValue.getClass());
    }

    @Override
    public String readString() throws IOException {
        if (lastValue == null)
            return null;
        String value = lastValue.toString();
        // The value of a field named "password" is passed through ProtocolUtil.decryptPassword,
        // and that result is returned in place of the stored text.
        if ("password".equals(lastName))
            return ProtocolUtil.decryptPassword(value);

        return value;
    }

    @Override
    public ByteString readBytes() throws IOException {
        if (lastValue instanceof byte[])
            return ByteString.copyFrom((byte[])lastValue);
        // A string is accepted only for fields named "mac" or "bssid", where
        // ProtocolUtil.stringToMac converts it to bytes.
        if (lastValue instanceof String && ("mac".equals(lastName) || "bssid".equals(lastName))) {
            return ByteString.copyFrom(ProtocolUtil.stringToMac((String) lastValue));
        }
        if (lastValue instanceof ByteString)
            return (ByteString)lastValue;

        throw new EplusParseException("Invalid class for bytes on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public void readBytes(ByteBuffer byteBuffer) throws IOException {
        // Writes at the buffer's current position and advances it, so the caller must supply
        // enough remaining space.
        if (lastValue instanceof byte[])
            byteBuffer.put((byte[]) lastValue);
        else if (lastValue instanceof String && ("mac".equals(lastName) || "bssid".equals(lastName))) {
            byteBuffer.put(ProtocolUtil.stringToMac((String) lastValue));
        } else if (lastValue instanceof ByteString) {
            byteBuffer.put(((ByteString) lastValue).asReadOnlyByteBuffer());
        } else {
            throw new EplusParseException("Invalid class for bytes on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
        }
    }

    @Override
    public byte[] readByteArray() throws IOException {
        if (lastValue instanceof byte[]) {
            // The stored array itself is returned, so changes to it reach the document's value.
            return (byte[]) lastValue;
        }
        if (lastValue instanceof String && ("mac".equals(lastName) || "bssid".equals(lastName))) {
            return ProtocolUtil.stringToMac((String) lastValue);
        }
        if (lastValue instanceof ByteString) {
            return ((ByteString)lastValue).toByteArray();
        }

        throw new EplusParseException("Invalid class for bytes on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }

    @Override
    public <T> T mergeObject(T t, Schema<T> schema) throws IOException {
        // A null target gets a new message from the schema, and whichever instance was filled is
        // returned.
        if (t == null) {
            t = schema.newMessage();
        }
        if (lastValue instanceof DBObject) {
            // A nested DBObject must pass the same LazyDBObject or Map check as in the top-level
            // constructor.
            schema.mergeFrom(new DBObjectInput((DBObject)lastValue), t);
        } else if (lastValue instanceof Map) {
            schema.mergeFrom(new DBObjectInput((Map<String,Object>)lastValue), t);
        } else {
            throw new EplusParseException("Invalid class for protobuf message on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
        }
        return t;
    }

    @Override
    public void transferByteRangeTo(Output output, boolean b, int i, boolean b1) throws IOException {
        // This input has no underlying bytes, so copying a raw byte range cannot be done.
        throw new UnsupportedOperationException();
    }

    /**
     * Unknown values are dropped without an error; readFieldNumber has already skipped keys that
     * the schema cannot number.
     */
    @Override
    public <T> void handleUnknownField(int i, Schema<T> schema) throws IOException {
        // Ignore
    }

    @Override
    public ByteBuffer readByteBuffer() throws IOException {
        // The wrapped buffer shares the stored array, whereas a ByteString comes back as a
        // read-only view.
        if (lastValue instanceof byte[])
            return ByteBuffer.wrap((byte[]) lastValue);
        if (lastValue instanceof String && ("mac".equals(lastName) || "bssid".equals(lastName))) {
            return ByteBuffer.wrap(ProtocolUtil.stringToMac((String) lastValue));
        }
        if (lastValue instanceof ByteString)
            return ((ByteString)lastValue).asReadOnlyByteBuffer();
        else
            throw new EplusParseException("Invalid class for bytes on field " + lastName + ": (" + lastValue.getClass() + ") " + lastValue);
    }
}
