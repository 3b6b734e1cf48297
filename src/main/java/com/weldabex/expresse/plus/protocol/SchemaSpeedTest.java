/*
 * Converts the SpeedTest messages to and from the protostuff wire format, with one holder class
 * per message type. Each holder has a name-to-number table, a number-to-name switch and two shared
 * schema instances. WRITE serializes a finished message field by field. MERGE fills a builder
 * until the input reports field number 0. Nested messages are handled by passing another holder's
 * WRITE or MERGE to writeObject or mergeObject, so a response such as GetLastUploadTestResponse
 * descends through UploadTestData, WanLinkInfo and RampUpData. Adding or renumbering a field means
 * changing the table, the switch, writeTo and mergeFrom of the same holder together.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * Serialization code for {@link SpeedTest}
 */
public final class SchemaSpeedTest
{

    /**
     * Holder for the response that carries the WAN state as one nested WanStatusChangedData under
     * field 1. Both schemas hand that nested value to the WanStatusChangedData holder's WRITE and
     * MERGE instead of encoding its fields here.
     */
    public static final class GetWanStatusResponse
    {
        /**
         * Shared writer passed to protostuff when serializing a built GetWanStatusResponse. It
         * keeps no fields of its own, so one instance serves every call.
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * Shared reader that decodes into a GetWanStatusResponse.Builder, either one from
         * newMessage or one the caller supplies.
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Name-to-number index, filled once when the class loads and only read afterwards in this
         * code. The switch in getFieldName is a separate reverse table that must list the same
         * pair.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // "wanStatus" maps to 1, the number writeTo emits and that case 1 of mergeFrom
            // accepts. Changing one of these three without the others makes name lookups and wire
            // numbers disagree.
            fieldMap.put("wanStatus", 1);
        }
        /**
         * Returns 0 for any name not in the table, including null, since HashMap.get accepts a
         * null key. For example, "status" gives 0 here because that name belongs to
         * WanStatusChangedData.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            // Unboxes the stored Integer. 0 serves as the "no such field" answer because protobuf
            // field numbers start at 1.
            return number == null ? 0 : number.intValue();
        }
        /**
         * Inverse of getFieldNumber for this message: getFieldName(1) is "wanStatus", and every
         * other number, including 0 and negatives, gives null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "wanStatus";
                default: return null;
            }
        }
        /**
         * Serializing side of the pair: writeTo turns a built GetWanStatusResponse into output.
         * Reading goes through BuilderSchema and its builder.
         */
        public static class MessageSchema implements Schema<SpeedTest.GetWanStatusResponse>
        {
            public boolean isInitialized(SpeedTest.GetWanStatusResponse message)
            {
                // Passes the completeness question to the message, so this schema enforces only
                // what the message class itself checks.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetWanStatusResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetWanStatusResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetWanStatusResponse> typeClass()
            {
                // typeClass names the message class itself. This is where it differs from
                // BuilderSchema, whose typeClass is the nested Builder.
                return SpeedTest.GetWanStatusResponse.class;
            }
            public String messageName()
            {
                return SpeedTest.GetWanStatusResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                // Class.getName joins nested classes with '$', so this returns
                // "com.weldabex.expresse.plus.protocol.SpeedTest$GetWanStatusResponse" rather than
                // a fully dotted name.
                return SpeedTest.GetWanStatusResponse.class.getName();
            }
            public SpeedTest.GetWanStatusResponse newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.GetWanStatusResponse message) throws IOException
            {
            }
            public void writeTo(Output output, SpeedTest.GetWanStatusResponse message) throws IOException
            {
                // Field 1 is written only when set, through WanStatusChangedData.WRITE, and the
                // trailing false marks it as a single value. A response without wanStatus produces
                // no fields at all.
                if(message.hasWanStatus())
                    output.writeObject(1, message.getWanStatus(), WanStatusChangedData.WRITE, false);
            }
        }

        /**
         * Deserializing side: protostuff obtains a Builder and mergeFrom fills it one field at a
         * time.
         */
        public static class BuilderSchema implements Schema<SpeedTest.GetWanStatusResponse.Builder>
        {
            public boolean isInitialized(SpeedTest.GetWanStatusResponse.Builder builder)
            {
                // Asks the builder, so a partly filled builder can be checked before it becomes a
                // message.
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetWanStatusResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetWanStatusResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetWanStatusResponse.Builder> typeClass()
            {
                return SpeedTest.GetWanStatusResponse.Builder.class;
            }
            public String messageName()
            {
                // Reports the message's simple name rather than "Builder", so both schemas of this
                // holder present the same name, "GetWanStatusResponse".
                return SpeedTest.GetWanStatusResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.GetWanStatusResponse.class.getName();
            }
            public SpeedTest.GetWanStatusResponse.Builder newMessage()
            {
                // Hands out a new empty builder on each call, so consecutive decodes share no
                // state.
                return SpeedTest.GetWanStatusResponse.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.GetWanStatusResponse.Builder builder) throws IOException
            {
                // readFieldNumber returns the next field number present, or 0 when the current
                // message ends. The loop has no condition and is left only through case 0 or an
                // exception from the input.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The nested value is decoded into a fresh WanStatusChangedData
                            // builder by that holder's MERGE. It stops at the nested end marker
                            // and returns the filled builder, which goes straight to setWanStatus.
                            builder.setWanStatus(input.mergeObject(SpeedTest.WanStatusChangedData.newBuilder(), WanStatusChangedData.MERGE));
                            break;
                        default:
                            // Any number other than 0 and 1 is passed to handleUnknownField
                            // together with this schema, so the input deals with a field this code
                            // does not know before the loop asks for the next one.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.GetWanStatusResponse.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for a request with two unsigned 32-bit numbers, idleTime as field 1 and
     * expirationTime as field 2, and no nested messages.
     */
    public static final class CheckWanIdleRequest
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Two entries, idleTime→1 and expirationTime→2, mirrored by cases 1 and 2 of getFieldName.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("idleTime", 1);
            fieldMap.put("expirationTime", 2);
        }
        /**
         * The lookup is exact and case-sensitive: getFieldNumber("idleTime") is 1, while
         * "idletime" or "IdleTime" gives 0.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * Reverse of the table; getFieldName(3) is null because only 1 and 2 are defined.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "idleTime";
                case 2: return "expirationTime";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.CheckWanIdleRequest>
        {
            public boolean isInitialized(SpeedTest.CheckWanIdleRequest message)
            {
                // Whether a CheckWanIdleRequest counts as complete is decided entirely by the
                // message class.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return CheckWanIdleRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return CheckWanIdleRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.CheckWanIdleRequest> typeClass()
            {
                return SpeedTest.CheckWanIdleRequest.class;
            }
            public String messageName()
            {
                // messageName is "CheckWanIdleRequest" for this writer and for the builder-side
                // reader alike.
                return SpeedTest.CheckWanIdleRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.CheckWanIdleRequest.class.getName();
            }
            public SpeedTest.CheckWanIdleRequest newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.CheckWanIdleRequest message) throws IOException
            {
            }
            /**
             * Emits idleTime, then expirationTime, each only if set. A request with only
             * expirationTime set writes field 2 alone, and the reader then never calls
             * setIdleTime.
             */
            public void writeTo(Output output, SpeedTest.CheckWanIdleRequest message) throws IOException
            {
                // writeUInt32 receives the getter's int unchanged; false marks the field as
                // non-repeated.
                if(message.hasIdleTime())
                    output.writeUInt32(1, message.getIdleTime(), false);

                if(message.hasExpirationTime())
                    output.writeUInt32(2, message.getExpirationTime(), false);
            }
        }

        /**
         * Reading side for the idle-check request, filling a CheckWanIdleRequest.Builder from the
         * input.
         */
        public static class BuilderSchema implements Schema<SpeedTest.CheckWanIdleRequest.Builder>
        {
            public boolean isInitialized(SpeedTest.CheckWanIdleRequest.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return CheckWanIdleRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return CheckWanIdleRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.CheckWanIdleRequest.Builder> typeClass()
            {
                return SpeedTest.CheckWanIdleRequest.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.CheckWanIdleRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.CheckWanIdleRequest.class.getName();
            }
            public SpeedTest.CheckWanIdleRequest.Builder newMessage()
            {
                // A fresh builder per call: a decode that meets only field 2 never calls
                // setIdleTime on it.
                return SpeedTest.CheckWanIdleRequest.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.CheckWanIdleRequest.Builder builder) throws IOException
            {
                // Field numbers may arrive in any order. Each pass handles exactly one field and
                // asks for the next, so 2 before 1 decodes the same as 1 before 2.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // readUInt32 returns a Java int, so a stored value above 2147483647
                            // reaches the builder as a negative number; for example, 3000000000
                            // becomes -1294967296.
                            builder.setIdleTime(input.readUInt32());
                            break;
                        case 2:
                            // If expirationTime appears twice, setExpirationTime runs twice. With
                            // values 10 then 20, the last value passed is 20.
                            builder.setExpirationTime(input.readUInt32());
                            break;
                        default:
                            // Numbers 3 and above go to handleUnknownField instead of ending the
                            // loop, so extra fields from a sender do not stop the decode here.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.CheckWanIdleRequest.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for a response that returns a module's settings by embedding a ConfigureModuleRequest
     * as field 1. The reported configuration therefore uses the same layout and schemas as the
     * request that sets it.
     */
    public static final class GetModuleConfigurationResponse
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Single entry: "moduleConfiguration"→1.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("moduleConfiguration", 1);
        }
        /**
         * Returns 1 only for the exact key "moduleConfiguration"; any other string yields 0.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(1) is "moduleConfiguration"; 0, 2 and every other number give null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "moduleConfiguration";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.GetModuleConfigurationResponse>
        {
            public boolean isInitialized(SpeedTest.GetModuleConfigurationResponse message)
            {
                // The response's own isInitialized is the only check applied.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetModuleConfigurationResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetModuleConfigurationResponse> typeClass()
            {
                return SpeedTest.GetModuleConfigurationResponse.class;
            }
            public String messageName()
            {
                return SpeedTest.GetModuleConfigurationResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                // Yields the '$'-joined class name,
                // "com.weldabex.expresse.plus.protocol.SpeedTest$GetModuleConfigurationResponse".
                return SpeedTest.GetModuleConfigurationResponse.class.getName();
            }
            public SpeedTest.GetModuleConfigurationResponse newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.GetModuleConfigurationResponse message) throws IOException
            {
            }
            /**
             * Nesting runs three levels deep: this writer calls ConfigureModuleRequest.WRITE,
             * which calls PppRestart.WRITE for its field 3.
             */
            public void writeTo(Output output, SpeedTest.GetModuleConfigurationResponse message) throws IOException
            {
                // The guard keeps an unset configuration out of the output, so such a response
                // encodes no fields.
                if(message.hasModuleConfiguration())
                    output.writeObject(1, message.getModuleConfiguration(), ConfigureModuleRequest.WRITE, false);
            }
        }

        /**
         * Reader whose case 1 delegates the embedded configuration to
         * ConfigureModuleRequest.MERGE.
         */
        public static class BuilderSchema implements Schema<SpeedTest.GetModuleConfigurationResponse.Builder>
        {
            public boolean isInitialized(SpeedTest.GetModuleConfigurationResponse.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetModuleConfigurationResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetModuleConfigurationResponse.Builder> typeClass()
            {
                return SpeedTest.GetModuleConfigurationResponse.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.GetModuleConfigurationResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.GetModuleConfigurationResponse.class.getName();
            }
            public SpeedTest.GetModuleConfigurationResponse.Builder newMessage()
            {
                // Each decode of this response starts from a new builder from
                // SpeedTest.GetModuleConfigurationResponse.newBuilder.
                return SpeedTest.GetModuleConfigurationResponse.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.GetModuleConfigurationResponse.Builder builder) throws IOException
            {
                // While mergeObject reads the whole nested configuration, this loop waits. It then
                // resumes with the next field number of the response itself.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // A new ConfigureModuleRequest builder is created for each occurrence.
                            // A repeated field 1 is therefore decoded from empty each time, and
                            // the setter receives only the latest occurrence's contents.
                            builder.setModuleConfiguration(input.mergeObject(SpeedTest.ConfigureModuleRequest.newBuilder(), ConfigureModuleRequest.MERGE));
                            break;
                        default:
                            // Everything other than 0 and 1 goes here, including numbers that
                            // belong to the embedded ConfigureModuleRequest if they appear at this
                            // level.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.GetModuleConfigurationResponse.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for module settings: maxPossibleTputKbps (1) and trafficThreshold (2) as unsigned
     * 32-bit numbers, and an optional nested PppRestart (3). It is used on its own and embedded in
     * GetModuleConfigurationResponse.
     */
    public static final class ConfigureModuleRequest
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Three entries whose names follow the has/get/set method stems in writeTo and mergeFrom,
         * for example "pppRestart" with hasPppRestart and setPppRestart.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("maxPossibleTputKbps", 1);
            fieldMap.put("trafficThreshold", 2);
            fieldMap.put("pppRestart", 3);
        }
        /**
         * getFieldNumber("trafficThreshold") is 2; a name from PppRestart such as "restartPeriod"
         * gives 0 here.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * Numbers beyond 3, such as 4, map to null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "maxPossibleTputKbps";
                case 2: return "trafficThreshold";
                case 3: return "pppRestart";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.ConfigureModuleRequest>
        {
            public boolean isInitialized(SpeedTest.ConfigureModuleRequest message)
            {
                // Completeness is whatever ConfigureModuleRequest.isInitialized reports,
                // regardless of whether this message is nested.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return ConfigureModuleRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.ConfigureModuleRequest> typeClass()
            {
                return SpeedTest.ConfigureModuleRequest.class;
            }
            public String messageName()
            {
                // messageName is "ConfigureModuleRequest" whether the request stands alone or sits
                // inside GetModuleConfigurationResponse, since it depends only on the class.
                return SpeedTest.ConfigureModuleRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.ConfigureModuleRequest.class.getName();
            }
            public SpeedTest.ConfigureModuleRequest newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.ConfigureModuleRequest message) throws IOException
            {
            }
            /**
             * Writes the two scalars, then the nested PppRestart, in field-number order; only set
             * fields appear.
             */
            public void writeTo(Output output, SpeedTest.ConfigureModuleRequest message) throws IOException
            {
                // A throughput of 100000 kbps goes out as field 1 through writeUInt32, with false
                // because the field is not repeated.
                if(message.hasMaxPossibleTputKbps())
                    output.writeUInt32(1, message.getMaxPossibleTputKbps(), false);

                if(message.hasTrafficThreshold())
                    output.writeUInt32(2, message.getTrafficThreshold(), false);

                // Field 3 is delegated to PppRestart.WRITE, which writes that sub-message's own
                // fields 1 to 3.
                if(message.hasPppRestart())
                    output.writeObject(3, message.getPppRestart(), PppRestart.WRITE, false);
            }
        }

