package com.weldabex.expresse.plus.protocol;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtobufIOUtil;
import io.protostuff.Schema;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Every message of each module, with all its fields set, written through its WRITE schema and
 * merged back through its MERGE schema, both in the protobuf wire format of the generated classes.
 */
@RunWith(Parameterized.class)
public class SchemaRoundTripTest {

	@Parameters(name = "{0}")
	public static List<Class<?>> modules() {
		return Arrays.asList(SchemaConnectionManager.class, SchemaDatabaseManager.class, SchemaEplusProto.class,
				SchemaLanManager.class, SchemaLedManager.class, SchemaLogManager.class, SchemaMeasurementManager.class,
				SchemaSpeedTest.class, SchemaTimerManager.class, SchemaTr069.class, SchemaWifiManager.class);
	}

	@Parameter
	public Class<?> module;

	@Test
	@SuppressWarnings("unchecked")
	public void everyMessageIsWrittenAndMergedBack() throws Exception {
		for (Class<?> schemas : module.getClasses()) {
			Schema<Message> write = (Schema<Message>) schemas.getField("WRITE").get(null);
			Schema<Message.Builder> merge = (Schema<Message.Builder>) schemas.getField("MERGE").get(null);
			Message message = fill(merge.newMessage(), 0).build();

			byte[] written = ProtobufIOUtil.toByteArray(message, write, LinkedBuffer.allocate());
			assertEquals(schemas.getName(), message, message.getParserForType().parseFrom(written));

			Message.Builder merged = merge.newMessage();
			ProtobufIOUtil.mergeFrom(message.toByteArray(), merged, merge);
			assertEquals(schemas.getName(), message, merged.build());
		}
	}

	private static Message.Builder fill(Message.Builder builder, int depth) {
		for (FieldDescriptor field : builder.getDescriptorForType().getFields()) {
			for (int i = 0; i < (field.isRepeated() ? 2 : 1); i++) {
				Object value = value(builder, field, depth);
				if (value == null) {
					break;
				} else if (field.isRepeated()) {
					builder.addRepeatedField(field, value);
				} else {
					builder.setField(field, value);
				}
			}
		}
		return builder;
	}

	private static Object value(Message.Builder builder, FieldDescriptor field, int depth) {
		switch (field.getJavaType()) {
		case INT:
			return 1000 + field.getNumber();
		case LONG:
			return 100000L + field.getNumber();
		case BOOLEAN:
			return true;
		case STRING:
			return "s" + field.getNumber();
		case BYTE_STRING:
			return ByteString.copyFrom(new byte[] { 1, 2, (byte) field.getNumber() });
		case ENUM:
			List<?> values = field.getEnumType().getValues();
			return values.get(values.size() - 1);
		case MESSAGE:
			return depth < 3 ? fill(builder.newBuilderForField(field), depth + 1).build() : null;
		default:
			throw new AssertionError(field.getFullName());
		}
	}
}
