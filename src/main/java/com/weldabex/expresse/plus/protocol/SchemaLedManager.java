/*
 * Bridges the LedManager protobuf messages and the protostuff Schema interface so that LED
 * requests, LED collections and single LEDs can pass through protostuff Input and Output streams.
 * Each of the three holder classes keeps a name-to-number map and a number-to-name switch. These
 * are shared by a MessageSchema, exposed as WRITE, which writes the fields of a built message, and
 * a BuilderSchema, exposed as MERGE, which reads fields into a builder. The two list messages
 * write and read their nested LEDs through Led.WRITE and Led.MERGE, so they depend on the Led
 * holder further down. Every read loop runs until the Input reports field number 0.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * A collection of schemas for the LedManager messages.
 */
public final class SchemaLedManager
{

    /**
     * Holds the schemas and field tables for a request that carries a repeated list of LEDs under
     * field number 1.
     */
    public static final class ChangeLedsRequest
    {

        /**
         * Schema for writing a LedManager.ChangeLedsRequest
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * Schema for merging into a LedManager.ChangeLedsRequest.Builder
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Maps field names to wire numbers for getFieldNumber. It is private and filled only by
         * the static block, so after class initialization it is only read.
         */
        private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

        static
        {
            fieldMap.put("leds", 1);
        }

        /**
         * Returns 0 for any name not in the map, for example "led" gives null and then 0. Protobuf
         * field numbers start at 1, so callers can read 0 as "no such field".
         */
        public static int getFieldNumber(final String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number;
        }

        /**
         * This is the reverse of fieldMap, and the two must be edited together when a field is
         * added. For example, 1 gives "leds" and any other number gives null.
         */
        public static String getFieldName(final int number)
        {
            switch (number)
            {
                case 1:
                    return "leds";
                default:
                    return null;
            }
        }

        /**
         * Delegates name and number lookups to the enclosing holder, so the write schema and the
         * merge schema resolve fields from the same table.
         */
        public static class MessageSchema implements Schema<LedManager.ChangeLedsRequest>
        {

            public String getFieldName(final int number)
            {
                return ChangeLedsRequest.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return ChangeLedsRequest.getFieldNumber(name);
            }

            /**
             * Relies on the protobuf message's own check of its required fields.
             */
            public boolean isInitialized(final LedManager.ChangeLedsRequest message)
            {
                return message.isInitialized();
            }

            public LedManager.ChangeLedsRequest newMessage()
            {
                return null;
            }

            public String messageName()
            {
                // getSimpleName yields just "ChangeLedsRequest", while messageFullName uses
                // getName, which gives the binary name with a '$' before the nested class name.
                return LedManager.ChangeLedsRequest.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.ChangeLedsRequest.class.getName();
            }

            public Class<LedManager.ChangeLedsRequest> typeClass()
            {
                return LedManager.ChangeLedsRequest.class;
            }

            public void mergeFrom(final Input input, final LedManager.ChangeLedsRequest message) throws IOException
            {
            }

            public void writeTo(final Output output, final LedManager.ChangeLedsRequest message) throws IOException
            {
                // write leds
                for (final LedManager.Led led : message.getLedsList())
                {
                    // Writes each LED in list order as its own field-1 entry, serialized by this
                    // file's Led.WRITE rather than by LedManager.Led. The true flag marks the
                    // field as repeated, and an empty list writes nothing at all.
                    output.writeObject(1, led, Led.WRITE, true);
                }
            }
        }

        /**
         * Fills a ChangeLedsRequest.Builder from wire data, one field at a time.
         */
        public static class BuilderSchema implements Schema<LedManager.ChangeLedsRequest.Builder>
        {
            public String getFieldName(final int number)
            {
                return ChangeLedsRequest.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return ChangeLedsRequest.getFieldNumber(name);
            }

            public boolean isInitialized(final LedManager.ChangeLedsRequest.Builder builder)
            {
                return builder.isInitialized();
            }

            public LedManager.ChangeLedsRequest.Builder newMessage()
            {
                // Supplies the fresh builder that mergeFrom then fills.
                return LedManager.ChangeLedsRequest.newBuilder();
            }

            public String messageName()
            {
                return LedManager.ChangeLedsRequest.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.ChangeLedsRequest.class.getName();
            }

            public Class<LedManager.ChangeLedsRequest.Builder> typeClass()
            {
                return LedManager.ChangeLedsRequest.Builder.class;
            }

            public void mergeFrom(final Input input, final LedManager.ChangeLedsRequest.Builder builder) throws IOException
            {
                // Each pass consumes one field header, and the loop has no exit condition of its
                // own because it ends only through case 0.
                for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch (number)
                    {
                        // Field number 0 marks the end of the message, so the builder is left
                        // holding everything read so far.
                        case 0:
                            return;
                        // read leds

                        case 1:
                            // Each field-1 occurrence appends exactly one LED: a new Led builder
                            // is filled by Led.MERGE and then added. For example, three field-1
                            // entries on the wire produce three LEDs in the order they were read.
                            builder.addLeds(input.mergeObject(LedManager.Led.newBuilder(), Led.MERGE));
                            break;
                        default:
                            // Numbers this schema does not know, such as 2 here, go back to the
                            // Input to handle so the loop can move on to the next header.
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(final Output output, final LedManager.ChangeLedsRequest.Builder builder) throws IOException
            {
            }
        }

    }