        /**
         * Reader for settings, whether top-level or reached through case 1 of
         * GetModuleConfigurationResponse.
         */
        public static class BuilderSchema implements Schema<SpeedTest.ConfigureModuleRequest.Builder>
        {
            public boolean isInitialized(SpeedTest.ConfigureModuleRequest.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return ConfigureModuleRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.ConfigureModuleRequest.Builder> typeClass()
            {
                return SpeedTest.ConfigureModuleRequest.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.ConfigureModuleRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.ConfigureModuleRequest.class.getName();
            }
            public SpeedTest.ConfigureModuleRequest.Builder newMessage()
            {
                // A fresh builder per decode, so settings from one message never carry into the
                // next.
                return SpeedTest.ConfigureModuleRequest.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.ConfigureModuleRequest.Builder builder) throws IOException
            {
                // When this schema runs nested, the 0 that ends the loop marks the end of the
                // embedded configuration, not of the outer response. Control then returns to the
                // caller's mergeObject.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The kbps value arrives as an int holding the unsigned 32 bits.
                            builder.setMaxPossibleTputKbps(input.readUInt32());
                            break;
                        case 2:
                            builder.setTrafficThreshold(input.readUInt32());
                            break;
                        case 3:
                            // The nested restart limits are read by PppRestart.MERGE into a
                            // brand-new builder, which is then handed to setPppRestart.
                            builder.setPppRestart(input.mergeObject(SpeedTest.PppRestart.newBuilder(), PppRestart.MERGE));
                            break;
                        default:
                            // Numbers 4 and up are passed to handleUnknownField with this schema.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.ConfigureModuleRequest.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for three unsigned 32-bit restart limits: maxPppRestarts (1), minWaitBetweenRestarts
     * (2) and restartPeriod (3). In this document it appears only as field 3 of
     * ConfigureModuleRequest.
     */
    public static final class PppRestart
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Three entries numbered 1 to 3 with no gaps, matching cases 1 to 3 of getFieldName.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("maxPppRestarts", 1);
            fieldMap.put("minWaitBetweenRestarts", 2);
            fieldMap.put("restartPeriod", 3);
        }
        /**
         * getFieldNumber("restartPeriod") returns 3; names must match exactly.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(2) is "minWaitBetweenRestarts"; numbers outside 1 to 3 give null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "maxPppRestarts";
                case 2: return "minWaitBetweenRestarts";
                case 3: return "restartPeriod";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.PppRestart>
        {
            public boolean isInitialized(SpeedTest.PppRestart message)
            {
                // The check is the PppRestart message's own.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PppRestart.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PppRestart.getFieldNumber(name);
            }
            public Class<SpeedTest.PppRestart> typeClass()
            {
                return SpeedTest.PppRestart.class;
            }
            public String messageName()
            {
                return SpeedTest.PppRestart.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PppRestart.class.getName();
            }
            public SpeedTest.PppRestart newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.PppRestart message) throws IOException
            {
            }
            /**
             * Each limit is written behind its own has-check. A PppRestart with only
             * maxPppRestarts set to 5 writes just field 1 with value 5.
             */
            public void writeTo(Output output, SpeedTest.PppRestart message) throws IOException
            {
                if(message.hasMaxPppRestarts())
                    output.writeUInt32(1, message.getMaxPppRestarts(), false);

                if(message.hasMinWaitBetweenRestarts())
                    output.writeUInt32(2, message.getMinWaitBetweenRestarts(), false);

                if(message.hasRestartPeriod())
                    output.writeUInt32(3, message.getRestartPeriod(), false);
            }
        }

        /**
         * Reader invoked from case 3 of ConfigureModuleRequest, with a fresh builder each time.
         */
        public static class BuilderSchema implements Schema<SpeedTest.PppRestart.Builder>
        {
            public boolean isInitialized(SpeedTest.PppRestart.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PppRestart.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PppRestart.getFieldNumber(name);
            }
            public Class<SpeedTest.PppRestart.Builder> typeClass()
            {
                return SpeedTest.PppRestart.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.PppRestart.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PppRestart.class.getName();
            }
            public SpeedTest.PppRestart.Builder newMessage()
            {
                // Supplies an empty builder whenever protostuff needs a new target for a
                // PppRestart.
                return SpeedTest.PppRestart.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.PppRestart.Builder builder) throws IOException
            {
                // Stops at the end marker of the PppRestart sub-message, after which
                // ConfigureModuleRequest's loop continues with its own next field.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The three cases all use readUInt32 and differ only in which setter
                            // receives the value.
                            builder.setMaxPppRestarts(input.readUInt32());
                            break;
                        case 2:
                            builder.setMinWaitBetweenRestarts(input.readUInt32());
                            break;
                        case 3:
                            builder.setRestartPeriod(input.readUInt32());
                            break;
                        default:
                            // Numbers other than 0 to 3 go to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.PppRestart.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for the response that returns the latest upload test: the nested UploadTestData
     * result (1) and an unsigned 32-bit lastUpdate (2).
     */
    public static final class GetLastUploadTestResponse
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * "data" and "lastUpdate" also appear with the same numbers in
         * GetLastDownloadTestResponse. Each holder keeps its own table, so editing this one leaves
         * the download response unchanged.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("data", 1);
            fieldMap.put("lastUpdate", 2);
        }
        /**
         * getFieldNumber("lastUpdate") is 2 and getFieldNumber("data") is 1.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(3) is null; this response has exactly two fields.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "data";
                case 2: return "lastUpdate";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.GetLastUploadTestResponse>
        {
            public boolean isInitialized(SpeedTest.GetLastUploadTestResponse message)
            {
                // Delegates to GetLastUploadTestResponse.isInitialized.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetLastUploadTestResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetLastUploadTestResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetLastUploadTestResponse> typeClass()
            {
                return SpeedTest.GetLastUploadTestResponse.class;
            }
            public String messageName()
            {
                return SpeedTest.GetLastUploadTestResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.GetLastUploadTestResponse.class.getName();
            }
            public SpeedTest.GetLastUploadTestResponse newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.GetLastUploadTestResponse message) throws IOException
            {
            }
            /**
             * The nested result is written through UploadTestData.WRITE, which can in turn embed a
             * StartUploadTestRequest, a WanLinkInfo and a RampUpData. lastUpdate then follows as a
             * plain number.
             */
            public void writeTo(Output output, SpeedTest.GetLastUploadTestResponse message) throws IOException
            {
                // The result is sent only when present; without it the output may hold lastUpdate
                // alone.
                if(message.hasData())
                    output.writeObject(1, message.getData(), UploadTestData.WRITE, false);

                if(message.hasLastUpdate())
                    output.writeUInt32(2, message.getLastUpdate(), false);
            }
        }

        /**
         * Reader that rebuilds the upload response; its case 1 descends into the UploadTestData
         * schemas.
         */
        public static class BuilderSchema implements Schema<SpeedTest.GetLastUploadTestResponse.Builder>
        {
            public boolean isInitialized(SpeedTest.GetLastUploadTestResponse.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetLastUploadTestResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetLastUploadTestResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetLastUploadTestResponse.Builder> typeClass()
            {
                return SpeedTest.GetLastUploadTestResponse.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.GetLastUploadTestResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.GetLastUploadTestResponse.class.getName();
            }
            public SpeedTest.GetLastUploadTestResponse.Builder newMessage()
            {
                return SpeedTest.GetLastUploadTestResponse.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.GetLastUploadTestResponse.Builder builder) throws IOException
            {
                // Fields 1 and 2 may come in either order; each is dispatched as its number is
                // read.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The whole UploadTestData, including its repeated sample lists, is
                            // read by UploadTestData.MERGE before the next field number of this
                            // response is fetched.
                            builder.setData(input.mergeObject(SpeedTest.UploadTestData.newBuilder(), UploadTestData.MERGE));
                            break;
                        case 2:
                            // lastUpdate is stored as the int returned by readUInt32.
                            builder.setLastUpdate(input.readUInt32());
                            break;
                        default:
                            // Anything other than 0, 1 and 2 is passed to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.GetLastUploadTestResponse.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Same two-field shape as the upload response, except that field 1 holds a DownloadTestData
     * and is handled by that holder's schemas.
     */
    public static final class GetLastDownloadTestResponse
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Keys and numbers equal those of GetLastUploadTestResponse, but this table is independent
         * of it.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("data", 1);
            fieldMap.put("lastUpdate", 2);
        }
        /**
         * getFieldNumber("data") is 1 here too, although the nested type differs.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(1) is "data" and getFieldName(2) is "lastUpdate"; nothing else resolves.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "data";
                case 2: return "lastUpdate";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.GetLastDownloadTestResponse>
        {
            public boolean isInitialized(SpeedTest.GetLastDownloadTestResponse message)
            {
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetLastDownloadTestResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetLastDownloadTestResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetLastDownloadTestResponse> typeClass()
            {
                return SpeedTest.GetLastDownloadTestResponse.class;
            }
            public String messageName()
            {
                return SpeedTest.GetLastDownloadTestResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                // Returns
                // "com.weldabex.expresse.plus.protocol.SpeedTest$GetLastDownloadTestResponse".
                return SpeedTest.GetLastDownloadTestResponse.class.getName();
            }
            public SpeedTest.GetLastDownloadTestResponse newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.GetLastDownloadTestResponse message) throws IOException
            {
            }
            /**
             * Writes the download result through DownloadTestData.WRITE, then lastUpdate, each
             * only when present.
             */
            public void writeTo(Output output, SpeedTest.GetLastDownloadTestResponse message) throws IOException
            {
                // writeObject is generic in the value type, so the schema passed must be one for
                // SpeedTest.DownloadTestData for this line to compile.
                if(message.hasData())
                    output.writeObject(1, message.getData(), DownloadTestData.WRITE, false);

                if(message.hasLastUpdate())
                    output.writeUInt32(2, message.getLastUpdate(), false);
            }
        }

