/*
 * Adapts a BSON document to protostuff's pull-style Input so that a schema's mergeFrom can fill a
 * message from it. readFieldNumber walks the document's elements in order and maps each name to a
 * field number through the schema. It leaves the matching element in lastElement, and the read
 * method the schema calls next converts that one element to the requested type. Array elements are
 * flattened into one field number that is returned once per entry, which is how repeated fields
 * are read. Nested documents get a fresh DocumentInput per message, while the enum class cache is
 * static and shared by all instances.
 */
package com.weldabex.expresse.plus.protocol;

import com.allanbank.mongodb.bson.Document;
import com.allanbank.mongodb.bson.Element;
import com.allanbank.mongodb.bson.ElementType;
import com.allanbank.mongodb.bson.NumericElement;
import com.allanbank.mongodb.bson.element.ArrayElement;
import com.allanbank.mongodb.bson.element.BinaryElement;
import com.allanbank.mongodb.bson.element.BooleanElement;
import com.allanbank.mongodb.bson.element.DocumentElement;
import com.allanbank.mongodb.bson.element.TimestampElement;
import com.google.protobuf.ProtocolMessageEnum;

import io.protostuff.ByteString;
import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DocumentInput implements Input {

	/**
	 * Walks the top-level elements of the document; only readFieldNumber advances it.
	 */
	private Iterator<Element> iterator;
	/**
	 * Walks the entries of the array currently being read; it is meaningful only while
	 * lastRepeated is true.
	 */
	private Iterator<Element> valueIterator;
	/**
	 * The element the next read call converts; every read method assumes readFieldNumber has set
	 * it, and it stays null until the first call.
	 */
	private Element lastElement;
	/**
	 * Field number of the current array, returned again for each of its entries.
	 */
	private int lastNumber;
	private boolean lastRepeated;
	/**
	 * Schema of the last matched field, used by readEnum to reach the message class and its full
	 * name.
	 */
	private Schema<?> lastSchema;
	
	/**
	 * Fails at construction on a null document rather than later, on the first readFieldNumber
	 * call.
	 */
	public DocumentInput(Document object) {
		if(object == null)
			throw new NullPointerException("DB Object is null");
		this.iterator = object.iterator();
	}
	
	// Enum classes keyed by "<message full name>.<field name>"
    private static final Map<String, Class<?>> enumCache = new ConcurrentHashMap<>();
	
	/**
	 * Returns the next known field number, or 0 once the document is exhausted, which ends the
	 * schema's merge loop. Names the schema maps to 0 are skipped silently. For an array, the
	 * first call primes valueIterator and recurses so the first entry becomes lastElement; later
	 * calls return the same number until the entries run out. Example: {a:[1,2], b:3} yields a's
	 * number twice, then b's number, then 0; an empty array yields nothing for its field.
	 */
	@Override
	public <T> int readFieldNumber(final Schema<T> schema) throws IOException {
		if(lastRepeated) {
			if(valueIterator.hasNext()) {
				lastElement = valueIterator.next();
				return lastNumber;
			}
			// The array is drained: clear the flag before recursing so that call reads a top-level
			// element instead of landing here again.
			lastRepeated = false;
			return readFieldNumber(schema);
		}
	    while(iterator.hasNext()) {
	    	lastElement = iterator.next();
	    	lastNumber = schema.getFieldNumber(lastElement.getName());
			if(lastNumber == 0)
				continue;
	    	lastSchema = schema;
			if(lastElement.getType() == ElementType.ARRAY) {
				lastRepeated = true;
				valueIterator = ((ArrayElement) lastElement).getEntries().iterator();				
				return readFieldNumber(schema);
			} else {
				lastRepeated = false;
				return lastNumber;
			}
		}
	    return 0;
	}
	
	/**
	 * Accepts numeric strings, BSON numbers and UTC timestamps; a timestamp's millisecond value is
	 * divided by 1000 and truncated, so 1500 ms reads as 1.
	 */
	@Override
	public int readInt32() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
	    	try {
	    		return Integer.parseInt(lastElement.getValueAsString());
	    	} catch (NumberFormatException e) {
	    		throw new EplusParseException("Invalid class for int on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());
	    	}
		case UTC_TIMESTAMP:
			return (int)(((TimestampElement) lastElement).getTime() / 1000L);
		case INTEGER:
		case LONG:
		case DOUBLE:
			// No range check is done here for LONG or DOUBLE elements.
			return ((NumericElement) lastElement).getIntValue();
		default:
    		throw new EplusParseException("Invalid class for int on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());			
		}		
	}

	/**
	 * All 32-bit variants share readInt32, because BSON has no separate encodings to tell them
	 * apart.
	 */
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

	/**
	 * Same conversions as readInt32, except that a UTC timestamp is returned in milliseconds
	 * without scaling.
	 */
	@Override
	public long readInt64() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
	    	try {
	    		return Long.parseLong(lastElement.getValueAsString());
	    	} catch (NumberFormatException e) {
	    		throw new EplusParseException("Invalid class for long on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());
	    	}
		case UTC_TIMESTAMP:
			return ((TimestampElement) lastElement).getTime();
		case INTEGER:
		case LONG:
		case DOUBLE:
			return ((NumericElement) lastElement).getLongValue();
		default:
    		throw new EplusParseException("Invalid class for long on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());			
		}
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

	/**
	 * Narrows the result of readDouble, so the same string and numeric forms are accepted.
	 */
	@Override
	public float readFloat() throws IOException {
		return (float) readDouble();
	}

	/**
	 * Unlike the integer readers, this rejects timestamps.
	 */
	@Override
	public double readDouble() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
	    	try {
	    		return Double.parseDouble(lastElement.getValueAsString());
	    	} catch (NumberFormatException e) {
	    		throw new EplusParseException("Invalid class for double on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());
	    	}
		case INTEGER:
		case LONG:
		case DOUBLE:
			return ((NumericElement) lastElement).getDoubleValue();
		default:
    		throw new EplusParseException("Invalid class for double on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());			
		}
	}

	/**
	 * Only a BSON boolean is accepted; a number such as 1 or a string "true" raises
	 * EplusParseException.
	 */
	@Override
	public boolean readBool() throws IOException {
		switch (lastElement.getType()) {
		case BOOLEAN:
			return ((BooleanElement) lastElement).getValue();
		default:
    		throw new EplusParseException("Invalid class for boolean on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());			
		}
	}

	/**
	 * A string is treated as the name of an enum constant and converted to its protobuf number; an
	 * integer or long is taken as the number itself.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int readEnum() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
			String key = null;
			Class<?> enumClass = null;
			try {
				// The cache key combines message and field name, so equal field names in different
				// messages resolve separately.
				key = lastSchema.messageFullName() + "." + lastElement.getName();
				enumClass = enumCache.get(key);
				if(enumClass == null) {
					// The enum type is found by reflection from the message class's getter: field
					// status gives getStatus, whose return type is the enum class.
					String getter = "get" + Character.toUpperCase(lastElement.getName().charAt(0)) + lastElement.getName().substring(1);
					enumClass = lastSchema.typeClass().getDeclaredMethod(getter).getReturnType();
					// Two concurrent first lookups may both reflect and put, but they store the
					// same class.
					enumCache.put(key, enumClass);
				}
					
				// Enum.valueOf throws IllegalArgumentException for an unknown name, which the
				// catch below turns into EplusParseException.
				return ((ProtocolMessageEnum) Enum.valueOf((Class) enumClass, lastElement.getValueAsString())).getNumber();
			} catch (IllegalArgumentException e) {
				throw new EplusParseException("Invalid enum value for " + enumClass + ": " + lastElement.getValueAsString());
			} catch (NoSuchMethodException e) {
				throw new EplusParseException("Getter method not found for " + lastElement.getName() + ", value: " + lastElement.getValueAsString());
			}
		case INTEGER:
		case LONG:
			return ((NumericElement) lastElement).getIntValue();
		default:
    		throw new EplusParseException("Invalid class for enum on field " + lastElement.getName() + ": " + lastElement.getClass());
		}
	}

	/**
	 * A null value passes through; only the field named password is decrypted, matching the
	 * encryption DocumentOutput applies when it writes.
	 */
	@Override
	public String readString() throws IOException {
		String value = lastElement.getValueAsString();
		if(value == null)
			return null;
		if("password".equals(lastElement.getName()))
			return ProtocolUtil.decryptPassword(value);
		else
			return value;
	}

	/**
	 * Strings are accepted only for mac and bssid fields and converted by
	 * ProtocolUtil.stringToMac; BINARY elements are copied into a new ByteString.
	 */
	@Override
	public ByteString readBytes() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
			if("mac".equals(lastElement.getName()) || "bssid".equals(lastElement.getName()))
				return ByteString.copyFrom(ProtocolUtil.stringToMac(lastElement.getValueAsString()));
			else
				throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());
		case BINARY:
			return ByteString.copyFrom(((BinaryElement) lastElement).getValue());
		default:
    		throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());			
		}
		
	}
	
	/**
	 * Writes into the caller's buffer at its position; the buffer needs enough remaining space, or
	 * put throws BufferOverflowException.
	 */
	public void readBytes(ByteBuffer bb) throws IOException {
		switch (lastElement.getType()) {
		case STRING:
			if("mac".equals(lastElement.getName()) || "bssid".equals(lastElement.getName()))
				bb.put(ProtocolUtil.stringToMac(lastElement.getValueAsString()));				
			else
				throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());
			break;
		case BINARY:
			bb.put(((BinaryElement) lastElement).getValue());
			break;
		default:
    		throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());			
		}
	}
	
	/**
	 * Accepts the same forms as readBytes and returns them as a raw array.
	 */
	@Override
	public byte[] readByteArray() throws IOException {
		switch (lastElement.getType()) {
		case STRING:
			if("mac".equals(lastElement.getName()) || "bssid".equals(lastElement.getName()))
				return ProtocolUtil.stringToMac(lastElement.getValueAsString());
			else
				throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());
		case BINARY:
			return ((BinaryElement) lastElement).getValue();
		default:
    		throw new EplusParseException("Invalid class for bytes on field " + lastElement.getName() + ": " + lastElement.getClass());			
		}
	}
	
	/**
	 * ByteBuffer.wrap shares the array rather than copying it, so the buffer is backed by what
	 * readByteArray returned.
	 */
	public ByteBuffer readByteBuffer() throws IOException {
		return ByteBuffer.wrap(readByteArray());
	}

	/**
	 * Creates the message when the caller passes none, then merges the nested document through a
	 * new DocumentInput so the nested schema's field names apply; any element that is not a
	 * document is rejected.
	 */
	@Override
	public <T> T mergeObject(T value, final Schema<T> schema) throws IOException {
		if(value == null)
			value = schema.newMessage();
		if(lastElement.getType() == ElementType.DOCUMENT) {
			schema.mergeFrom(new DocumentInput((DocumentElement)lastElement), value);
		} else
    		throw new EplusParseException("Invalid class for protobuf message on field " + lastElement.getName() + ": (" + lastElement.getClass() + ") " + lastElement.getValueAsString());
		return value;
	}

	/**
	 * Not supported: this input has no raw byte range to forward.
	 */
	public void transferByteRangeTo(Output output, boolean utf8String, int fieldNumber,
			boolean repeated) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Nothing to do: readFieldNumber already skips names the schema does not know, so unknown
	 * fields are dropped.
	 */
	@Override
	public <T> void handleUnknownField(int fieldNumber, Schema<T> schema)
			throws IOException {		
	}
}
