/*
 * Maps the LanManager protobuf message classes onto protostuff's Schema interface so a protostuff
 * codec can encode and decode them. Each nested holder class covers one message type. It keeps a
 * name-to-number table, a number-to-name switch and two shared schema singletons. WRITE's writeTo
 * streams an immutable message field by field, and MERGE's mergeFrom fills that message's Builder
 * from an Input, so encoding goes through WRITE and decoding through MERGE into a builder. Holders
 * whose messages contain other messages delegate those parts to the inner holder's WRITE or MERGE,
 * so Device, for example, reaches into IptvStream and ProtocolData.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * SchemaLanManager - message schemas
 *
 * <p/>
 * Schemas for linking the LanManager messages to the codec.
 *
 */
public final class SchemaLanManager
{
    /**
     * Groups everything protostuff needs for LanStatusChangedData: a name table, a number switch
     * and two schemas. The fields are interface, status, three LAN address strings and a timestamp
     * at 100. Adding a field means giving the map, the getFieldName switch, the mergeFrom switch
     * and writeTo the same number and matching types, because each of the four is written out by
     * hand and none is derived from another.
     */
    public static final class LanStatusChangedData
    {
        /**
         * Encoding singleton; MessageSchema declares no fields, so this one instance can be shared
         * by every caller that writes this message type.
         */
        public static final MessageSchema WRITE = new LanStatusChangedData.MessageSchema();
        /**
         * Decoding singleton; BuilderSchema has no fields either, and all per-decode state lives
         * in the builder passed to mergeFrom, never in the schema.
         */
        public static final BuilderSchema MERGE = new LanStatusChangedData.BuilderSchema();