        /**
         * Reader whose case 1 pulls in the DownloadTestData schemas and, through them,
         * StartDownloadTestRequest, WanLinkInfo and RampUpData.
         */
        public static class BuilderSchema implements Schema<SpeedTest.GetLastDownloadTestResponse.Builder>
        {
            public boolean isInitialized(SpeedTest.GetLastDownloadTestResponse.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return GetLastDownloadTestResponse.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return GetLastDownloadTestResponse.getFieldNumber(name);
            }
            public Class<SpeedTest.GetLastDownloadTestResponse.Builder> typeClass()
            {
                return SpeedTest.GetLastDownloadTestResponse.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.GetLastDownloadTestResponse.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.GetLastDownloadTestResponse.class.getName();
            }
            public SpeedTest.GetLastDownloadTestResponse.Builder newMessage()
            {
                // Each decode begins from an empty GetLastDownloadTestResponse builder.
                return SpeedTest.GetLastDownloadTestResponse.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.GetLastDownloadTestResponse.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // A new DownloadTestData builder receives the nested fields. The
                            // filled builder is passed to setData once DownloadTestData.MERGE
                            // meets the nested end marker.
                            builder.setData(input.mergeObject(SpeedTest.DownloadTestData.newBuilder(), DownloadTestData.MERGE));
                            break;
                        case 2:
                            // Read with readUInt32, matching writeUInt32 for field 2 in writeTo.
                            builder.setLastUpdate(input.readUInt32());
                            break;
                        default:
                            // Unknown numbers, 3 and up, are handed to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.GetLastDownloadTestResponse.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for a WAN state snapshot: an interface name and address strings, a status enum,
     * nested traffic statistics, two CPU statistics messages from the WifiManager types, two
     * WanLinkInfo link descriptions, a link-down flag and a 64-bit timestamp.
     */
    public static final class WanStatusChangedData
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Fifteen entries numbered 1, 4 to 16 and 100. Numbers 2 and 3 are not assigned, so
         * getFieldName(2) is null and mergeFrom sends those numbers to handleUnknownField.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("interface", 1);
            fieldMap.put("status", 4);
            fieldMap.put("wanStats", 5);
            fieldMap.put("dnsConfigFile", 6);
            fieldMap.put("resolvConfFile", 7);
            fieldMap.put("wanIpAddress", 8);
            fieldMap.put("wanNetworkMask", 9);
            fieldMap.put("gatewayIpAddress", 10);
            fieldMap.put("cpuStats", 11);
            fieldMap.put("prevLinkSpeed", 12);
            fieldMap.put("currentLinkSpeed", 13);
            fieldMap.put("wanMacAddress", 14);
            fieldMap.put("linkDown", 15);
            fieldMap.put("cpu2Stats", 16);
            // timestamp takes 100, leaving 17 to 99 unassigned; WanStatsData, UploadTestData and
            // DownloadTestData also place their timestamp at 100.
            fieldMap.put("timestamp", 100);
        }
        /**
         * getFieldNumber("cpu2Stats") is 16 and getFieldNumber("timestamp") is 100.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * The switch mirrors the table: getFieldName(100) is "timestamp", while getFieldName(17)
         * is null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "interface";
                case 4: return "status";
                case 5: return "wanStats";
                case 6: return "dnsConfigFile";
                case 7: return "resolvConfFile";
                case 8: return "wanIpAddress";
                case 9: return "wanNetworkMask";
                case 10: return "gatewayIpAddress";
                case 11: return "cpuStats";
                case 12: return "prevLinkSpeed";
                case 13: return "currentLinkSpeed";
                case 14: return "wanMacAddress";
                case 15: return "linkDown";
                case 16: return "cpu2Stats";
                case 100: return "timestamp";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.WanStatusChangedData>
        {
            public boolean isInitialized(SpeedTest.WanStatusChangedData message)
            {
                // Completeness of the whole snapshot is left to
                // WanStatusChangedData.isInitialized.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanStatusChangedData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanStatusChangedData.getFieldNumber(name);
            }
            public Class<SpeedTest.WanStatusChangedData> typeClass()
            {
                return SpeedTest.WanStatusChangedData.class;
            }
            public String messageName()
            {
                return SpeedTest.WanStatusChangedData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanStatusChangedData.class.getName();
            }
            public SpeedTest.WanStatusChangedData newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.WanStatusChangedData message) throws IOException
            {
            }
            /**
             * Fields are written in ascending number order, 1 through 16 and then 100, each only
             * when its has-check passes.
             */
            public void writeTo(Output output, SpeedTest.WanStatusChangedData message) throws IOException
            {
                if(message.hasInterface())
                    output.writeString(1, message.getInterface(), false);

                // The status enum is written as its numeric value from getNumber, and the reader
                // maps that number back with WanStatusChangedInfo.valueOf. Both sides therefore
                // depend on the enum's numbering, not on its constant names.
                if(message.hasStatus())
                    output.writeEnum(4, message.getStatus().getNumber(), false);

                // Traffic statistics are nested through WanStatsData.WRITE, which may write up to
                // 23 fields of its own.
                if(message.hasWanStats())
                    output.writeObject(5, message.getWanStats(), WanStatsData.WRITE, false);

                if(message.hasDnsConfigFile())
                    output.writeString(6, message.getDnsConfigFile(), false);

                if(message.hasResolvConfFile())
                    output.writeString(7, message.getResolvConfFile(), false);

                if(message.hasWanIpAddress())
                    output.writeString(8, message.getWanIpAddress(), false);

                if(message.hasWanNetworkMask())
                    output.writeString(9, message.getWanNetworkMask(), false);

                if(message.hasGatewayIpAddress())
                    output.writeString(10, message.getGatewayIpAddress(), false);

                // CPU statistics use a writer from SchemaWifiManager rather than from this file's
                // holders. cpuStats (11) and cpu2Stats (16) share that same writer.
                if(message.hasCpuStats())
                    output.writeObject(11, message.getCpuStats(), SchemaWifiManager.CpuStats.WRITE, false);

                // prevLinkSpeed (12) and currentLinkSpeed (13) are both WanLinkInfo and use the
                // same writer, so in the output they differ only by field number.
                if(message.hasPrevLinkSpeed())
                    output.writeObject(12, message.getPrevLinkSpeed(), WanLinkInfo.WRITE, false);

                if(message.hasCurrentLinkSpeed())
                    output.writeObject(13, message.getCurrentLinkSpeed(), WanLinkInfo.WRITE, false);

                if(message.hasWanMacAddress())
                    output.writeString(14, message.getWanMacAddress(), false);

                // linkDown is written only when set, so a flag set to false still appears as field
                // 15, while an unset flag is left out.
                if(message.hasLinkDown())
                    output.writeBool(15, message.getLinkDown(), false);

                if(message.hasCpu2Stats())
                    output.writeObject(16, message.getCpu2Stats(), SchemaWifiManager.CpuStats.WRITE, false);

                // The timestamp is a signed 64-bit value, unlike the unsigned 64-bit counters
                // inside WanStatsData.
                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        }

        /**
         * Reader that pulls in three other holders' MERGE schemas plus
         * SchemaWifiManager.CpuStats.MERGE for the nested fields.
         */
        public static class BuilderSchema implements Schema<SpeedTest.WanStatusChangedData.Builder>
        {
            public boolean isInitialized(SpeedTest.WanStatusChangedData.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanStatusChangedData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanStatusChangedData.getFieldNumber(name);
            }
            public Class<SpeedTest.WanStatusChangedData.Builder> typeClass()
            {
                return SpeedTest.WanStatusChangedData.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.WanStatusChangedData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanStatusChangedData.class.getName();
            }
            public SpeedTest.WanStatusChangedData.Builder newMessage()
            {
                // Each decode of a snapshot starts from an empty WanStatusChangedData builder.
                return SpeedTest.WanStatusChangedData.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.WanStatusChangedData.Builder builder) throws IOException
            {
                // The loop covers fifteen field numbers; any other number, including the
                // unassigned 2 and 3, falls to the default branch.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // readString returns the text of field 1; the same call serves fields
                            // 6 to 10 and 14.
                            builder.setInterface(input.readString());
                            break;
                        case 4:
                            // readEnum yields the number written by getNumber, and
                            // WanStatusChangedInfo.valueOf is its counterpart on this side before
                            // setStatus.
                            builder.setStatus(com.weldabex.expresse.plus.protocol.SpeedTest.WanStatusChangedInfo.valueOf(input.readEnum()));
                            break;
                        case 5:
                            // Statistics are decoded into a new WanStatsData builder by
                            // WanStatsData.MERGE before setWanStats receives it.
                            builder.setWanStats(input.mergeObject(SpeedTest.WanStatsData.newBuilder(), WanStatsData.MERGE));
                            break;
                        case 6:
                            builder.setDnsConfigFile(input.readString());
                            break;
                        case 7:
                            builder.setResolvConfFile(input.readString());
                            break;
                        case 8:
                            builder.setWanIpAddress(input.readString());
                            break;
                        case 9:
                            builder.setWanNetworkMask(input.readString());
                            break;
                        case 10:
                            builder.setGatewayIpAddress(input.readString());
                            break;
                        case 11:
                            // The builder comes from WifiManager.CpuStats, while the schema comes
                            // from SchemaWifiManager.CpuStats; case 16 uses the same pairing for
                            // cpu2Stats.
                            builder.setCpuStats(input.mergeObject(WifiManager.CpuStats.newBuilder(), SchemaWifiManager.CpuStats.MERGE));
                            break;
                        case 12:
                            // Cases 12 and 13 each create their own WanLinkInfo builder, so the
                            // previous and current link descriptions never share an object.
                            builder.setPrevLinkSpeed(input.mergeObject(SpeedTest.WanLinkInfo.newBuilder(), WanLinkInfo.MERGE));
                            break;
                        case 13:
                            builder.setCurrentLinkSpeed(input.mergeObject(SpeedTest.WanLinkInfo.newBuilder(), WanLinkInfo.MERGE));
                            break;
                        case 14:
                            builder.setWanMacAddress(input.readString());
                            break;
                        case 15:
                            // readBool pairs with writeBool for field 15.
                            builder.setLinkDown(input.readBool());
                            break;
                        case 16:
                            builder.setCpu2Stats(input.mergeObject(WifiManager.CpuStats.newBuilder(), SchemaWifiManager.CpuStats.MERGE));
                            break;
                        case 100:
                            // readInt64 matches the writeInt64 used for field 100 in writeTo.
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            // Numbers 2, 3, 17 to 99 and anything above 100 end up here.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.WanStatusChangedData.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for a link description: a WanLink type (1), downstream and upstream speeds in kbps
     * (2, 3), and four optional nested detail messages numbered 50 to 53 for DSL, Ethernet, PON
     * and PPP.
     */
    public static final class WanLinkInfo
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Seven entries; numbers 4 to 49 are unassigned, which puts the nested detail fields in
         * their own range starting at 50.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("linkType", 1);
            fieldMap.put("dsLinkSpeedKbps", 2);
            fieldMap.put("usLinkSpeedKbps", 3);
            fieldMap.put("dslInfo", 50);
            fieldMap.put("ethernetInfo", 51);
            fieldMap.put("ponInfo", 52);
            fieldMap.put("pppInfo", 53);
        }
        /**
         * getFieldNumber("ponInfo") is 52 and getFieldNumber("linkType") is 1.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(4) and getFieldName(49) are null; only 1 to 3 and 50 to 53 resolve.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "linkType";
                case 2: return "dsLinkSpeedKbps";
                case 3: return "usLinkSpeedKbps";
                case 50: return "dslInfo";
                case 51: return "ethernetInfo";
                case 52: return "ponInfo";
                case 53: return "pppInfo";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.WanLinkInfo>
        {
            public boolean isInitialized(SpeedTest.WanLinkInfo message)
            {
                // The check is WanLinkInfo's own, whichever of 50 to 53 are set.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanLinkInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanLinkInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.WanLinkInfo> typeClass()
            {
                return SpeedTest.WanLinkInfo.class;
            }
            public String messageName()
            {
                return SpeedTest.WanLinkInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanLinkInfo.class.getName();
            }
            public SpeedTest.WanLinkInfo newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.WanLinkInfo message) throws IOException
            {
            }
            /**
             * Each detail message is written if present. Nothing in this code limits a WanLinkInfo
             * to one of 50 to 53, so a message with both dslInfo and pppInfo set writes both.
             */
            public void writeTo(Output output, SpeedTest.WanLinkInfo message) throws IOException
            {
                // linkType goes out as the numeric value of its WanLink constant.
                if(message.hasLinkType())
                    output.writeEnum(1, message.getLinkType().getNumber(), false);

                // Speeds are unsigned 32-bit kbps values, so the largest expressible speed is
                // 4294967295 kbps.
                if(message.hasDsLinkSpeedKbps())
                    output.writeUInt32(2, message.getDsLinkSpeedKbps(), false);

                if(message.hasUsLinkSpeedKbps())
                    output.writeUInt32(3, message.getUsLinkSpeedKbps(), false);

                // DSL details nest through DslInfo.WRITE, which writes at most its single standard
                // field.
                if(message.hasDslInfo())
                    output.writeObject(50, message.getDslInfo(), DslInfo.WRITE, false);

                if(message.hasEthernetInfo())
                    output.writeObject(51, message.getEthernetInfo(), EthernetInfo.WRITE, false);

                if(message.hasPonInfo())
                    output.writeObject(52, message.getPonInfo(), PonInfo.WRITE, false);

                // PPP details nest through PppInfo.WRITE, the largest of the four detail messages.
                if(message.hasPppInfo())
                    output.writeObject(53, message.getPppInfo(), PppInfo.WRITE, false);
            }
        }