    /**
     * Has the same layout as ChangeLedsRequest. Both messages carry a repeated LED list as field
     * 1, so their encoded fields line up number for number.
     */
    public static final class LedsCollectionData
    {

        /**
         * Schema for writing a LedManager.LedsCollectionData
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * Schema for merging into a LedManager.LedsCollectionData.Builder
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Name-to-number table for LedsCollectionData, which holds only "leds".
         */
        private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

        static
        {
            fieldMap.put("leds", 1);
        }

        /**
         * Unknown names map to 0, just as in the other holders.
         */
        public static int getFieldNumber(final String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number;
        }

        public static String getFieldName(final int number)
        {
            switch (number)
            {
                case 1:
                    return "leds";
                default:
                    return null;
            }
        }

        public static class MessageSchema implements Schema<LedManager.LedsCollectionData>
        {

            public String getFieldName(final int number)
            {
                return LedsCollectionData.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return LedsCollectionData.getFieldNumber(name);
            }

            public boolean isInitialized(final LedManager.LedsCollectionData message)
            {
                return message.isInitialized();
            }

            public LedManager.LedsCollectionData newMessage()
            {
                return null;
            }

            public String messageName()
            {
                return LedManager.LedsCollectionData.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.LedsCollectionData.class.getName();
            }

            public Class<LedManager.LedsCollectionData> typeClass()
            {
                return LedManager.LedsCollectionData.class;
            }

            public void mergeFrom(final Input input, final LedManager.LedsCollectionData message) throws IOException
            {
            }

            public void writeTo(final Output output, final LedManager.LedsCollectionData message) throws IOException
            {
                // write leds
                for (final LedManager.Led led : message.getLedsList())
                {
                    // Each LED is written as a separate repeated field-1 entry through Led.WRITE,
                    // and an empty list leaves the field absent.
                    output.writeObject(1, led, Led.WRITE, true);
                }
            }
        }

        public static class BuilderSchema implements Schema<LedManager.LedsCollectionData.Builder>
        {
            public String getFieldName(final int number)
            {
                return LedsCollectionData.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return LedsCollectionData.getFieldNumber(name);
            }

            public boolean isInitialized(final LedManager.LedsCollectionData.Builder builder)
            {
                return builder.isInitialized();
            }

            public LedManager.LedsCollectionData.Builder newMessage()
            {
                return LedManager.LedsCollectionData.newBuilder();
            }

            public String messageName()
            {
                return LedManager.LedsCollectionData.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.LedsCollectionData.class.getName();
            }

            public Class<LedManager.LedsCollectionData.Builder> typeClass()
            {
                return LedManager.LedsCollectionData.Builder.class;
            }

            public void mergeFrom(final Input input, final LedManager.LedsCollectionData.Builder builder) throws IOException
            {
                for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch (number)
                    {
                        case 0:
                            return;
                        // read leds

                        case 1:
                            // Appends one LED per field-1 entry, built by a fresh Led builder
                            // merged through Led.MERGE.
                            builder.addLeds(input.mergeObject(LedManager.Led.newBuilder(), Led.MERGE));
                            break;
                        default:
                            // Hands any field other than 1 to the Input and then keeps reading.
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(final Output output, final LedManager.LedsCollectionData.Builder builder) throws IOException
            {
            }
        }

    }

    /**
     * Holds the schemas for one LED, which has seven optional fields numbered 1 through 7 in the
     * order listed in fieldMap.
     */
    public static final class Led
    {

        /**
         * Schema for writing a LedManager.Led
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * Schema for merging into a LedManager.Led.Builder
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Each number from 1 to 7 appears exactly once, and every key must match the string that
         * getFieldName returns for it.
         */
        private static final HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();

        static
        {
            fieldMap.put("name", 1);
            fieldMap.put("status", 2);
            fieldMap.put("brightness", 3);
            fieldMap.put("color", 4);
            fieldMap.put("color2", 5);
            fieldMap.put("blinkPeriodMs", 6);
            fieldMap.put("revertCountdown", 7);
        }

        /**
         * Returns 0 for names that are not listed, for example "colour" gives 0.
         */
        public static int getFieldNumber(final String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number;
        }

        /**
         * For example, 6 gives "blinkPeriodMs", 5 gives "color2", and 8 or 0 gives null.
         */
        public static String getFieldName(final int number)
        {
            switch (number)
            {
                case 1:
                    return "name";
                case 2:
                    return "status";
                case 3:
                    return "brightness";
                case 4:
                    return "color";
                case 5:
                    return "color2";
                case 6:
                    return "blinkPeriodMs";
                case 7:
                    return "revertCountdown";
                default:
                    return null;
            }
        }

