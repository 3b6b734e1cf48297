/*
 * Provides hand-written protostuff schemas for the protobuf message types of the EplusProto
 * protocol, one nested holder per message. Every holder pairs a write-only schema, which walks a
 * built immutable message and emits only the fields whose has-check is true, with a read-only
 * schema, which loops over incoming field numbers and fills a fresh builder until the input
 * reports 0. Both schemas in a holder share one static name-to-number map and one number-to-name
 * switch, so the tag numbers in those tables, in writeTo and in mergeFrom must stay identical for
 * a round trip to work. Nested and repeated message fields are handled by calling the target
 * type's WRITE or MERGE schema, so EplusServerMessage pulls in EplusRequest and Redirect,
 * EplusDeviceMessage pulls in EventData and EplusResponse, and EventData recurses into itself. The
 * message-side schema returns null from newMessage, so decoding has to start from a MERGE schema
 * and its builder.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and each nested holder
 * exposes a WRITE schema for serializing a finished message and a MERGE schema for decoding into
 * that message's builder.
 */
public final class SchemaEplusProto {

    /**
     * Protostuff schemas for {@link EplusProto.Redirect}.
     */
    public static final class Redirect
    {
      /**
       * The write-side schema has no instance fields, so this single shared instance is reused for
       * every top-level and nested Redirect that gets serialized, including the one embedded in
       * EplusServerMessage.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Used both for decoding a standalone Redirect and by EplusServerMessage.MERGE when tag 6
       * appears inside a server message.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Filled once by the static initializer and only read afterwards; it backs getFieldNumber
       * for both schemas of this holder.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // Each number here must equal the matching case in getFieldName and the tag used in
        // writeTo and mergeFrom; changing only one of them breaks the mapping between names and
        // wire tags.
        fieldMap.put("host", 1);
        fieldMap.put("port", 2);
        fieldMap.put("useSsl", 3);
        fieldMap.put("timeoutSeconds", 4);
        fieldMap.put("highPriorityPort", 5);
        fieldMap.put("timeUtc", 6);
        fieldMap.put("waitBeforeConnect", 7);
      }

      /**
       * Looks the name up in the static map and maps a miss to 0, which is not a usable field tag;
       * the lookup is case-sensitive, so "port" gives 2 while "Port" gives 0.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        // Unboxing is guarded by the null check, so an unknown name returns 0 rather than throwing
        // on intValue.
        return number==null ? 0 : number.intValue();
      }

      /**
       * Inverse of getFieldNumber, written as a switch instead of a second map; any number outside
       * 1 to 7, including 0 and negatives, yields null.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "host";
          case 2: return "port";
          case 3: return "useSsl";
          case 4: return "timeoutSeconds";
          case 5: return "highPriorityPort";
          case 6: return "timeUtc";
          case 7: return "waitBeforeConnect";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable Redirect: writeTo does the work, and mergeFrom and
       * newMessage do nothing useful, so decoding goes through BuilderSchema.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.Redirect>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the holder's static table so the message schema and the builder schema
          // always report the same names.
          return Redirect.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return Redirect.getFieldNumber(name);
        }

        /**
         * Simply forwards to the generated message's own initialization check rather than
         * inspecting fields here.
         */
        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.Redirect message)
        {
          return message.isInitialized();
        }

        /**
         * Returns null, so this schema cannot supply a fresh instance for reading; callers that
         * need one take it from Redirect.MERGE, whose newMessage returns a builder.
         */
        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.Redirect newMessage()
        {
          return null;
        }