        /**
         * Reader used from WanStatusChangedData (fields 12 and 13), UploadTestData (19) and
         * DownloadTestData (22).
         */
        public static class BuilderSchema implements Schema<SpeedTest.WanLinkInfo.Builder>
        {
            public boolean isInitialized(SpeedTest.WanLinkInfo.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanLinkInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanLinkInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.WanLinkInfo.Builder> typeClass()
            {
                return SpeedTest.WanLinkInfo.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.WanLinkInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanLinkInfo.class.getName();
            }
            public SpeedTest.WanLinkInfo.Builder newMessage()
            {
                // Every nested occurrence of a link description starts from this empty builder.
                return SpeedTest.WanLinkInfo.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.WanLinkInfo.Builder builder) throws IOException
            {
                // When nested, this loop ends at the WanLinkInfo end marker and returns control to
                // the enclosing message's mergeObject.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // WanLink.valueOf converts the read number back to the constant whose
                            // getNumber was written.
                            builder.setLinkType(com.weldabex.expresse.plus.protocol.SpeedTest.WanLink.valueOf(input.readEnum()));
                            break;
                        case 2:
                            // The downstream speed is held in an int returned by readUInt32.
                            builder.setDsLinkSpeedKbps(input.readUInt32());
                            break;
                        case 3:
                            builder.setUsLinkSpeedKbps(input.readUInt32());
                            break;
                        case 50:
                            // Each of cases 50 to 53 decodes with the matching holder's MERGE into
                            // a new builder.
                            builder.setDslInfo(input.mergeObject(SpeedTest.DslInfo.newBuilder(), DslInfo.MERGE));
                            break;
                        case 51:
                            builder.setEthernetInfo(input.mergeObject(SpeedTest.EthernetInfo.newBuilder(), EthernetInfo.MERGE));
                            break;
                        case 52:
                            builder.setPonInfo(input.mergeObject(SpeedTest.PonInfo.newBuilder(), PonInfo.MERGE));
                            break;
                        case 53:
                            builder.setPppInfo(input.mergeObject(SpeedTest.PppInfo.newBuilder(), PppInfo.MERGE));
                            break;
                        default:
                            // Numbers 4 to 49 and above 53 go to handleUnknownField with this
                            // schema.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.WanLinkInfo.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for PPP session details: text fields such as interface, connection status,
     * credentials and negotiated protocols, plus unsigned 32-bit timing, size and LCP echo values.
     */
    public static final class PppInfo
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Seventeen entries; numbers 2 and 6 are skipped, so they resolve to null in getFieldName
         * and go to handleUnknownField when read.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("interface", 1);
            fieldMap.put("connectionStatus", 3);
            fieldMap.put("lastConnectionError", 4);
            fieldMap.put("interfaceLastChange", 5);
            fieldMap.put("autoDisconnectTime", 7);
            fieldMap.put("idleDisconnectTime", 8);
            // The key "warmDisconnectDealy" has to match, letter for letter, case 9 of
            // getFieldName and the WarmDisconnectDealy method stem in writeTo and mergeFrom.
            // Changing its spelling in one place only would make name lookups disagree.
            fieldMap.put("warmDisconnectDealy", 9);
            fieldMap.put("username", 10);
            fieldMap.put("password", 11);
            fieldMap.put("encryptionProtocol", 12);
            fieldMap.put("compressionProtocol", 13);
            fieldMap.put("authenticationProtocol", 14);
            fieldMap.put("maxMruSize", 15);
            fieldMap.put("currentMruSize", 16);
            fieldMap.put("connectionTrigger", 17);
            fieldMap.put("lcpEcho", 18);
            fieldMap.put("lcpEchoRetry", 19);
        }
        /**
         * getFieldNumber("maxMruSize") is 15 and getFieldNumber("lcpEchoRetry") is 19.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(6) returns null even though 5 and 7 are defined.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "interface";
                case 3: return "connectionStatus";
                case 4: return "lastConnectionError";
                case 5: return "interfaceLastChange";
                case 7: return "autoDisconnectTime";
                case 8: return "idleDisconnectTime";
                case 9: return "warmDisconnectDealy";
                case 10: return "username";
                case 11: return "password";
                case 12: return "encryptionProtocol";
                case 13: return "compressionProtocol";
                case 14: return "authenticationProtocol";
                case 15: return "maxMruSize";
                case 16: return "currentMruSize";
                case 17: return "connectionTrigger";
                case 18: return "lcpEcho";
                case 19: return "lcpEchoRetry";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.PppInfo>
        {
            public boolean isInitialized(SpeedTest.PppInfo message)
            {
                // PppInfo.isInitialized alone decides completeness.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PppInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PppInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.PppInfo> typeClass()
            {
                return SpeedTest.PppInfo.class;
            }
            public String messageName()
            {
                return SpeedTest.PppInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PppInfo.class.getName();
            }
            public SpeedTest.PppInfo newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.PppInfo message) throws IOException
            {
            }
            /**
             * Writes up to 17 fields in ascending order, with strings and unsigned 32-bit values
             * interleaved by number; for example, 4 is a string and 5 is a number.
             */
            public void writeTo(Output output, SpeedTest.PppInfo message) throws IOException
            {
                if(message.hasInterface())
                    output.writeString(1, message.getInterface(), false);

                if(message.hasConnectionStatus())
                    output.writeString(3, message.getConnectionStatus(), false);

                if(message.hasLastConnectionError())
                    output.writeString(4, message.getLastConnectionError(), false);

                // interfaceLastChange is an unsigned 32-bit number, unlike the string fields
                // written just before it.
                if(message.hasInterfaceLastChange())
                    output.writeUInt32(5, message.getInterfaceLastChange(), false);

                if(message.hasAutoDisconnectTime())
                    output.writeUInt32(7, message.getAutoDisconnectTime(), false);

                if(message.hasIdleDisconnectTime())
                    output.writeUInt32(8, message.getIdleDisconnectTime(), false);

                if(message.hasWarmDisconnectDealy())
                    output.writeUInt32(9, message.getWarmDisconnectDealy(), false);

                if(message.hasUsername())
                    output.writeString(10, message.getUsername(), false);

                if(message.hasPassword())
                    output.writeString(11, message.getPassword(), false);

                if(message.hasEncryptionProtocol())
                    output.writeString(12, message.getEncryptionProtocol(), false);

                if(message.hasCompressionProtocol())
                    output.writeString(13, message.getCompressionProtocol(), false);

                if(message.hasAuthenticationProtocol())
                    output.writeString(14, message.getAuthenticationProtocol(), false);

                // maxMruSize (15) and currentMruSize (16) are both uint32 and are written back to
                // back.
                if(message.hasMaxMruSize())
                    output.writeUInt32(15, message.getMaxMruSize(), false);

                if(message.hasCurrentMruSize())
                    output.writeUInt32(16, message.getCurrentMruSize(), false);

                // connectionTrigger is text, placed between the two MRU numbers and the two LCP
                // echo numbers.
                if(message.hasConnectionTrigger())
                    output.writeString(17, message.getConnectionTrigger(), false);

                if(message.hasLcpEcho())
                    output.writeUInt32(18, message.getLcpEcho(), false);

                if(message.hasLcpEchoRetry())
                    output.writeUInt32(19, message.getLcpEchoRetry(), false);
            }
        }