        /**
         * Name-to-number lookup used by getFieldNumber. It is private, filled only in the static
         * block and only read afterwards. Each holder has its own, so the same name can map
         * differently per message: timestamp is 100 here but 4 in IptvStream.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // Numbers put here must agree with the getFieldName switch below, or name-based and
            // number-based lookups for the same field disagree.
            fieldMap.put("interface", 1);
            fieldMap.put("status", 2);
            fieldMap.put("lanMacAddress", 3);
            fieldMap.put("lanIpAddress", 4);
            fieldMap.put("lanNetmaskAddress", 5);
            // The timestamp sits at 100 rather than 6, the same number DeviceUpdatedData and
            // InvalidLayer3ConfigurationData give their timestamp.
            fieldMap.put("timestamp", 100);
        }
        
        /**
         * Looks the name up in fieldMap and falls back to 0: getFieldNumber("status") gives 2,
         * while getFieldNumber("Status") gives 0 because HashMap keys are case-sensitive. 0 means
         * no such field, and mergeFrom also treats 0 as end of message, so no real field may use
         * 0.
         */
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            // The explicit null test avoids unboxing a null Integer, which would throw
            // NullPointerException for an unknown name.
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * Number-to-name direction, written as a switch instead of a reverse map. Any number
         * outside 1 to 5 and 100, for example 6, 99 or 0, falls to default and returns null, so
         * callers have to expect null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "interface";
                case 2: return "status";
                case 3: return "lanMacAddress";
                case 4: return "lanIpAddress";
                case 5: return "lanNetmaskAddress";
                case 100: return "timestamp";
                default: return null;
            }
        }
        
        /**
         * Decoding schema whose target is the mutable Builder, letting mergeFrom set fields one by
         * one in whatever order the input presents them.
         */
        public static class BuilderSchema implements Schema<LanManager.LanStatusChangedData.Builder>
        {
            public boolean isInitialized(LanManager.LanStatusChangedData.Builder message)
            {
                // Completeness is judged by the builder itself; this schema adds no checks of its
                // own.
                return message.isInitialized();
            }
            
            public LanManager.LanStatusChangedData.Builder newMessage()
            {
                // Returns a brand-new empty builder on each call, so two decodes never share a
                // target.
                return LanManager.LanStatusChangedData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                // Forwards to the holder's static switch, so this schema and MessageSchema answer
                // name queries identically.
                return LanStatusChangedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return LanStatusChangedData.getFieldNumber(name);
            }
            
            public Class<LanManager.LanStatusChangedData.Builder> typeClass()
            {
                // The decode target type is the Builder class, not the message class that
                // MessageSchema.typeClass returns.
                return LanManager.LanStatusChangedData.Builder.class;
            }
            
            public String messageName()
            {
                // Takes the name from the message class rather than the Builder, so this reports
                // LanStatusChangedData, the same name MessageSchema gives.
                return LanManager.LanStatusChangedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                // Class.getName on a member class joins outer and inner names with a dollar sign,
                // so the result ends in LanManager$LanStatusChangedData.
                return LanManager.LanStatusChangedData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.LanStatusChangedData.Builder message) throws IOException
            {
            }
            
            /**
             * Pulls field numbers from the input one at a time and dispatches on each, changing
             * the builder in place. Fields may arrive in any order. The method ends only when
             * readFieldNumber yields 0, which protostuff inputs return at the end of the current
             * message.
             */
            public void mergeFrom(Input input, LanManager.LanStatusChangedData.Builder builder) throws IOException
            {
                // The loop has no condition: it leaves only through the return on 0 or through an
                // IOException thrown by the input.
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        // End of this message; the builder keeps every field decoded so far, and
                        // fields never seen stay unset.
                        case 0:
                            return;
                        case 1:
                            // Each case reads with the type writeTo uses for the same number, here
                            // a string. A singular field repeated on the wire is simply set again,
                            // so the last value wins.
                            builder.setInterface(input.readString());
                            break;
                        case 2:
                            // readEnum gives the enum's wire number, and valueOf maps it back to a
                            // LanStatusChangedInfo constant. Since writeTo sends getNumber()
                            // rather than the ordinal, reordering the constants keeps old
                            // encodings readable as long as their numbers stay put.
                            builder.setStatus(LanManager.LanStatusChangedInfo.valueOf(input.readEnum()));
                            break;
                        case 3:
                            // The MAC, IP and netmask values arrive as plain strings; no address
                            // parsing or checking happens in this schema.
                            builder.setLanMacAddress(input.readString());
                            break;
                        case 4:
                            builder.setLanIpAddress(input.readString());
                            break;
                        case 5:
                            builder.setLanNetmaskAddress(input.readString());
                            break;
                        case 100:
                            // Signed 64-bit to match writeInt64; a value like 5000000000 survives
                            // intact, whereas it would not fit in an int.
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            // Numbers with no case, such as 6, go back to the input together with
                            // this schema so the input can skip or record the field. The loop then
                            // continues, so an unknown field never stops decoding.
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoding schema over the immutable message; it only writes, and decoding is left to
         * BuilderSchema through MERGE.
         */
        public static class MessageSchema implements Schema<LanManager.LanStatusChangedData>
        {
            public boolean isInitialized(LanManager.LanStatusChangedData message)
            {
                // Mirrors the builder side by asking the message itself whether it is complete.
                return message.isInitialized();
            }
            
            public LanManager.LanStatusChangedData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return LanStatusChangedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return LanStatusChangedData.getFieldNumber(name);
            }
            
            public Class<LanManager.LanStatusChangedData> typeClass()
            {
                // The handled type is the message class here, in contrast to the Builder class on
                // the decoding side.
                return LanManager.LanStatusChangedData.class;
            }
            
            public String messageName()
            {
                return LanManager.LanStatusChangedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.LanStatusChangedData.class.getName();
            }
            
            /**
             * Writes only fields whose has method reports them set, in ascending number order. An
             * unset field produces no bytes, and a decoder leaves it unset rather than seeing a
             * zero or empty value.
             */
            public void writeTo(Output output, LanManager.LanStatusChangedData message) throws IOException
            {
                // The final false tells the output this is a single value, not an element of a
                // repeated field.
                if(message.hasInterface())
                    output.writeString(1, message.getInterface(), false);
                // The enum is written as getNumber(), its declared protobuf number, which
                // BuilderSchema turns back into a constant with valueOf.
                if(message.hasStatus())
                    output.writeEnum(2, message.getStatus().getNumber(), false);
                if(message.hasLanMacAddress())
                    output.writeString(3, message.getLanMacAddress(), false);
                if(message.hasLanIpAddress())
                    output.writeString(4, message.getLanIpAddress(), false);
                if(message.hasLanNetmaskAddress())
                    output.writeString(5, message.getLanNetmaskAddress(), false);
                // Field 100 comes last, after field 5, keeping the output sorted by number.
                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        
            public void mergeFrom(Input input, LanManager.LanStatusChangedData message) throws IOException
            {
            }
        }
    }

    /**
     * Holds one nested ConfigureModuleRequest at field 1, so a configuration returned here uses
     * exactly the encoding of one sent in a request. Both directions reuse
     * ConfigureModuleRequest's schemas.
     */
    public static final class GetModuleConfigurationResponse
    {
        public static final MessageSchema WRITE = new GetModuleConfigurationResponse.MessageSchema();
        public static final BuilderSchema MERGE = new GetModuleConfigurationResponse.BuilderSchema();

        /**
         * Only moduleConfiguration is known. getFieldNumber("discoveryPeriod") returns 0 here even
         * though the nested message has that field, because the lookups never descend into nested
         * messages.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("moduleConfiguration", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * Returns moduleConfiguration for 1 and null for any other number, including the nested
         * message's own numbers.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "moduleConfiguration";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.GetModuleConfigurationResponse.Builder>
        {
            public boolean isInitialized(LanManager.GetModuleConfigurationResponse.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetModuleConfigurationResponse.Builder newMessage()
            {
                // Fresh empty builder per call, the starting point when this response is decoded
                // on its own.
                return LanManager.GetModuleConfigurationResponse.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return GetModuleConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetModuleConfigurationResponse.Builder> typeClass()
            {
                return LanManager.GetModuleConfigurationResponse.Builder.class;
            }
            
            public String messageName()
            {
                // Reports GetModuleConfigurationResponse, not the name of the nested
                // ConfigureModuleRequest.
                return LanManager.GetModuleConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetModuleConfigurationResponse.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetModuleConfigurationResponse.Builder message) throws IOException
            {
            }
            
            /**
             * Decodes the single nested field by delegating its contents to
             * ConfigureModuleRequest.MERGE. Every other number is skipped through
             * handleUnknownField, and 0 ends the loop.
             */
            public void mergeFrom(Input input, LanManager.GetModuleConfigurationResponse.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // mergeObject gives ConfigureModuleRequest.MERGE a new builder, lets
                            // it read the embedded message up to that message's own end, and
                            // returns the builder, which is then stored. Each occurrence starts
                            // from a new builder, so a second field 1 replaces the first instead
                            // of combining with it.
                            builder.setModuleConfiguration(input.mergeObject(LanManager.ConfigureModuleRequest.newBuilder(), ConfigureModuleRequest.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoder for the response; its only field is handed on to ConfigureModuleRequest.WRITE.
         */
        public static class MessageSchema implements Schema<LanManager.GetModuleConfigurationResponse>
        {
            public boolean isInitialized(LanManager.GetModuleConfigurationResponse message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetModuleConfigurationResponse newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return GetModuleConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetModuleConfigurationResponse> typeClass()
            {
                return LanManager.GetModuleConfigurationResponse.class;
            }
            
            public String messageName()
            {
                return LanManager.GetModuleConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetModuleConfigurationResponse.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetModuleConfigurationResponse message) throws IOException
            {
                // Written only when set. ConfigureModuleRequest.WRITE, the mirror of the MERGE
                // used on read, produces the nested fields, and false marks the field as
                // non-repeated.
                if(message.hasModuleConfiguration())
                    output.writeObject(1, message.getModuleConfiguration(), ConfigureModuleRequest.WRITE, false);
            }
        
            public void mergeFrom(Input input, LanManager.GetModuleConfigurationResponse message) throws IOException
            {
            }
        }
    }

    /**
     * Module settings: fifteen scalar fields numbered 1 to 15, all unsigned 32-bit except the
     * boolean at 12, plus a repeated list of BridgePortMapping messages at 16.
     * GetModuleConfigurationResponse embeds this same message, so these schemas serve both the
     * request and that response.
     */
    public static final class ConfigureModuleRequest
    {
        /**
         * GetModuleConfigurationResponse's writeTo uses this to encode its nested field 1, so the
         * two holders must stay in step.
         */
        public static final MessageSchema WRITE = new ConfigureModuleRequest.MessageSchema();
        /**
         * GetModuleConfigurationResponse's mergeFrom passes this to mergeObject to decode its
         * nested field 1.
         */
        public static final BuilderSchema MERGE = new ConfigureModuleRequest.BuilderSchema();

        /**
         * Sixteen entries, 1 to 16 with no gaps, matching the getFieldName switch one for one.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("discoveryPeriod", 1);
            fieldMap.put("ssdpMx", 2);
            fieldMap.put("ssdpDownloadTimeout", 3);
            fieldMap.put("expirationTime", 4);
            fieldMap.put("nameCachingTime", 5);
            fieldMap.put("receiveTimeoutMs", 6);
            fieldMap.put("invalidLayer3Period", 7);
            fieldMap.put("minValidTputSamples", 8);
            fieldMap.put("minValidRttSamples", 9);
            fieldMap.put("minDiscoveryPeriod", 10);
            fieldMap.put("sendTimeoutMs", 11);
            // showIptvGroups at 12 is the only boolean among the scalars; every other scalar here
            // is read and written as uint32.
            fieldMap.put("showIptvGroups", 12);
            fieldMap.put("nameRequestTime", 13);
            fieldMap.put("receiveSleepMs", 14);
            fieldMap.put("waitForLanMs", 15);
            // bridgePortsTable at 16 is the only repeated field. In protobuf encoding its tag is
            // 16 shifted left by 3 combined with wire type 2, which is 130 and needs two varint
            // bytes, while fields 1 to 15 fit a one-byte tag.
            fieldMap.put("bridgePortsTable", 16);
        }
        
        /**
         * For example getFieldNumber("ssdpMx") returns 2, and getFieldNumber("bridgePorts")
         * returns 0, since only exact names match.
         */
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * Numbers 1 to 16 each have a name; 0, 17 or any negative number returns null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "discoveryPeriod";
                case 2: return "ssdpMx";
                case 3: return "ssdpDownloadTimeout";
                case 4: return "expirationTime";
                case 5: return "nameCachingTime";
                case 6: return "receiveTimeoutMs";
                case 7: return "invalidLayer3Period";
                case 8: return "minValidTputSamples";
                case 9: return "minValidRttSamples";
                case 10: return "minDiscoveryPeriod";
                case 11: return "sendTimeoutMs";
                case 12: return "showIptvGroups";
                case 13: return "nameRequestTime";
                case 14: return "receiveSleepMs";
                case 15: return "waitForLanMs";
                case 16: return "bridgePortsTable";
                default: return null;
            }
        }
        
        /**
         * Decodes into ConfigureModuleRequest.Builder. Besides decoding a request on its own, it
         * runs through MERGE for the field nested in GetModuleConfigurationResponse.
         */
        public static class BuilderSchema implements Schema<LanManager.ConfigureModuleRequest.Builder>
        {
            public boolean isInitialized(LanManager.ConfigureModuleRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureModuleRequest.Builder newMessage()
            {
                return LanManager.ConfigureModuleRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return ConfigureModuleRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureModuleRequest.Builder> typeClass()
            {
                return LanManager.ConfigureModuleRequest.Builder.class;
            }
            
            public String messageName()
            {
                // Reports ConfigureModuleRequest even when this schema is decoding the nested
                // field of the response.
                return LanManager.ConfigureModuleRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureModuleRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ConfigureModuleRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Fifteen scalar cases and one nested-list case. Scalars overwrite when repeated,
             * while field 16 appends, so after the loop the builder holds the last value seen for
             * each scalar and every mapping in arrival order.
             */
            public void mergeFrom(Input input, LanManager.ConfigureModuleRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // readUInt32 returns a Java int, so an unsigned value above
                            // 2147483647, for example 4294967295, arrives as -1 and is handed to
                            // the setter as that negative int; code comparing these settings must
                            // treat them as unsigned.
                            builder.setDiscoveryPeriod(input.readUInt32());
                            break;
                        case 2:
                            builder.setSsdpMx(input.readUInt32());
                            break;
                        case 3:
                            builder.setSsdpDownloadTimeout(input.readUInt32());
                            break;
                        case 4:
                            builder.setExpirationTime(input.readUInt32());
                            break;
                        case 5:
                            builder.setNameCachingTime(input.readUInt32());
                            break;
                        case 6:
                            builder.setReceiveTimeoutMs(input.readUInt32());
                            break;
                        case 7:
                            builder.setInvalidLayer3Period(input.readUInt32());
                            break;
                        case 8:
                            builder.setMinValidTputSamples(input.readUInt32());
                            break;
                        case 9:
                            builder.setMinValidRttSamples(input.readUInt32());
                            break;
                        case 10:
                            builder.setMinDiscoveryPeriod(input.readUInt32());
                            break;
                        case 11:
                            builder.setSendTimeoutMs(input.readUInt32());
                            break;
                        case 12:
                            // Only field 12 is read with readBool, matching the single writeBool
                            // in writeTo.
                            builder.setShowIptvGroups(input.readBool());
                            break;
                        case 13:
                            builder.setNameRequestTime(input.readUInt32());
                            break;
                        case 14:
                            builder.setReceiveSleepMs(input.readUInt32());
                            break;
                        case 15:
                            builder.setWaitForLanMs(input.readUInt32());
                            break;
                        case 16:
                            // Each field-16 occurrence is decoded by BridgePortMapping.MERGE into
                            // its own new builder and appended. Three occurrences on the wire give
                            // a three-element list in the order received.
                            builder.addBridgePortsTable(input.mergeObject(LanManager.BridgePortMapping.newBuilder(), BridgePortMapping.MERGE));
                            break;
                        default:
                            // Unknown numbers, for instance 17, are handed to the input and
                            // decoding carries on with the next field.
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoder over the immutable request; its only nested dependency is
         * BridgePortMapping.WRITE.
         */
        public static class MessageSchema implements Schema<LanManager.ConfigureModuleRequest>
        {
            public boolean isInitialized(LanManager.ConfigureModuleRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureModuleRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return ConfigureModuleRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureModuleRequest> typeClass()
            {
                return LanManager.ConfigureModuleRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.ConfigureModuleRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureModuleRequest.class.getName();
            }
            
            /**
             * Writes each set scalar in number order, then every mapping. An empty mapping list
             * adds no bytes, and a message with nothing set encodes to nothing at all.
             */
            public void writeTo(Output output, LanManager.ConfigureModuleRequest message) throws IOException
            {
                // Each scalar is guarded by its has method, so a setting left unset is omitted
                // rather than sent as 0.
                if(message.hasDiscoveryPeriod())
                    output.writeUInt32(1, message.getDiscoveryPeriod(), false);
                if(message.hasSsdpMx())
                    output.writeUInt32(2, message.getSsdpMx(), false);
                if(message.hasSsdpDownloadTimeout())
                    output.writeUInt32(3, message.getSsdpDownloadTimeout(), false);
                if(message.hasExpirationTime())
                    output.writeUInt32(4, message.getExpirationTime(), false);
                if(message.hasNameCachingTime())
                    output.writeUInt32(5, message.getNameCachingTime(), false);
                if(message.hasReceiveTimeoutMs())
                    output.writeUInt32(6, message.getReceiveTimeoutMs(), false);
                if(message.hasInvalidLayer3Period())
                    output.writeUInt32(7, message.getInvalidLayer3Period(), false);
                if(message.hasMinValidTputSamples())
                    output.writeUInt32(8, message.getMinValidTputSamples(), false);
                if(message.hasMinValidRttSamples())
                    output.writeUInt32(9, message.getMinValidRttSamples(), false);
                if(message.hasMinDiscoveryPeriod())
                    output.writeUInt32(10, message.getMinDiscoveryPeriod(), false);
                if(message.hasSendTimeoutMs())
                    output.writeUInt32(11, message.getSendTimeoutMs(), false);
                // Boolean written with writeBool, to pair with readBool on field 12.
                if(message.hasShowIptvGroups())
                    output.writeBool(12, message.getShowIptvGroups(), false);
                if(message.hasNameRequestTime())
                    output.writeUInt32(13, message.getNameRequestTime(), false);
                if(message.hasReceiveSleepMs())
                    output.writeUInt32(14, message.getReceiveSleepMs(), false);
                if(message.hasWaitForLanMs())
                    output.writeUInt32(15, message.getWaitForLanMs(), false);
                // Iterates in list order, which addBridgePortsTable on the read side reproduces.
                for(LanManager.BridgePortMapping bridgePortsTable : message.getBridgePortsTableList())
                {
                    // true marks an element of a repeated field; BridgePortMapping.WRITE writes
                    // the element's own fields inside the nested object.
                    output.writeObject(16, bridgePortsTable, BridgePortMapping.WRITE, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.ConfigureModuleRequest message) throws IOException
            {
            }
        }
    }

    /**
     * An interface name paired with an unsigned port offset. In this file it appears only as the
     * repeated field 16 of ConfigureModuleRequest, which calls its WRITE and MERGE once per
     * element.
     */
    public static final class BridgePortMapping
    {
        public static final MessageSchema WRITE = new BridgePortMapping.MessageSchema();
        public static final BuilderSchema MERGE = new BridgePortMapping.BuilderSchema();

        /**
         * Two names, interfaceName to 1 and portOffset to 2; any other name gives 0.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("interfaceName", 1);
            fieldMap.put("portOffset", 2);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * getFieldName(2) gives portOffset; 0 and numbers from 3 up give null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "interfaceName";
                case 2: return "portOffset";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.BridgePortMapping.Builder>
        {
            public boolean isInitialized(LanManager.BridgePortMapping.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.BridgePortMapping.Builder newMessage()
            {
                return LanManager.BridgePortMapping.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return BridgePortMapping.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return BridgePortMapping.getFieldNumber(name);
            }
            
            public Class<LanManager.BridgePortMapping.Builder> typeClass()
            {
                return LanManager.BridgePortMapping.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.BridgePortMapping.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.BridgePortMapping.class.getName();
            }
            
            public void writeTo(Output output, LanManager.BridgePortMapping.Builder message) throws IOException
            {
            }
            
            /**
             * Reads one mapping until its own end marker. When reached through mergeObject from
             * ConfigureModuleRequest, the 0 that ends this loop closes only the nested element,
             * and the outer loop then resumes.
             */
            public void mergeFrom(Input input, LanManager.BridgePortMapping.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setInterfaceName(input.readString());
                            break;
                        case 2:
                            // portOffset is uint32, so offsets above 2147483647 come back as
                            // negative ints.
                            builder.setPortOffset(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoder for a single mapping, called once per list element by ConfigureModuleRequest's
         * writeTo.
         */
        public static class MessageSchema implements Schema<LanManager.BridgePortMapping>
        {
            public boolean isInitialized(LanManager.BridgePortMapping message)
            {
                return message.isInitialized();
            }
            
            public LanManager.BridgePortMapping newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return BridgePortMapping.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return BridgePortMapping.getFieldNumber(name);
            }
            
            public Class<LanManager.BridgePortMapping> typeClass()
            {
                return LanManager.BridgePortMapping.class;
            }
            
            public String messageName()
            {
                return LanManager.BridgePortMapping.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.BridgePortMapping.class.getName();
            }
            
            /**
             * Both fields are optional; a mapping with neither set writes no fields of its own.
             */
            public void writeTo(Output output, LanManager.BridgePortMapping message) throws IOException
            {
                if(message.hasInterfaceName())
                    output.writeString(1, message.getInterfaceName(), false);
                if(message.hasPortOffset())
                    output.writeUInt32(2, message.getPortOffset(), false);
            }
        
            public void mergeFrom(Input input, LanManager.BridgePortMapping message) throws IOException
            {
            }
        }
    }

    /**
     * Carries one repeated string list, groups, at field 1. ConfigureIptvGroupsRequest,
     * GetDefaultMcastGroupsConfigurationResponse and ConfigureDefaultMcastGroupsRequest share this
     * layout, so the same list encodes to the same bytes in all four, and only the Java types and
     * reported names differ.
     */
    public static final class GetIptvGroupsConfigurationResponse
    {
        public static final MessageSchema WRITE = new GetIptvGroupsConfigurationResponse.MessageSchema();
        public static final BuilderSchema MERGE = new GetIptvGroupsConfigurationResponse.BuilderSchema();

        /**
         * One entry, groups to 1; the singular "group" is not a key and gives 0.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("groups", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * getFieldName(1) gives groups; every other number gives null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "groups";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.GetIptvGroupsConfigurationResponse.Builder>
        {
            public boolean isInitialized(LanManager.GetIptvGroupsConfigurationResponse.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetIptvGroupsConfigurationResponse.Builder newMessage()
            {
                // A fresh builder starts with an empty groups list, which field-1 reads then
                // extend.
                return LanManager.GetIptvGroupsConfigurationResponse.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return GetIptvGroupsConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetIptvGroupsConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetIptvGroupsConfigurationResponse.Builder> typeClass()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetIptvGroupsConfigurationResponse.Builder message) throws IOException
            {
            }
            
            /**
             * Only field 1 carries data. Any other number is skipped through handleUnknownField,
             * and an input with no fields leaves the list empty.
             */
            public void mergeFrom(Input input, LanManager.GetIptvGroupsConfigurationResponse.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // addGroups appends each string, so the list grows by one per field-1
                            // entry, duplicates included: "a" sent twice gives two elements.
                            builder.addGroups(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoder for the response; it writes nothing but the groups list.
         */
        public static class MessageSchema implements Schema<LanManager.GetIptvGroupsConfigurationResponse>
        {
            public boolean isInitialized(LanManager.GetIptvGroupsConfigurationResponse message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetIptvGroupsConfigurationResponse newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return GetIptvGroupsConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetIptvGroupsConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetIptvGroupsConfigurationResponse> typeClass()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.class;
            }
            
            public String messageName()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetIptvGroupsConfigurationResponse.class.getName();
            }
            
            /**
             * One field-1 entry per list element, in list order. With an empty list the message
             * encodes to zero bytes, which decodes back to an empty list.
             */
            public void writeTo(Output output, LanManager.GetIptvGroupsConfigurationResponse message) throws IOException
            {
                for(String groups : message.getGroupsList())
                {
                    // true marks each string as an element of the repeated field.
                    output.writeString(1, groups, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.GetIptvGroupsConfigurationResponse message) throws IOException
            {
            }
        }
    }

    /**
     * Request carrying a repeated groups string list at field 1, encoded the same way as
     * GetIptvGroupsConfigurationResponse.
     */
    public static final class ConfigureIptvGroupsRequest
    {
        public static final MessageSchema WRITE = new ConfigureIptvGroupsRequest.MessageSchema();
        public static final BuilderSchema MERGE = new ConfigureIptvGroupsRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // Only groups maps to 1 here; getFieldNumber("Groups") returns 0.
            fieldMap.put("groups", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * 1 gives groups, anything else null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "groups";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.ConfigureIptvGroupsRequest.Builder>
        {
            public boolean isInitialized(LanManager.ConfigureIptvGroupsRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureIptvGroupsRequest.Builder newMessage()
            {
                return LanManager.ConfigureIptvGroupsRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return ConfigureIptvGroupsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureIptvGroupsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureIptvGroupsRequest.Builder> typeClass()
            {
                return LanManager.ConfigureIptvGroupsRequest.Builder.class;
            }
            
            public String messageName()
            {
                // Reports ConfigureIptvGroupsRequest, the only thing that tells these bytes apart
                // from the matching response.
                return LanManager.ConfigureIptvGroupsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureIptvGroupsRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ConfigureIptvGroupsRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Appends one string per field-1 entry and returns on 0; unknown numbers are passed to
             * the input.
             */
            public void mergeFrom(Input input, LanManager.ConfigureIptvGroupsRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Wire order becomes list order, so a request sent as x then y is
                            // rebuilt as [x, y].
                            builder.addGroups(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.ConfigureIptvGroupsRequest>
        {
            public boolean isInitialized(LanManager.ConfigureIptvGroupsRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureIptvGroupsRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return ConfigureIptvGroupsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureIptvGroupsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureIptvGroupsRequest> typeClass()
            {
                return LanManager.ConfigureIptvGroupsRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.ConfigureIptvGroupsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureIptvGroupsRequest.class.getName();
            }
            
            /**
             * Writes the list element by element; nothing is written for an empty list.
             */
            public void writeTo(Output output, LanManager.ConfigureIptvGroupsRequest message) throws IOException
            {
                for(String groups : message.getGroupsList())
                {
                    // Each entry is flagged as repeated, mirroring the add call on the decoding
                    // side.
                    output.writeString(1, groups, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.ConfigureIptvGroupsRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Response with a repeated groups string list at field 1, the same encoding as the IPTV group
     * messages above.
     */
    public static final class GetDefaultMcastGroupsConfigurationResponse
    {
        public static final MessageSchema WRITE = new GetDefaultMcastGroupsConfigurationResponse.MessageSchema();
        public static final BuilderSchema MERGE = new GetDefaultMcastGroupsConfigurationResponse.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // groups to 1 is the only entry; other names give 0.
            fieldMap.put("groups", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "groups";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder>
        {
            public boolean isInitialized(LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder newMessage()
            {
                // The new builder's groups list starts empty.
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return GetDefaultMcastGroupsConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDefaultMcastGroupsConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder> typeClass()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder message) throws IOException
            {
            }
            
            /**
             * Same decoding shape as the IPTV group builders: append on 1, return on 0, hand
             * anything else to the input.
             */
            public void mergeFrom(Input input, LanManager.GetDefaultMcastGroupsConfigurationResponse.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Each received string becomes one more list element; duplicates are
                            // kept.
                            builder.addGroups(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.GetDefaultMcastGroupsConfigurationResponse>
        {
            public boolean isInitialized(LanManager.GetDefaultMcastGroupsConfigurationResponse message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDefaultMcastGroupsConfigurationResponse newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return GetDefaultMcastGroupsConfigurationResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDefaultMcastGroupsConfigurationResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDefaultMcastGroupsConfigurationResponse> typeClass()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDefaultMcastGroupsConfigurationResponse.class.getName();
            }
            
            /**
             * Streams the list as separate field-1 strings, in order.
             */
            public void writeTo(Output output, LanManager.GetDefaultMcastGroupsConfigurationResponse message) throws IOException
            {
                for(String groups : message.getGroupsList())
                {
                    // Repeated flag set, so the output treats every string as one more list
                    // element.
                    output.writeString(1, groups, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.GetDefaultMcastGroupsConfigurationResponse message) throws IOException
            {
            }
        }
    }

    /**
     * Request form of the default multicast group list, again a repeated string at field 1.
     */
    public static final class ConfigureDefaultMcastGroupsRequest
    {
        public static final MessageSchema WRITE = new ConfigureDefaultMcastGroupsRequest.MessageSchema();
        public static final BuilderSchema MERGE = new ConfigureDefaultMcastGroupsRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // groups is the only name; getFieldNumber("groups") gives 1.
            fieldMap.put("groups", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "groups";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.ConfigureDefaultMcastGroupsRequest.Builder>
        {
            public boolean isInitialized(LanManager.ConfigureDefaultMcastGroupsRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureDefaultMcastGroupsRequest.Builder newMessage()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return ConfigureDefaultMcastGroupsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureDefaultMcastGroupsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureDefaultMcastGroupsRequest.Builder> typeClass()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.Builder.class;
            }
            
            public String messageName()
            {
                // Reports ConfigureDefaultMcastGroupsRequest for the builder schema as well.
                return LanManager.ConfigureDefaultMcastGroupsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ConfigureDefaultMcastGroupsRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Appends on 1 and ends on 0; the loop leaves only by that return or by an
             * IOException.
             */
            public void mergeFrom(Input input, LanManager.ConfigureDefaultMcastGroupsRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // An empty string on the wire still adds an element, so the list
                            // length always equals the number of field-1 entries.
                            builder.addGroups(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.ConfigureDefaultMcastGroupsRequest>
        {
            public boolean isInitialized(LanManager.ConfigureDefaultMcastGroupsRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ConfigureDefaultMcastGroupsRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return ConfigureDefaultMcastGroupsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ConfigureDefaultMcastGroupsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.ConfigureDefaultMcastGroupsRequest> typeClass()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ConfigureDefaultMcastGroupsRequest.class.getName();
            }
            
            /**
             * Writes one entry per element; an empty list produces no output for this message.
             */
            public void writeTo(Output output, LanManager.ConfigureDefaultMcastGroupsRequest message) throws IOException
            {
                for(String groups : message.getGroupsList())
                {
                    // Repeated flag true, as for the other group lists.
                    output.writeString(1, groups, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.ConfigureDefaultMcastGroupsRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Two optional strings, ipAddr at 1 and agentId at 2; Device carries an agentId too, at its
     * field 38.
     */
    public static final class AgentDetectedData
    {
        public static final MessageSchema WRITE = new AgentDetectedData.MessageSchema();
        public static final BuilderSchema MERGE = new AgentDetectedData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // ipAddr is 1 here but 3 in Device and 2 in InvalidLayer3ConfigurationData, which is
            // why each holder keeps its own table.
            fieldMap.put("ipAddr", 1);
            fieldMap.put("agentId", 2);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * 1 gives ipAddr, 2 gives agentId, others null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "ipAddr";
                case 2: return "agentId";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.AgentDetectedData.Builder>
        {
            public boolean isInitialized(LanManager.AgentDetectedData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.AgentDetectedData.Builder newMessage()
            {
                return LanManager.AgentDetectedData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return AgentDetectedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return AgentDetectedData.getFieldNumber(name);
            }
            
            public Class<LanManager.AgentDetectedData.Builder> typeClass()
            {
                return LanManager.AgentDetectedData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.AgentDetectedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.AgentDetectedData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.AgentDetectedData.Builder message) throws IOException
            {
            }
            
            /**
             * Two string cases. An input carrying only field 2 leaves ipAddr unset in the builder.
             */
            public void mergeFrom(Input input, LanManager.AgentDetectedData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Last value wins if field 1 appears more than once.
                            builder.setIpAddr(input.readString());
                            break;
                        case 2:
                            // agentId is taken as sent, with no length or format check here.
                            builder.setAgentId(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.AgentDetectedData>
        {
            public boolean isInitialized(LanManager.AgentDetectedData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.AgentDetectedData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return AgentDetectedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return AgentDetectedData.getFieldNumber(name);
            }
            
            public Class<LanManager.AgentDetectedData> typeClass()
            {
                return LanManager.AgentDetectedData.class;
            }
            
            public String messageName()
            {
                return LanManager.AgentDetectedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.AgentDetectedData.class.getName();
            }
            
            /**
             * Either string may be missing; each is written only when its has method is true.
             */
            public void writeTo(Output output, LanManager.AgentDetectedData message) throws IOException
            {
                if(message.hasIpAddr())
                    output.writeString(1, message.getIpAddr(), false);
                if(message.hasAgentId())
                    output.writeString(2, message.getAgentId(), false);
            }
        
            public void mergeFrom(Input input, LanManager.AgentDetectedData message) throws IOException
            {
            }
        }
    }

    /**
     * Just a MAC address string at field 1.
     */
    public static final class DeviceRoamingData
    {
        public static final MessageSchema WRITE = new DeviceRoamingData.MessageSchema();
        public static final BuilderSchema MERGE = new DeviceRoamingData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // macAddr to 1 is the only entry.
            fieldMap.put("macAddr", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "macAddr";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.DeviceRoamingData.Builder>
        {
            public boolean isInitialized(LanManager.DeviceRoamingData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DeviceRoamingData.Builder newMessage()
            {
                return LanManager.DeviceRoamingData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return DeviceRoamingData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DeviceRoamingData.getFieldNumber(name);
            }
            
            public Class<LanManager.DeviceRoamingData.Builder> typeClass()
            {
                return LanManager.DeviceRoamingData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.DeviceRoamingData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DeviceRoamingData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.DeviceRoamingData.Builder message) throws IOException
            {
            }
            
            /**
             * Sets macAddr from field 1; an input that ends at once leaves the builder with
             * nothing set.
             */
            public void mergeFrom(Input input, LanManager.DeviceRoamingData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // A repeated field 1 overwrites, keeping only the last address.
                            builder.setMacAddr(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.DeviceRoamingData>
        {
            public boolean isInitialized(LanManager.DeviceRoamingData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DeviceRoamingData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return DeviceRoamingData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DeviceRoamingData.getFieldNumber(name);
            }
            
            public Class<LanManager.DeviceRoamingData> typeClass()
            {
                return LanManager.DeviceRoamingData.class;
            }
            
            public String messageName()
            {
                return LanManager.DeviceRoamingData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DeviceRoamingData.class.getName();
            }
            
            /**
             * With macAddr unset nothing is written and the encoded message is empty.
             */
            public void writeTo(Output output, LanManager.DeviceRoamingData message) throws IOException
            {
                if(message.hasMacAddr())
                    output.writeString(1, message.getMacAddr(), false);
            }
        
            public void mergeFrom(Input input, LanManager.DeviceRoamingData message) throws IOException
            {
            }
        }
    }

    /**
     * A nested Device at field 1 and a signed 64-bit timestamp at 100, the same timestamp number
     * and type as LanStatusChangedData.
     */
    public static final class DeviceUpdatedData
    {
        public static final MessageSchema WRITE = new DeviceUpdatedData.MessageSchema();
        public static final BuilderSchema MERGE = new DeviceUpdatedData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("device", 1);
            // timestamp at 100 leaves numbers 2 to 99 unused in this message.
            fieldMap.put("timestamp", 100);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "device";
                case 100: return "timestamp";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.DeviceUpdatedData.Builder>
        {
            public boolean isInitialized(LanManager.DeviceUpdatedData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DeviceUpdatedData.Builder newMessage()
            {
                return LanManager.DeviceUpdatedData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return DeviceUpdatedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DeviceUpdatedData.getFieldNumber(name);
            }
            
            public Class<LanManager.DeviceUpdatedData.Builder> typeClass()
            {
                return LanManager.DeviceUpdatedData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.DeviceUpdatedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DeviceUpdatedData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.DeviceUpdatedData.Builder message) throws IOException
            {
            }
            
            /**
             * Field 1 goes through Device.MERGE into a fresh Device builder; field 100 is a plain
             * int64.
             */
            public void mergeFrom(Input input, LanManager.DeviceUpdatedData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // A second field 1 replaces the device decoded from the first, because
                            // each occurrence gets a new builder that is then set.
                            builder.setDevice(input.mergeObject(LanManager.Device.newBuilder(), Device.MERGE));
                            break;
                        case 100:
                            // Read as int64 to match writeInt64; no narrowing happens.
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.DeviceUpdatedData>
        {
            public boolean isInitialized(LanManager.DeviceUpdatedData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DeviceUpdatedData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return DeviceUpdatedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DeviceUpdatedData.getFieldNumber(name);
            }
            
            public Class<LanManager.DeviceUpdatedData> typeClass()
            {
                return LanManager.DeviceUpdatedData.class;
            }
            
            public String messageName()
            {
                return LanManager.DeviceUpdatedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DeviceUpdatedData.class.getName();
            }
            
            /**
             * Writes the device through Device.WRITE, then the timestamp; either may be absent.
             */
            public void writeTo(Output output, LanManager.DeviceUpdatedData message) throws IOException
            {
                // The nested device is written as one object marked non-repeated; Device.WRITE
                // supplies all its inner fields.
                if(message.hasDevice())
                    output.writeObject(1, message.getDevice(), Device.WRITE, false);
                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        
            public void mergeFrom(Input input, LanManager.DeviceUpdatedData message) throws IOException
            {
            }
        }
    }

    /**
     * A repeated list of Device messages at field 1; GetDevicesResponse encodes the same way.
     */
    public static final class DevicesData
    {
        public static final MessageSchema WRITE = new DevicesData.MessageSchema();
        public static final BuilderSchema MERGE = new DevicesData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // devices to 1 is the only entry.
            fieldMap.put("devices", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "devices";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.DevicesData.Builder>
        {
            public boolean isInitialized(LanManager.DevicesData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DevicesData.Builder newMessage()
            {
                return LanManager.DevicesData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return DevicesData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DevicesData.getFieldNumber(name);
            }
            
            public Class<LanManager.DevicesData.Builder> typeClass()
            {
                return LanManager.DevicesData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.DevicesData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DevicesData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.DevicesData.Builder message) throws IOException
            {
            }
            
            /**
             * Collects every field-1 device into the list; 0 ends it.
             */
            public void mergeFrom(Input input, LanManager.DevicesData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Each device gets its own builder from Device.newBuilder(), filled by
                            // Device.MERGE, then appended, so N field-1 entries give N devices.
                            builder.addDevices(input.mergeObject(LanManager.Device.newBuilder(), Device.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.DevicesData>
        {
            public boolean isInitialized(LanManager.DevicesData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.DevicesData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return DevicesData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return DevicesData.getFieldNumber(name);
            }
            
            public Class<LanManager.DevicesData> typeClass()
            {
                return LanManager.DevicesData.class;
            }
            
            public String messageName()
            {
                return LanManager.DevicesData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.DevicesData.class.getName();
            }
            
            /**
             * One nested Device per list element; an empty list writes nothing.
             */
            public void writeTo(Output output, LanManager.DevicesData message) throws IOException
            {
                for(LanManager.Device devices : message.getDevicesList())
                {
                    // true marks a list element; each device's content is written by Device.WRITE.
                    output.writeObject(1, devices, Device.WRITE, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.DevicesData message) throws IOException
            {
            }
        }
    }

    /**
     * A MAC string at 1 and a boolean useCache at 2; GetDevicesRequest has the same layout.
     */
    public static final class CollectDevicesRequest
    {
        public static final MessageSchema WRITE = new CollectDevicesRequest.MessageSchema();
        public static final BuilderSchema MERGE = new CollectDevicesRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("macAddr", 1);
            // useCache to 2; getFieldNumber("cache") gives 0.
            fieldMap.put("useCache", 2);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "macAddr";
                case 2: return "useCache";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.CollectDevicesRequest.Builder>
        {
            public boolean isInitialized(LanManager.CollectDevicesRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectDevicesRequest.Builder newMessage()
            {
                return LanManager.CollectDevicesRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return CollectDevicesRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectDevicesRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectDevicesRequest.Builder> typeClass()
            {
                return LanManager.CollectDevicesRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectDevicesRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectDevicesRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.CollectDevicesRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Two cases, string then boolean; unknown numbers go to the input.
             */
            public void mergeFrom(Input input, LanManager.CollectDevicesRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setMacAddr(input.readString());
                            break;
                        case 2:
                            // useCache is decoded with readBool, paired with writeBool in writeTo;
                            // if it is absent the builder leaves it unset.
                            builder.setUseCache(input.readBool());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.CollectDevicesRequest>
        {
            public boolean isInitialized(LanManager.CollectDevicesRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectDevicesRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return CollectDevicesRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectDevicesRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectDevicesRequest> typeClass()
            {
                return LanManager.CollectDevicesRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectDevicesRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectDevicesRequest.class.getName();
            }
            
            /**
             * useCache is guarded by hasUseCache, so false is sent only when explicitly set, and
             * an unset flag stays distinct from false on the wire.
             */
            public void writeTo(Output output, LanManager.CollectDevicesRequest message) throws IOException
            {
                if(message.hasMacAddr())
                    output.writeString(1, message.getMacAddr(), false);
                if(message.hasUseCache())
                    output.writeBool(2, message.getUseCache(), false);
            }
        
            public void mergeFrom(Input input, LanManager.CollectDevicesRequest message) throws IOException
            {
            }
        }
    }

    /**
     * A repeated Device list at field 1, the same encoding as DevicesData.
     */
    public static final class GetDevicesResponse
    {
        public static final MessageSchema WRITE = new GetDevicesResponse.MessageSchema();
        public static final BuilderSchema MERGE = new GetDevicesResponse.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("devices", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "devices";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.GetDevicesResponse.Builder>
        {
            public boolean isInitialized(LanManager.GetDevicesResponse.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDevicesResponse.Builder newMessage()
            {
                return LanManager.GetDevicesResponse.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return GetDevicesResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDevicesResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDevicesResponse.Builder> typeClass()
            {
                return LanManager.GetDevicesResponse.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDevicesResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDevicesResponse.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetDevicesResponse.Builder message) throws IOException
            {
            }
            
            /**
             * Appends each field-1 device and returns on 0.
             */
            public void mergeFrom(Input input, LanManager.GetDevicesResponse.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Every element starts from its own Device builder, so devices never
                            // share state while decoding.
                            builder.addDevices(input.mergeObject(LanManager.Device.newBuilder(), Device.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.GetDevicesResponse>
        {
            public boolean isInitialized(LanManager.GetDevicesResponse message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDevicesResponse newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return GetDevicesResponse.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDevicesResponse.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDevicesResponse> typeClass()
            {
                return LanManager.GetDevicesResponse.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDevicesResponse.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDevicesResponse.class.getName();
            }
            
            /**
             * Writes each device in list order as a separate field-1 object.
             */
            public void writeTo(Output output, LanManager.GetDevicesResponse message) throws IOException
            {
                for(LanManager.Device devices : message.getDevicesList())
                {
                    // Same repeated-object call as DevicesData, so the bytes of the two messages
                    // match for the same list.
                    output.writeObject(1, devices, Device.WRITE, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.GetDevicesResponse message) throws IOException
            {
            }
        }
    }

    /**
     * A MAC string at 1 and a boolean useCache at 2, encoded exactly like CollectDevicesRequest.
     */
    public static final class GetDevicesRequest
    {
        public static final MessageSchema WRITE = new GetDevicesRequest.MessageSchema();
        public static final BuilderSchema MERGE = new GetDevicesRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("macAddr", 1);
            fieldMap.put("useCache", 2);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "macAddr";
                case 2: return "useCache";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.GetDevicesRequest.Builder>
        {
            public boolean isInitialized(LanManager.GetDevicesRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDevicesRequest.Builder newMessage()
            {
                return LanManager.GetDevicesRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return GetDevicesRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDevicesRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDevicesRequest.Builder> typeClass()
            {
                return LanManager.GetDevicesRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDevicesRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDevicesRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.GetDevicesRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Reads macAddr and useCache; fields may arrive in either order.
             */
            public void mergeFrom(Input input, LanManager.GetDevicesRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // macAddr is set from field 1, the last occurrence winning.
                            builder.setMacAddr(input.readString());
                            break;
                        case 2:
                            // Boolean field 2, matching writeBool on the writing side.
                            builder.setUseCache(input.readBool());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.GetDevicesRequest>
        {
            public boolean isInitialized(LanManager.GetDevicesRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.GetDevicesRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return GetDevicesRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return GetDevicesRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.GetDevicesRequest> typeClass()
            {
                return LanManager.GetDevicesRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.GetDevicesRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.GetDevicesRequest.class.getName();
            }
            
            /**
             * Each of the two fields is written only when its has method reports it set.
             */
            public void writeTo(Output output, LanManager.GetDevicesRequest message) throws IOException
            {
                if(message.hasMacAddr())
                    output.writeString(1, message.getMacAddr(), false);
                if(message.hasUseCache())
                    output.writeBool(2, message.getUseCache(), false);
            }
        
            public void mergeFrom(Input input, LanManager.GetDevicesRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Describes one device on the LAN: 43 fields numbered 1 to 44 with no entry for 23. They mix
     * singular strings, unsigned counters, four zigzag-signed values, booleans, two enums, seven
     * repeated string lists, a repeated uint32 list and two repeated nested messages, IptvStream
     * at 25 and ProtocolData at 41. DeviceUpdatedData, DevicesData, GetDevicesResponse and
     * ProtocolUpdatedData embed it through WRITE and MERGE.
     */
    public static final class Device
    {
        /**
         * Four other holders' writeTo methods use this for nested devices, so this layout is
         * shared by all of them.
         */
        public static final MessageSchema WRITE = new Device.MessageSchema();
        /**
         * Four other holders' mergeFrom methods pass this to mergeObject for nested devices.
         */
        public static final BuilderSchema MERGE = new Device.BuilderSchema();

        /**
         * 43 entries. A new Device field has to go here, into getFieldName, into the mergeFrom
         * switch and into writeTo, all with the same number and matching read and write types.
         */
        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("macAddr", 1);
            fieldMap.put("lastPresence", 2);
            fieldMap.put("ipAddr", 3);
            fieldMap.put("dhcpNames", 4);
            fieldMap.put("mDnsNames", 5);
            fieldMap.put("ssdpNames", 6);
            fieldMap.put("netbiosNames", 7);
            fieldMap.put("lastDhcp", 8);
            fieldMap.put("lastMDns", 9);
            fieldMap.put("lastSsdp", 10);
            fieldMap.put("lastNetbios", 11);
            fieldMap.put("mainName", 12);
            fieldMap.put("link", 13);
            fieldMap.put("tputKbps", 14);
            fieldMap.put("rttMs", 15);
            // rssi, noise, lastRssi and dhcpLeaseTimeRemaining are the four zigzag-signed fields;
            // every other integer here is unsigned.
            fieldMap.put("rssi", 16);
            fieldMap.put("lastProbing", 17);
            fieldMap.put("hostsNames", 18);
            fieldMap.put("lastHosts", 19);
            fieldMap.put("sleeping", 20);
            fieldMap.put("noise", 21);
            fieldMap.put("dnsNames", 22);
            // Numbering skips from 22 to 24, so no name maps to 23.
            fieldMap.put("iptvStreaming", 24);
            fieldMap.put("iptvStreams", 25);
            fieldMap.put("lastDhcpReq", 26);
            fieldMap.put("lastMDnsReq", 27);
            fieldMap.put("lastSsdpReq", 28);
            fieldMap.put("lastNetbiosReq", 29);
            fieldMap.put("lastHostsReq", 30);
            fieldMap.put("isExtender", 31);
            fieldMap.put("parent", 32);
            fieldMap.put("lastTxRateKbps", 33);
            fieldMap.put("lastRxRateKbps", 34);
            fieldMap.put("lastRssi", 35);
            fieldMap.put("dhcpVendorClassId", 36);
            fieldMap.put("dhcpOptions", 37);
            fieldMap.put("agentId", 38);
            fieldMap.put("addressSource", 39);
            fieldMap.put("dhcpLeaseTimeRemaining", 40);
            fieldMap.put("protocols", 41);
            fieldMap.put("lastLatencyProbing", 42);
            fieldMap.put("lastThroughputProbing", 43);
            fieldMap.put("llmnrNames", 44);
        }
        
        /**
         * getFieldNumber("llmnrNames") returns 44; getFieldNumber("mdnsNames") returns 0 because
         * the key is spelled mDnsNames.
         */
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * Returns null for 23 as well as for 0 and anything above 44.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "macAddr";
                case 2: return "lastPresence";
                case 3: return "ipAddr";
                case 4: return "dhcpNames";
                case 5: return "mDnsNames";
                case 6: return "ssdpNames";
                case 7: return "netbiosNames";
                case 8: return "lastDhcp";
                case 9: return "lastMDns";
                case 10: return "lastSsdp";
                case 11: return "lastNetbios";
                case 12: return "mainName";
                case 13: return "link";
                case 14: return "tputKbps";
                case 15: return "rttMs";
                case 16: return "rssi";
                case 17: return "lastProbing";
                case 18: return "hostsNames";
                case 19: return "lastHosts";
                case 20: return "sleeping";
                case 21: return "noise";
                case 22: return "dnsNames";
                case 24: return "iptvStreaming";
                case 25: return "iptvStreams";
                case 26: return "lastDhcpReq";
                case 27: return "lastMDnsReq";
                case 28: return "lastSsdpReq";
                case 29: return "lastNetbiosReq";
                case 30: return "lastHostsReq";
                case 31: return "isExtender";
                case 32: return "parent";
                case 33: return "lastTxRateKbps";
                case 34: return "lastRxRateKbps";
                case 35: return "lastRssi";
                case 36: return "dhcpVendorClassId";
                case 37: return "dhcpOptions";
                case 38: return "agentId";
                case 39: return "addressSource";
                case 40: return "dhcpLeaseTimeRemaining";
                case 41: return "protocols";
                case 42: return "lastLatencyProbing";
                case 43: return "lastThroughputProbing";
                case 44: return "llmnrNames";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.Device.Builder>
        {
            public boolean isInitialized(LanManager.Device.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.Device.Builder newMessage()
            {
                return LanManager.Device.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return Device.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return Device.getFieldNumber(name);
            }
            
            public Class<LanManager.Device.Builder> typeClass()
            {
                return LanManager.Device.Builder.class;
            }
            
            public String messageName()
            {
                // Reports Device, the simple name of the message class, also for this Builder
                // schema.
                return LanManager.Device.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                // Resolves to com.weldabex.expresse.plus.protocol.LanManager$Device, since
                // LanManager is used here without an import and so belongs to this package.
                return LanManager.Device.class.getName();
            }
            
            public void writeTo(Output output, LanManager.Device.Builder message) throws IOException
            {
            }
            
            /**
             * Decodes all 43 known fields. Singular cases overwrite and add cases append, so list
             * elements need not be contiguous: dhcpNames entries separated by other fields still
             * end up in one list in arrival order.
             */
            public void mergeFrom(Input input, LanManager.Device.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // macAddr is taken as the string sent; no normalisation is applied.
                            builder.setMacAddr(input.readString());
                            break;
                        case 2:
                            // lastPresence and the other last-prefixed counters are uint32, so
                            // values past 2147483647 appear as negative ints.
                            builder.setLastPresence(input.readUInt32());
                            break;
                        case 3:
                            builder.setIpAddr(input.readString());
                            break;
                        case 4:
                            // Field 4 appends to dhcpNames; fields 5, 6, 7, 18, 22 and 44 likewise
                            // append to their own string lists.
                            builder.addDhcpNames(input.readString());
                            break;
                        case 5:
                            builder.addMDnsNames(input.readString());
                            break;
                        case 6:
                            builder.addSsdpNames(input.readString());
                            break;
                        case 7:
                            builder.addNetbiosNames(input.readString());
                            break;
                        case 8:
                            builder.setLastDhcp(input.readUInt32());
                            break;
                        case 9:
                            builder.setLastMDns(input.readUInt32());
                            break;
                        case 10:
                            builder.setLastSsdp(input.readUInt32());
                            break;
                        case 11:
                            builder.setLastNetbios(input.readUInt32());
                            break;
                        case 12:
                            builder.setMainName(input.readString());
                            break;
                        case 13:
                            // link is an enum read by number and mapped back through
                            // LanManager.Link.valueOf.
                            builder.setLink(LanManager.Link.valueOf(input.readEnum()));
                            break;
                        case 14:
                            builder.setTputKbps(input.readUInt32());
                            break;
                        case 15:
                            builder.setRttMs(input.readUInt32());
                            break;
                        case 16:
                            // rssi uses zigzag signed encoding: -1 travels as 1 and -70 as 139,
                            // one and two varint bytes, where a plain int32 -70 would take ten
                            // bytes in protobuf encoding. It has to be read with readSInt32 to
                            // undo that mapping.
                            builder.setRssi(input.readSInt32());
                            break;
                        case 17:
                            builder.setLastProbing(input.readUInt32());
                            break;
                        case 18:
                            builder.addHostsNames(input.readString());
                            break;
                        case 19:
                            builder.setLastHosts(input.readUInt32());
                            break;
                        case 20:
                            // sleeping is a boolean, paired with writeBool at field 20.
                            builder.setSleeping(input.readBool());
                            break;
                        case 21:
                            // noise is zigzag-signed like rssi; read as unsigned, a -1 sent as 1
                            // would come back as 1.
                            builder.setNoise(input.readSInt32());
                            break;
                        case 22:
                            builder.addDnsNames(input.readString());
                            break;
                        case 24:
                            // iptvStreaming is a flag at 24, kept separately from the list of
                            // streams at 25.
                            builder.setIptvStreaming(input.readBool());
                            break;
                        case 25:
                            // Each field-25 entry is decoded by IptvStream.MERGE into a new
                            // builder and appended to iptvStreams.
                            builder.addIptvStreams(input.mergeObject(LanManager.IptvStream.newBuilder(), IptvStream.MERGE));
                            break;
                        case 26:
                            builder.setLastDhcpReq(input.readUInt32());
                            break;
                        case 27:
                            builder.setLastMDnsReq(input.readUInt32());
                            break;
                        case 28:
                            builder.setLastSsdpReq(input.readUInt32());
                            break;
                        case 29:
                            builder.setLastNetbiosReq(input.readUInt32());
                            break;
                        case 30:
                            builder.setLastHostsReq(input.readUInt32());
                            break;
                        case 31:
                            // isExtender is the boolean at 31.
                            builder.setIsExtender(input.readBool());
                            break;
                        case 32:
                            // parent is a plain string at 32; nothing in this schema links it to
                            // another Device.
                            builder.setParent(input.readString());
                            break;
                        case 33:
                            builder.setLastTxRateKbps(input.readUInt32());
                            break;
                        case 34:
                            builder.setLastRxRateKbps(input.readUInt32());
                            break;
                        case 35:
                            // lastRssi is zigzag-signed, matching writeSInt32 at 35.
                            builder.setLastRssi(input.readSInt32());
                            break;
                        case 36:
                            builder.setDhcpVendorClassId(input.readString());
                            break;
                        case 37:
                            // dhcpOptions is a repeated uint32. Each readUInt32 call adds one
                            // value, and writeTo emits one field-37 entry per value.
                            builder.addDhcpOptions(input.readUInt32());
                            break;
                        case 38:
                            builder.setAgentId(input.readString());
                            break;
                        case 39:
                            // addressSource is the second enum, mapped through
                            // LanManager.AddressSource.valueOf.
                            builder.setAddressSource(LanManager.AddressSource.valueOf(input.readEnum()));
                            break;
                        case 40:
                            // dhcpLeaseTimeRemaining is zigzag-signed, so a negative remainder
                            // stays short: -5 is sent as 9.
                            builder.setDhcpLeaseTimeRemaining(input.readSInt32());
                            break;
                        case 41:
                            // Field 41 entries are decoded through ProtocolData.MERGE, which
                            // itself reads an enum and six string lists, and appended to
                            // protocols.
                            builder.addProtocols(input.mergeObject(LanManager.ProtocolData.newBuilder(), ProtocolData.MERGE));
                            break;
                        case 42:
                            builder.setLastLatencyProbing(input.readUInt32());
                            break;
                        case 43:
                            builder.setLastThroughputProbing(input.readUInt32());
                            break;
                        case 44:
                            // Field 44, the highest number, appends to llmnrNames.
                            builder.addLlmnrNames(input.readString());
                            break;
                        default:
                            // Field 23, having no case, lands here along with any other unknown
                            // number and is passed to the input.
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        /**
         * Encoder for a Device, used directly or through the holders that nest devices.
         */
        public static class MessageSchema implements Schema<LanManager.Device>
        {
            public boolean isInitialized(LanManager.Device message)
            {
                return message.isInitialized();
            }
            
            public LanManager.Device newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return Device.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return Device.getFieldNumber(name);
            }
            
            public Class<LanManager.Device> typeClass()
            {
                return LanManager.Device.class;
            }
            
            public String messageName()
            {
                return LanManager.Device.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.Device.class.getName();
            }
            
            /**
             * Walks fields 1 to 44 in ascending order, guarding singular fields with has checks
             * and looping over lists. An empty list and an unset field both contribute nothing.
             */
            public void writeTo(Output output, LanManager.Device message) throws IOException
            {
                if(message.hasMacAddr())
                    output.writeString(1, message.getMacAddr(), false);
                if(message.hasLastPresence())
                    output.writeUInt32(2, message.getLastPresence(), false);
                if(message.hasIpAddr())
                    output.writeString(3, message.getIpAddr(), false);
                // Each dhcpNames element is its own field-4 entry marked repeated; the next three
                // loops do the same for fields 5 to 7.
                for(String dhcpNames : message.getDhcpNamesList())
                {
                    output.writeString(4, dhcpNames, true);
                }
                for(String mDnsNames : message.getMDnsNamesList())
                {
                    output.writeString(5, mDnsNames, true);
                }
                for(String ssdpNames : message.getSsdpNamesList())
                {
                    output.writeString(6, ssdpNames, true);
                }
                for(String netbiosNames : message.getNetbiosNamesList())
                {
                    output.writeString(7, netbiosNames, true);
                }
                if(message.hasLastDhcp())
                    output.writeUInt32(8, message.getLastDhcp(), false);
                if(message.hasLastMDns())
                    output.writeUInt32(9, message.getLastMDns(), false);
                if(message.hasLastSsdp())
                    output.writeUInt32(10, message.getLastSsdp(), false);
                if(message.hasLastNetbios())
                    output.writeUInt32(11, message.getLastNetbios(), false);
                if(message.hasMainName())
                    output.writeString(12, message.getMainName(), false);
                // link is written by its number, which is what valueOf expects on read.
                if(message.hasLink())
                    output.writeEnum(13, message.getLink().getNumber(), false);
                if(message.hasTputKbps())
                    output.writeUInt32(14, message.getTputKbps(), false);
                if(message.hasRttMs())
                    output.writeUInt32(15, message.getRttMs(), false);
                // writeSInt32 pairs with readSInt32; a reader using plain int32 instead would see
                // -70, sent as 139, as 139.
                if(message.hasRssi())
                    output.writeSInt32(16, message.getRssi(), false);
                if(message.hasLastProbing())
                    output.writeUInt32(17, message.getLastProbing(), false);
                for(String hostsNames : message.getHostsNamesList())
                {
                    output.writeString(18, hostsNames, true);
                }
                if(message.hasLastHosts())
                    output.writeUInt32(19, message.getLastHosts(), false);
                // sleeping is sent only when set, so false and unset remain distinct.
                if(message.hasSleeping())
                    output.writeBool(20, message.getSleeping(), false);
                if(message.hasNoise())
                    output.writeSInt32(21, message.getNoise(), false);
                for(String dnsNames : message.getDnsNamesList())
                {
                    output.writeString(22, dnsNames, true);
                }
                if(message.hasIptvStreaming())
                    output.writeBool(24, message.getIptvStreaming(), false);
                // Each IptvStream element is written through IptvStream.WRITE as a separate
                // field-25 entry.
                for(LanManager.IptvStream iptvStreams : message.getIptvStreamsList())
                {
                    output.writeObject(25, iptvStreams, IptvStream.WRITE, true);
                }
                if(message.hasLastDhcpReq())
                    output.writeUInt32(26, message.getLastDhcpReq(), false);
                if(message.hasLastMDnsReq())
                    output.writeUInt32(27, message.getLastMDnsReq(), false);
                if(message.hasLastSsdpReq())
                    output.writeUInt32(28, message.getLastSsdpReq(), false);
                if(message.hasLastNetbiosReq())
                    output.writeUInt32(29, message.getLastNetbiosReq(), false);
                if(message.hasLastHostsReq())
                    output.writeUInt32(30, message.getLastHostsReq(), false);
                if(message.hasIsExtender())
                    output.writeBool(31, message.getIsExtender(), false);
                if(message.hasParent())
                    output.writeString(32, message.getParent(), false);
                if(message.hasLastTxRateKbps())
                    output.writeUInt32(33, message.getLastTxRateKbps(), false);
                if(message.hasLastRxRateKbps())
                    output.writeUInt32(34, message.getLastRxRateKbps(), false);
                if(message.hasLastRssi())
                    output.writeSInt32(35, message.getLastRssi(), false);
                if(message.hasDhcpVendorClassId())
                    output.writeString(36, message.getDhcpVendorClassId(), false);
                // dhcpOptions holds boxed Integers, auto-unboxed for writeUInt32; each becomes one
                // field-37 entry.
                for(Integer dhcpOptions : message.getDhcpOptionsList())
                {
                    output.writeUInt32(37, dhcpOptions, true);
                }
                if(message.hasAgentId())
                    output.writeString(38, message.getAgentId(), false);
                // addressSource is written as its enum number, for AddressSource.valueOf on read.
                if(message.hasAddressSource())
                    output.writeEnum(39, message.getAddressSource().getNumber(), false);
                // Signed remaining lease time, zigzag-encoded to match readSInt32.
                if(message.hasDhcpLeaseTimeRemaining())
                    output.writeSInt32(40, message.getDhcpLeaseTimeRemaining(), false);
                // Each ProtocolData element is handed to ProtocolData.WRITE under field 41.
                for(LanManager.ProtocolData protocols : message.getProtocolsList())
                {
                    output.writeObject(41, protocols, ProtocolData.WRITE, true);
                }
                if(message.hasLastLatencyProbing())
                    output.writeUInt32(42, message.getLastLatencyProbing(), false);
                if(message.hasLastThroughputProbing())
                    output.writeUInt32(43, message.getLastThroughputProbing(), false);
                // Last loop, field 44, keeping the whole stream in ascending order.
                for(String llmnrNames : message.getLlmnrNamesList())
                {
                    output.writeString(44, llmnrNames, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.Device message) throws IOException
            {
            }
        }
    }

    /**
     * A multicast group string with three unsigned 32-bit values: count, timeout and timestamp.
     * Its timestamp is uint32 at field 4, unlike the int64 timestamp at 100 in the event messages.
     * Device holds a list of these at its field 25.
     */
    public static final class IptvStream
    {
        public static final MessageSchema WRITE = new IptvStream.MessageSchema();
        public static final BuilderSchema MERGE = new IptvStream.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("group", 1);
            fieldMap.put("count", 2);
            fieldMap.put("timeout", 3);
            // timestamp is 4 here; the same name maps to 100 in LanStatusChangedData,
            // DeviceUpdatedData and InvalidLayer3ConfigurationData.
            fieldMap.put("timestamp", 4);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * 1 to 4 each have a name, anything else gives null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "group";
                case 2: return "count";
                case 3: return "timeout";
                case 4: return "timestamp";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.IptvStream.Builder>
        {
            public boolean isInitialized(LanManager.IptvStream.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.IptvStream.Builder newMessage()
            {
                return LanManager.IptvStream.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return IptvStream.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return IptvStream.getFieldNumber(name);
            }
            
            public Class<LanManager.IptvStream.Builder> typeClass()
            {
                return LanManager.IptvStream.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.IptvStream.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.IptvStream.class.getName();
            }
            
            public void writeTo(Output output, LanManager.IptvStream.Builder message) throws IOException
            {
            }
            
            /**
             * Reads one stream until its end marker; when reached through Device's mergeObject,
             * returning on 0 closes only this nested element.
             */
            public void mergeFrom(Input input, LanManager.IptvStream.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setGroup(input.readString());
                            break;
                        case 2:
                            // count is uint32, so values above 2147483647 arrive as negative ints.
                            builder.setCount(input.readUInt32());
                            break;
                        case 3:
                            builder.setTimeout(input.readUInt32());
                            break;
                        case 4:
                            // timestamp is read as uint32: a value above 2147483647 arrives as a
                            // negative int, which the int64 timestamps elsewhere avoid.
                            builder.setTimestamp(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.IptvStream>
        {
            public boolean isInitialized(LanManager.IptvStream message)
            {
                return message.isInitialized();
            }
            
            public LanManager.IptvStream newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return IptvStream.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return IptvStream.getFieldNumber(name);
            }
            
            public Class<LanManager.IptvStream> typeClass()
            {
                return LanManager.IptvStream.class;
            }
            
            public String messageName()
            {
                return LanManager.IptvStream.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.IptvStream.class.getName();
            }
            
            /**
             * Writes the four fields in order, each only when set.
             */
            public void writeTo(Output output, LanManager.IptvStream message) throws IOException
            {
                if(message.hasGroup())
                    output.writeString(1, message.getGroup(), false);
                if(message.hasCount())
                    output.writeUInt32(2, message.getCount(), false);
                if(message.hasTimeout())
                    output.writeUInt32(3, message.getTimeout(), false);
                if(message.hasTimestamp())
                    output.writeUInt32(4, message.getTimestamp(), false);
            }
        
            public void mergeFrom(Input input, LanManager.IptvStream message) throws IOException
            {
            }
        }
    }

    /**
     * Nine fields: address strings at 1, 2, 4 and 5, booleans fixed at 3 and notified at 8,
     * unsigned counters elapsedTime and firstDetected at 6 and 7, and the int64 timestamp at 100.
     */
    public static final class InvalidLayer3ConfigurationData
    {
        public static final MessageSchema WRITE = new InvalidLayer3ConfigurationData.MessageSchema();
        public static final BuilderSchema MERGE = new InvalidLayer3ConfigurationData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("macAddr", 1);
            fieldMap.put("ipAddr", 2);
            fieldMap.put("fixed", 3);
            fieldMap.put("lanAddr", 4);
            fieldMap.put("lanNetmask", 5);
            fieldMap.put("elapsedTime", 6);
            fieldMap.put("firstDetected", 7);
            fieldMap.put("notified", 8);
            // timestamp keeps 100, the number LanStatusChangedData and DeviceUpdatedData use.
            fieldMap.put("timestamp", 100);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * Numbers 9 to 99 have no name and return null, as do 0 and numbers above 100.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "macAddr";
                case 2: return "ipAddr";
                case 3: return "fixed";
                case 4: return "lanAddr";
                case 5: return "lanNetmask";
                case 6: return "elapsedTime";
                case 7: return "firstDetected";
                case 8: return "notified";
                case 100: return "timestamp";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.InvalidLayer3ConfigurationData.Builder>
        {
            public boolean isInitialized(LanManager.InvalidLayer3ConfigurationData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.InvalidLayer3ConfigurationData.Builder newMessage()
            {
                return LanManager.InvalidLayer3ConfigurationData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return InvalidLayer3ConfigurationData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return InvalidLayer3ConfigurationData.getFieldNumber(name);
            }
            
            public Class<LanManager.InvalidLayer3ConfigurationData.Builder> typeClass()
            {
                return LanManager.InvalidLayer3ConfigurationData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.InvalidLayer3ConfigurationData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.InvalidLayer3ConfigurationData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.InvalidLayer3ConfigurationData.Builder message) throws IOException
            {
            }
            
            /**
             * Each case reads the type writeTo uses for that number; field 100 is read as int64.
             */
            public void mergeFrom(Input input, LanManager.InvalidLayer3ConfigurationData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            builder.setMacAddr(input.readString());
                            break;
                        case 2:
                            builder.setIpAddr(input.readString());
                            break;
                        case 3:
                            // fixed here and notified at 8 are the two booleans.
                            builder.setFixed(input.readBool());
                            break;
                        case 4:
                            builder.setLanAddr(input.readString());
                            break;
                        case 5:
                            builder.setLanNetmask(input.readString());
                            break;
                        case 6:
                            // elapsedTime and firstDetected are uint32 and wrap to negative ints
                            // past 2147483647.
                            builder.setElapsedTime(input.readUInt32());
                            break;
                        case 7:
                            builder.setFirstDetected(input.readUInt32());
                            break;
                        case 8:
                            builder.setNotified(input.readBool());
                            break;
                        case 100:
                            // Signed 64-bit read for field 100.
                            builder.setTimestamp(input.readInt64());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.InvalidLayer3ConfigurationData>
        {
            public boolean isInitialized(LanManager.InvalidLayer3ConfigurationData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.InvalidLayer3ConfigurationData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return InvalidLayer3ConfigurationData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return InvalidLayer3ConfigurationData.getFieldNumber(name);
            }
            
            public Class<LanManager.InvalidLayer3ConfigurationData> typeClass()
            {
                return LanManager.InvalidLayer3ConfigurationData.class;
            }
            
            public String messageName()
            {
                return LanManager.InvalidLayer3ConfigurationData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.InvalidLayer3ConfigurationData.class.getName();
            }
            
            /**
             * Writes the set fields 1 to 8 in order, then 100.
             */
            public void writeTo(Output output, LanManager.InvalidLayer3ConfigurationData message) throws IOException
            {
                if(message.hasMacAddr())
                    output.writeString(1, message.getMacAddr(), false);
                if(message.hasIpAddr())
                    output.writeString(2, message.getIpAddr(), false);
                if(message.hasFixed())
                    output.writeBool(3, message.getFixed(), false);
                if(message.hasLanAddr())
                    output.writeString(4, message.getLanAddr(), false);
                if(message.hasLanNetmask())
                    output.writeString(5, message.getLanNetmask(), false);
                if(message.hasElapsedTime())
                    output.writeUInt32(6, message.getElapsedTime(), false);
                if(message.hasFirstDetected())
                    output.writeUInt32(7, message.getFirstDetected(), false);
                if(message.hasNotified())
                    output.writeBool(8, message.getNotified(), false);
                if(message.hasTimestamp())
                    output.writeInt64(100, message.getTimestamp(), false);
            }
        
            public void mergeFrom(Input input, LanManager.InvalidLayer3ConfigurationData message) throws IOException
            {
            }
        }
    }

    /**
     * A single optional ipAddr string at field 1. CollectDhcpRequest, CollectMdnsRequest and
     * CollectNetbiosRequest use the same layout, so their bytes match for the same address and
     * only their Java types and reported names differ.
     */
    public static final class CollectHostsRequest
    {
        public static final MessageSchema WRITE = new CollectHostsRequest.MessageSchema();
        public static final BuilderSchema MERGE = new CollectHostsRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            // Only ipAddr maps to 1.
            fieldMap.put("ipAddr", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "ipAddr";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.CollectHostsRequest.Builder>
        {
            public boolean isInitialized(LanManager.CollectHostsRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectHostsRequest.Builder newMessage()
            {
                return LanManager.CollectHostsRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return CollectHostsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectHostsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectHostsRequest.Builder> typeClass()
            {
                return LanManager.CollectHostsRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectHostsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectHostsRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.CollectHostsRequest.Builder message) throws IOException
            {
            }
            
            /**
             * One string case; any other number is handed to the input.
             */
            public void mergeFrom(Input input, LanManager.CollectHostsRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The last field 1 seen decides ipAddr.
                            builder.setIpAddr(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.CollectHostsRequest>
        {
            public boolean isInitialized(LanManager.CollectHostsRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectHostsRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return CollectHostsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectHostsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectHostsRequest> typeClass()
            {
                return LanManager.CollectHostsRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectHostsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectHostsRequest.class.getName();
            }
            
            /**
             * Writes ipAddr when set; otherwise the message encodes to zero bytes.
             */
            public void writeTo(Output output, LanManager.CollectHostsRequest message) throws IOException
            {
                if(message.hasIpAddr())
                    output.writeString(1, message.getIpAddr(), false);
            }
        
            public void mergeFrom(Input input, LanManager.CollectHostsRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Same single ipAddr layout as CollectHostsRequest, under its own message type.
     */
    public static final class CollectDhcpRequest
    {
        public static final MessageSchema WRITE = new CollectDhcpRequest.MessageSchema();
        public static final BuilderSchema MERGE = new CollectDhcpRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("ipAddr", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "ipAddr";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.CollectDhcpRequest.Builder>
        {
            public boolean isInitialized(LanManager.CollectDhcpRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectDhcpRequest.Builder newMessage()
            {
                return LanManager.CollectDhcpRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return CollectDhcpRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectDhcpRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectDhcpRequest.Builder> typeClass()
            {
                return LanManager.CollectDhcpRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectDhcpRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectDhcpRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.CollectDhcpRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Sets ipAddr from field 1, returns on 0, passes the rest to the input.
             */
            public void mergeFrom(Input input, LanManager.CollectDhcpRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The address string is kept exactly as received.
                            builder.setIpAddr(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.CollectDhcpRequest>
        {
            public boolean isInitialized(LanManager.CollectDhcpRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectDhcpRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return CollectDhcpRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectDhcpRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectDhcpRequest> typeClass()
            {
                return LanManager.CollectDhcpRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectDhcpRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectDhcpRequest.class.getName();
            }
            
            /**
             * Omits ipAddr when unset, leaving an empty encoding.
             */
            public void writeTo(Output output, LanManager.CollectDhcpRequest message) throws IOException
            {
                if(message.hasIpAddr())
                    output.writeString(1, message.getIpAddr(), false);
            }
        
            public void mergeFrom(Input input, LanManager.CollectDhcpRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Another single-ipAddr request, encoded like CollectHostsRequest.
     */
    public static final class CollectMdnsRequest
    {
        public static final MessageSchema WRITE = new CollectMdnsRequest.MessageSchema();
        public static final BuilderSchema MERGE = new CollectMdnsRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("ipAddr", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "ipAddr";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.CollectMdnsRequest.Builder>
        {
            public boolean isInitialized(LanManager.CollectMdnsRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectMdnsRequest.Builder newMessage()
            {
                return LanManager.CollectMdnsRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return CollectMdnsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectMdnsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectMdnsRequest.Builder> typeClass()
            {
                return LanManager.CollectMdnsRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectMdnsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectMdnsRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.CollectMdnsRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Reads only field 1 into the builder; other numbers are skipped by the input.
             */
            public void mergeFrom(Input input, LanManager.CollectMdnsRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Repeated field 1 entries overwrite, so only the last address
                            // remains.
                            builder.setIpAddr(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.CollectMdnsRequest>
        {
            public boolean isInitialized(LanManager.CollectMdnsRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectMdnsRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return CollectMdnsRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectMdnsRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectMdnsRequest> typeClass()
            {
                return LanManager.CollectMdnsRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectMdnsRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectMdnsRequest.class.getName();
            }
            
            /**
             * Nothing is written unless hasIpAddr is true.
             */
            public void writeTo(Output output, LanManager.CollectMdnsRequest message) throws IOException
            {
                if(message.hasIpAddr())
                    output.writeString(1, message.getIpAddr(), false);
            }
        
            public void mergeFrom(Input input, LanManager.CollectMdnsRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Single-ipAddr request with the same encoding as CollectHostsRequest.
     */
    public static final class CollectNetbiosRequest
    {
        public static final MessageSchema WRITE = new CollectNetbiosRequest.MessageSchema();
        public static final BuilderSchema MERGE = new CollectNetbiosRequest.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("ipAddr", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "ipAddr";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.CollectNetbiosRequest.Builder>
        {
            public boolean isInitialized(LanManager.CollectNetbiosRequest.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectNetbiosRequest.Builder newMessage()
            {
                return LanManager.CollectNetbiosRequest.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return CollectNetbiosRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectNetbiosRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectNetbiosRequest.Builder> typeClass()
            {
                return LanManager.CollectNetbiosRequest.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectNetbiosRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectNetbiosRequest.class.getName();
            }
            
            public void writeTo(Output output, LanManager.CollectNetbiosRequest.Builder message) throws IOException
            {
            }
            
            /**
             * Same loop as the other single-address requests: field 1 sets, 0 ends.
             */
            public void mergeFrom(Input input, LanManager.CollectNetbiosRequest.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // Reads the address as a string; no parsing happens here.
                            builder.setIpAddr(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.CollectNetbiosRequest>
        {
            public boolean isInitialized(LanManager.CollectNetbiosRequest message)
            {
                return message.isInitialized();
            }
            
            public LanManager.CollectNetbiosRequest newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return CollectNetbiosRequest.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return CollectNetbiosRequest.getFieldNumber(name);
            }
            
            public Class<LanManager.CollectNetbiosRequest> typeClass()
            {
                return LanManager.CollectNetbiosRequest.class;
            }
            
            public String messageName()
            {
                return LanManager.CollectNetbiosRequest.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.CollectNetbiosRequest.class.getName();
            }
            
            /**
             * Writes ipAddr as field 1 only when it is set.
             */
            public void writeTo(Output output, LanManager.CollectNetbiosRequest message) throws IOException
            {
                if(message.hasIpAddr())
                    output.writeString(1, message.getIpAddr(), false);
            }
        
            public void mergeFrom(Input input, LanManager.CollectNetbiosRequest message) throws IOException
            {
            }
        }
    }

    /**
     * Only a nested Device at field 1. Unlike DeviceUpdatedData it has no timestamp at 100, so a
     * 100 on the wire goes to handleUnknownField.
     */
    public static final class ProtocolUpdatedData
    {
        public static final MessageSchema WRITE = new ProtocolUpdatedData.MessageSchema();
        public static final BuilderSchema MERGE = new ProtocolUpdatedData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("device", 1);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "device";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.ProtocolUpdatedData.Builder>
        {
            public boolean isInitialized(LanManager.ProtocolUpdatedData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ProtocolUpdatedData.Builder newMessage()
            {
                return LanManager.ProtocolUpdatedData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return ProtocolUpdatedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ProtocolUpdatedData.getFieldNumber(name);
            }
            
            public Class<LanManager.ProtocolUpdatedData.Builder> typeClass()
            {
                return LanManager.ProtocolUpdatedData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.ProtocolUpdatedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ProtocolUpdatedData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ProtocolUpdatedData.Builder message) throws IOException
            {
            }
            
            public void mergeFrom(Input input, LanManager.ProtocolUpdatedData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // The device is decoded by Device.MERGE, whose own protocols list at
                            // 41 carries ProtocolData entries.
                            builder.setDevice(input.mergeObject(LanManager.Device.newBuilder(), Device.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.ProtocolUpdatedData>
        {
            public boolean isInitialized(LanManager.ProtocolUpdatedData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ProtocolUpdatedData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return ProtocolUpdatedData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ProtocolUpdatedData.getFieldNumber(name);
            }
            
            public Class<LanManager.ProtocolUpdatedData> typeClass()
            {
                return LanManager.ProtocolUpdatedData.class;
            }
            
            public String messageName()
            {
                return LanManager.ProtocolUpdatedData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ProtocolUpdatedData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ProtocolUpdatedData message) throws IOException
            {
                // Writes the device through Device.WRITE when present; otherwise the message is
                // empty.
                if(message.hasDevice())
                    output.writeObject(1, message.getDevice(), Device.WRITE, false);
            }
        
            public void mergeFrom(Input input, LanManager.ProtocolUpdatedData message) throws IOException
            {
            }
        }
    }

    /**
     * An enum protocol at field 1 followed by six repeated string lists at 2 to 7. It is nested in
     * Device as the repeated field 41, reached through WRITE and MERGE.
     */
    public static final class ProtocolData
    {
        public static final MessageSchema WRITE = new ProtocolData.MessageSchema();
        public static final BuilderSchema MERGE = new ProtocolData.BuilderSchema();

        private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        static
        {
            fieldMap.put("protocol", 1);
            fieldMap.put("manufacturers", 2);
            fieldMap.put("modelNames", 3);
            fieldMap.put("osStrings", 4);
            fieldMap.put("userAgents", 5);
            fieldMap.put("services", 6);
            fieldMap.put("descriptions", 7);
        }
        
        public static int getFieldNumber(String fieldName)
        {
            Integer fieldNumber = fieldMap.get(fieldName);
            return fieldNumber == null ? 0 : fieldNumber.intValue();
        }
        
        /**
         * 1 to 7 each have a name, anything else gives null.
         */
        public static String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "protocol";
                case 2: return "manufacturers";
                case 3: return "modelNames";
                case 4: return "osStrings";
                case 5: return "userAgents";
                case 6: return "services";
                case 7: return "descriptions";
                default: return null;
            }
        }
        
        public static class BuilderSchema implements Schema<LanManager.ProtocolData.Builder>
        {
            public boolean isInitialized(LanManager.ProtocolData.Builder message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ProtocolData.Builder newMessage()
            {
                return LanManager.ProtocolData.newBuilder();
            }
            
            public String getFieldName(int number)
            {
                return ProtocolData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ProtocolData.getFieldNumber(name);
            }
            
            public Class<LanManager.ProtocolData.Builder> typeClass()
            {
                return LanManager.ProtocolData.Builder.class;
            }
            
            public String messageName()
            {
                return LanManager.ProtocolData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ProtocolData.class.getName();
            }
            
            public void writeTo(Output output, LanManager.ProtocolData.Builder message) throws IOException
            {
            }
            
            /**
             * The enum case sets and the six list cases append; the 0 ending this loop ends only
             * the nested element when called from Device's decoder.
             */
            public void mergeFrom(Input input, LanManager.ProtocolData.Builder builder) throws IOException
            {
                for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
                {
                    switch(number)
                    {
                        case 0:
                            return;
                        case 1:
                            // protocol is mapped through LanManager.ProtocolUpdatedInfo.valueOf
                            // from its wire number.
                            builder.setProtocol(LanManager.ProtocolUpdatedInfo.valueOf(input.readEnum()));
                            break;
                        case 2:
                            // Fields 2 to 7 each append one string per occurrence, duplicates
                            // kept.
                            builder.addManufacturers(input.readString());
                            break;
                        case 3:
                            builder.addModelNames(input.readString());
                            break;
                        case 4:
                            builder.addOsStrings(input.readString());
                            break;
                        case 5:
                            builder.addUserAgents(input.readString());
                            break;
                        case 6:
                            builder.addServices(input.readString());
                            break;
                        case 7:
                            builder.addDescriptions(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }
        }

        public static class MessageSchema implements Schema<LanManager.ProtocolData>
        {
            public boolean isInitialized(LanManager.ProtocolData message)
            {
                return message.isInitialized();
            }
            
            public LanManager.ProtocolData newMessage()
            {
                return null;
            }
            
            public String getFieldName(int number)
            {
                return ProtocolData.getFieldName(number);
            }
            
            public int getFieldNumber(String name)
            {
                return ProtocolData.getFieldNumber(name);
            }
            
            public Class<LanManager.ProtocolData> typeClass()
            {
                return LanManager.ProtocolData.class;
            }
            
            public String messageName()
            {
                return LanManager.ProtocolData.class.getSimpleName();
            }
            
            public String messageFullName()
            {
                return LanManager.ProtocolData.class.getName();
            }
            
            /**
             * Writes the enum first, then each list in number order from 2 to 7.
             */
            public void writeTo(Output output, LanManager.ProtocolData message) throws IOException
            {
                // The enum is sent by getNumber(), as valueOf expects on read.
                if(message.hasProtocol())
                    output.writeEnum(1, message.getProtocol().getNumber(), false);
                for(String manufacturers : message.getManufacturersList())
                {
                    output.writeString(2, manufacturers, true);
                }
                for(String modelNames : message.getModelNamesList())
                {
                    output.writeString(3, modelNames, true);
                }
                for(String osStrings : message.getOsStringsList())
                {
                    output.writeString(4, osStrings, true);
                }
                for(String userAgents : message.getUserAgentsList())
                {
                    output.writeString(5, userAgents, true);
                }
                for(String services : message.getServicesList())
                {
                    output.writeString(6, services, true);
                }
                // Field 7 comes last; empty lists write nothing.
                for(String descriptions : message.getDescriptionsList())
                {
                    output.writeString(7, descriptions, true);
                }
            }
        
            public void mergeFrom(Input input, LanManager.ProtocolData message) throws IOException
            {
            }
        }
    }
}