        /**
         * For the nested generated class this yields the bare name "Redirect", without the outer
         * class.
         */
        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.class.getSimpleName();
        }

        /**
         * Class.getName on a nested class joins outer and inner with a dollar sign, giving
         * "com.weldabex.expresse.plus.protocol.EplusProto$Redirect".
         */
        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.class.getName();
        }

        /**
         * Reports the message class itself; the builder schema of the same holder reports
         * Redirect.Builder instead, which is how the two schemas are told apart by type.
         */
        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.Redirect> typeClass()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.class;
        }

        /**
         * The Input is left completely unread here, so calling this method consumes nothing from
         * the stream and leaves the message unchanged.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.Redirect message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use Redirect.MERGE builder instead.
        }

        /**
         * Emits fields in ascending tag order from 1 to 7, skipping every field whose has-check is
         * false, so an empty Redirect produces no fields at all; the final false argument marks
         * each as a single, non-repeated value.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.Redirect message) throws IOException
        {
          // Host is written as a length-delimited string under tag 1, only when it was explicitly
          // set.
          if(message.hasHost())
            output.writeString(1, message.getHost(), false);

          // Port travels as an unsigned 32-bit varint, so small values stay short: 443 needs two
          // value bytes, while 80 fits in one.
          if(message.hasPort())
            output.writeUInt32(2, message.getPort(), false);

          // The SSL flag is written only when set, so an unset flag and an explicit false are
          // distinguishable on the wire.
          if(message.hasUseSsl())
            output.writeBool(3, message.getUseSsl(), false);

          // Timeout, like the other numeric fields here, is an unsigned 32-bit varint keyed by its
          // own tag.
          if(message.hasTimeoutSeconds())
            output.writeUInt32(4, message.getTimeoutSeconds(), false);

          // The high-priority port uses tag 5, separate from the ordinary port at tag 2, so both
          // can be present in one message.
          if(message.hasHighPriorityPort())
            output.writeUInt32(5, message.getHighPriorityPort(), false);

          // The time value is sent as a uint32, so it is limited to what fits in 32 bits.
          if(message.hasTimeUtc())
            output.writeUInt32(6, message.getTimeUtc(), false);

          // Last field written; tag 7 must match case 7 in BuilderSchema.mergeFrom for the value
          // to come back.
          if(message.hasWaitBeforeConnect())
            output.writeUInt32(7, message.getWaitBeforeConnect(), false);

        }
      }

      /**
       * Read-only schema working on Redirect.Builder: mergeFrom fills the builder from an Input
       * and writeTo emits nothing.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return Redirect.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return Redirect.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder newMessage()
        {
          // Supplies the empty builder that decoding starts from, since the message-side schema
          // returns null here.
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder> typeClass()
        {
          // Reports the builder type rather than the message type, matching the generic parameter
          // of this schema.
          return com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder.class;
        }

        /**
         * Reads one field number at a time and dispatches on it until the input signals the end of
         * the message with 0; each known tag calls the matching builder setter.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder message) throws IOException
        {
          // The loop has no exit condition of its own; it ends only through the return on 0 or an
          // IOException from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // A field number of 0 means the input has no more fields for this message, so the
              // builder is returned as filled so far.
              case 0:
                return;
              // Setters overwrite, so if tag 1 appears twice the later host wins, for example "a"
              // then "b" leaves "b".
              case 1:
                message.setHost(input.readString());
                break;
              // The uint32 read must mirror the writeUInt32 used for tag 2 in the write schema, or
              // the value would be decoded with the wrong encoding.
              case 2:
                message.setPort(input.readUInt32());
                break;
              // A boolean read for tag 3, mirroring writeBool in the write schema.
              case 3:
                message.setUseSsl(input.readBool());
                break;
              // Timeout is read back as an unsigned 32-bit varint, matching tag 4 on the write
              // side.
              case 4:
                message.setTimeoutSeconds(input.readUInt32());
                break;
              // Fills the second port from tag 5; it is independent of the one set for tag 2.
              case 5:
                message.setHighPriorityPort(input.readUInt32());
                break;
              // Reads the time value with the same uint32 encoding used when writing tag 6.
              case 6:
                message.setTimeUtc(input.readUInt32());
                break;
              // Tag 7 is the highest number this schema knows for Redirect.
              case 7:
                message.setWaitBeforeConnect(input.readUInt32());
                break;
              // Any other tag, such as 8, is passed to the input's unknown-field handling together
              // with this schema instead of being set on the builder.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Calling this on a builder writes no fields at all; to serialize, build the message and
         * pass it to Redirect.WRITE.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.Redirect.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EplusServerMessage}.
     */
    public static final class EplusServerMessage
    {
      /**
       * Shared write-side schema for server messages; it in turn calls EplusRequest.WRITE and
       * Redirect.WRITE for the nested fields.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Entry point for decoding a server message into EplusServerMessage.Builder.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Numbering here starts at 2: nothing maps to 1, so getFieldNumber never returns 1 for this
       * type.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These six tags must agree with the switch in getFieldName and with the tags used in
        // writeTo and mergeFrom.
        fieldMap.put("sequenceNumber", 2);
        fieldMap.put("ackNumber", 3);
        fieldMap.put("requests", 4);
        fieldMap.put("keepAlive", 5);
        fieldMap.put("redirect", 6);
        fieldMap.put("deviceId", 7);
      }

      /**
       * Same lookup as the other holders: a name not in the map, for example "host", returns 0.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Number 1 falls to the default and returns null, consistent with the map having no entry
       * for it.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 2: return "sequenceNumber";
          case 3: return "ackNumber";
          case 4: return "requests";
          case 5: return "keepAlive";
          case 6: return "redirect";
          case 7: return "deviceId";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable server message, emitting its scalar fields plus
       * nested requests and an optional redirect.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Uses the holder's static switch so names stay in step with the builder schema.
          return EplusServerMessage.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusServerMessage.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage message)
        {
          // Defers entirely to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage newMessage()
        {
          // Returns null, so reading a server message must begin from EplusServerMessage.MERGE
          // instead of this schema.
          return null;
        }

        @Override
        public String messageName()
        {
          // Yields the bare simple name "EplusServerMessage".
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage> typeClass()
        {
          // The message class, as opposed to the Builder class reported by the builder schema of
          // this holder.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.class;
        }

        /**
         * Leaves both the Input and the message untouched, so nothing is consumed from the stream.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EplusServerMessage.MERGE builder instead.
        }

        /**
         * Writes tags 2 through 7 in ascending order; unset scalar fields and an unset redirect
         * are skipped, and an empty requests list adds nothing.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage message) throws IOException
        {
          // Sequence number goes out as an unsigned 32-bit varint under tag 2, only when present.
          if(message.hasSequenceNumber())
            output.writeUInt32(2, message.getSequenceNumber(), false);

          // Acknowledgement number uses tag 3 with the same uint32 encoding.
          if(message.hasAckNumber())
            output.writeUInt32(3, message.getAckNumber(), false);

          // Each request becomes its own tag-4 entry, in list order, so three requests produce
          // three separate nested fields.
          for(com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest requests : message.getRequestsList())
          {
            // The true flag marks the field as repeated, and serialization of each element is
            // handed to EplusRequest.WRITE.
            output.writeObject(4, requests, com.weldabex.expresse.plus.protocol.SchemaEplusProto.EplusRequest.WRITE, true);
          }

          // The keep-alive flag is written only when explicitly set.
          if(message.hasKeepAlive())
            output.writeBool(5, message.getKeepAlive(), false);

          // A single nested Redirect is written under tag 6 by Redirect.WRITE; false marks it as
          // non-repeated.
          if(message.hasRedirect())
            output.writeObject(6, message.getRedirect(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.Redirect.WRITE, false);

          // The device id string is the last field, under tag 7.
          if(message.hasDeviceId())
            output.writeString(7, message.getDeviceId(), false);

        }
      }

      /**
       * Read-only schema that fills EplusServerMessage.Builder, creating fresh nested builders for
       * requests and the redirect as their tags arrive.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EplusServerMessage.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusServerMessage.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder newMessage()
        {
          // Returns a new empty builder each call, which is where decoding of a server message
          // starts.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder> typeClass()
        {
          // Reports the builder class to match this schema's type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder.class;
        }

        /**
         * Dispatches on each incoming field number until the input returns 0; nested message tags
         * recurse into the nested type's MERGE schema.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder message) throws IOException
        {
          // Loops until case 0 returns; an IOException from the input also ends it.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // Zero marks the end of this message's fields, and the partially or fully filled
              // builder is left to the caller.
              case 0:
                return;
              // A repeated sequence number overwrites the previous one, so only the last value
              // read survives.
              case 2:
                message.setSequenceNumber(input.readUInt32());
                break;
              // Tag 3 is read with uint32, matching writeUInt32 in the write schema.
              case 3:
                message.setAckNumber(input.readUInt32());
                break;
              // Every tag-4 entry appends one request in arrival order, so three entries on the
              // wire yield a list of three.
              case 4:
                // A fresh EplusRequest builder is filled by EplusRequest.MERGE, and mergeObject
                // returns that same builder, which is then passed to addRequests.
                message.addRequests(input.mergeObject(com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.newBuilder(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.EplusRequest.MERGE));
                break;
              // Tag 5 is read as a boolean, mirroring writeBool on the write side.
              case 5:
                message.setKeepAlive(input.readBool());
                break;
              // Each tag-6 entry is read into a brand-new Redirect builder and then set, so a
              // second redirect replaces the first instead of combining with it.
              case 6:
                message.setRedirect(input.mergeObject(com.weldabex.expresse.plus.protocol.EplusProto.Redirect.newBuilder(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.Redirect.MERGE));
                break;
              // The device id string comes back under tag 7.
              case 7:
                message.setDeviceId(input.readString());
                break;
              // Tags not listed, including 1, go to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writing a builder through this schema emits nothing; serialize a built message with
         * EplusServerMessage.WRITE instead.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusServerMessage.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EplusDeviceMessage}.
     */
    public static final class EplusDeviceMessage
    {
      /**
       * Shared writer for device messages; it delegates nested events to EventData.WRITE and
       * responses to EplusResponse.WRITE.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decodes a device message into its builder.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Tag 2 is absent from this table, so it has no name and a field 2 on the wire is treated as
       * unknown by mergeFrom.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // Device id sits at tag 1 here, whereas the server message carries its device id at tag 7;
        // the two numbering schemes are independent.
        fieldMap.put("deviceId", 1);
        fieldMap.put("sequenceNumber", 3);
        fieldMap.put("ackNumber", 4);
        fieldMap.put("events", 5);
        fieldMap.put("responses", 6);
        fieldMap.put("error", 7);
      }

      /**
       * Returns the mapped tag or 0 for names this type does not define.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 2 and for anything above 7, matching the gaps in the map.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "deviceId";
          case 3: return "sequenceNumber";
          case 4: return "ackNumber";
          case 5: return "events";
          case 6: return "responses";
          case 7: return "error";
          default: return null;
        }
      }

      /**
       * Write-only schema over EplusDeviceMessage covering the device id, counters, repeated
       * events and responses, and an optional error enum.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Shares the holder's static switch with the builder schema.
          return EplusDeviceMessage.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusDeviceMessage.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage newMessage()
        {
          // Returns null; decoding a device message has to use EplusDeviceMessage.MERGE instead.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "EplusDeviceMessage", without the outer class name.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage> typeClass()
        {
          // Reports the message class; the builder schema reports the Builder class.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.class;
        }

        /**
         * Reads nothing from the Input and changes nothing on the message.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EplusDeviceMessage.MERGE builder instead.
        }

        /**
         * Writes tags 1, 3, 4, 5, 6 and 7 in that order; lists are written element by element and
         * unset single fields are skipped.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage message) throws IOException
        {
          // The device id string is written under tag 1 only when set.
          if(message.hasDeviceId())
            output.writeString(1, message.getDeviceId(), false);

          // Sequence number as an unsigned 32-bit varint under tag 3.
          if(message.hasSequenceNumber())
            output.writeUInt32(3, message.getSequenceNumber(), false);

          // Acknowledgement number under tag 4, with the same uint32 encoding.
          if(message.hasAckNumber())
            output.writeUInt32(4, message.getAckNumber(), false);

          // Every event becomes its own tag-5 nested entry, kept in list order; an empty list
          // writes nothing.
          for(com.weldabex.expresse.plus.protocol.EplusProto.EventData events : message.getEventsList())
          {
            // EventData.WRITE serializes each event, including any events nested inside it.
            output.writeObject(5, events, com.weldabex.expresse.plus.protocol.SchemaEplusProto.EventData.WRITE, true);
          }

          // Responses follow all events, each as a separate tag-6 entry serialized by
          // EplusResponse.WRITE.
          for(com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse responses : message.getResponsesList())
          {
            output.writeObject(6, responses, com.weldabex.expresse.plus.protocol.SchemaEplusProto.EplusResponse.WRITE, true);
          }

          // The enum is written by its protobuf number from getNumber rather than the Java
          // ordinal, so the wire value depends on the number assigned to each constant.
          if(message.hasError())
            output.writeEnum(7, message.getError().getNumber(), false);

        }
      }

      /**
       * Read-only schema that fills EplusDeviceMessage.Builder, building nested events and
       * responses from fresh builders.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EplusDeviceMessage.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusDeviceMessage.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder newMessage()
        {
          // New empty builder used as the starting point for decoding.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder> typeClass()
        {
          // Builder class, matching this schema's type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder.class;
        }

        /**
         * Reads field numbers until 0 and routes each known tag to a setter or an add method on
         * the builder.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder message) throws IOException
        {
          // Exits only through the return on 0 or an exception thrown by the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // The end-of-message signal; whatever has been set on the builder stays there.
              case 0:
                return;
              // A later tag-1 entry overwrites an earlier device id.
              case 1:
                message.setDeviceId(input.readString());
                break;
              // Tag 3 is read as uint32, mirroring the write side.
              case 3:
                message.setSequenceNumber(input.readUInt32());
                break;
              // Tag 4 is read as uint32 like the other counters.
              case 4:
                message.setAckNumber(input.readUInt32());
                break;
              // Each tag-5 entry is decoded by EventData.MERGE into a new builder and appended,
              // preserving wire order.
              case 5:
                message.addEvents(input.mergeObject(com.weldabex.expresse.plus.protocol.EplusProto.EventData.newBuilder(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.EventData.MERGE));
                break;
              // Each tag-6 entry is decoded by EplusResponse.MERGE into a new builder and appended
              // after any earlier responses.
              case 6:
                message.addResponses(input.mergeObject(com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.newBuilder(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.EplusResponse.MERGE));
                break;
              // The raw enum number from the wire is turned back into a constant with the
              // generated valueOf(int), the inverse of getNumber in writeTo.
              case 7:
                message.setError(com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessageError.valueOf(input.readEnum()));
                break;
              // Field 2 and any number above 7 are handed to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Emits nothing for a builder; build it first and use EplusDeviceMessage.WRITE to
         * serialize.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusDeviceMessage.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EventData}.
     */
    public static final class EventData
    {
      /**
       * Shared writer for events; it also serves the recursive nested-event field of EventData
       * itself.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for events, used at the top level, inside device messages and recursively for
       * nested events.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Tags 6 through 12 are unused; the blob and the nested events sit at 13 and 14.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // Each of these numbers has to match getFieldName and the tags in writeTo and mergeFrom.
        fieldMap.put("moduleId", 1);
        fieldMap.put("eventId", 2);
        fieldMap.put("eventInfo", 3);
        fieldMap.put("timestamp", 4);
        fieldMap.put("sequenceNumber", 5);
        fieldMap.put("dataBlob", 13);
        fieldMap.put("nestedEvents", 14);
      }

      /**
       * Unmapped names, such as "dataBlobs", return 0.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0, for the gap from 6 to 12, and for anything above 14.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "moduleId";
          case 2: return "eventId";
          case 3: return "eventInfo";
          case 4: return "timestamp";
          case 5: return "sequenceNumber";
          case 13: return "dataBlob";
          case 14: return "nestedEvents";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable event: four scalar fields, a sequence number, an
       * optional byte blob and a list of nested events.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EventData>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the holder's static switch, shared with the builder schema.
          return EventData.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EventData.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EventData message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EventData newMessage()
        {
          // Returns null, so event decoding starts from EventData.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "EventData".
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EventData> typeClass()
        {
          // Message class, in contrast to EventData.Builder reported by the builder schema.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.class;
        }

        /**
         * Nothing is read from the Input and the event is not modified.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EventData message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EventData.MERGE builder instead.
        }

        /**
         * Writes tags 1 to 5, then 13, then 14, skipping unset fields; the nested list goes last.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EventData message) throws IOException
        {
          // Module id as an unsigned 32-bit varint under tag 1.
          if(message.hasModuleId())
            output.writeUInt32(1, message.getModuleId(), false);

          // Event id under tag 2, also uint32.
          if(message.hasEventId())
            output.writeUInt32(2, message.getEventId(), false);

          // Event info is the one signed varint here, so a negative value such as -1 is
          // sign-extended and takes ten bytes on the wire.
          if(message.hasEventInfo())
            output.writeInt32(3, message.getEventInfo(), false);

          // Timestamp is written as a uint32, so it must fit in 32 bits.
          if(message.hasTimestamp())
            output.writeUInt32(4, message.getTimestamp(), false);

          // Sequence number under tag 5 as uint32.
          if(message.hasSequenceNumber())
            output.writeUInt32(5, message.getSequenceNumber(), false);

          // The ByteString is copied into a plain byte array with toByteArray before being written
          // as a length-delimited field under tag 13.
          if(message.hasDataBlob())
            output.writeByteArray(13, message.getDataBlob().toByteArray(), false);

          // Nested events are written through this same type's WRITE schema, so serialization
          // recurses as deep as the events are nested in the data.
          for(com.weldabex.expresse.plus.protocol.EplusProto.EventData nestedEvents : message.getNestedEventsList())
          {
            // Each nested event becomes a separate tag-14 entry, in list order.
            output.writeObject(14, nestedEvents, com.weldabex.expresse.plus.protocol.SchemaEplusProto.EventData.WRITE, true);
          }

        }
      }

      /**
       * Read-only schema that fills EventData.Builder and recurses through its own MERGE for
       * nested events.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EventData.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EventData.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder newMessage()
        {
          // Fresh builder for each decode, including each nested level.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder> typeClass()
        {
          // Builder class, matching the schema's type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder.class;
        }

        /**
         * Reads numbers until 0; tag 14 recurses into this same schema with a new builder for each
         * nested event.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder message) throws IOException
        {
          // Ends only at the return on 0 or when the input throws.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of this event's fields; for a nested event this returns to the enclosing
              // mergeFrom.
              case 0:
                return;
              case 1:
                // Later occurrences of tag 1 overwrite earlier ones.
                message.setModuleId(input.readUInt32());
                break;
              case 2:
                // Event id read back with uint32, matching the write side.
                message.setEventId(input.readUInt32());
                break;
              case 3:
                // Must stay readInt32 to mirror writeInt32; a signed value like -5 is only
                // restored correctly with the matching signed read.
                message.setEventInfo(input.readInt32());
                break;
              case 4:
                // Timestamp read as uint32, matching tag 4 on the write side.
                message.setTimestamp(input.readUInt32());
                break;
              case 5:
                // Sequence number read as uint32 for tag 5.
                message.setSequenceNumber(input.readUInt32());
                break;
              case 13:
                // The bytes read from the input are copied into a new ByteString by copyFrom
                // before being set on the builder.
                message.setDataBlob(com.google.protobuf.ByteString.copyFrom(input.readByteArray()));
                break;
              case 14:
                // Each tag-14 entry starts a new EventData builder, filled recursively by
                // EventData.MERGE, and is appended to the nested list.
                message.addNestedEvents(input.mergeObject(com.weldabex.expresse.plus.protocol.EplusProto.EventData.newBuilder(), com.weldabex.expresse.plus.protocol.SchemaEplusProto.EventData.MERGE));
                break;
              default:
                // Tags in the unused range 6 to 12, and anything else unlisted, go to the input's
                // unknown-field handling.
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; build it and use EventData.WRITE instead.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EventData.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EplusRequest}.
     */
    public static final class EplusRequest
    {
      /**
       * Shared writer for requests; EplusServerMessage.WRITE uses it for each element of its
       * requests list.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for requests, also called by EplusServerMessage.MERGE for every tag-4 entry.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Three fields, numbered 1 to 3 with no gaps.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These tags must match getFieldName, writeTo and mergeFrom below.
        fieldMap.put("moduleId", 1);
        fieldMap.put("actionId", 2);
        fieldMap.put("requestBlob", 3);
      }

      /**
       * Returns 0 for any name other than the three mapped ones.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0 and for any number above 3.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "moduleId";
          case 2: return "actionId";
          case 3: return "requestBlob";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable request: module id, action id and an optional byte
       * blob.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the static switch shared with the builder schema.
          return EplusRequest.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusRequest.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest newMessage()
        {
          // Returns null, so decoding starts from EplusRequest.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "EplusRequest".
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest> typeClass()
        {
          // Message class, while the builder schema reports EplusRequest.Builder.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.class;
        }

        /**
         * Nothing is consumed from the Input and the request is left as is.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EplusRequest.MERGE builder instead.
        }

        /**
         * Writes tags 1 to 3 in order and skips any that are unset, so an empty request produces
         * no fields.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest message) throws IOException
        {
          // Module id as an unsigned 32-bit varint under tag 1.
          if(message.hasModuleId())
            output.writeUInt32(1, message.getModuleId(), false);

          // Action id under tag 2, also uint32.
          if(message.hasActionId())
            output.writeUInt32(2, message.getActionId(), false);

          // The blob is copied out of its ByteString into a byte array and written
          // length-delimited under tag 3.
          if(message.hasRequestBlob())
            output.writeByteArray(3, message.getRequestBlob().toByteArray(), false);

        }
      }

      /**
       * Read-only schema that fills EplusRequest.Builder from an Input.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EplusRequest.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusRequest.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder newMessage()
        {
          // Fresh builder, also what EplusServerMessage.MERGE creates for each nested request.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder.class;
        }

        /**
         * Reads tags until the input returns 0, setting each known field on the builder.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder message) throws IOException
        {
          // The loop ends only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of this request's fields; when nested, control returns to the server-message
              // decoder.
              case 0:
                return;
              // Module id is read as uint32; a repeated tag 1 overwrites the earlier value.
              case 1:
                message.setModuleId(input.readUInt32());
                break;
              // Action id is read with the same uint32 encoding used when writing tag 2.
              case 2:
                message.setActionId(input.readUInt32());
                break;
              // The incoming byte array is copied into a new ByteString before being stored.
              case 3:
                message.setRequestBlob(com.google.protobuf.ByteString.copyFrom(input.readByteArray()));
                break;
              // Any tag other than 1 to 3 goes to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Builders are not serialized here; use EplusRequest.WRITE on the built message.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusRequest.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EplusResponse}.
     */
    public static final class EplusResponse
    {
      /**
       * Shared writer for responses, used by EplusDeviceMessage.WRITE for each tag-6 entry.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for responses, used by EplusDeviceMessage.MERGE for each tag-6 entry.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Tag 3 and tags 9 to 14 are unused; the blob sits at 15.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // Every number here must match getFieldName and the tags in writeTo and mergeFrom.
        fieldMap.put("moduleId", 1);
        fieldMap.put("actionId", 2);
        fieldMap.put("responseError", 4);
        fieldMap.put("actionInternalError", 5);
        fieldMap.put("timestamp", 6);
        fieldMap.put("pendingBytes", 7);
        fieldMap.put("pendingDataId", 8);
        fieldMap.put("responseBlob", 15);
      }

      /**
       * Names not in the table return 0.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 3, for 9 through 14, and for anything above 15.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "moduleId";
          case 2: return "actionId";
          case 4: return "responseError";
          case 5: return "actionInternalError";
          case 6: return "timestamp";
          case 7: return "pendingBytes";
          case 8: return "pendingDataId";
          case 15: return "responseBlob";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable response, covering ids, an error enum, an internal
       * error code, a 64-bit timestamp, pending counters and a blob.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Shares the holder's static switch with the builder schema.
          return EplusResponse.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusResponse.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse newMessage()
        {
          // Returns null, so decoding starts from EplusResponse.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "EplusResponse".
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse> typeClass()
        {
          // Message class, distinct from EplusResponse.Builder in the builder schema.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.class;
        }

        /**
         * No bytes are read and the response is left unchanged.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EplusResponse.MERGE builder instead.
        }

        /**
         * Writes tags 1, 2, 4, 5, 6, 7, 8 and 15 in that order, skipping unset fields.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse message) throws IOException
        {
          // Module id as uint32 under tag 1.
          if(message.hasModuleId())
            output.writeUInt32(1, message.getModuleId(), false);

          // Action id under tag 2, also uint32.
          if(message.hasActionId())
            output.writeUInt32(2, message.getActionId(), false);

          // The response error enum is written by its protobuf number from getNumber, not by Java
          // ordinal.
          if(message.hasResponseError())
            output.writeEnum(4, message.getResponseError().getNumber(), false);

          // The internal error code is a plain uint32, separate from the enum at tag 4.
          if(message.hasActionInternalError())
            output.writeUInt32(5, message.getActionInternalError(), false);

          // Timestamp is the only 64-bit value in this group, written as an unsigned 64-bit varint
          // so it can exceed the 32-bit range of the other timestamps in this file.
          if(message.hasTimestamp())
            output.writeUInt64(6, message.getTimestamp(), false);

          // Pending byte count under tag 7 as uint32.
          if(message.hasPendingBytes())
            output.writeUInt32(7, message.getPendingBytes(), false);

          // Pending data id under tag 8 as uint32.
          if(message.hasPendingDataId())
            output.writeUInt32(8, message.getPendingDataId(), false);

          // Tag 15 is still small enough for a one-byte field key, since (15 << 3) | 2 = 122 stays
          // below 128; the blob is copied to a byte array first.
          if(message.hasResponseBlob())
            output.writeByteArray(15, message.getResponseBlob().toByteArray(), false);

        }
      }

      /**
       * Read-only schema that fills EplusResponse.Builder from an Input.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EplusResponse.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EplusResponse.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder newMessage()
        {
          // Fresh builder, also the one EplusDeviceMessage.MERGE creates per nested response.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder.class;
        }

        /**
         * Reads tags until 0 and sets each known field; the timestamp is the only 64-bit read.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder message) throws IOException
        {
          // Exits only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of the response's fields; when nested, control goes back to the device-message
              // decoder.
              case 0:
                return;
              // Module id read as uint32; later duplicates overwrite earlier values.
              case 1:
                message.setModuleId(input.readUInt32());
                break;
              // Action id read as uint32 for tag 2.
              case 2:
                message.setActionId(input.readUInt32());
                break;
              // Converts the raw enum number from the wire back to a constant with the generated
              // valueOf(int), mirroring getNumber on the write side.
              case 4:
                message.setResponseError(com.weldabex.expresse.plus.protocol.EplusProto.EplusResponseError.valueOf(input.readEnum()));
                break;
              // Internal error code read as uint32 for tag 5.
              case 5:
                message.setActionInternalError(input.readUInt32());
                break;
              // Must stay readUInt64 to mirror writeUInt64; a 32-bit read would not match how tag
              // 6 was written.
              case 6:
                message.setTimestamp(input.readUInt64());
                break;
              // Pending byte count read as uint32.
              case 7:
                message.setPendingBytes(input.readUInt32());
                break;
              // Pending data id read as uint32.
              case 8:
                message.setPendingDataId(input.readUInt32());
                break;
              // The blob bytes are copied into a new ByteString with copyFrom.
              case 15:
                message.setResponseBlob(com.google.protobuf.ByteString.copyFrom(input.readByteArray()));
                break;
              // Tag 3, the unused range 9 to 14, and anything else unlisted go to the input's
              // unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; use EplusResponse.WRITE on the built message.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EplusResponse.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.EventMask}.
     */
    public static final class EventMask
    {
      /**
       * Shared writer for event masks.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for event masks into EventMask.Builder.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Three fields whose numbers and encodings match the first three fields of EventData.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These tags must match getFieldName, writeTo and mergeFrom.
        fieldMap.put("moduleId", 1);
        fieldMap.put("eventId", 2);
        fieldMap.put("eventInfo", 3);
      }

      /**
       * Returns 0 for names other than the three listed.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0 and for any number above 3.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "moduleId";
          case 2: return "eventId";
          case 3: return "eventInfo";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable mask with module id, event id and signed event info.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EventMask>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the static switch shared with the builder schema.
          return EventMask.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EventMask.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EventMask message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EventMask newMessage()
        {
          // Returns null, so decoding starts from EventMask.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "EventMask".
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EventMask> typeClass()
        {
          // Message class, as opposed to EventMask.Builder in the builder schema.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.class;
        }

        /**
         * Nothing is read and the mask is not changed.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EventMask message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use EventMask.MERGE builder instead.
        }

        /**
         * Writes tags 1 to 3 in order, skipping unset fields.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EventMask message) throws IOException
        {
          // Module id as uint32 under tag 1.
          if(message.hasModuleId())
            output.writeUInt32(1, message.getModuleId(), false);

          // Event id as uint32 under tag 2.
          if(message.hasEventId())
            output.writeUInt32(2, message.getEventId(), false);

          // Event info is signed, written with writeInt32 just as in EventData, so negative values
          // are encoded as sign-extended varints.
          if(message.hasEventInfo())
            output.writeInt32(3, message.getEventInfo(), false);

        }
      }

      /**
       * Read-only schema that fills EventMask.Builder.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return EventMask.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return EventMask.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder newMessage()
        {
          // Fresh empty builder that decoding starts from.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder.class;
        }

        /**
         * Reads tags until 0 and sets the three known fields.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder message) throws IOException
        {
          // Ends only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of the mask's fields.
              case 0:
                return;
              // Module id read as uint32; later duplicates overwrite.
              case 1:
                message.setModuleId(input.readUInt32());
                break;
              // Event id read as uint32.
              case 2:
                message.setEventId(input.readUInt32());
                break;
              // Signed read that mirrors writeInt32, so negative event info values come back
              // unchanged.
              case 3:
                message.setEventInfo(input.readInt32());
                break;
              // Any number other than 1 to 3 goes to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; build it and use EventMask.WRITE.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.EventMask.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.RealDecibelVector}.
     */
    public static final class RealDecibelVector
    {
      /**
       * Shared writer for real decibel vectors.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for real decibel vectors.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Two single values and one repeated field, numbered 1 to 3.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These tags must match getFieldName, writeTo and mergeFrom.
        fieldMap.put("ref", 1);
        fieldMap.put("scale", 2);
        fieldMap.put("vector", 3);
      }

      /**
       * Returns 0 for unmapped names.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0 and for numbers above 3.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "ref";
          case 2: return "scale";
          case 3: return "vector";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable vector: optional ref and scale followed by a list of
       * unsigned values.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the static switch shared with the builder schema.
          return RealDecibelVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return RealDecibelVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector newMessage()
        {
          // Returns null, so decoding starts from RealDecibelVector.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "RealDecibelVector".
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector> typeClass()
        {
          // Message class; the builder schema reports the Builder class.
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.class;
        }

        /**
         * No input is consumed and the vector is not changed.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use RealDecibelVector.MERGE builder instead.
        }

        /**
         * Writes ref, scale and then every vector element, skipping unset scalars; an empty list
         * adds nothing.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector message) throws IOException
        {
          // Ref as uint32 under tag 1.
          if(message.hasRef())
            output.writeUInt32(1, message.getRef(), false);

          // Scale as uint32 under tag 2.
          if(message.hasScale())
            output.writeUInt32(2, message.getScale(), false);

          // Each element gets its own writeUInt32 call under tag 3 with the repeated flag, so a
          // list of 4 values means 4 calls in list order.
          for(int vector : message.getVectorList())
            output.writeUInt32(3, vector, true);

        }
      }

      /**
       * Read-only schema that fills RealDecibelVector.Builder, appending list elements as they
       * arrive.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return RealDecibelVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return RealDecibelVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder newMessage()
        {
          // Fresh empty builder that decoding starts from.
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder.class;
        }

        /**
         * Reads tags until 0, setting ref and scale and appending each vector value.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder message) throws IOException
        {
          // Ends only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of the vector's fields.
              case 0:
                return;
              // Ref read as uint32; a later tag 1 overwrites.
              case 1:
                message.setRef(input.readUInt32());
                break;
              // Scale read as uint32.
              case 2:
                message.setScale(input.readUInt32());
                break;
              // Each tag-3 value is appended, so the list is rebuilt in the order the values were
              // read.
              case 3:
                message.addVector(input.readUInt32());
                break;
              // Tags other than 1 to 3 go to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; use RealDecibelVector.WRITE on the built message.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.RealDecibelVector.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.ComplexDecibelVector}.
     */
    public static final class ComplexDecibelVector
    {
      /**
       * Shared writer for complex decibel vectors.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for complex decibel vectors.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Two single values and two repeated lists, numbered 1 to 4.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These tags must match getFieldName, writeTo and mergeFrom.
        fieldMap.put("ref", 1);
        fieldMap.put("scale", 2);
        fieldMap.put("magnitude", 3);
        fieldMap.put("phase", 4);
      }

      /**
       * Returns 0 for unmapped names.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0 and for numbers above 4.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "ref";
          case 2: return "scale";
          case 3: return "magnitude";
          case 4: return "phase";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable vector: optional ref and scale followed by magnitude
       * and phase lists.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the static switch shared with the builder schema.
          return ComplexDecibelVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return ComplexDecibelVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector newMessage()
        {
          // Returns null, so decoding starts from ComplexDecibelVector.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "ComplexDecibelVector".
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector> typeClass()
        {
          // Message class; the builder schema reports the Builder class.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.class;
        }

        /**
         * Nothing is read and the vector is not changed.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use ComplexDecibelVector.MERGE builder instead.
        }

        /**
         * Writes ref and scale if set, then the whole magnitude list, then the whole phase list.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector message) throws IOException
        {
          // Ref as uint32 under tag 1.
          if(message.hasRef())
            output.writeUInt32(1, message.getRef(), false);

          // Scale as uint32 under tag 2.
          if(message.hasScale())
            output.writeUInt32(2, message.getScale(), false);

          // All magnitudes are written before any phase, one uint32 per element under tag 3, in
          // list order.
          for(int magnitude : message.getMagnitudeList())
            output.writeUInt32(3, magnitude, true);

          // Phases follow under tag 4; nothing on the wire pairs a phase with a magnitude beyond
          // their positions in the two lists.
          for(int phase : message.getPhaseList())
            output.writeUInt32(4, phase, true);

        }
      }

      /**
       * Read-only schema that fills ComplexDecibelVector.Builder, appending to two independent
       * lists.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return ComplexDecibelVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return ComplexDecibelVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder newMessage()
        {
          // Fresh empty builder that decoding starts from.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder.class;
        }

        /**
         * Reads tags until 0, setting the scalars and appending magnitudes and phases to their
         * separate lists.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder message) throws IOException
        {
          // Ends only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of the vector's fields.
              case 0:
                return;
              // Ref read as uint32; later duplicates overwrite.
              case 1:
                message.setRef(input.readUInt32());
                break;
              // Scale read as uint32.
              case 2:
                message.setScale(input.readUInt32());
                break;
              // Each tag-3 value is appended to the magnitude list in arrival order.
              case 3:
                message.addMagnitude(input.readUInt32());
                break;
              // Each tag-4 value is appended to the phase list; the two lists grow independently,
              // so their lengths follow only what was sent.
              case 4:
                message.addPhase(input.readUInt32());
                break;
              // Tags other than 1 to 4 go to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; use ComplexDecibelVector.WRITE on the built message.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexDecibelVector.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

    /**
     * Protostuff schemas for {@link EplusProto.ComplexVector}.
     */
    public static final class ComplexVector
    {
      /**
       * Shared writer for complex vectors.
       */
      public static final MessageSchema WRITE=new MessageSchema();
      /**
       * Decoder for complex vectors.
       */
      public static final BuilderSchema MERGE=new BuilderSchema();

      /**
       * Fields 1 and 4 are single unsigned values; 2 and 3 are repeated fixed-width signed lists.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

      static
      {
        // These tags must match getFieldName, writeTo and mergeFrom.
        fieldMap.put("normFactor", 1);
        fieldMap.put("real", 2);
        fieldMap.put("imaginary", 3);
        fieldMap.put("qFormat", 4);
      }

      /**
       * Returns 0 for unmapped names.
       */
      public static int getFieldNumber(final String name)
      {
        final Integer number=fieldMap.get(name);
        return number==null ? 0 : number.intValue();
      }

      /**
       * Returns null for 0 and for numbers above 4.
       */
      public static String getFieldName(final int number)
      {
        switch(number)
        {
          case 1: return "normFactor";
          case 2: return "real";
          case 3: return "imaginary";
          case 4: return "qFormat";
          default: return null;
        }
      }

      /**
       * Write-only schema over the immutable vector: a normalization factor, real and imaginary
       * lists, and a format value written last.
       */
      public static class MessageSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector>
      {
        public MessageSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          // Delegates to the static switch shared with the builder schema.
          return ComplexVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return ComplexVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector message)
        {
          // Forwards to the generated message's own check.
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector newMessage()
        {
          // Returns null, so decoding starts from ComplexVector.MERGE.
          return null;
        }

        @Override
        public String messageName()
        {
          // Gives "ComplexVector".
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector> typeClass()
        {
          // Message class; the builder schema reports the Builder class.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.class;
        }

        /**
         * Nothing is read and the vector is not changed.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector message) throws IOException
        {
          // Does nothing. The protocol buffer is immutable. Use ComplexVector.MERGE builder instead.
        }

        /**
         * Writes tag 1, then every real part, then every imaginary part, then tag 4, skipping the
         * unset scalars.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector message) throws IOException
        {
          // Normalization factor as uint32 under tag 1.
          if(message.hasNormFactor())
            output.writeUInt32(1, message.getNormFactor(), false);

          // Real parts use sfixed32, so every element takes exactly four bytes whatever its sign;
          // -1 costs four bytes here instead of the ten a signed varint needs.
          for(int real : message.getRealList())
            output.writeSFixed32(2, real, true);

          // Imaginary parts follow all real parts, also as four-byte sfixed32 values under tag 3.
          for(int imaginary : message.getImaginaryList())
            output.writeSFixed32(3, imaginary, true);

          // The format value comes after both lists because it carries tag 4.
          if(message.hasQFormat())
            output.writeUInt32(4, message.getQFormat(), false);

        }
      }

      /**
       * Read-only schema that fills ComplexVector.Builder, appending real and imaginary parts as
       * they arrive.
       */
      public static class BuilderSchema implements Schema<com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder>
      {
        public BuilderSchema()
        {
        }

        @Override
        public String getFieldName(final int number)
        {
          return ComplexVector.getFieldName(number);
        }

        @Override
        public int getFieldNumber(final String name)
        {
          return ComplexVector.getFieldNumber(name);
        }

        @Override
        public boolean isInitialized(final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder message)
        {
          return message.isInitialized();
        }

        @Override
        public com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder newMessage()
        {
          // Fresh empty builder that decoding starts from.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.newBuilder();
        }

        @Override
        public String messageName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.class.getSimpleName();
        }

        @Override
        public String messageFullName()
        {
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.class.getName();
        }

        @Override
        public Class<com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder> typeClass()
        {
          // Builder class, matching the type parameter.
          return com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder.class;
        }

        /**
         * Reads tags until 0; the two list tags are read as fixed-width signed values, the scalars
         * as uint32.
         */
        @Override
        public void mergeFrom(final Input input, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder message) throws IOException
        {
          // Ends only through the return on 0 or an exception from the input.
          for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
          {
            switch(number)
            {
              // End of the vector's fields.
              case 0:
                return;
              // Normalization factor read as uint32; a later tag 1 overwrites.
              case 1:
                message.setNormFactor(input.readUInt32());
                break;
              // Must stay readSFixed32 to mirror writeSFixed32; a varint read would misinterpret
              // the four fixed bytes of each real part.
              case 2:
                message.addReal(input.readSFixed32());
                break;
              // Each imaginary part is read as sfixed32 and appended in arrival order.
              case 3:
                message.addImaginary(input.readSFixed32());
                break;
              // The format value is read as uint32 for tag 4.
              case 4:
                message.setQFormat(input.readUInt32());
                break;
              // Tags other than 1 to 4 go to the input's unknown-field handling.
              default:
                input.handleUnknownField(number, this);
            }
          }
        }


        /**
         * Writes nothing for a builder; use ComplexVector.WRITE on the built message.
         */
        @Override
        public void writeTo(final Output output, final com.weldabex.expresse.plus.protocol.EplusProto.ComplexVector.Builder message) throws IOException
        {
          // does nothing on builders
        }
      }

    }

  }