        /**
         * Reader reached through case 53 of WanLinkInfo.
         */
        public static class BuilderSchema implements Schema<SpeedTest.PppInfo.Builder>
        {
            public boolean isInitialized(SpeedTest.PppInfo.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PppInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PppInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.PppInfo.Builder> typeClass()
            {
                return SpeedTest.PppInfo.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.PppInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PppInfo.class.getName();
            }
            public SpeedTest.PppInfo.Builder newMessage()
            {
                // A new PppInfo builder for each decode, so no values leak between link
                // descriptions.
                return SpeedTest.PppInfo.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.PppInfo.Builder builder) throws IOException
            {
                // The 17 cases cover 1, 3 to 5 and 7 to 19; 2 and 6 go to the default branch.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Strings for fields 1, 3, 4, 10 to 14 and 17 are read with
                            // readString; the rest use readUInt32.
                            builder.setInterface(input.readString());
                            break;
                        case 3:
                            builder.setConnectionStatus(input.readString());
                            break;
                        case 4:
                            builder.setLastConnectionError(input.readString());
                            break;
                        case 5:
                            // Read as uint32, matching the writeUInt32 for field 5.
                            builder.setInterfaceLastChange(input.readUInt32());
                            break;
                        case 7:
                            builder.setAutoDisconnectTime(input.readUInt32());
                            break;
                        case 8:
                            builder.setIdleDisconnectTime(input.readUInt32());
                            break;
                        case 9:
                            builder.setWarmDisconnectDealy(input.readUInt32());
                            break;
                        case 10:
                            builder.setUsername(input.readString());
                            break;
                        case 11:
                            builder.setPassword(input.readString());
                            break;
                        case 12:
                            builder.setEncryptionProtocol(input.readString());
                            break;
                        case 13:
                            builder.setCompressionProtocol(input.readString());
                            break;
                        case 14:
                            builder.setAuthenticationProtocol(input.readString());
                            break;
                        case 15:
                            builder.setMaxMruSize(input.readUInt32());
                            break;
                        case 16:
                            builder.setCurrentMruSize(input.readUInt32());
                            break;
                        case 17:
                            builder.setConnectionTrigger(input.readString());
                            break;
                        case 18:
                            builder.setLcpEcho(input.readUInt32());
                            break;
                        case 19:
                            builder.setLcpEchoRetry(input.readUInt32());
                            break;
                        default:
                            // Any number outside the seventeen listed cases is passed to
                            // handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.PppInfo.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder with one field, standard (1): a PonStd enum carried as its number.
     */
    public static final class PonInfo
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Single entry "standard"→1; EthernetInfo and DslInfo use the same key and number in their
         * own tables.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("standard", 1);
        }
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "standard";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.PonInfo>
        {
            public boolean isInitialized(SpeedTest.PonInfo message)
            {
                // Delegates to PonInfo.isInitialized.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PonInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PonInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.PonInfo> typeClass()
            {
                return SpeedTest.PonInfo.class;
            }
            public String messageName()
            {
                return SpeedTest.PonInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PonInfo.class.getName();
            }
            public SpeedTest.PonInfo newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.PonInfo message) throws IOException
            {
            }
            /**
             * Writes the PonStd constant's number when set; an unset standard leaves the PonInfo
             * with no fields.
             */
            public void writeTo(Output output, SpeedTest.PonInfo message) throws IOException
            {
                if(message.hasStandard())
                    output.writeEnum(1, message.getStandard().getNumber(), false);
            }
        }

        public static class BuilderSchema implements Schema<SpeedTest.PonInfo.Builder>
        {
            public boolean isInitialized(SpeedTest.PonInfo.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return PonInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return PonInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.PonInfo.Builder> typeClass()
            {
                return SpeedTest.PonInfo.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.PonInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.PonInfo.class.getName();
            }
            public SpeedTest.PonInfo.Builder newMessage()
            {
                // Each call returns a new PonInfo builder.
                return SpeedTest.PonInfo.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.PonInfo.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // PonStd.valueOf turns the number back into a constant, so getNumber
                            // on the write side and this call must agree on the numbering.
                            builder.setStandard(com.weldabex.expresse.plus.protocol.SpeedTest.PonStd.valueOf(input.readEnum()));
                            break;
                        default:
                            // Every number other than 0 and 1 is passed to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.PonInfo.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder with the Ethernet standard as an EthStd enum (1) and a fullDuplex flag (2).
     */
    public static final class EthernetInfo
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Two entries, "standard"→1 and "fullDuplex"→2.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("standard", 1);
            fieldMap.put("fullDuplex", 2);
        }
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(2) is "fullDuplex"; getFieldName(3) is null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "standard";
                case 2: return "fullDuplex";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.EthernetInfo>
        {
            public boolean isInitialized(SpeedTest.EthernetInfo message)
            {
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return EthernetInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return EthernetInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.EthernetInfo> typeClass()
            {
                return SpeedTest.EthernetInfo.class;
            }
            public String messageName()
            {
                return SpeedTest.EthernetInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.EthernetInfo.class.getName();
            }
            public SpeedTest.EthernetInfo newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.EthernetInfo message) throws IOException
            {
            }
            /**
             * Writes the standard, then the duplex flag, each only when set.
             */
            public void writeTo(Output output, SpeedTest.EthernetInfo message) throws IOException
            {
                if(message.hasStandard())
                    output.writeEnum(1, message.getStandard().getNumber(), false);

                // Because of the has-check, an explicit false is still sent as field 2, while an
                // unset flag is not sent at all.
                if(message.hasFullDuplex())
                    output.writeBool(2, message.getFullDuplex(), false);
            }
        }

        public static class BuilderSchema implements Schema<SpeedTest.EthernetInfo.Builder>
        {
            public boolean isInitialized(SpeedTest.EthernetInfo.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return EthernetInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return EthernetInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.EthernetInfo.Builder> typeClass()
            {
                return SpeedTest.EthernetInfo.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.EthernetInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.EthernetInfo.class.getName();
            }
            public SpeedTest.EthernetInfo.Builder newMessage()
            {
                // Fresh builder for each Ethernet detail message.
                return SpeedTest.EthernetInfo.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.EthernetInfo.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // EthStd.valueOf maps the number from readEnum back to the constant
                            // written through getNumber.
                            builder.setStandard(com.weldabex.expresse.plus.protocol.SpeedTest.EthStd.valueOf(input.readEnum()));
                            break;
                        case 2:
                            // readBool pairs with writeBool for field 2.
                            builder.setFullDuplex(input.readBool());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.EthernetInfo.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder with one DslStd enum field, standard (1). Its layout matches PonInfo except for the
     * enum type.
     */
    public static final class DslInfo
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("standard", 1);
        }
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(1) is "standard"; every other number gives null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "standard";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.DslInfo>
        {
            public boolean isInitialized(SpeedTest.DslInfo message)
            {
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return DslInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return DslInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.DslInfo> typeClass()
            {
                return SpeedTest.DslInfo.class;
            }
            public String messageName()
            {
                return SpeedTest.DslInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.DslInfo.class.getName();
            }
            public SpeedTest.DslInfo newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.DslInfo message) throws IOException
            {
            }
            public void writeTo(Output output, SpeedTest.DslInfo message) throws IOException
            {
                // Only the standard is written, and only when set.
                if(message.hasStandard())
                    output.writeEnum(1, message.getStandard().getNumber(), false);
            }
        }

        public static class BuilderSchema implements Schema<SpeedTest.DslInfo.Builder>
        {
            public boolean isInitialized(SpeedTest.DslInfo.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return DslInfo.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return DslInfo.getFieldNumber(name);
            }
            public Class<SpeedTest.DslInfo.Builder> typeClass()
            {
                return SpeedTest.DslInfo.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.DslInfo.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.DslInfo.class.getName();
            }
            public SpeedTest.DslInfo.Builder newMessage()
            {
                // Fresh DslInfo builder per decode.
                return SpeedTest.DslInfo.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.DslInfo.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // DslStd.valueOf is this holder's counterpart to getNumber in writeTo.
                            builder.setStandard(com.weldabex.expresse.plus.protocol.SpeedTest.DslStd.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.DslInfo.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for WAN traffic statistics: throughput summaries in kbps with a sample count (1 to
     * 5), a signed 64-bit timestamp (100), and packet, byte and error counters plus a version enum
     * and an elapsed time (101 to 117).
     */
    public static final class WanStatsData
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * 23 entries in two ranges, 1 to 5 and 100 to 117; numbers 6 to 99 are unassigned.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("maxUploadTputKbps", 1);
            fieldMap.put("maxDownloadTputKbps", 2);
            fieldMap.put("avgUploadTputKbps", 3);
            fieldMap.put("avgDownloadTputKbps", 4);
            // "nSamples" maps to 5 and pairs with hasNSamples, getNSamples and setNSamples.
            fieldMap.put("nSamples", 5);
            fieldMap.put("timestamp", 100);
            fieldMap.put("txBytes", 101);
            fieldMap.put("txPackets", 102);
            fieldMap.put("rxBytes", 103);
            fieldMap.put("rxPackets", 104);
            fieldMap.put("txError", 105);
            fieldMap.put("rxError", 106);
            fieldMap.put("txUcastPackets", 107);
            fieldMap.put("rxUcastPackets", 108);
            fieldMap.put("txFailed", 109);
            fieldMap.put("rxFailed", 110);
            fieldMap.put("txMcastPackets", 111);
            fieldMap.put("rxMcastPackets", 112);
            fieldMap.put("txBcastPackets", 113);
            fieldMap.put("rxBcastPackets", 114);
            fieldMap.put("rxUnknownProtoPackets", 115);
            // wanStatsDataVersion (116) is the only enum here and is converted with getNumber and
            // WanStatsDataVersion.valueOf.
            fieldMap.put("wanStatsDataVersion", 116);
            fieldMap.put("elapsedTime", 117);
        }
        /**
         * getFieldNumber("rxBcastPackets") is 114 and getFieldNumber("elapsedTime") is 117.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(50) is null, since 50 falls between the two ranges.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "maxUploadTputKbps";
                case 2: return "maxDownloadTputKbps";
                case 3: return "avgUploadTputKbps";
                case 4: return "avgDownloadTputKbps";
                case 5: return "nSamples";
                case 100: return "timestamp";
                case 101: return "txBytes";
                case 102: return "txPackets";
                case 103: return "rxBytes";
                case 104: return "rxPackets";
                case 105: return "txError";
                case 106: return "rxError";
                case 107: return "txUcastPackets";
                case 108: return "rxUcastPackets";
                case 109: return "txFailed";
                case 110: return "rxFailed";
                case 111: return "txMcastPackets";
                case 112: return "rxMcastPackets";
                case 113: return "txBcastPackets";
                case 114: return "rxBcastPackets";
                case 115: return "rxUnknownProtoPackets";
                case 116: return "wanStatsDataVersion";
                case 117: return "elapsedTime";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.WanStatsData>
        {
            public boolean isInitialized(SpeedTest.WanStatsData message)
            {
                // WanStatsData.isInitialized alone decides completeness.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanStatsData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanStatsData.getFieldNumber(name);
            }
            public Class<SpeedTest.WanStatsData> typeClass()
            {
                return SpeedTest.WanStatsData.class;
            }
            public String messageName()
            {
                return SpeedTest.WanStatsData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanStatsData.class.getName();
            }
            public SpeedTest.WanStatsData newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.WanStatsData message) throws IOException
            {
            }
            /**
             * Writes fields 1 to 5, then 100 to 117, each when present; the write call's width
             * depends on the field.
             */
            public void writeTo(Output output, SpeedTest.WanStatsData message) throws IOException
            {
                if(message.hasMaxUploadTputKbps())
                    output.writeUInt32(1, message.getMaxUploadTputKbps(), false);

                if(message.hasMaxDownloadTputKbps())
                    output.writeUInt32(2, message.getMaxDownloadTputKbps(), false);

                if(message.hasAvgUploadTputKbps())
                    output.writeUInt32(3, message.getAvgUploadTputKbps(), false);

                if(message.hasAvgDownloadTputKbps())
                    output.writeUInt32(4, message.getAvgDownloadTputKbps(), false);

                if(message.hasNSamples())
                    output.writeUInt32(5, message.getNSamples(), false);

                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);

                // Byte and packet totals 101 to 104, 107, 108 and 111 to 114 are unsigned 64-bit.
                // Error and failure counts 105, 106, 109, 110 and 115, and elapsedTime 117, are
                // unsigned 32-bit.
                if(message.hasTxBytes())
                    output.writeUInt64(101, message.getTxBytes(), false);

                if(message.hasTxPackets())
                    output.writeUInt64(102, message.getTxPackets(), false);

                if(message.hasRxBytes())
                    output.writeUInt64(103, message.getRxBytes(), false);

                if(message.hasRxPackets())
                    output.writeUInt64(104, message.getRxPackets(), false);

                // txError switches back to writeUInt32, so its value is limited to 32 bits, unlike
                // the packet totals around it.
                if(message.hasTxError())
                    output.writeUInt32(105, message.getTxError(), false);

                if(message.hasRxError())
                    output.writeUInt32(106, message.getRxError(), false);

                if(message.hasTxUcastPackets())
                    output.writeUInt64(107, message.getTxUcastPackets(), false);

                if(message.hasRxUcastPackets())
                    output.writeUInt64(108, message.getRxUcastPackets(), false);

                if(message.hasTxFailed())
                    output.writeUInt32(109, message.getTxFailed(), false);

                if(message.hasRxFailed())
                    output.writeUInt32(110, message.getRxFailed(), false);

                if(message.hasTxMcastPackets())
                    output.writeUInt64(111, message.getTxMcastPackets(), false);

                if(message.hasRxMcastPackets())
                    output.writeUInt64(112, message.getRxMcastPackets(), false);

                if(message.hasTxBcastPackets())
                    output.writeUInt64(113, message.getTxBcastPackets(), false);

                if(message.hasRxBcastPackets())
                    output.writeUInt64(114, message.getRxBcastPackets(), false);

                if(message.hasRxUnknownProtoPackets())
                    output.writeUInt32(115, message.getRxUnknownProtoPackets(), false);

                // The version constant goes out as its number.
                if(message.hasWanStatsDataVersion())
                    output.writeEnum(116, message.getWanStatsDataVersion().getNumber(), false);

                if(message.hasElapsedTime())
                    output.writeUInt32(117, message.getElapsedTime(), false);
            }
        }

        /**
         * Reader used from case 5 of WanStatusChangedData.
         */
        public static class BuilderSchema implements Schema<SpeedTest.WanStatsData.Builder>
        {
            public boolean isInitialized(SpeedTest.WanStatsData.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return WanStatsData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return WanStatsData.getFieldNumber(name);
            }
            public Class<SpeedTest.WanStatsData.Builder> typeClass()
            {
                return SpeedTest.WanStatsData.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.WanStatsData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.WanStatsData.class.getName();
            }
            public SpeedTest.WanStatsData.Builder newMessage()
            {
                // A new WanStatsData builder for each decode.
                return SpeedTest.WanStatsData.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.WanStatsData.Builder builder) throws IOException
            {
                // Twenty-three cases plus the end marker; the read call in each case matches the
                // write width used for that number in writeTo.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setMaxUploadTputKbps(input.readUInt32());
                            break;
                        case 2:
                            builder.setMaxDownloadTputKbps(input.readUInt32());
                            break;
                        case 3:
                            builder.setAvgUploadTputKbps(input.readUInt32());
                            break;
                        case 4:
                            builder.setAvgDownloadTputKbps(input.readUInt32());
                            break;
                        case 5:
                            builder.setNSamples(input.readUInt32());
                            break;
                        case 100:
                            // readInt64 for the signed timestamp, unlike the unsigned counters
                            // that follow.
                            builder.setTimestamp(input.readInt64());
                            break;
                        case 101:
                            // readUInt64 gives a Java long, so a counter at or above 2^63 arrives
                            // negative; 18446744073709551615 becomes -1.
                            builder.setTxBytes(input.readUInt64());
                            break;
                        case 102:
                            builder.setTxPackets(input.readUInt64());
                            break;
                        case 103:
                            builder.setRxBytes(input.readUInt64());
                            break;
                        case 104:
                            builder.setRxPackets(input.readUInt64());
                            break;
                        case 105:
                            // readUInt32 here matches writeUInt32 for field 105.
                            builder.setTxError(input.readUInt32());
                            break;
                        case 106:
                            builder.setRxError(input.readUInt32());
                            break;
                        case 107:
                            builder.setTxUcastPackets(input.readUInt64());
                            break;
                        case 108:
                            builder.setRxUcastPackets(input.readUInt64());
                            break;
                        case 109:
                            builder.setTxFailed(input.readUInt32());
                            break;
                        case 110:
                            builder.setRxFailed(input.readUInt32());
                            break;
                        case 111:
                            builder.setTxMcastPackets(input.readUInt64());
                            break;
                        case 112:
                            builder.setRxMcastPackets(input.readUInt64());
                            break;
                        case 113:
                            builder.setTxBcastPackets(input.readUInt64());
                            break;
                        case 114:
                            builder.setRxBcastPackets(input.readUInt64());
                            break;
                        case 115:
                            builder.setRxUnknownProtoPackets(input.readUInt32());
                            break;
                        case 116:
                            // WanStatsDataVersion.valueOf turns the enum number back into a
                            // constant.
                            builder.setWanStatsDataVersion(com.weldabex.expresse.plus.protocol.SpeedTest.WanStatsDataVersion.valueOf(input.readEnum()));
                            break;
                        case 117:
                            // elapsedTime is read as uint32, like the summary fields 1 to 5.
                            builder.setElapsedTime(input.readUInt32());
                            break;
                        default:
                            // Numbers 6 to 99 and above 117 land here.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.WanStatsData.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for one upload test result: the StartUploadTestRequest (1), address and interface
     * strings, throughput and timing numbers, a TestError enum, two repeated throughput sample
     * lists, the WAN link description, ramp-up data, CPU usage figures, a GRO flag and a
     * timestamp.
     */
    public static final class UploadTestData
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * 22 entries; 12 is not assigned, so a field 12 read from input goes to
         * handleUnknownField.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("request", 1);
            fieldMap.put("primaryIp", 2);
            fieldMap.put("uploadTputKbps", 3);
            fieldMap.put("wanTputKbps", 4);
            fieldMap.put("wanInterface", 5);
            fieldMap.put("wanGatewayIp", 6);
            fieldMap.put("nameLookupTimeMs", 7);
            fieldMap.put("connectTimeMs", 8);
            fieldMap.put("startTransferTimeMs", 9);
            fieldMap.put("totalTimeMs", 10);
            fieldMap.put("error", 11);
            // wanTputKbpsSamples (13) and serverTputKbpsSamples (17) are lists: writeTo emits one
            // entry per element, and mergeFrom calls an add method per entry.
            fieldMap.put("wanTputKbpsSamples", 13);
            fieldMap.put("dnsConfigFile", 14);
            fieldMap.put("resolvConfFile", 15);
            fieldMap.put("serverTputKbps", 16);
            fieldMap.put("serverTputKbpsSamples", 17);
            fieldMap.put("cpuUsage", 18);
            fieldMap.put("wanLinkSpeed", 19);
            fieldMap.put("rampUp", 20);
            fieldMap.put("cpu2Usage", 21);
            fieldMap.put("groEnabled", 22);
            fieldMap.put("timestamp", 100);
        }
        /**
         * getFieldNumber("serverTputKbpsSamples") is 17 and getFieldNumber("groEnabled") is 22.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(12) is null, and so is anything from 23 to 99.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "request";
                case 2: return "primaryIp";
                case 3: return "uploadTputKbps";
                case 4: return "wanTputKbps";
                case 5: return "wanInterface";
                case 6: return "wanGatewayIp";
                case 7: return "nameLookupTimeMs";
                case 8: return "connectTimeMs";
                case 9: return "startTransferTimeMs";
                case 10: return "totalTimeMs";
                case 11: return "error";
                case 13: return "wanTputKbpsSamples";
                case 14: return "dnsConfigFile";
                case 15: return "resolvConfFile";
                case 16: return "serverTputKbps";
                case 17: return "serverTputKbpsSamples";
                case 18: return "cpuUsage";
                case 19: return "wanLinkSpeed";
                case 20: return "rampUp";
                case 21: return "cpu2Usage";
                case 22: return "groEnabled";
                case 100: return "timestamp";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.UploadTestData>
        {
            public boolean isInitialized(SpeedTest.UploadTestData message)
            {
                // UploadTestData.isInitialized is the only check; nested parts are not inspected
                // separately here.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return UploadTestData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return UploadTestData.getFieldNumber(name);
            }
            public Class<SpeedTest.UploadTestData> typeClass()
            {
                return SpeedTest.UploadTestData.class;
            }
            public String messageName()
            {
                return SpeedTest.UploadTestData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.UploadTestData.class.getName();
            }
            public SpeedTest.UploadTestData newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.UploadTestData message) throws IOException
            {
            }
            /**
             * Written in number order, with the two lists at 13 and 17 among the single-valued
             * fields.
             */
            public void writeTo(Output output, SpeedTest.UploadTestData message) throws IOException
            {
                // The request is embedded via StartUploadTestRequest.WRITE, which may itself embed
                // a RampUpRequest.
                if(message.hasRequest())
                    output.writeObject(1, message.getRequest(), StartUploadTestRequest.WRITE, false);

                if(message.hasPrimaryIp())
                    output.writeString(2, message.getPrimaryIp(), false);

                if(message.hasUploadTputKbps())
                    output.writeUInt32(3, message.getUploadTputKbps(), false);

                if(message.hasWanTputKbps())
                    output.writeUInt32(4, message.getWanTputKbps(), false);

                if(message.hasWanInterface())
                    output.writeString(5, message.getWanInterface(), false);

                if(message.hasWanGatewayIp())
                    output.writeString(6, message.getWanGatewayIp(), false);

                if(message.hasNameLookupTimeMs())
                    output.writeUInt32(7, message.getNameLookupTimeMs(), false);

                if(message.hasConnectTimeMs())
                    output.writeUInt32(8, message.getConnectTimeMs(), false);

                if(message.hasStartTransferTimeMs())
                    output.writeUInt32(9, message.getStartTransferTimeMs(), false);

                if(message.hasTotalTimeMs())
                    output.writeUInt32(10, message.getTotalTimeMs(), false);

                // The TestError constant is written as its number.
                if(message.hasError())
                    output.writeEnum(11, message.getError().getNumber(), false);

                // Each sample is written as its own field 13 with the repeated flag true. An empty
                // list writes nothing, and samples [800, 950] produce two field-13 entries in that
                // order.
                for(Integer wanTputKbpsSample : message.getWanTputKbpsSamplesList())
                    output.writeUInt32(13, wanTputKbpsSample, true);

                if(message.hasDnsConfigFile())
                    output.writeString(14, message.getDnsConfigFile(), false);

                if(message.hasResolvConfFile())
                    output.writeString(15, message.getResolvConfFile(), false);

                if(message.hasServerTputKbps())
                    output.writeUInt32(16, message.getServerTputKbps(), false);

                // Field 17 works the same way. Each Integer is unboxed for writeUInt32, so a null
                // element would throw NullPointerException.
                for(Integer serverTputKbpsSample : message.getServerTputKbpsSamplesList())
                    output.writeUInt32(17, serverTputKbpsSample, true);

                if(message.hasCpuUsage())
                    output.writeUInt32(18, message.getCpuUsage(), false);

                // Link details nest through WanLinkInfo.WRITE, as they do in DownloadTestData and
                // WanStatusChangedData.
                if(message.hasWanLinkSpeed())
                    output.writeObject(19, message.getWanLinkSpeed(), WanLinkInfo.WRITE, false);

                // Ramp-up results nest through RampUpData.WRITE, which carries its own sample
                // list.
                if(message.hasRampUp())
                    output.writeObject(20, message.getRampUp(), RampUpData.WRITE, false);

                if(message.hasCpu2Usage())
                    output.writeUInt32(21, message.getCpu2Usage(), false);

                if(message.hasGroEnabled())
                    output.writeBool(22, message.getGroEnabled(), false);

                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        }

        /**
         * Reader used from case 1 of GetLastUploadTestResponse.
         */
        public static class BuilderSchema implements Schema<SpeedTest.UploadTestData.Builder>
        {
            public boolean isInitialized(SpeedTest.UploadTestData.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return UploadTestData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return UploadTestData.getFieldNumber(name);
            }
            public Class<SpeedTest.UploadTestData.Builder> typeClass()
            {
                return SpeedTest.UploadTestData.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.UploadTestData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.UploadTestData.class.getName();
            }
            public SpeedTest.UploadTestData.Builder newMessage()
            {
                // A new UploadTestData builder for each decode, so sample lists start empty.
                return SpeedTest.UploadTestData.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.UploadTestData.Builder builder) throws IOException
            {
                // Besides 0, the cases cover 1 to 11, 13 to 22 and 100.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The nested request is decoded by StartUploadTestRequest.MERGE into
                            // its own new builder before setRequest.
                            builder.setRequest(input.mergeObject(SpeedTest.StartUploadTestRequest.newBuilder(), StartUploadTestRequest.MERGE));
                            break;
                        case 2:
                            builder.setPrimaryIp(input.readString());
                            break;
                        case 3:
                            builder.setUploadTputKbps(input.readUInt32());
                            break;
                        case 4:
                            builder.setWanTputKbps(input.readUInt32());
                            break;
                        case 5:
                            builder.setWanInterface(input.readString());
                            break;
                        case 6:
                            builder.setWanGatewayIp(input.readString());
                            break;
                        case 7:
                            builder.setNameLookupTimeMs(input.readUInt32());
                            break;
                        case 8:
                            builder.setConnectTimeMs(input.readUInt32());
                            break;
                        case 9:
                            builder.setStartTransferTimeMs(input.readUInt32());
                            break;
                        case 10:
                            builder.setTotalTimeMs(input.readUInt32());
                            break;
                        case 11:
                            // TestError.valueOf maps the number back, the inverse of getNumber in
                            // writeTo.
                            builder.setError(com.weldabex.expresse.plus.protocol.SpeedTest.TestError.valueOf(input.readEnum()));
                            break;
                        case 13:
                            // Uses add rather than set: each field-13 entry calls
                            // addWanTputKbpsSamples once, in arrival order, so entries 800 then
                            // 950 produce two calls in that order.
                            builder.addWanTputKbpsSamples(input.readUInt32());
                            break;
                        case 14:
                            builder.setDnsConfigFile(input.readString());
                            break;
                        case 15:
                            builder.setResolvConfFile(input.readString());
                            break;
                        case 16:
                            builder.setServerTputKbps(input.readUInt32());
                            break;
                        case 17:
                            // The server-side samples are appended in the same way, one call per
                            // field-17 entry.
                            builder.addServerTputKbpsSamples(input.readUInt32());
                            break;
                        case 18:
                            builder.setCpuUsage(input.readUInt32());
                            break;
                        case 19:
                            // A fresh WanLinkInfo builder, filled by WanLinkInfo.MERGE including
                            // any of its detail fields 50 to 53.
                            builder.setWanLinkSpeed(input.mergeObject(SpeedTest.WanLinkInfo.newBuilder(), WanLinkInfo.MERGE));
                            break;
                        case 20:
                            // Ramp-up data goes through RampUpData.MERGE, whose own loop appends
                            // its samples.
                            builder.setRampUp(input.mergeObject(SpeedTest.RampUpData.newBuilder(), RampUpData.MERGE));
                            break;
                        case 21:
                            builder.setCpu2Usage(input.readUInt32());
                            break;
                        case 22:
                            // readBool pairs with writeBool for field 22.
                            builder.setGroEnabled(input.readBool());
                            break;
                        case 100:
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            // Field 12, numbers 23 to 99 and anything beyond 100 arrive here.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.UploadTestData.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for one download test result. It parallels UploadTestData but has its own numbering,
     * adding redirect data, the effective URL, app connect time, a maximum WAN throughput, a
     * passive upload figure and multicast byte counts, with one repeated sample list at 17.
     */
    public static final class DownloadTestData
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * 28 entries covering 1 to 27 without gaps, plus 100.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("request", 1);
            fieldMap.put("primaryIp", 2);
            fieldMap.put("downloadTputKbps", 3);
            fieldMap.put("wanTputKbps", 4);
            fieldMap.put("wanInterface", 5);
            fieldMap.put("wanGatewayIp", 6);
            fieldMap.put("nameLookupTimeMs", 7);
            fieldMap.put("connectTimeMs", 8);
            fieldMap.put("appConnectTimeMs", 9);
            fieldMap.put("redirectCount", 10);
            fieldMap.put("redirectTimeMs", 11);
            fieldMap.put("effectiveUrl", 12);
            fieldMap.put("startTransferTimeMs", 13);
            fieldMap.put("totalTimeMs", 14);
            fieldMap.put("error", 15);
            fieldMap.put("maxWanTputKbps", 16);
            // wanTputKbpsSamples is 17 here but 13 in UploadTestData, so a name must be looked up
            // in the holder of the message it belongs to.
            fieldMap.put("wanTputKbpsSamples", 17);
            fieldMap.put("passiveUploadTputKbps", 18);
            fieldMap.put("dnsConfigFile", 19);
            fieldMap.put("resolvConfFile", 20);
            fieldMap.put("cpuUsage", 21);
            fieldMap.put("wanLinkSpeed", 22);
            fieldMap.put("txMulticastBytes", 23);
            fieldMap.put("rxMulticastBytes", 24);
            fieldMap.put("rampUp", 25);
            fieldMap.put("cpu2Usage", 26);
            fieldMap.put("groEnabled", 27);
            fieldMap.put("timestamp", 100);
        }
        /**
         * getFieldNumber("effectiveUrl") is 12 and getFieldNumber("rampUp") is 25.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(28) is null; after 27, the next assigned number is 100.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "request";
                case 2: return "primaryIp";
                case 3: return "downloadTputKbps";
                case 4: return "wanTputKbps";
                case 5: return "wanInterface";
                case 6: return "wanGatewayIp";
                case 7: return "nameLookupTimeMs";
                case 8: return "connectTimeMs";
                case 9: return "appConnectTimeMs";
                case 10: return "redirectCount";
                case 11: return "redirectTimeMs";
                case 12: return "effectiveUrl";
                case 13: return "startTransferTimeMs";
                case 14: return "totalTimeMs";
                case 15: return "error";
                case 16: return "maxWanTputKbps";
                case 17: return "wanTputKbpsSamples";
                case 18: return "passiveUploadTputKbps";
                case 19: return "dnsConfigFile";
                case 20: return "resolvConfFile";
                case 21: return "cpuUsage";
                case 22: return "wanLinkSpeed";
                case 23: return "txMulticastBytes";
                case 24: return "rxMulticastBytes";
                case 25: return "rampUp";
                case 26: return "cpu2Usage";
                case 27: return "groEnabled";
                case 100: return "timestamp";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.DownloadTestData>
        {
            public boolean isInitialized(SpeedTest.DownloadTestData message)
            {
                // DownloadTestData.isInitialized decides completeness.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return DownloadTestData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return DownloadTestData.getFieldNumber(name);
            }
            public Class<SpeedTest.DownloadTestData> typeClass()
            {
                return SpeedTest.DownloadTestData.class;
            }
            public String messageName()
            {
                return SpeedTest.DownloadTestData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.DownloadTestData.class.getName();
            }
            public SpeedTest.DownloadTestData newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.DownloadTestData message) throws IOException
            {
            }
            /**
             * Writes up to 28 fields in number order, including one list at 17.
             */
            public void writeTo(Output output, SpeedTest.DownloadTestData message) throws IOException
            {
                // Embeds the StartDownloadTestRequest through that holder's writer.
                if(message.hasRequest())
                    output.writeObject(1, message.getRequest(), StartDownloadTestRequest.WRITE, false);

                if(message.hasPrimaryIp())
                    output.writeString(2, message.getPrimaryIp(), false);

                if(message.hasDownloadTputKbps())
                    output.writeUInt32(3, message.getDownloadTputKbps(), false);

                if(message.hasWanTputKbps())
                    output.writeUInt32(4, message.getWanTputKbps(), false);

                if(message.hasWanInterface())
                    output.writeString(5, message.getWanInterface(), false);

                if(message.hasWanGatewayIp())
                    output.writeString(6, message.getWanGatewayIp(), false);

                if(message.hasNameLookupTimeMs())
                    output.writeUInt32(7, message.getNameLookupTimeMs(), false);

                if(message.hasConnectTimeMs())
                    output.writeUInt32(8, message.getConnectTimeMs(), false);

                if(message.hasAppConnectTimeMs())
                    output.writeUInt32(9, message.getAppConnectTimeMs(), false);

                if(message.hasRedirectCount())
                    output.writeUInt32(10, message.getRedirectCount(), false);

                if(message.hasRedirectTimeMs())
                    output.writeUInt32(11, message.getRedirectTimeMs(), false);

                // effectiveUrl is text, placed between redirectTimeMs (11) and startTransferTimeMs
                // (13).
                if(message.hasEffectiveUrl())
                    output.writeString(12, message.getEffectiveUrl(), false);

                if(message.hasStartTransferTimeMs())
                    output.writeUInt32(13, message.getStartTransferTimeMs(), false);

                if(message.hasTotalTimeMs())
                    output.writeUInt32(14, message.getTotalTimeMs(), false);

                if(message.hasError())
                    output.writeEnum(15, message.getError().getNumber(), false);

                if(message.hasMaxWanTputKbps())
                    output.writeUInt32(16, message.getMaxWanTputKbps(), false);

                // One field-17 entry per sample with the repeated flag true; an empty list leaves
                // 17 out entirely.
                for(Integer wanTputKbpsSample : message.getWanTputKbpsSamplesList())
                    output.writeUInt32(17, wanTputKbpsSample, true);

                if(message.hasPassiveUploadTputKbps())
                    output.writeUInt32(18, message.getPassiveUploadTputKbps(), false);

                if(message.hasDnsConfigFile())
                    output.writeString(19, message.getDnsConfigFile(), false);

                if(message.hasResolvConfFile())
                    output.writeString(20, message.getResolvConfFile(), false);

                if(message.hasCpuUsage())
                    output.writeUInt32(21, message.getCpuUsage(), false);

                if(message.hasWanLinkSpeed())
                    output.writeObject(22, message.getWanLinkSpeed(), WanLinkInfo.WRITE, false);

                // Multicast byte counts are unsigned 32-bit here, so each holds at most
                // 4294967295.
                if(message.hasTxMulticastBytes())
                    output.writeUInt32(23, message.getTxMulticastBytes(), false);

                if(message.hasRxMulticastBytes())
                    output.writeUInt32(24, message.getRxMulticastBytes(), false);

                // Ramp-up results nest through RampUpData.WRITE at field 25, whereas
                // UploadTestData uses field 20.
                if(message.hasRampUp())
                    output.writeObject(25, message.getRampUp(), RampUpData.WRITE, false);

                if(message.hasCpu2Usage())
                    output.writeUInt32(26, message.getCpu2Usage(), false);

                if(message.hasGroEnabled())
                    output.writeBool(27, message.getGroEnabled(), false);

                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        }

        /**
         * Reader used from case 1 of GetLastDownloadTestResponse.
         */
        public static class BuilderSchema implements Schema<SpeedTest.DownloadTestData.Builder>
        {
            public boolean isInitialized(SpeedTest.DownloadTestData.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return DownloadTestData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return DownloadTestData.getFieldNumber(name);
            }
            public Class<SpeedTest.DownloadTestData.Builder> typeClass()
            {
                return SpeedTest.DownloadTestData.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.DownloadTestData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.DownloadTestData.class.getName();
            }
            public SpeedTest.DownloadTestData.Builder newMessage()
            {
                // A new DownloadTestData builder for each decode.
                return SpeedTest.DownloadTestData.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.DownloadTestData.Builder builder) throws IOException
            {
                // Twenty-eight cases plus the end marker; fields may arrive in any order.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The nested request is decoded by StartDownloadTestRequest.MERGE into
                            // a fresh builder.
                            builder.setRequest(input.mergeObject(SpeedTest.StartDownloadTestRequest.newBuilder(), StartDownloadTestRequest.MERGE));
                            break;
                        case 2:
                            builder.setPrimaryIp(input.readString());
                            break;
                        case 3:
                            builder.setDownloadTputKbps(input.readUInt32());
                            break;
                        case 4:
                            builder.setWanTputKbps(input.readUInt32());
                            break;
                        case 5:
                            builder.setWanInterface(input.readString());
                            break;
                        case 6:
                            builder.setWanGatewayIp(input.readString());
                            break;
                        case 7:
                            builder.setNameLookupTimeMs(input.readUInt32());
                            break;
                        case 8:
                            builder.setConnectTimeMs(input.readUInt32());
                            break;
                        case 9:
                            builder.setAppConnectTimeMs(input.readUInt32());
                            break;
                        case 10:
                            builder.setRedirectCount(input.readUInt32());
                            break;
                        case 11:
                            builder.setRedirectTimeMs(input.readUInt32());
                            break;
                        case 12:
                            // The URL string is read with readString, matching writeString for
                            // field 12.
                            builder.setEffectiveUrl(input.readString());
                            break;
                        case 13:
                            builder.setStartTransferTimeMs(input.readUInt32());
                            break;
                        case 14:
                            builder.setTotalTimeMs(input.readUInt32());
                            break;
                        case 15:
                            // TestError.valueOf converts the number, just as in UploadTestData's
                            // field 11.
                            builder.setError(com.weldabex.expresse.plus.protocol.SpeedTest.TestError.valueOf(input.readEnum()));
                            break;
                        case 16:
                            builder.setMaxWanTputKbps(input.readUInt32());
                            break;
                        case 17:
                            // Each field-17 entry becomes one addWanTputKbpsSamples call, in
                            // arrival order.
                            builder.addWanTputKbpsSamples(input.readUInt32());
                            break;
                        case 18:
                            builder.setPassiveUploadTputKbps(input.readUInt32());
                            break;
                        case 19:
                            builder.setDnsConfigFile(input.readString());
                            break;
                        case 20:
                            builder.setResolvConfFile(input.readString());
                            break;
                        case 21:
                            builder.setCpuUsage(input.readUInt32());
                            break;
                        case 22:
                            // Link details decode through WanLinkInfo.MERGE into their own
                            // builder.
                            builder.setWanLinkSpeed(input.mergeObject(SpeedTest.WanLinkInfo.newBuilder(), WanLinkInfo.MERGE));
                            break;
                        case 23:
                            builder.setTxMulticastBytes(input.readUInt32());
                            break;
                        case 24:
                            builder.setRxMulticastBytes(input.readUInt32());
                            break;
                        case 25:
                            // Ramp-up data decodes through RampUpData.MERGE.
                            builder.setRampUp(input.mergeObject(SpeedTest.RampUpData.newBuilder(), RampUpData.MERGE));
                            break;
                        case 26:
                            builder.setCpu2Usage(input.readUInt32());
                            break;
                        case 27:
                            builder.setGroEnabled(input.readBool());
                            break;
                        case 100:
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            // Numbers 28 to 99 and above 100 go to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.DownloadTestData.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for ramp-up results: a duration timeMs (1) and a repeated kbpsSamples list (2),
     * nested inside both test-result holders.
     */
    public static final class RampUpData
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Two entries: "timeMs"→1 and "kbpsSamples"→2.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("timeMs", 1);
            fieldMap.put("kbpsSamples", 2);
        }
        /**
         * getFieldNumber("kbpsSamples") is 2; "timeout", a RampUpRequest name, gives 0 here.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "timeMs";
                case 2: return "kbpsSamples";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.RampUpData>
        {
            public boolean isInitialized(SpeedTest.RampUpData message)
            {
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return RampUpData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return RampUpData.getFieldNumber(name);
            }
            public Class<SpeedTest.RampUpData> typeClass()
            {
                return SpeedTest.RampUpData.class;
            }
            public String messageName()
            {
                return SpeedTest.RampUpData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.RampUpData.class.getName();
            }
            public SpeedTest.RampUpData newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.RampUpData message) throws IOException
            {
            }
            /**
             * timeMs first, then every sample. Samples [500, 700, 900] become three field-2
             * entries with the repeated flag true.
             */
            public void writeTo(Output output, SpeedTest.RampUpData message) throws IOException
            {
                if(message.hasTimeMs())
                    output.writeUInt32(1, message.getTimeMs(), false);

                // Each Integer is unboxed for writeUInt32; an empty list adds nothing after
                // timeMs.
                for(Integer kbpsSample : message.getKbpsSamplesList())
                    output.writeUInt32(2, kbpsSample, true);
            }
        }

        public static class BuilderSchema implements Schema<SpeedTest.RampUpData.Builder>
        {
            public boolean isInitialized(SpeedTest.RampUpData.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return RampUpData.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return RampUpData.getFieldNumber(name);
            }
            public Class<SpeedTest.RampUpData.Builder> typeClass()
            {
                return SpeedTest.RampUpData.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.RampUpData.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.RampUpData.class.getName();
            }
            public SpeedTest.RampUpData.Builder newMessage()
            {
                return SpeedTest.RampUpData.newBuilder();
            }
            /**
             * Reader used from case 20 of UploadTestData and case 25 of DownloadTestData.
             */
            public void mergeFrom(Input input, SpeedTest.RampUpData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // timeMs is read as uint32 into an int.
                            builder.setTimeMs(input.readUInt32());
                            break;
                        case 2:
                            // addKbpsSamples runs once per field-2 entry, so three entries produce
                            // three calls in the order 500, 700, 900.
                            builder.addKbpsSamples(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.RampUpData.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for upload test parameters: a URL, a timeout, discard and sampling settings, a buffer
     * size, a server flag, optional ramp-up settings, early termination, two boost flags, a
     * SpeedTestMethod enum and a connection count.
     */
    public static final class StartUploadTestRequest
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * 15 entries numbered 1 to 12 and 14 to 16; 13 is unassigned.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("url", 1);
            fieldMap.put("timeout", 2);
            fieldMap.put("discardStartMs", 3);
            fieldMap.put("txBuffer", 4);
            fieldMap.put("discardStartFactor", 5);
            fieldMap.put("alias", 6);
            fieldMap.put("samplingIntervalMs", 7);
            fieldMap.put("ccServer", 8);
            fieldMap.put("useGro", 9);
            fieldMap.put("rampUp", 10);
            fieldMap.put("earlyTerminationFactor", 11);
            fieldMap.put("packetFilterBoost", 12);
            fieldMap.put("vendorBoost", 14);
            fieldMap.put("method", 15);
            fieldMap.put("nConnections", 16);
        }
        /**
         * getFieldNumber("txBuffer") is 4 and getFieldNumber("nConnections") is 16.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(13) is null; vendorBoost is 14.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "url";
                case 2: return "timeout";
                case 3: return "discardStartMs";
                case 4: return "txBuffer";
                case 5: return "discardStartFactor";
                case 6: return "alias";
                case 7: return "samplingIntervalMs";
                case 8: return "ccServer";
                case 9: return "useGro";
                case 10: return "rampUp";
                case 11: return "earlyTerminationFactor";
                case 12: return "packetFilterBoost";
                case 14: return "vendorBoost";
                case 15: return "method";
                case 16: return "nConnections";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.StartUploadTestRequest>
        {
            public boolean isInitialized(SpeedTest.StartUploadTestRequest message)
            {
                // StartUploadTestRequest.isInitialized decides completeness.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return StartUploadTestRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return StartUploadTestRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.StartUploadTestRequest> typeClass()
            {
                return SpeedTest.StartUploadTestRequest.class;
            }
            public String messageName()
            {
                return SpeedTest.StartUploadTestRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.StartUploadTestRequest.class.getName();
            }
            public SpeedTest.StartUploadTestRequest newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.StartUploadTestRequest message) throws IOException
            {
            }
            /**
             * Up to 15 fields in number order, each behind its has-check.
             */
            public void writeTo(Output output, SpeedTest.StartUploadTestRequest message) throws IOException
            {
                // The URL is written as a string; nothing here checks its form.
                if(message.hasUrl())
                    output.writeString(1, message.getUrl(), false);

                if(message.hasTimeout())
                    output.writeUInt32(2, message.getTimeout(), false);

                if(message.hasDiscardStartMs())
                    output.writeUInt32(3, message.getDiscardStartMs(), false);

                if(message.hasTxBuffer())
                    output.writeUInt32(4, message.getTxBuffer(), false);

                if(message.hasDiscardStartFactor())
                    output.writeUInt32(5, message.getDiscardStartFactor(), false);

                if(message.hasAlias())
                    output.writeString(6, message.getAlias(), false);

                if(message.hasSamplingIntervalMs())
                    output.writeUInt32(7, message.getSamplingIntervalMs(), false);

                // ccServer, useGro, packetFilterBoost and vendorBoost are booleans written only
                // when set, so an explicit false is still sent.
                if(message.hasCcServer())
                    output.writeBool(8, message.getCcServer(), false);

                if(message.hasUseGro())
                    output.writeBool(9, message.getUseGro(), false);

                // Ramp-up settings nest through RampUpRequest.WRITE.
                if(message.hasRampUp())
                    output.writeObject(10, message.getRampUp(), RampUpRequest.WRITE, false);

                if(message.hasEarlyTerminationFactor())
                    output.writeUInt32(11, message.getEarlyTerminationFactor(), false);

                if(message.hasPacketFilterBoost())
                    output.writeBool(12, message.getPacketFilterBoost(), false);

                if(message.hasVendorBoost())
                    output.writeBool(14, message.getVendorBoost(), false);

                // method is written as the SpeedTestMethod number.
                if(message.hasMethod())
                    output.writeEnum(15, message.getMethod().getNumber(), false);

                if(message.hasNConnections())
                    output.writeUInt32(16, message.getNConnections(), false);
            }
        }

        /**
         * Reader used from case 1 of UploadTestData.
         */
        public static class BuilderSchema implements Schema<SpeedTest.StartUploadTestRequest.Builder>
        {
            public boolean isInitialized(SpeedTest.StartUploadTestRequest.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return StartUploadTestRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return StartUploadTestRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.StartUploadTestRequest.Builder> typeClass()
            {
                return SpeedTest.StartUploadTestRequest.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.StartUploadTestRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.StartUploadTestRequest.class.getName();
            }
            public SpeedTest.StartUploadTestRequest.Builder newMessage()
            {
                // A new StartUploadTestRequest builder for each decode.
                return SpeedTest.StartUploadTestRequest.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.StartUploadTestRequest.Builder builder) throws IOException
            {
                // The cases skip 13, which therefore falls to the default branch.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setUrl(input.readString());
                            break;
                        case 2:
                            builder.setTimeout(input.readUInt32());
                            break;
                        case 3:
                            builder.setDiscardStartMs(input.readUInt32());
                            break;
                        case 4:
                            builder.setTxBuffer(input.readUInt32());
                            break;
                        case 5:
                            builder.setDiscardStartFactor(input.readUInt32());
                            break;
                        case 6:
                            builder.setAlias(input.readString());
                            break;
                        case 7:
                            builder.setSamplingIntervalMs(input.readUInt32());
                            break;
                        case 8:
                            builder.setCcServer(input.readBool());
                            break;
                        case 9:
                            builder.setUseGro(input.readBool());
                            break;
                        case 10:
                            // The nested settings are decoded by RampUpRequest.MERGE into a new
                            // builder before setRampUp.
                            builder.setRampUp(input.mergeObject(SpeedTest.RampUpRequest.newBuilder(), RampUpRequest.MERGE));
                            break;
                        case 11:
                            builder.setEarlyTerminationFactor(input.readUInt32());
                            break;
                        case 12:
                            builder.setPacketFilterBoost(input.readBool());
                            break;
                        case 14:
                            // Case 14 follows case 12 directly; vendorBoost is read as a bool.
                            builder.setVendorBoost(input.readBool());
                            break;
                        case 15:
                            // SpeedTestMethod.valueOf turns the read number back into the constant
                            // written by getNumber.
                            builder.setMethod(com.weldabex.expresse.plus.protocol.SpeedTest.SpeedTestMethod.valueOf(input.readEnum()));
                            break;
                        case 16:
                            builder.setNConnections(input.readUInt32());
                            break;
                        default:
                            // Field 13 and numbers above 16 are handed to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.StartUploadTestRequest.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for download test parameters. It matches StartUploadTestRequest except that userAgent
     * takes number 3 and rxBuffer replaces txBuffer, so the fields from discardStartMs to
     * packetFilterBoost sit one number higher (4 to 13) than in the upload request.
     */
    public static final class StartDownloadTestRequest
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * 16 entries numbered 1 to 16 with no gaps.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("url", 1);
            fieldMap.put("timeout", 2);
            fieldMap.put("userAgent", 3);
            // discardStartMs is 4 here but 3 in StartUploadTestRequest, so a name must be resolved
            // through the holder of the message at hand.
            fieldMap.put("discardStartMs", 4);
            fieldMap.put("rxBuffer", 5);
            fieldMap.put("discardStartFactor", 6);
            fieldMap.put("alias", 7);
            fieldMap.put("samplingIntervalMs", 8);
            fieldMap.put("ccServer", 9);
            fieldMap.put("useGro", 10);
            fieldMap.put("rampUp", 11);
            fieldMap.put("earlyTerminationFactor", 12);
            fieldMap.put("packetFilterBoost", 13);
            fieldMap.put("vendorBoost", 14);
            fieldMap.put("method", 15);
            fieldMap.put("nConnections", 16);
        }
        /**
         * getFieldNumber("userAgent") is 3, a name that StartUploadTestRequest's table does not
         * contain.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * Every number from 1 to 16 resolves; 0 and 17 give null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "url";
                case 2: return "timeout";
                case 3: return "userAgent";
                case 4: return "discardStartMs";
                case 5: return "rxBuffer";
                case 6: return "discardStartFactor";
                case 7: return "alias";
                case 8: return "samplingIntervalMs";
                case 9: return "ccServer";
                case 10: return "useGro";
                case 11: return "rampUp";
                case 12: return "earlyTerminationFactor";
                case 13: return "packetFilterBoost";
                case 14: return "vendorBoost";
                case 15: return "method";
                case 16: return "nConnections";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.StartDownloadTestRequest>
        {
            public boolean isInitialized(SpeedTest.StartDownloadTestRequest message)
            {
                // StartDownloadTestRequest.isInitialized decides completeness.
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return StartDownloadTestRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return StartDownloadTestRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.StartDownloadTestRequest> typeClass()
            {
                return SpeedTest.StartDownloadTestRequest.class;
            }
            public String messageName()
            {
                return SpeedTest.StartDownloadTestRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.StartDownloadTestRequest.class.getName();
            }
            public SpeedTest.StartDownloadTestRequest newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.StartDownloadTestRequest message) throws IOException
            {
            }
            /**
             * Up to 16 fields, in number order.
             */
            public void writeTo(Output output, SpeedTest.StartDownloadTestRequest message) throws IOException
            {
                if(message.hasUrl())
                    output.writeString(1, message.getUrl(), false);

                if(message.hasTimeout())
                    output.writeUInt32(2, message.getTimeout(), false);

                // userAgent is written as a string at field 3.
                if(message.hasUserAgent())
                    output.writeString(3, message.getUserAgent(), false);

                if(message.hasDiscardStartMs())
                    output.writeUInt32(4, message.getDiscardStartMs(), false);

                if(message.hasRxBuffer())
                    output.writeUInt32(5, message.getRxBuffer(), false);

                if(message.hasDiscardStartFactor())
                    output.writeUInt32(6, message.getDiscardStartFactor(), false);

                if(message.hasAlias())
                    output.writeString(7, message.getAlias(), false);

                if(message.hasSamplingIntervalMs())
                    output.writeUInt32(8, message.getSamplingIntervalMs(), false);

                if(message.hasCcServer())
                    output.writeBool(9, message.getCcServer(), false);

                if(message.hasUseGro())
                    output.writeBool(10, message.getUseGro(), false);

                // Ramp-up settings nest at field 11 here, versus 10 in the upload request.
                if(message.hasRampUp())
                    output.writeObject(11, message.getRampUp(), RampUpRequest.WRITE, false);

                if(message.hasEarlyTerminationFactor())
                    output.writeUInt32(12, message.getEarlyTerminationFactor(), false);

                if(message.hasPacketFilterBoost())
                    output.writeBool(13, message.getPacketFilterBoost(), false);

                if(message.hasVendorBoost())
                    output.writeBool(14, message.getVendorBoost(), false);

                // method shares number 15 with the upload request and is written as its
                // SpeedTestMethod number.
                if(message.hasMethod())
                    output.writeEnum(15, message.getMethod().getNumber(), false);

                if(message.hasNConnections())
                    output.writeUInt32(16, message.getNConnections(), false);
            }
        }

        /**
         * Reader used from case 1 of DownloadTestData.
         */
        public static class BuilderSchema implements Schema<SpeedTest.StartDownloadTestRequest.Builder>
        {
            public boolean isInitialized(SpeedTest.StartDownloadTestRequest.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return StartDownloadTestRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return StartDownloadTestRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.StartDownloadTestRequest.Builder> typeClass()
            {
                return SpeedTest.StartDownloadTestRequest.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.StartDownloadTestRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.StartDownloadTestRequest.class.getName();
            }
            public SpeedTest.StartDownloadTestRequest.Builder newMessage()
            {
                // A fresh StartDownloadTestRequest builder for each decode.
                return SpeedTest.StartDownloadTestRequest.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.StartDownloadTestRequest.Builder builder) throws IOException
            {
                // Sixteen consecutive cases plus the end marker; only numbers above 16 reach the
                // default branch.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setUrl(input.readString());
                            break;
                        case 2:
                            builder.setTimeout(input.readUInt32());
                            break;
                        case 3:
                            // userAgent is read with readString.
                            builder.setUserAgent(input.readString());
                            break;
                        case 4:
                            builder.setDiscardStartMs(input.readUInt32());
                            break;
                        case 5:
                            builder.setRxBuffer(input.readUInt32());
                            break;
                        case 6:
                            builder.setDiscardStartFactor(input.readUInt32());
                            break;
                        case 7:
                            builder.setAlias(input.readString());
                            break;
                        case 8:
                            builder.setSamplingIntervalMs(input.readUInt32());
                            break;
                        case 9:
                            builder.setCcServer(input.readBool());
                            break;
                        case 10:
                            builder.setUseGro(input.readBool());
                            break;
                        case 11:
                            // RampUpRequest.MERGE fills a new builder for the nested settings.
                            builder.setRampUp(input.mergeObject(SpeedTest.RampUpRequest.newBuilder(), RampUpRequest.MERGE));
                            break;
                        case 12:
                            builder.setEarlyTerminationFactor(input.readUInt32());
                            break;
                        case 13:
                            builder.setPacketFilterBoost(input.readBool());
                            break;
                        case 14:
                            builder.setVendorBoost(input.readBool());
                            break;
                        case 15:
                            // SpeedTestMethod.valueOf converts the number, the same conversion as
                            // in the upload request.
                            builder.setMethod(com.weldabex.expresse.plus.protocol.SpeedTest.SpeedTestMethod.valueOf(input.readEnum()));
                            break;
                        case 16:
                            builder.setNConnections(input.readUInt32());
                            break;
                        default:
                            // Numbers above 16 go to handleUnknownField with this schema.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.StartDownloadTestRequest.Builder builder) throws IOException
            {
            }
        }    }

    /**
     * Holder for ramp-up settings: timeout (1), nSamples (2) and deviation (3), all unsigned
     * 32-bit. It is nested at field 10 of StartUploadTestRequest and field 11 of
     * StartDownloadTestRequest.
     */
    public static final class RampUpRequest
    {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Three entries numbered 1 to 3, matching the switch below.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("timeout", 1);
            fieldMap.put("nSamples", 2);
            fieldMap.put("deviation", 3);
        }
        /**
         * getFieldNumber("deviation") is 3; "timeMs" gives 0 because it belongs to RampUpData.
         */
        public static int getFieldNumber(String name)
        {
            Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        /**
         * getFieldName(4) is null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "timeout";
                case 2: return "nSamples";
                case 3: return "deviation";
                default: return null;
            }
        }
        public static class MessageSchema implements Schema<SpeedTest.RampUpRequest>
        {
            public boolean isInitialized(SpeedTest.RampUpRequest message)
            {
                return message.isInitialized();
            }
            public String getFieldName(int number)
            {
                return RampUpRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return RampUpRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.RampUpRequest> typeClass()
            {
                return SpeedTest.RampUpRequest.class;
            }
            public String messageName()
            {
                return SpeedTest.RampUpRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.RampUpRequest.class.getName();
            }
            public SpeedTest.RampUpRequest newMessage()
            {
                return null;
            }
            public void mergeFrom(Input input, SpeedTest.RampUpRequest message) throws IOException
            {
            }
            /**
             * Three has-checked uint32 writes in number order. With only nSamples set to 10, the
             * output holds just field 2.
             */
            public void writeTo(Output output, SpeedTest.RampUpRequest message) throws IOException
            {
                if(message.hasTimeout())
                    output.writeUInt32(1, message.getTimeout(), false);

                if(message.hasNSamples())
                    output.writeUInt32(2, message.getNSamples(), false);

                if(message.hasDeviation())
                    output.writeUInt32(3, message.getDeviation(), false);
            }
        }

        public static class BuilderSchema implements Schema<SpeedTest.RampUpRequest.Builder>
        {
            public boolean isInitialized(SpeedTest.RampUpRequest.Builder builder)
            {
                return builder.isInitialized();
            }
            public String getFieldName(int number)
            {
                return RampUpRequest.getFieldName(number);
            }
            public int getFieldNumber(String name)
            {
                return RampUpRequest.getFieldNumber(name);
            }
            public Class<SpeedTest.RampUpRequest.Builder> typeClass()
            {
                return SpeedTest.RampUpRequest.Builder.class;
            }
            public String messageName()
            {
                return SpeedTest.RampUpRequest.class.getSimpleName();
            }
            public String messageFullName()
            {
                return SpeedTest.RampUpRequest.class.getName();
            }
            public SpeedTest.RampUpRequest.Builder newMessage()
            {
                // Each nested occurrence starts from a new RampUpRequest builder.
                return SpeedTest.RampUpRequest.newBuilder();
            }
            public void mergeFrom(Input input, SpeedTest.RampUpRequest.Builder builder) throws IOException
            {
                // When nested, this loop ends at the RampUpRequest end marker and returns to the
                // request's mergeObject.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setTimeout(input.readUInt32());
                            break;
                        case 2:
                            builder.setNSamples(input.readUInt32());
                            break;
                        case 3:
                            // deviation is read as uint32 into an int, matching writeUInt32 for
                            // field 3.
                            builder.setDeviation(input.readUInt32());
                            break;
                        default:
                            // Numbers other than 0 to 3 are passed to handleUnknownField.
                            input.handleUnknownField(number, this);
                    }   
                }
            }
            public void writeTo(Output output, SpeedTest.RampUpRequest.Builder builder) throws IOException
            {
            }
        }    }

}