        /**
         * Writes a built LED through the shared field table of the Led holder.
         */
        public static class MessageSchema implements Schema<LedManager.Led>
        {

            public String getFieldName(final int number)
            {
                return Led.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return Led.getFieldNumber(name);
            }

            public boolean isInitialized(final LedManager.Led message)
            {
                return message.isInitialized();
            }

            public LedManager.Led newMessage()
            {
                return null;
            }

            public String messageName()
            {
                return LedManager.Led.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.Led.class.getName();
            }

            public Class<LedManager.Led> typeClass()
            {
                return LedManager.Led.class;
            }

            public void mergeFrom(final Input input, final LedManager.Led message) throws IOException
            {
            }

            /**
             * A field is written only when its has-method is true, so unset fields are left out
             * instead of being sent as defaults. Fields go out in ascending number order, from 1
             * to 7.
             */
            public void writeTo(final Output output, final LedManager.Led message) throws IOException
            {
                // write name
                if (message.hasName())
                {
                    // The false flag marks the name as a single-valued field rather than a
                    // repeated one.
                    output.writeString(1, message.getName(), false);
                }

                // write status
                if (message.hasStatus())
                {
                    // An enum is sent as its protobuf number from getNumber, not as its name or
                    // Java ordinal, and the merge side maps it back with valueOf.
                    output.writeEnum(2, message.getStatus().getNumber(), false);
                }

                // write brightness
                if (message.hasBrightness())
                {
                    output.writeEnum(3, message.getBrightness().getNumber(), false);
                }

                // write color
                if (message.hasColor())
                {
                    output.writeEnum(4, message.getColor().getNumber(), false);
                }

                // write color2
                if (message.hasColor2())
                {
                    // color2 uses the same LedColor enum as color but goes out under number 5.
                    output.writeEnum(5, message.getColor2().getNumber(), false);
                }

                // write blinkPeriodMs
                if (message.hasBlinkPeriodMs())
                {
                    // The period is sent as an unsigned 32-bit varint, and readUInt32 reads it
                    // back in mergeFrom.
                    output.writeUInt32(6, message.getBlinkPeriodMs(), false);
                }

                // write revertCountdown
                if (message.hasRevertCountdown())
                {
                    // The countdown uses the same unsigned 32-bit encoding as the period, under
                    // number 7.
                    output.writeUInt32(7, message.getRevertCountdown(), false);
                }
            }
        }

        /**
         * Reads wire data into a Led.Builder, with one switch case for each of the seven fields.
         */
        public static class BuilderSchema implements Schema<LedManager.Led.Builder>
        {
            public String getFieldName(final int number)
            {
                return Led.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return Led.getFieldNumber(name);
            }

            public boolean isInitialized(final LedManager.Led.Builder builder)
            {
                return builder.isInitialized();
            }

            public LedManager.Led.Builder newMessage()
            {
                return LedManager.Led.newBuilder();
            }

            public String messageName()
            {
                return LedManager.Led.class.getSimpleName();
            }

            public String messageFullName()
            {
                return LedManager.Led.class.getName();
            }

            public Class<LedManager.Led.Builder> typeClass()
            {
                return LedManager.Led.Builder.class;
            }

            public void mergeFrom(final Input input, final LedManager.Led.Builder builder) throws IOException
            {
                // Reads field headers until the Input returns 0, and a field that repeats simply
                // overwrites the earlier value through its setter.
                for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch (number)
                    {
                        case 0:
                            return;
                        // read name

                        case 1:
                            // The string is read directly and set as the name.
                            builder.setName(input.readString());
                            break;
                        // read status

                        case 2:
                            // readEnum returns the wire number, and LedStatus.valueOf turns it
                            // back into the constant that getNumber produced when writing.
                            builder.setStatus(LedManager.LedStatus.valueOf(input.readEnum()));
                            break;
                        // read brightness

                        case 3:
                            // Brightness numbers are mapped back through LedBrightness.valueOf.
                            builder.setBrightness(LedManager.LedBrightness.valueOf(input.readEnum()));
                            break;
                        // read color

                        case 4:
                            builder.setColor(LedManager.LedColor.valueOf(input.readEnum()));
                            break;
                        // read color2

                        case 5:
                            // Field 5 is decoded with LedColor, the same enum that field 4 uses.
                            builder.setColor2(LedManager.LedColor.valueOf(input.readEnum()));
                            break;
                        // read blinkPeriodMs

                        case 6:
                            // Pairs with writeUInt32 for field 6.
                            builder.setBlinkPeriodMs(input.readUInt32());
                            break;
                        // read revertCountdown

                        case 7:
                            // Pairs with writeUInt32 for field 7.
                            builder.setRevertCountdown(input.readUInt32());
                            break;
                        default:
                            // Numbers outside 1 to 7 are passed to the Input so the loop can
                            // continue with the next field.
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(final Output output, final LedManager.Led.Builder builder) throws IOException
            {
            }
        }

    }

}
