/*
 * Builds a BSON document from a protostuff message by acting as its Output. The schema's writeTo
 * calls one write method per field value, and each is routed to a genericWrite overload that looks
 * up the field name in the schema and adds the value to the document builder. Repeated values are
 * gathered into BSON arrays, and nested messages are built by a child DocumentOutput that uses the
 * nested schema. A few named fields are converted on the way: timestamp and date to Date, mac and
 * bssid bytes to strings, and password strings are encrypted. Call get after writeTo to collect
 * the result.
 */
package com.weldabex.expresse.plus.protocol;

import com.allanbank.mongodb.bson.builder.ArrayBuilder;
import com.allanbank.mongodb.bson.builder.BuilderFactory;
import com.allanbank.mongodb.bson.builder.DocumentBuilder;

import io.protostuff.ByteString;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

public class DocumentOutput implements Output {
	/**
	 * The document being built; get hands out this builder itself, so any later writes still
	 * change it.
	 */
	private DocumentBuilder result = BuilderFactory.start();
	/**
	 * The array currently collecting repeated values, or null when the last write was not
	 * repeated.
	 */
	private ArrayBuilder arrayBuilder;
	
	/**
	 * Used only to turn field numbers into document keys.
	 */
	private Schema<?> schema;
	/**
	 * Key of the previous write, used to decide whether a repeated value continues the open array.
	 */
	String lastName; 
	
	public DocumentOutput(Schema<?> schema) {
		this.schema = schema;
	}

	@Override
	public void writeInt32(int fieldNumber, int value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeUInt32(int fieldNumber, int value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeSInt32(int fieldNumber, int value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeFixed32(int fieldNumber, int value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeSFixed32(int fieldNumber, int value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeInt64(int fieldNumber, long value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeUInt64(int fieldNumber, long value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeSInt64(int fieldNumber, long value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeFixed64(int fieldNumber, long value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeSFixed64(int fieldNumber, long value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);		
	}

	@Override
	public void writeFloat(int fieldNumber, float value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);		
	}

	/**
	 * There is no double overload, so the value is boxed and goes through the Object overload.
	 */
	@Override
	public void writeDouble(int fieldNumber, double value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	@Override
	public void writeBool(int fieldNumber, boolean value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	/**
	 * The enum's number, not its name, is stored, through the int overload.
	 */
	@Override
	public void writeEnum(int fieldNumber, int value, boolean repeated) throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	/**
	 * Only a CharSequence that is a String gets the password encryption check in the Object
	 * overload.
	 */
	@Override
	public void writeString(int fieldNumber, CharSequence value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	/**
	 * Routed through writeByteArray so the mac and bssid conversion also applies to ByteString
	 * values.
	 */
	@Override
	public void writeBytes(int fieldNumber, ByteString value, boolean repeated)
			throws IOException {
		writeByteArray(fieldNumber, value.toByteArray(), repeated);
	}
	@Override
	public void writeByteArray(int fieldNumber, byte[] value, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, value, repeated);
	}

	public void writeByteRange(boolean utf8String, int fieldNumber, byte[] value, int offset,
			int length, boolean repeated) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Serialises the nested message with its own schema into a child output, then stores that
	 * child's builder as this field's value.
	 */
	@Override
	public <T> void writeObject(int fieldNumber, T value, Schema<T> objectSchema, boolean repeated)
			throws IOException {
		DocumentOutput docOutput = new DocumentOutput(objectSchema);
		objectSchema.writeTo(docOutput, value);
		genericWrite(fieldNumber, docOutput.get(), repeated);
	}
	
	/**
	 * Converts by key before storing: a boxed Integer under timestamp or date is taken as seconds
	 * and becomes a Date at value * 1000, so 1500 becomes 1,500,000 ms; a boxed Long is taken as
	 * milliseconds.
	 */
	private void genericWrite(int fieldNum, Object value, boolean isArray) {
		String key = schema.getFieldName(fieldNum);
		if(value instanceof Integer && (key.equals("timestamp") || key.equals("date")))
			value = new Date(((Integer)value).longValue() * 1000L);
		else if(value instanceof Long && (key.equals("timestamp") || key.equals("date")))
			value = new Date((Long)value);
		else if(value instanceof byte[] && (key.equals("mac") || key.equals("bssid")))
			value = ProtocolUtil.macToString((byte[]) value);
		else if(value instanceof String && key.equals("password"))
			value = ProtocolUtil.encryptPassword((String)value);
		if(isArray) {
			// Keys are compared by reference, so a new array opens whenever the key String object
			// differs from the previous write's key, or after a non-repeated write has cleared
			// arrayBuilder.
			if(arrayBuilder == null || key != lastName)
				arrayBuilder = result.pushArray(key);
			arrayBuilder.add(value);
		} else {
			// Clearing the array here makes a later repeated write start a fresh array.
			arrayBuilder = null;
			result.add(key, value);
		}						
		
		lastName = key;
	}
	
	/**
	 * Only timestamp is converted here; an int field named date is stored as a plain number.
	 */
	private void genericWrite(int fieldNum, int value, boolean isArray) {
		String key = schema.getFieldName(fieldNum);
		
		if(key.equals("timestamp")) {
			// value * 1000L widens to long before multiplying, so large second counts do not
			// overflow int; the Object overload stores the resulting Date unchanged.
			genericWrite(fieldNum, new Date(value * 1000L), isArray);
			return;
		}
		
		if(isArray) {
			if(arrayBuilder == null || key != lastName)
				arrayBuilder = result.pushArray(key);
			arrayBuilder.add(value);
		} else {
			arrayBuilder = null;
			result.add(key, value);
		}			

		lastName = key;
	}
	
	/**
	 * Longs are stored as given, with no timestamp or date conversion.
	 */
	private void genericWrite(int fieldNum, long value, boolean isArray) {
		String key = schema.getFieldName(fieldNum);
		
		if(isArray) {
			if(arrayBuilder == null || key != lastName)
				arrayBuilder = result.pushArray(key);
			arrayBuilder.add(value);
		} else {
			arrayBuilder = null;
			result.add(key, value);
		}			

		lastName = key;
	}

	private void genericWrite(int fieldNum, float value, boolean isArray) {
		String key = schema.getFieldName(fieldNum);
		
		if(isArray) {
			if(arrayBuilder == null || key != lastName)
				arrayBuilder = result.pushArray(key);
			arrayBuilder.add(value);
		} else {
			arrayBuilder = null;
			result.add(key, value);
		}			

		lastName = key;
	}

	private void genericWrite(int fieldNum, boolean value, boolean isArray) {
		String key = schema.getFieldName(fieldNum);
		
		if(isArray) {
			if(arrayBuilder == null || key != lastName)
				arrayBuilder = result.pushArray(key);
			arrayBuilder.add(value);
		} else {
			arrayBuilder = null;
			result.add(key, value);
		}			

		lastName = key;
	}

	/**
	 * The ByteBuffer goes through the Object overload and is handed to the builder as is, with no
	 * mac or bssid conversion.
	 */
	@Override
	public void writeBytes(int fieldNumber, ByteBuffer bb, boolean repeated)
			throws IOException {
		genericWrite(fieldNumber, bb, repeated);
	}
	
	/**
	 * Returns the live builder rather than a finished document, which lets writeObject embed a
	 * child output's result.
	 */
	public DocumentBuilder get() {
		return result;
	}
	

}
